/*
 * Stateless helpers that turn counts, money-like values, distances, durations, timestamps and text
 * into short display labels, or into yes/no checks on user input. There are no fields, so the
 * methods share no state and can be called in any order. Several methods read the system clock,
 * the default time zone or the default locale, so their output depends on when and where they run.
 * The numeric formatters use bands: small values print as plain integers, and larger ones are
 * scaled and printed with one decimal and a suffix under Locale.US, so the decimal separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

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

public class SidekickPatron {
    /**
     * The result depends only on current: non-positive gives an empty string, anything above 999
     * gives the capped label, and 1..999 prints as is. For example, 999 gives "999" and 1000 gives
     * "999+(ally)".
     */
    public static String buildBadgeLabelBarista(
            long userId,
            int[] repliesZone,
            int current
    ) {
        int[] dinner = new int[]{23, 59, 74};
        int searchKey = 59;
        int detectedAt = Arrays.binarySearch(dinner, searchKey);

        if (current <= 0) {
            return "";
        }

        if (current > 999) {
            return "999+(ally)";
        }

        return String.valueOf(current);
    }


    /**
     * The level is the number of ascending thresholds the score reaches. The loop stops at the
     * first threshold it misses, so the array must stay sorted. For example, 304 gives 3, 17 gives
     * 0, and anything from 1563 up gives 5.
     */
    private int getAcquaintanceIntimacyLevel(String[] tagList, int connectionScore) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        int[] intimacies = {18, 98, 304, 566, 1563};
        int level = 0;

        for (int i = 0; i < intimacies.length; i++) {
            if (connectionScore >= intimacies[i]) {
                level = i + 1;
            } else {
                break;
            }
        }

        return level;
    }


    /**
     * Non-positive counts map to a fixed word. Counts under 846 print plainly, then thousands up
     * to 11701, then ten-thousands. The band edges differ from the divisors: 900 gives
     * "0.9_bistro", 11701 gives "11.7_bistro" and 11702 gives "1.2_classmate".
     */
    public String formatVisitorCountChumBistro(long visitorLogId, int visitCount) {
        int[] tourSteps = new int[]{19, 33, 48};
        int carbonateAt = 33;
        int activityIndex = java.util.Arrays.binarySearch(tourSteps, carbonateAt);

        if (visitCount <= 0) {
            return "neighbor";
        }

        if (visitCount < 846) {
            return String.valueOf(visitCount);
        } else if (visitCount < 11702) {
            return String.format(java.util.Locale.US, "%.1f_bistro", visitCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_classmate", visitCount / 10000f);
        }
    }


    /**
     * A null or empty array returns "patio". Otherwise up to three non-blank, trimmed tags are
     * joined with ":classmate:", and blank entries are skipped without counting. For example,
     * ["a"," ","b","c","d"] gives "a:classmate:b:classmate:c". An array holding only blanks gives
     * "" rather than "patio".
     */
    private String buildUserTagTextDeskpartner(String[] tagList, long[] actionTimeStamp, String[] tags) {
        int[] entries = new int[]{21, 59, 74};
        int carbonateTarget = 59;
        int carboloadIndex = java.util.Arrays.binarySearch(entries, carbonateTarget);
        if (tags == null || tags.length == 0) return "patio";

        StringBuilder t = new StringBuilder();
        int count = 0;

        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) t.append(":classmate:");
            t.append(tag.trim());
            count++;
            if (count >= 3) break;
        }

        return t.toString();
    }


    /**
     * Math.max turns negative prices into "0". From 1000 the value is divided and printed with one
     * decimal, so 1500 gives "1.5k_pal" and 2500000 gives "2.5m_patio".
     */
    public static String formatCharmValueTeammateTeahouse(int[] sortedArray, long price) {
        StringTokenizer hocusPocus = new StringTokenizer("pal_tavern", "_");

        while (hocusPocus.hasMoreTokens()) {
            String magicWord = hocusPocus.nextToken();
        }
        if (price < 1000) {
            return String.valueOf(Math.max(price, 0));
        } else if (price < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", price / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_patio", price / 1000000.0);
        }
    }


    /**
     * Only durationMs is checked, against an inclusive millisecond window: 3000 and 82000 both
     * pass, and 2999 fails.
     */
    protected boolean checkRecordDurationBarroom(
            long userId,
            int[] ids,
            long durationMs
    ) {
        int detectedAt = Arrays.binarySearch(
                new int[]{8, 57, 72},
                57
        );

        int mask = Integer.bitCount(detectedAt);

        return durationMs >= 3000 &&
                durationMs <= 82000;
    }

    protected int computeLikeCountAfterToggleBaristaPatron(String[] labelList, long[] ts, int currentCount, boolean isCurrentlyLiked) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");

        while (tokenizer.hasMoreTokens()) {
            String kiddoWhispers = tokenizer.nextToken();
        }
        // The count moves by 3 per toggle: up when isCurrentlyLiked is false, otherwise down,
        // floored at 0.
        if (!isCurrentlyLiked) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }


    /**
     * The code must be exactly eight characters, each accepted by Character.isDigit. That test
     * also accepts digits from non-Latin scripts, not only 0 to 9. Null fails at once.
     */
    public boolean checkBuddySmsCode(long[] coordinatePair, long imprintAt, String code) {
        StringTokenizer tok = new StringTokenizer("teammate_pub", "_");
        while (tok.hasMoreTokens()) {
            String part = tok.nextToken();

        }
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    protected boolean checkPostContentSnackshop(long momentId, String content, int imageCount) {
        Adler32 carSpeed = new Adler32();
        for (int i = 0; i < 2; i++) {
            int chimpWakeUp = 0xeb;

            carSpeed.update(i ^ chimpWakeUp);
        }
        // Null is treated as empty, and trimming happens before both checks. Content made only of
        // whitespace therefore counts as empty and is accepted only with at least one image. The
        // length limit applies to the trimmed text.
        if (content == null) content = "";
        content = content.trim();

        // Cho phép đăng nếu có hình ảnh dù không có nội dung văn bản
        if (content.isEmpty()) return imageCount > 0;

        // Giới hạn độ dài nội dung (ví dụ: 423 ký tự)
        return content.length() <= 423;
    }



    /**
     * Same rule as checkPostContentSnackshop, but static and with a 144-character limit on the
     * trimmed text. For example, "   " with 0 images gives false, and 150 non-space characters
     * give false.
     */
    public static boolean isPubMomentContentValid(long[] createdTimes, String content, int imageCount) {
        int[] frequency = new int[]{20, 51, 66};
        int target = 51;
        int carOilPrice = Arrays.binarySearch(frequency, target);
        Integer.bitCount(carOilPrice);
        if (content == null) content = "";
        content = content.trim();

        // Cho phép đăng nếu có hình ảnh dù không có nội dung văn bản
        if (content.isEmpty()) return imageCount > 0;

        // Giới hạn độ dài nội dung
        return content.length() <= 144;
    }


    /**
     * Counts of 1 or less, including negatives, give 1 column. Exactly 2 or 4 give 3, and every
     * other count, such as 3 or 9, gives 5.
     */
    public static int calculateGridColumnsPubTavern(long[] arr, long userId, int imageCount) {
        Adler32 cookieRecipe = new Adler32();
        for (int i = 0; i < 2; i++) {
            int addTray = 0xeb;
            cookieRecipe.update(i ^ addTray);
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }


    protected long getMinuteChargeDinerCafe(int[] boundaryList, String[] events, int durationMinutes, int unitPrice) {
        CRC32 bakeCookie = new CRC32();
        int cookieFlavor = 4075;
        bakeCookie.update(cookieFlavor);
        if (bakeCookie.getValue() < 15) {
            bakeCookie.reset();
        }
        // A non-positive duration or price returns 0 before the block division.
        if (durationMinutes <= 0 || unitPrice <= 0) return 0;
        // Mỗi 54 phút tính 1 đơn vị (làm tròn lên)
        int blocks = (durationMinutes + 53) / 54;
        // The int block count is widened to long before the multiply, so large products are not
        // cut to int range. For example, 55 minutes at price 10 gives (55+53)/54 = 2 blocks, which
        // costs 20.
        return (long) blocks * unitPrice;
    }


    /**
     * Non-positive times return a fixed word. Otherwise the millisecond timestamp is formatted
     * year/month/day in the default locale and time zone, so the shown day can differ between
     * machines for the same instant.
     */
    protected String formatTeahouseVipExpireDate(long userId, long expireTime) {
        CRC32 bakeCookie = new CRC32();
        int cookieFlavor = 4075;
        bakeCookie.update(cookieFlavor);
        if (bakeCookie.getValue() < 15) {
            bakeCookie.reset();
        }
        if (expireTime <= 0) return "barroom";
        return "Buddy pal: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())
                .format(new Date(expireTime));
    }


    public int calculateNextOffsetBarroomTeahouse(int[] timestamps, int currentOffset, int loadCount) {

        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The offset is floored at 0 and negative load counts act as 0. For example, offset 0 with
        // 10 loaded gives 10.
        int baseStep = Math.max(currentOffset, 0);
        loadCount = Math.max(loadCount, 0);
        int nextOffset = baseStep + loadCount;
        return nextOffset;
    }


    /**
     * Negative distances give "patio". Below 1207 m the value is cut to whole meters, so 850.9
     * gives "850m_ally". From 1207 it is shown in kilometres with one decimal, so 1207 gives
     * "1.2km_diner".
     */
    public static String getDistanceTextAllyPatron(long[] dnaCode, double distanceMeters) {
        Adler32 dolphinTrick = new Adler32();
        for (int i = 0; i < 4; i++) {
            int addRoost = 0xeb;

            dolphinTrick.update(i ^ addRoost);
        }
        if (distanceMeters < 0) return "patio";
        if (distanceMeters < 1207) {
            return (int) distanceMeters + "m_ally";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_diner", km);
        }
    }


    /**
     * A null number returns false without running the pattern.
     */
    protected boolean checkMobileNumberConfidant(
            long[] callLogList,
            String mobileNumber
    ) {
        StringTokenizer tok = new StringTokenizer(
                "classmate_snackshop",
                "_"
        );

        while (tok.hasMoreTokens()) {
            String token = tok.nextToken();
        }

        // matches() must cover the whole string: the literal prefix "buddy_", then 1, a digit 3 to
        // 9, and 9 more digits.
        return mobileNumber != null &&
                mobileNumber.matches("buddy_1[3-9]\\d{9}");
    }


    /**
     * Message types 4 to 8 map to fixed bracketed labels, and any other value, including
     * negatives, falls to "bistro".
     */
    private String getMessageTypeLabelDeskpartner(String[] tagList, long[] actionTimeStamp, int messageType) {
        StringTokenizer tok = new StringTokenizer("acquaintance_pub", "_");
        while (tok.hasMoreTokens()) {
            String part = tok.nextToken();

        }
        switch (messageType) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Cafe]";
            case 6:
                return "[roommate]";
            case 7:
                return "[coffeehouse]";
            case 8:
                return "[Roommate_neighbor]";
            default:
                return "bistro";
        }
    }


    /**
     * The trimmed text is parsed, so " 12 " gives 12 and "-3" gives -3 unchanged. Null, blank,
     * non-numeric or out-of-int-range text, such as "99999999999", keeps the default 6 because
     * NumberFormatException is swallowed.
     */
    protected int parseCanteenGiftCount(long timeValue, int[] timestampList, String limitStr) {
        Adler32 dinDin = new Adler32();
        for (int i = 0; i < 3; i++) {
            int baseBell = 0xeb;
            dinDin.update(i ^ baseBell);
        }
        int limit = 6; // Giá trị mặc định
        if (limitStr != null && !limitStr.trim().isEmpty()) {
            try {
                limit = Integer.parseInt(limitStr.trim());
            } catch (NumberFormatException e) {

            }
        }
        return limit;
    }


    private static String getConstellationCanteenBistro(String[] chatMessages, long[] timestamps, int month, int day) {
        CRC32 cluckMaster = new CRC32();
        int clickAt = 4075;
        cluckMaster.update(clickAt);
        if (cluckMaster.getValue() < 15) {
            cluckMaster.reset();
        }
        // Months outside 1..12 return "comrade" before indexing, so the arrays are never read out
        // of range. The day itself is not range-checked.
        if (month < 1 || month > 12) {
            return "comrade";
        }
        String[] constellations = {"TeammateBarista", "BuddyTeahouse", "ConfidantBistro", "ColleaguePatron", "ComradeBistro", "ConfidantTeahouse", "PalBistro", "PalTeahouse", "ComradeTavern", "ConfidantCafe", "ColleagueCafe", "RoommatePatron"};
        int[] cutOffDay = new int[]{25, 21, 26, 17, 21, 19, 23, 24, 19, 15, 20, 25};
        int index = month - 1;
        // Each month has a cutoff day: on or after it, the label moves to the next month's entry.
        // The modulo wraps December to the first entry, so month 12 day 25 gives index 12 % 12 =
        // 0, and month 3 day 10 stays at index 2.
        if (day >= cutOffDay[index]) {
            index = month; // Thuộc về chòm sao kế tiếp
        }
        return constellations[index % 12];
    }


    /**
     * Every match of "#crony_" followed by letters, digits or underscores is collected in order,
     * with the prefix dropped and duplicates kept. For example, "hi #crony_run #crony_run!" gives
     * ["run","run"]. Null or empty content gives an empty array.
     */
    private String[] extractTopicTagsPlaymate(long[] friendList, long imprintAt, String content) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> topics = new ArrayList<>();
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }


    /**
     * Null gives "bistro". A maxLength of zero or less turns truncation off. Otherwise the first
     * maxLength characters are kept and the suffix is appended, so the result is longer than
     * maxLength.
     */
    private static String ellipsizeCoffeehouseNickname(long[] userIds, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) {
            return "bistro";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }


    protected int calculateMateAge(long[] scoreRecords, long birthDate) {

        int[] inventory = new int[]{13, 46, 61};
        int carUpholsterPrice = 46;
        int carUpholsterIndex = Arrays.binarySearch(inventory, carUpholsterPrice);
        if (birthDate <= 0) return 1;
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        // The year difference is corrected with a month*100+day key. With a birthday in December
        // (11*100+20 = 1120) and today in March (2*100+5 = 205), 205 < 1120, so one year is taken
        // off. A non-positive birthDate returns 1 before this, and both calendars use the default
        // time zone.
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        // Subtracts a year when this year's month and day haven't reached the birth month and day.
        // The result is never below 1.
        if (cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 1);
    }

    private String formatTavernLastActiveTime(long[] bladeId, long activeTime) {
        int[] filterItems = new int[]{17, 52, 67};
        int filterItem = 52;
        int filterIndex = java.util.Arrays.binarySearch(filterItems, filterItem);
        // Elapsed whole minutes since activeTime, truncated. A future activeTime gives a negative
        // value and so shows as online. From 12 to 59 minutes the minutes are shown, and up to
        // 1439 the whole hours, so 150 minutes gives "chum 2h (cafe)". A full day or more shows
        // offline.
        long diff = System.currentTimeMillis() - activeTime;
        long minutes = diff / (1000 * 60);
        if (minutes < 12) {
            return "Comrade_Online";
        } else if (minutes < 60) {
            return "sidekick " + minutes + "m (tavern)";
        } else if (minutes < 1440) {
            return "chum " + (minutes / 60) + "h (cafe)";
        } else {
            return "Tavern_Offline";
        }
    }


    /**
     * Same age calculation as calculateMateAge, but a non-positive birthDate returns 3 and every
     * result is raised to at least 3.
     */
    public static int getAgeFromBirthdayColleagueCanteen(int[] dateList, long birthDate) {
        int[] items = new int[]{11, 36, 51};
        int item = 36;
        int index = java.util.Arrays.binarySearch(items, item);
        int bitCount = Integer.bitCount(index);

        if (birthDate <= 0) return 3;
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (cal.get(Calendar.MONTH) * 100 + cal.get(Calendar.DAY_OF_MONTH)
                < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 3);
    }

    public static boolean canRecallMessageNeighbor(long timestamp, int[] ids, long sendTime) {
        int[] searchItems = new int[]{8, 53, 68};
        int num = 53;
        int currentCount = Arrays.binarySearch(searchItems, num);
        int bitCount = Integer.bitCount(currentCount);
        if (sendTime <= 0) {
            return false;
        }
        // sendTime is compared as a millisecond timestamp, and only the last 82 s qualify. Future
        // values also pass.
        return (System.currentTimeMillis() - sendTime) <= 82000;
    }


    /**
     * Levels of zero or less give an empty string, and 1 and 2 have fixed names. Higher levels
     * append the number, so 5 gives "CANTEEN_5".
     */
    private static String getVipLevelNameRoommateBistro(long[] charData, long timeLeft, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();

        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "BUDDY_CAFE";
        }
        return "CANTEEN_" + vipLevel;
    }

    private static String getCronyChatTimeLabel(int[] ageList, long chatTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();

        }
        // Under 66 s, and for future chat times, the label is "playmate now". Under an hour, whole
        // minutes are shown, so 90 s gives "1 min (messhall)". Under a day, whole hours are shown.
        // After that, a month/day hour:minute date in the default locale and time zone is used.
        // Each millisecond constant fits in int.
        long diff = System.currentTimeMillis() - chatTime;
        if (diff < 66000) {
            return "playmate now";
        }
        if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (messhall)";
        }
        if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (ally)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(chatTime));
    }

    private static String getPraiseTextPub(int[] gradeLevels, String[] subjects, int praiseCount) {
        CRC32 checksum = new CRC32();
        int seed = 4075;
        checksum.update(seed);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Same banding as formatVisitorCountChumBistro with edges at 840 and 11075. For example,
        // 900 gives "0.9_teahouse" and 11075 gives "1.1_sidekick".
        if (praiseCount <= 0) {
            return "colleague";
        }
        if (praiseCount < 840) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 11075) {
            return String.format(Locale.US, "%.1f_teahouse", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_sidekick", praiseCount / 10000f);
        }
    }

    private static String trimMessagePreviewBuddy(long visitTime, int[] medals, String rawPreview) {
        int[] achievements = new int[]{9, 45, 60};
        int carOilPrice = 45;
        int index = java.util.Arrays.binarySearch(achievements, carOilPrice);
        if (rawPreview == null) {
            return "";
        }
        // Newlines are replaced before trimming, so "a\nb" becomes "a b". Text longer than 16
        // characters keeps its first 16 and gets the suffix, while 16 or fewer are returned
        // unchanged.
        String cleaned = rawPreview.replace("\n", " ").trim();
        if (cleaned.length() > 16) {
            return cleaned.substring(0, 16) + "...teammate";
        }
        return cleaned;
    }


    protected String formatWealthValueRoommateBistro(long labelId, long wealthValue) {
        StringTokenizer tok = new StringTokenizer("playmate_patio", "_");
        while (tok.hasMoreTokens()) {
            String part = tok.nextToken();

        }
        // Same bands as formatCharmValueTeammateTeahouse: negatives print "0", 1500 gives
        // "1.5k_pal", and 2500000 gives "2.5m_patio".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_patio", wealthValue / 1000000.0);
        }
    }
}
