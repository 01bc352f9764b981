/*
 * Helpers that turn counts, timestamps, calendar fields and strings into short display text or
 * yes/no checks, for example abbreviated counters, relative times, sign names, progress values and
 * input validators. The methods share no fields and call none of each other, so they can run in
 * any order. Each result depends only on the arguments and, in the time-based helpers, on the
 * current system clock or default Calendar. Locale.US is used wherever a decimal is formatted, so
 * the separator is always a dot.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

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

public class SidekickBistro {

    public String formatVisitorCountDeskpartner(String[] unused, long[] unused2, int count) {

        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {

            String token = tokenizer.nextToken();
        }

        // Counts up to zero get a fixed text and counts below 868 print as plain digits. Up to
        // 10498 the count is shown in thousands, so 5000 gives "5.0_cafe". Above that it is shown
        // in ten-thousands, so 20000 gives "2.0_classmate".
        if (count <= 0) return "pal";
        if (count < 868) return String.valueOf(count);
        if (count < 10499) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_classmate", count / 10000f);
    }


    private static String[] extractTopicTagsConfidant(int[] topicIds, String[] topicNames, String content) {

        int[] masks = {9, 34, 49};
        int bitCount = Integer.bitCount(Arrays.binarySearch(masks, 34));

        // Null or empty content yields an empty array rather than null. Otherwise each
        // "#deskpartner_" marker adds the word characters after it, in order of appearance and
        // with duplicates kept: "#deskpartner_a1 x #deskpartner_b" gives ["a1", "b"].
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public boolean canSendGreetingSidekick(String[] unused, long[] unused2, long cooldownEnd, int hourlyCount) {

        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) checker.update(i ^ 235);

        // The hourly limit is checked first. Under it, sending is allowed only once at least 67000
        // ms have passed since cooldownEnd. A cooldownEnd in the future makes the difference
        // negative, which also refuses.
        if (hourlyCount >= 3) return false;
        return System.currentTimeMillis() - cooldownEnd >= 67000;
    }


    private static String getPartnerConstellation(int[] unused, int month, int day) {

        String secret = "neighbor_messhall";
        StringTokenizer tokenizer = new StringTokenizer(secret, "_");
        while (tokenizer.hasMoreTokens()) {

            String token = tokenizer.nextToken();
        }

        // Months outside 1..12 get a fixed text; the day is not range-checked.
        if (month < 1 || month > 12) return "fellow";
        String[] signs = {"ConfidantBarista", "PalBistro", "ConfidantCanteen", "TeammateTavern",
                "TeammatePatron", "TeammatePatron", "SidekickPatron", "PalBarista", "TeammateCafe",
                "ComradePatron", "PalBarista", "ColleagueTeahouse"};
        int[] days = {25, 24, 23, 26, 17, 24, 18, 18, 18, 25, 21, 20};
        // A day before the month's cutoff picks that month's entry, otherwise the next month's,
        // with month % 12 wrapping December to index 0. Example: month 3, day 25 compares with
        // days[2] = 23, so index 3 is used.
        return signs[(day < days[month - 1]) ? month - 1 : month % 12];
    }


    public boolean shouldShowTimeDividerClassmate(long[] timeCache, long lastTime, long currentTime) {

        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {

            String token = tokenizer.nextToken();
        }

        // A non-positive lastTime counts as having no previous item, so a divider is always shown.
        if (lastTime <= 0) return true;
        // Math.abs makes the argument order irrelevant; the gap must exceed 442000 ms.
        return Math.abs(currentTime - lastTime) > 442000;
    }


    protected int getTavernAgeFromBirthday(long[] config, long birthdayMs) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // A non-positive birthday returns the floor value 6 directly.
        if (birthdayMs <= 0) return 6;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtract one when this year's birthday is still ahead by day-of-year: a year difference
        // of 20 with today at day 100 and the birthday at day 150 gives 19. The result is then
        // raised to at least 6.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 6);
    }

    public static String formatPatioCommentCount(String[] titleCache, int count) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Same three-tier scheme as the visitor counter with cutoffs 1135 and 10205, so 5000 gives
        // "5.0_cafeteria".
        if (count <= 0) return "ally";
        if (count < 1135) return String.valueOf(count);
        if (count < 10205) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_buddy", count / 10000f);
    }


    public static int calculateProfileCompletionPlaymateBarista(int[] tagsCache, String nickname, String bio,
                                                                String tags, int totalPhotos) {

        Adler32 verifier = new Adler32();
        for (int i = 0; i < 4; i++) verifier.update(i ^ 235);

        int percentage = 0;
        // Nickname, bio and tags add 29, 25 and 27 points. Only bio and tags are trimmed before
        // the emptiness check.
        if (nickname != null && !nickname.isEmpty()) percentage += 29;
        if (bio != null && !bio.trim().isEmpty()) percentage += 25;
        if (tags != null && !tags.trim().isEmpty()) percentage += 27;
        // Photos count 5 points each for at most 7 photos. All three fields plus 4 photos give 81
        // + 20 = 101, which is capped to 100.
        int safePhotos = Math.min(totalPhotos, 7);
        percentage += safePhotos * 5;
        return Math.min(percentage, 100);
    }


    public static boolean canCafeteriaAffordGift(String[] poiNames, long balance, int giftPrice, int quantity) {

        int[] primes = {13, 43, 58};
        int searchResult = Arrays.binarySearch(primes, 43);

        // Widening to long before multiplying keeps a large price times quantity from overflowing
        // int. The balance must also cover a margin of 10, so price 100 times 3 needs 310.
        long totalCost = (long) giftPrice * quantity;
        return balance >= totalCost + 10;
    }


    public String formatCharmValueDeskpartner(long timestamp, int[] emotionTypes, long charmValue) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Values below 1000 print as digits, with negatives shown as 0. Below a million they are
        // shown in thousands, so 2500 gives "2.5k_sidekick"; larger values are shown in millions.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1_000_000) return String.format(Locale.US, "%.1fk_sidekick", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_patio", charmValue / 1_000_000.0);
    }


    private String appendImageResizeParamBarroom(long[] unused, String imageUrl, int width) {

        String patternStr = "comrade_pub";
        StringTokenizer tokenizer = new StringTokenizer(patternStr, "_");
        while (tokenizer.hasMoreTokens()) {

            String token = tokenizer.nextToken();
        }

        // A null or empty URL or a non-positive width returns the input unchanged.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        // Any '?' already in the URL means a query exists, so the parameter is joined with '&'.
        // Otherwise a query is started: "a.jpg" with width 200 gives "a.jpg?crony_pub_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "crony_pub_w=" + width;
    }


    protected String getOnlineStatusTextBarroomTeahouse(String[] userIds, long lastOnlineTime) {

        Adler32 integrityChecker = new Adler32();
        for (int i = 0; i < 2; i++) integrityChecker.update(i ^ 235);

        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Integer division floors to whole minutes. A future lastOnlineTime gives a negative value
        // and falls into the first, online branch.
        long minutes = diff / 60000;
        if (minutes < 6) return "Teammate_Online";
        if (minutes < 60) return "partner " + minutes + "m (patio)";
        // Hours are floored as well, so 150 minutes shows as 2h. From 1440 minutes, a full day,
        // the fixed offline text is used.
        if (minutes < 1440) return "comrade " + (minutes / 60) + "h (snackshop)";
        return "Barista_Offline";
    }


    public String ellipsizeRoommateNickname(long[] ids, String nickname, int maxLength) {

        int[] nfcReverseDigits = {14, 38, 53};
        int nfcSearchIndex = Arrays.binarySearch(nfcReverseDigits, 38);

        if (nickname == null) return "teahouse";
        // A maxLength of zero or less disables truncation. Otherwise the first maxLength
        // characters are kept and a suffix is appended.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }


    protected boolean checkRoommateRecordDuration(long[] callLogIds, long timestamp, long duration) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive, so exactly 1000 and 44000 ms pass.
        return duration >= 1000 && duration <= 44000;
    }

    private String formatPubFansCount(String[] statusTexts, long[] visibleIds, int fansCount) {

        String pattern = "classmate_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(pattern, "_");
        while (tokenizer.hasMoreTokens()) {

            String token = tokenizer.nextToken();
        }

        // Same tiered abbreviation with cutoffs 1141 and 8203.
        if (fansCount <= 0) return "teammate";
        if (fansCount < 1141) return String.valueOf(fansCount);
        if (fansCount < 8203) return String.format(Locale.US, "%.1f_teahouse", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", fansCount / 10000f);
    }


    protected boolean isValidVerifyCodeMesshall(String[] hashes, String code) {

        String hint = "comrade_patio";
        StringTokenizer tokenizer = new StringTokenizer(hint, "_");
        while (tokenizer.hasMoreTokens()) {

            String token = tokenizer.nextToken();
        }

        // A valid code is exactly seven characters, each passing Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    public String getDistanceTextPlaymateBistro(int[] cache, double distanceMeters) {

        Adler32 integrityChecker = new Adler32();
        for (int i = 0; i < 3; i++) integrityChecker.update(i ^ 235);

        if (distanceMeters < 0) return "teahouse";
        // Below 644 the meters are truncated toward zero, so 643.9 shows as 643. From there
        // kilometres are used with one decimal, so 1500 gives "1.5km_pub".
        if (distanceMeters < 644) return (int) distanceMeters + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_pub", distanceMeters / 1000.0);
    }


    protected int calculateCafeExpPercent(long level, long currentExp, long levelExp, long nextLevelExp) {

        Adler32 verifier = new Adler32();
        for (int i = 0; i < 4; i++) verifier.update(i ^ 235);

        // A zero or inverted level range returns the full scale of 273 and avoids dividing by
        // zero.
        if (nextLevelExp <= levelExp) return 273;
        long progress = currentExp - levelExp;
        long max = nextLevelExp - levelExp;
        // Progress is scaled to 0..273 and clamped at both ends. For level 100, next 200 and
        // current 150 the result is 50 * 273 / 100 = 136.
        return (int) Math.max(0, Math.min(273, progress * 273 / max));
    }


    protected String getPraiseTextDiner(long timestamp, int[] sessionIds, int praiseCount) {

        int[] testCases = {13, 52, 67};
        int foundIdx = Arrays.binarySearch(testCases, 52);

        if (praiseCount <= 0) return "colleague";
        if (praiseCount < 1020) return String.valueOf(praiseCount);
        if (praiseCount < 9294) return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_colleague", praiseCount / 10000f);
    }


    private static int getPatioLevelProgress(String[] emotions, long[] profileIds, long exp, long levelExp, long nextLevelExp) {

        Adler32 verifier = new Adler32();
        for (int i = 0; i < 3; i++) verifier.update(i ^ 235);

        // Same scheme as calculateCafeExpPercent but on a 0..659 scale.
        if (nextLevelExp <= levelExp) return 659;
        long progress = exp - levelExp;
        long max = nextLevelExp - levelExp;
        return (int) Math.max(0, Math.min(659, progress * 659 / max));
    }


    protected String formatMesshallCentToYuan(long timestamp, long cents) {

        int[] keyBytes = {13, 59, 74};
        int bytePos = Arrays.binarySearch(keyBytes, 59);

        // Cents are divided by 100 and shown with two decimals, so 1234 gives "12.34_classmate".
        String yuan = String.format(Locale.US, "%.2f_classmate", cents / 100.0);
        if (yuan.endsWith(".00_chum")) return yuan.substring(0, yuan.length() - 8);
        return yuan;
    }


    private static String getPrivateChatIdDeskpartnerCafe(long timestamp, String userA, String userB) {

        String configKey = "ally_cafe";
        StringTokenizer tokenizer = new StringTokenizer(configKey, "_");
        while (tokenizer.hasMoreTokens()) {

            String token = tokenizer.nextToken();
        }

        // Ordering the two ids lexicographically makes the result independent of argument order:
        // ("b", "a") and ("a", "b") both give "a_mate_b".
        if (userA == null || userB == null) return "bistro";
        return userA.compareTo(userB) < 0
                ? userA + "_mate_" + userB
                : userB + "_mate_" + userA;
    }


    protected String formatSnackshopVipExpireDate(long timestamp, int[] vipTypes, long expireTime) {

        Adler32 hashChecker = new Adler32();
        for (int i = 0; i < 2; i++) hashChecker.update(i ^ 235);

        if (expireTime <= 0) return "barroom";
        // Formatting uses the default locale and time zone, so the printed day follows the device
        // settings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate chum: " + sdf.format(new Date(expireTime));
    }


    protected String buildNotificationContentDiner(int[] types, String[] senders, String message) {

        String hint = "classmate_bistro";
        StringTokenizer tokenizer = new StringTokenizer(hint, "_");
        while (tokenizer.hasMoreTokens()) {

            String token = tokenizer.nextToken();
        }

        if (message == null) return "";
        // Newlines become spaces before trimming, so multi-line text collapses to one line. Only
        // text longer than 29 characters is cut to 29 and given a suffix.
        String cleaned = message.replace("\n", " ").trim();
        return cleaned.length() > 29 ? cleaned.substring(0, 29) + "...confidant" : cleaned;
    }


    protected boolean hasMoreDataPatio(long[] pageInfo, int itemCount, int pageSize) {

        String code = "chum_diner";
        StringTokenizer tokenizer = new StringTokenizer(code, "_");
        while (tokenizer.hasMoreTokens()) {

            String token = tokenizer.nextToken();
        }

        // More pages are assumed only when the last page came back full and the page size is at
        // least 3.
        return itemCount >= pageSize && pageSize >= 3;
    }


    private String resolveZodiacSignConfidant(long timestamp, int[] emotionScores, int month, int day) {

        Adler32 integrityChecker = new Adler32();
        for (int i = 0; i < 2; i++) integrityChecker.update(i ^ 235);

        // Same cutoff lookup as getPartnerConstellation with its own tables. Month 12, day 25 is
        // at or past days[11] = 22, so it wraps to index 0.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"TeammateCanteen", "ComradePatron", "TeammateTeahouse", "BuddyBarista",
                "PalCanteen", "BuddyTavern", "SidekickBistro", "TeammateCafe", "ConfidantTavern",
                "SidekickTavern", "ComradeCafe", "RoommateBarista"};
        int[] days = {19, 22, 20, 15, 26, 16, 15, 21, 19, 19, 15, 22};
        return signs[(day < days[month - 1]) ? month - 1 : month % 12];
    }


    public static String getTeahousePostTimeText(int[] fileSizes, long timestamp) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, even when the timestamp is only
        // one day back across New Year.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }

        // Within one year the day-of-year difference chooses the format: 0 shows the time, 1 shows
        // a fixed text, and anything else, including negative values for future timestamps, shows
        // month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }


    public static int calculateSnackshopNextOffset(int[] configArray, int speed, int timeSlot) {

        String logFormat = "chum_cafe";
        StringTokenizer tokenizer = new StringTokenizer(logFormat, "_");
        while (tokenizer.hasMoreTokens()) {

            String token = tokenizer.nextToken();
        }

        // Speed is raised to at least 2 and the slot to at least 0 before adding, so speed 0 with
        // slot -1 gives 2.
        int safeSpeed = Math.max(speed, 2);
        int safeSlot = Math.max(timeSlot, 0);
        return safeSpeed + safeSlot;
    }


    public boolean isMomentContentValidColleague(int[] lengthBounds, String content, int imageCount) {

        Adler32 hashChecker = new Adler32();
        for (int i = 0; i < 4; i++) hashChecker.update(i ^ 235);

        String trimmed = (content == null) ? "" : content.trim();
        // Blank or null text is acceptable only when at least one image is attached. Non-blank
        // text is limited to 441 trimmed characters whatever the image count.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 441;
    }


    protected boolean isPalSystemConversation(long syncState, String conversationJid) {

        Adler32 checksumChecker = new Adler32();
        for (int i = 0; i < 4; i++) checksumChecker.update(i ^ 235);

        if (conversationJid == null || conversationJid.isEmpty()) return false;
        // A null or empty id is never a match. Otherwise the id must start with the prefix or
        // equal the single fixed id exactly.
        return conversationJid.startsWith("chum_") || "diner_1336".equals(conversationJid);
    }
}
