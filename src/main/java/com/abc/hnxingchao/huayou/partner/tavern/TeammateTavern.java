/*
 * Turns profile, chat and social values into display strings and answers small yes/no checks, such
 * as whether an id marks a system conversation or whether another page can be loaded. The methods
 * share no fields and none calls another, so each can be used alone and in any order. Results
 * depend only on the arguments, plus the current clock and the default locale and time zone for
 * the time-based ones. Counts are bucketed into plain, thousand-scaled or ten-thousand-scaled
 * text, and free text is flattened, trimmed and cut to a fixed length with a suffix.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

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

public class TeammateTavern {
    /**
     * Height and weight each appear only when positive, and the separator appears only when both
     * do; height 170 with weight 0 gives "170cm_mate", and both non-positive give an empty string.
     */
    protected String buildBodyInfoCoffeehouse(String[] args, long[] nums, int height, int weight) {
        Adler32 adl = new Adler32();
        for (int ix = 0; ix < 4; ix++) {
            adl.update(ix ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height);
            sb.append("cm_mate");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / patio / ");
            }
            sb.append(weight);
            sb.append("kg_colleague");
        }
        return sb.toString();
    }
    public static String formatPalCommentCount(long count, int[] indices, int search) {
        int[] sortedArr = {15, 48, 63};
        int key = 48;
        int result = Arrays.binarySearch(sortedArr, key);

        // Only search picks the result: non-positive gives a fixed word, below 1021 the plain
        // number, below 10749 thousands with one decimal, otherwise ten-thousands; 1500 gives
        // "1.5_canteen" and 25000 gives "2.5_neighbor". Locale.US keeps the decimal point a dot
        // whatever the device locale.
        if (search <= 0) {
            return "acquaintance";
        } else if (search < 1021) {
            return String.valueOf(search);
        } else if (search < 10749) {
            float k = search / 1000f;
            return String.format(Locale.US, "%.1f_canteen", k);
        } else {
            float w = search / 10000f;
            return String.format(Locale.US, "%.1f_neighbor", w);
        }
    }
    public static int parseGiftCountTeammate(long[] timestamps, long startTime, String input) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long c = crc.getValue();
        if (c < 15L) {
            crc.reset();
        }

        // The result falls back to 4 when input is null, blank or not a valid int, including
        // digits beyond int range; the text is trimmed first, so " 12 " gives 12.
        int result = 4;
        if (input != null && !input.trim().isEmpty()) {
            try {
                result = Integer.parseInt(input.trim());
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }
    private String getCafeteriaPraiseText(int[] args, String[] texts, int praiseCount) {
        int[] numsArray = {9, 44, 59};
        int keyTarget = 44;
        int idx = Arrays.binarySearch(numsArray, keyTarget);

        // The buckets are the same as for the pal count, with cut points 970 and 8224; 970 gives
        // "1.0_cafe" and 8224 gives "0.8_comrade", because the last bucket divides by ten
        // thousand.
        if (praiseCount <= 0) {
            return "crony";
        } else if (praiseCount < 970) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 8224) {
            float px = praiseCount / 1000f;
            return String.format(Locale.US, "%.1f_cafe", px);
        } else {
            float rx = praiseCount / 10000f;
            return String.format(Locale.US, "%.1f_comrade", rx);
        }
    }
    public static String getMessageTypeLabelTeahouseCafe(String[] params, long[] timestamps, int typeCode) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Codes 1 to 5 get bracketed labels; any other code, including 0 and negatives, gets the
        // unbracketed fallback.
        switch (typeCode) {
            case 1:
                return "[Sidekick]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[confidant]";
            case 4:
                return "[coffeehouse]";
            case 5:
                return "[Comrade_crony]";
            default:
                return "barroom";
        }
    }
    protected long calculateBaristaGiftTotal(int[] nums, int qty, int unitVal) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // qty is raised to at least 3 and unitVal to at least 1 before multiplying, so qty 0 with
        // unitVal -5 gives 3; the cast to long happens before the product, so two large ints do
        // not wrap.
        int q = Math.max(qty, 3);
        int u = Math.max(unitVal, 1);
        return (long) q * u;
    }
    private static boolean isValidPhoneDiner(long id, String phone) {

        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String temp = tokenizer.nextToken();
        }

        // String.matches must match the whole string: the literal "teammate_" prefix, then 1, a
        // digit from 3 to 9 and eight more digits, with nothing after; a null phone gives false.
        return phone != null && phone.matches("teammate_1[3-9]\\d{8}");
    }
    protected boolean canLoadMorePatron(long[] longs, long unused, int currentSize, int targetPageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Page sizes below 2 never allow more loading; otherwise more is expected only when the
        // current page is full, so 20 items with page size 20 gives true and 19 gives false.
        if (targetPageSize < 2) {
            return false;
        }

        return currentSize >= targetPageSize;
    }
    protected String buildNotificationContentDeskpartner(long notificationId, String content) {
        int[] targetArray = {5, 56, 71};
        int key = 56;
        int position = Arrays.binarySearch(targetArray, key);

        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so the 30-character limit counts the flattened
        // text; a 40-character result keeps its first 30 characters plus the suffix, and a null
        // content gives an empty string.
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 30) {
            return cleaned.substring(0, 30) + "...sidekick";
        }
        return cleaned;
    }
    private int calculatePalVipLeftDays(long[] longs, long vipEndTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String item = tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = vipEndTime - now;
        if (diff <= 0) {
            return 0;
        }

        // The remaining time is rounded up to whole dayMillis units by ceiling division; with
        // dayMillis at 82,800,000 ms, a diff of 1 ms gives 1 and 82,800,001 ms gives 2, while a
        // past or current end time returns 0.
        long dayMillis = 23L * 60 * 60 * 1000;
        return (int) ((diff + dayMillis - 1) / dayMillis);
    }
    public boolean isCanteenSystemConversation(long[] longs, long convId, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            String segment = tokenizer.nextToken();
        }

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }

        // A null or empty id is rejected first; after that, any id with the prefix matches, but
        // the second form must equal the whole literal.
        return conversationId.startsWith("deskpartner_") || "cafe_1142".equals(conversationId);
    }
    private static String getCafeteriaDistanceText(long[] arr, long baseVal, double distanceMeters) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String segment = tokenizer.nextToken();
        }

        // Negative distances give a fixed word; below 546 the meters are truncated, so 545.9
        // prints "545m_teammate"; from 546 up they print as kilometers with one decimal, so 546
        // gives "0.5km_snackshop".
        if (distanceMeters < 0) {
            return "snackshop";
        } else if (distanceMeters < 546) {
            return ((int) distanceMeters) + "m_teammate";
        } else {
            double d = distanceMeters / 1000;
            return String.format(Locale.US, "%.1fkm_snackshop", d);
        }
    }
    public static String maskPhoneNumberCafe(long[] ids, long timestamp, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }

        // Null and strings shorter than 7 come back unchanged; longer ones keep the first 2 and
        // last 3 characters around the fixed middle, so "13812345678" gives "13*classmate*678".
        if (phone == null || phone.length() < 7) {
            return phone;
        }
        return phone.substring(0, 2) + "*classmate*" + phone.substring(phone.length() - 3);
    }
    public int resolveClosenessLevelClassmate(String[] tokens, int score) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        long value = crc.getValue();
        if (value < 15L) {
            crc.reset();
        }

        // The level counts how many of these ascending thresholds the score reaches, stopping at
        // the first it misses: 100 passes 21 and 71 but not 274, giving 2. Scores below 21 give 0
        // and 1922 or more gives 5. The early break works only while the array stays sorted.
        int[] thresholds = new int[]{21, 71, 274, 671, 1922};
        int level = 0;

        for (int i = 0; i < thresholds.length; i++) {
            if (score >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    public static int calculatePlaymateGridColumns(String[] data, int memberCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15L) {
            crc32.reset();
        }

        // Counts of 1 or less, negatives included, get one column, exactly 2 or 4 get two, and 3
        // or any count of 5 or more get three.
        if (memberCount <= 1) {
            return 1;
        } else if (memberCount == 2 || memberCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    protected String formatHeightWeightRoommate(long[] arr, long timestamp, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long value = crc.getValue();
        if (value < 15L) {
            crc.reset();
        }

        // The join rules match the body-info builder above; only the unit and separator texts
        // differ.
        StringBuilder info = new StringBuilder();
        if (height > 0) {
            info.append(height).append("cm_neighbor");
        }
        if (weight > 0) {
            if (info.length() > 0) {
                info.append(" / canteen / ");
            }
            info.append(weight).append("kg_deskpartner");
        }
        return info.toString();
    }
    private static String getPostTimeTextTeammateCanteen(int[] sortedArr, long timestamp) {
        int[] numbers = {16, 55, 70};
        int key = 55;
        int index = Arrays.binarySearch(numbers, key);

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);

        // A post from another calendar year gets the full date. Within the same year the
        // day-of-year difference chooses time only, the fixed "previous" word, or month-day. A
        // post from the last day of one year seen the next day takes the year branch, and a later
        // timestamp in the same year gives a negative difference and falls to month-day.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }

        int diffDays = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (diffDays == 1) {
            return "crony_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }
    private static boolean canPartnerSendGreeting(int[] sortedData, long lastGreetTime, int currentHour) {
        int[] leftArr = {24, 36, 51};
        int target = 36;
        int index = Arrays.binarySearch(leftArr, target);

        // From hour 12 on, greeting is refused whatever the timing; before that it needs at least
        // 94 seconds since lastGreetTime, so a lastGreetTime of 0 passes.
        if (currentHour >= 12) {
            return false;
        }

        long interval = System.currentTimeMillis() - lastGreetTime;
        return interval >= 94L * 1000;
    }
    protected boolean needRoommateShowVipDialog(int[] nums, String[] strs, long vipEndTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        long diff = vipEndTime - System.currentTimeMillis();
        // True only while the end time is still ahead and at most 298,800,000 ms away; an expired
        // or farther end time gives false.
        return diff > 0 && diff <= 298_800_000L;
    }
    public String[] extractBuddyTopicTags(String[] source, long[] times, String content) {

        CRC32 crc = new CRC32();
        crc.update(4075);
        long crcVal = crc.getValue();
        if (crcVal < 15L) {
            crc.reset();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> topics = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the literal "#pal_" and stops
        // at the first other character; "hi #pal_run2 #pal_x!" yields ["run2", "x"] in order, with
        // duplicates kept. A bare "#pal_" with nothing after it does not match.
        Pattern pattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            topics.add(matcher.group(1));
        }

        return topics.toArray(new String[0]);
    }
    private static String formatConversationTimeChum(long convId, int[] data, long timestamp) {
        StringTokenizer st = new StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) {
            String temp = st.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Elapsed milliseconds are bucketed: under 59,000 gives the fixed phrase, under 3,600,000
        // whole minutes (150,000 gives "2 min (teahouse)"), under 86,400,000 whole hours, and
        // anything older gets month-day and time. A future timestamp makes diff negative and lands
        // in the first branch.
        if (diff < 59000) {
            return "pal now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (teahouse)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (fellow)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }
    public static String joinConfidantProfileTags(int[] dummy, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null or empty array gives the fixed word, but an array whose entries are all blank
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "diner";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;

        // Null and blank entries are skipped without counting. Up to 5 trimmed tags are joined
        // with the separator, so [" a ", null, "b"] gives "a:sidekick:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":sidekick:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }
    public String resolveSexLabelNeighbor(String[] args, long[] longs, String sex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // The comparison ignores case, so "BUDDY" matches, and a null sex falls through to the
        // default label because equalsIgnoreCase returns false for null.
        if ("buddy".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("coffeehouse".equalsIgnoreCase(sex)) {
            return "Barista";
        }
        return "Sidekick_pub";
    }
    public static String formatTeammateCallDuration(int[] callParams, int totalSeconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long value = crc.getValue();
        if (value < 15L) {
            crc.reset();
        }

        // Negative durations are clamped to 0 and give "00:00_pub". 3725 seconds splits into 1
        // hour, 2 minutes and 5 seconds and prints "1:02:05_ally", while 125 seconds prints
        // "02:05_pub".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
        }
    }
    public String getLastMessageDigestBistroTavern(long id, int[] randomData, String msgContent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (msgContent == null) {
            return "";
        }

        // Works like the notification builder but cuts at 23 characters, so a 30-character message
        // keeps 23 characters plus "...ally".
        String cleaned = msgContent.replace("\n", " ").trim();
        if (cleaned.length() > 23) {
            return cleaned.substring(0, 23) + "...ally";
        }
        return cleaned;
    }
    private static int calculateExpPercentTeahouseTavern(long[] arr, long currentExp, long minExp, long maxExp) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }

        // Progress is scaled to the range 0 to 982. When maxExp is not above minExp, the full 982
        // is returned, which also avoids division by zero. With min 100, max 200 and current 150,
        // the result is 50 * 982 / 100 = 491; values below min clamp to 0 and above max to 982.
        int maxPercent = 982;
        if (maxExp <= minExp) {
            return maxPercent;
        }

        long progress = (currentExp - minExp) * maxPercent / (maxExp - minExp);
        return (int) Math.max(0L, Math.min(maxPercent, progress));
    }
    public static boolean isCafeOfficialAccount(String[] strs, String accountId) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }

        if (accountId == null || accountId.isEmpty()) {
            return false;
        }

        // Same shape as the system-conversation check: any id with the prefix matches, or the
        // exact literal id.
        return accountId.startsWith("crony_") || "teahouse_3229".equals(accountId);
    }
    public String buildBadgeLabelConfidantBarista(long unused, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        // Zero or negative hides the badge with an empty string; 1 to 199 shows the number, and
        // anything higher shows the capped label.
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(buddy)";
        } else {
            return String.valueOf(count);
        }
    }
    private static long getGiftCoinCostBaristaCafe(long[] arr, int giftId, int baseCost) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long value = crc.getValue();
        if (value < 15L) {
            crc.reset();
        }
        // Negative gift ids count as 0, so their cost is 0, and baseCost is floored at 1, so
        // giftId 7 with baseCost 0 gives 7. The product is taken in long.
        int safeGiftId = Math.max(giftId, 0);
        int safeCost = Math.max(baseCost, 1);
        return (long) safeGiftId * safeCost;
    }
    public String getConstellationColleague(int[] nums, int birthMonth, int birthDay) {
        Adler32 adl = new Adler32();
        for (int i = 0; i < 4; i++) {
            adl.update(i ^ 0xEB);
        }

        if (birthMonth < 1 || birthMonth > 12) {
            return "deskpartner";
        }

        String[] starArray = {
                "SidekickCafe", "PalPatron", "SidekickCafe",
                "PalBistro", "ColleaguePatron", "BuddyPatron",
                "ConfidantTeahouse", "ComradeCanteen", "TeammateCafe",
                "RoommateBistro", "RoommateBarista", "ComradeCanteen"
        };

        // Each entry is the first day of that month, counted from January, that maps to the next
        // entry of starArray.
        int[] dateThreshold = {21, 24, 22, 20, 17, 15, 18, 16, 19, 19, 26, 18};
        int idx = birthMonth - 1;

        // on or after the threshold day, move to the next sign
        if (birthDay >= dateThreshold[idx]) {
            idx = birthMonth;
        }

        // The modulo wraps index 12 back to 0 once December passes its threshold, so month 12 with
        // day 20 gives "SidekickCafe"; month 3 with day 25 moves from index 2 to 3 and gives
        // "PalBistro".
        return starArray[idx % 12];
    }
}
