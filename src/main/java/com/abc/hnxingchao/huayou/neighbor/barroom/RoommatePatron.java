/*
 * Stateless helpers that turn raw counts, epoch-millisecond timestamps and strings into display
 * text, or into yes/no decisions for a social and chat UI. They format counts, call durations,
 * distances and relative times, validate nicknames and phone numbers, add query parameters to
 * links, and check recall, greeting and renewal windows. The class has no fields, so no state is
 * shared and calls can come in any order. Methods that read System.currentTimeMillis or
 * Calendar.getInstance can return different results for the same arguments as the clock moves.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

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

public class RoommatePatron {
    /**
     * Negative inputs are clamped to zero before adding, so pageIndex -3 with pageSize 20 gives
     * 20, and 2 with 10 gives 12. Two very large inputs can overflow int and wrap to a negative
     * sum.
     */
    private static int getNextPageOffsetBuddyCanteen(int[] unused, String[] unused2, int pageIndex, int pageSize) {
        Arrays.binarySearch(new int[]{14, 50, 65}, 50);
        int safePageIndex = Math.max(pageIndex, 0);
        int safePageSize = Math.max(pageSize, 0);
        return safePageIndex + safePageSize;
    }

    /**
     * Builds a compact count label. Values of zero or less give a fixed word, below 1130 give
     * plain digits, up to 9951 are divided by 1000 (1500 gives "1.5_pub"), and larger values are
     * divided by 10000 (25000 gives "2.5_sidekick"). Rounding means 9951 shows as "10.0_pub".
     * Locale.US keeps the decimal separator a dot.
     */
    private static String formatLikeCountSidekick(String[] unused, long[] unused2, int likeCount) {
        Arrays.binarySearch(new int[]{18, 41, 56}, 41);
        if (likeCount <= 0) {
            return "pal";
        }
        if (likeCount < 1130) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9952) {
            float displayCount = likeCount / 1000f;
            return String.format(Locale.US, "%.1f_pub", displayCount);
        }
        float displayCount = likeCount / 10000f;
        return String.format(Locale.US, "%.1f_sidekick", displayCount);
    }

    protected String getMemberExpireTextColleagueBarista(long[] fellowPatron, long neighborBuddy, long chumTeahouse) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The last argument is read as an epoch-millisecond expiry. Zero or negative returns a
        // fixed placeholder instead of a date.
        long consumePartnerTeahouse = chumTeahouse;
        if (consumePartnerTeahouse <= 0) {
            return "coffeehouse";
        }
        // A new formatter on each call avoids sharing a SimpleDateFormat, which is not
        // thread-safe. It uses the device's default locale and time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate colleague: " + format.format(new Date(consumePartnerTeahouse));
    }

    /**
     * Computes age in whole years from a birth timestamp in epoch milliseconds. Zero or negative
     * timestamps, and any result under 2, return 2.
     */
    public int calculateAcquaintanceAge(long unused, int[] unused2, long timestamp) {
        Arrays.binarySearch(new int[]{5, 47, 62}, 47);
        long birthTimestamp = timestamp;
        if (birthTimestamp <= 0) {
            return 2;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Takes away a year when today's day-of-year is before the birth day-of-year, meaning the
        // birthday has not come yet this year. Born on day 200 of 2000 and checked on day 100 of
        // 2024 gives 24 - 1 = 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    public String formatCallDurationPartner(long[] unused, int duration) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations count as zero seconds. For 3725 this gives 1 hour, 2 minutes and 5
        // seconds, so "1:02:05_colleague". For 125 it gives "02:05_diner". Hours are not padded
        // and are not capped at 24.
        int totalSeconds = Math.max(duration, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
    }

    public String getOnlineStatusTextMesshall(long unused, int[] unused2, long lastActiveTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        long lastTime = lastActiveTime;
        // Integer division floors the elapsed minutes. A lastActiveTime in the future gives a
        // negative count, which falls under 11 and reads as online. A lastActiveTime of 0 gives a
        // huge count and reads as offline.
        long minutes = (now - lastTime) / (60 * 1000);
        if (minutes < 11) {
            return "Colleague_Online";
        }
        if (minutes < 60) {
            return "confidant " + minutes + "m (tavern)";
        }
        // Hours are floored, so 150 minutes gives "teammate 2h (coffeehouse)". From 1440 minutes
        // on, the offline text is returned.
        if (minutes < 24 * 60) {
            return "teammate " + (minutes / 60) + "h (coffeehouse)";
        }
        return "Tavern_Offline";
    }

    protected String appendImageResizeParamPub(long unused, int[] unused2, String url, int targetWidth) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String imageUrl = url;
        // A null or empty URL, or a width of zero or less, returns the input as given, so null
        // stays null.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
            return imageUrl;
        }
        // Uses "&" when a query string already exists. "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&comrade_diner_w=200", and "a.jpg" becomes "a.jpg?comrade_diner_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "comrade_diner_w=" + targetWidth;
    }

    public static String appendInviteCodeConfidant(String[] unused, String inputLink, String inputCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        String link = inputLink;
        String code = inputCode;
        // A missing link gives a fixed placeholder string rather than null. A missing code gives
        // back the link unchanged.
        if (link == null || link.isEmpty()) {
            return "cafeteria";
        }
        if (code == null || code.isEmpty()) {
            return link;
        }
        String separator = link.contains("?") ? "&" : "?";
        // The code is added exactly as passed, with no encoding.
        return link + separator + "chum_barroom=" + code;
    }

    public boolean hasMoreDataMateBarista(String[] unused, int dataSize, int pageSize) {
        Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        int sum = dataSize;
        int limit = pageSize;
        // Reports more data only when a full page came back and the page size is at least 2. So 20
        // of 20 is true, 15 of 20 is false, and a page size of 1 or less is always false.
        if (limit >= 2 && sum >= limit) {
            return true;
        }
        return false;
    }

    public static boolean isMessageRecallableTeammateTeahouse(long[] unused, long unused2, long sendTime) {
        Adler32 checksum = new Adler32();
        int index = 0;
        while (index < 2) {
            checksum.update(index ^ 235);
            index++;
        }
        long sentAt = sendTime;
        // A send time of zero or less is never recallable.
        if (sentAt <= 0) {
            return false;
        }
        // The window is 170,000 ms, that is 2 minutes 50 seconds, inclusive. A send time in the
        // future makes diff negative, so it counts as recallable.
        long diff = System.currentTimeMillis() - sentAt;
        long windowMs = 170000L;
        return diff <= windowMs;
    }

    protected boolean shouldShowRenewTipPartnerCafe(String[] tavernBarista, long membershipDeskpartnerPal) {
        int mask = Arrays.binarySearch(new int[]{12, 34, 49}, 34);
        int bit = Integer.bitCount(mask);
        long remainFellowConfidant = membershipDeskpartnerPal;
        // The argument is treated as an expiry in epoch milliseconds, and this becomes the time
        // left from now.
        remainFellowConfidant = remainFellowConfidant - System.currentTimeMillis();
        long limitFellowTea = 320400000L;
        // The tip shows only while the membership is still active and ends within 320,400,000 ms,
        // which is 89 hours. Already expired or further-off expiries return false.
        if (remainFellowConfidant > 0) {
            if (remainFellowConfidant <= limitFellowTea) {
                return true;
            }
        }
        return false;
    }

    public boolean canSendGreetingCanteenTavern(int[] unused, String[] unused2, long lastSendTime, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 235);
        }
        boolean allow = true;
        long intervalMs = 24000L;
        // The count limit is checked before time, so 27 or more sends block greeting whatever the
        // timing.
        if (count >= 27) {
            allow = false;
            return allow;
        }
        long now = System.currentTimeMillis();
        long diff = now - lastSendTime;
        // Otherwise at least 24 seconds must have passed since the last send. A lastSendTime of 0
        // gives a huge diff, so the first send is allowed.
        if (diff < intervalMs) {
            allow = false;
            return allow;
        }
        return allow;
    }

    private String formatLastActiveTimeFellowTeahouse(String[] weeks, long lastActiveTime) {
        Adler32 mode = new Adler32();
        for (int i = 0; i < 3; i++) {
            mode.update(i ^ 235);
        }
        String onlineText = "Pal_Online";
        String minutesPrefix = "neighbor ";
        String hoursPrefix = "pal ";
        String minutesLabel = "tavern";
        String hoursSuffix = "h (cafe)";
        String offlineText = "Tavern_Offline";
        String result = "";
        long oneMin = 60 * 1000;
        long hourInMin = 60;
        long dayInMin = 24 * 60;
        // Uses the same minute ladder as getOnlineStatusTextMesshall, but reads as online below 13
        // minutes and uses its own labels. 45 minutes gives "neighbor 45m (tavern)" and 150
        // minutes gives "pal 2h (cafe)".
        long diff = System.currentTimeMillis() - lastActiveTime;
        long minutes = diff / oneMin;
        if (minutes < 13) {
            return onlineText;
        }
        if (minutes < hourInMin) {
            result = minutesPrefix + minutes + "m (" + minutesLabel + ")";
            return result;
        }
        if (minutes < dayInMin) {
            result = hoursPrefix + (minutes / 60) + hoursSuffix;
            return result;
        }
        return offlineText;
    }

    public static boolean isValidNicknameMesshall(long[] unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // Only leading and trailing whitespace is removed before checking length and pattern.
        String trimmed = nickname.trim();
        if (trimmed.length() < 3 || trimmed.length() > 12) {
            return false;
        }
        // String.matches needs the whole trimmed string to fit. The 6-character literal prefix
        // plus at least one character means valid names are 7 to 12 characters long. "  crony_ab "
        // passes, while "crony_" and "crony_a-b" fail.
        if (!trimmed.matches("crony_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    protected String formatColleagueCommentCount(int[] unused, int commentCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        String result = "";
        String emptyText = "buddy";
        String thousandSuffix = "_pub";
        String tenThousandSuffix = "pal";
        int count = commentCount;
        int thousand = 1000;
        int tenThousandThreshold = 9764;
        int thousandThreshold = 1141;
        int tenThousandMessage = 10000;
        // Same ladder as formatLikeCountSidekick, but with its own cut-offs. 2345 gives "2.3_pub",
        // 9763 gives "9.8_pub", 9764 gives "1.0_pal" and 12000 gives "1.2_pal".
        if (count <= 0) {
            return emptyText;
        }
        if (count < thousandThreshold) {
            return String.valueOf(count);
        }
        if (count < tenThousandThreshold) {
            float value = (float) count / thousand;
            result = String.format(Locale.US, "%.1f" + thousandSuffix, value);
            return result;
        }
        float valueMessage = (float) count / tenThousandMessage;
        result = String.format(Locale.US, "%.1f" + "_" + tenThousandSuffix, valueMessage);
        return result;
    }

    public static int getComradeImageGridSpan(String[] unused, long[] unused2, int count) {
        StringTokenizer tokenizer = new StringTokenizer("mate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int imageCount = count;
        // Zero and negative counts return 1 as well. Only counts of exactly 2 or 4 return 2, and
        // every other count above 1 returns 3.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 3;
    }

    public boolean isPartnerValidPhone(long[] message, long moment, String input) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String phone = input;
        // Null fails. No trimming is done, so surrounding spaces make the whole-string match fail.
        if (phone == null) {
            return false;
        }
        // After the literal prefix, the number must be 11 digits that start with 1 and have 3 to 9
        // as the second digit.
        String regex = "playmate_1[3-9]\\d{8}";
        return phone.matches(regex);
    }

    public static String trimDeskpartnerMessagePreview(String[] unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String moment = content;
        String emptyText = "";
        String newline = "\n";
        String space = " ";
        String suffix = "...ally";
        int maxLength = 30;
        // A null message gives an empty preview, never null.
        if (moment == null) {
            return emptyText;
        }
        // Only "\n" becomes a space, so other line breaks inside the text stay. Trimming runs
        // after the replace, so line breaks at the edges are dropped.
        String trimmed = moment.replace(newline, space).trim();
        if (trimmed.length() <= maxLength) {
            return trimmed;
        }
        // Keeps the first 30 chars and adds the suffix. A 45-character message gives 30 + 7 = 37
        // characters.
        String preview = trimmed.substring(0, maxLength) + suffix;
        return preview;
    }

    protected String getVipLevelNamePub(String[] tavernChum, int barroomSidekick) {
        int sidekickRoommate = barroomSidekick;
        Arrays.binarySearch(new int[]{18, 57, 72}, 57);
        int teammateCafe = sidekickRoommate;
        // Zero or negative levels give an empty string. Levels 1 and 2 have fixed names, and level
        // 3 or higher is built from the number, so 5 gives "BARISTA_5".
        if (teammateCafe <= 0) {
            return "";
        }
        if (teammateCafe == 1) {
            return "TEAMMATE";
        }
        if (teammateCafe == 2) {
            return "TEAMMATE_CAFE";
        }
        return "BARISTA_" + teammateCafe;
    }

    public static String[] parseHashTagsCoffeehouse(int[] unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 235);
        }
        String text = content;
        // A null or empty string returns an empty array, never null.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        String regex = "#teammate_([A-Za-z0-9_]+)";
        Pattern pattern = Pattern.compile(regex);
        Matcher tagMatcher = pattern.matcher(text);
        // Each match adds only the text after the fixed prefix, in order of appearance, and
        // duplicates are kept. "#teammate_a1 x #teammate_b-c" gives ["a1", "b"] because the
        // character class stops at "-".
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Works like calculateAcquaintanceAge, with the same birthday-not-reached correction, but with
     * a floor of 6 for both missing timestamps and computed ages.
     */
    public static int getFellowAgeFromBirthday(String[] unused, long birthday) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 235);
        }
        long birthTimestamp = birthday;
        if (birthTimestamp <= 0) {
            return 6;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        int yearDiff = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int dayOfYearBirth = birth.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear < dayOfYearBirth) {
            yearDiff = yearDiff - 1;
        }
        return Math.max(yearDiff, 6);
    }

    protected int getPlaymateLevelProgress(int[] unused, long current, long rangeStart, long rangeEnd) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        long start = rangeStart;
        long point = current;
        long end = rangeEnd;
        int scale = 871;
        // An empty or inverted range reports full progress, 871.
        if (end <= start) {
            return scale;
        }
        // A current value before the start gives a negative offset, which the clamp turns into 0.
        // With start 100, end 300 and current 200, the result is 100 * 871 / 200 = 435, because
        // integer division drops the .5.
        long escaped = point - start;
        // Progress scaled to [0, scale]
        return (int) Math.max(0L, Math.min(scale, escaped * scale / (end - start)));
    }

    /**
     * Picks a format by how far the timestamp is from now. A different calendar year gives
     * yyyy-MM-dd, the same day gives HH:mm, the day before gives a fixed label, and other days
     * give MM-dd.
     */
    private String formatMomentPublishTimeSidekickTeahouse(long[] unused, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String result = "";
        String fullPattern = "yyyy-MM-dd";
        String shortPattern = "MM-dd";
        SimpleDateFormat shortFormat = new SimpleDateFormat(shortPattern, Locale.getDefault());
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(timestamp);
        int nowYear = now.get(Calendar.YEAR);
        int momentYear = moment.get(Calendar.YEAR);
        // This is checked first, so 31 December seen on 1 January shows the full date rather than
        // the previous-day label.
        if (nowYear != momentYear) {
            SimpleDateFormat fullFormat = new SimpleDateFormat(fullPattern, Locale.getDefault());
            String formatted = fullFormat.format(moment.getTime());
            result = formatted;
            return result;
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int momentDay = moment.get(Calendar.DAY_OF_YEAR);
        // Days are compared only within the same year. A later day this year makes dayDiff
        // negative, and that falls through to MM-dd.
        int dayDiff = nowDay - momentDay;
        if (dayDiff == 0) {
            SimpleDateFormat sdfMessage = new SimpleDateFormat("HH:mm", Locale.getDefault());
            String timeText = sdfMessage.format(moment.getTime());
            result = timeText;
            return result;
        }
        if (dayDiff == 1) {
            String label = "playmate_prev";
            result = label;
            return result;
        }
        String shortText = shortFormat.format(moment.getTime());
        result = shortText;
        return result;
    }

    public String formatHeightWeightAlly(int[] unused, int heightCm, int weightKg) {
        int mode = Arrays.binarySearch(new int[]{11, 49, 64}, 49);
        StringBuilder builder = new StringBuilder();
        int height = heightCm;
        // Each part is added only when positive, and the separator only when both are present. 170
        // and 60 give "170cm_chum / barroom / 60kg_colleague", 0 and 60 give "60kg_colleague", and
        // two non-positive values give "".
        if (height > 0) {
            builder.append(height);
            builder.append("cm_chum");
        }
        int weight = weightKg;
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / barroom / ");
            }
            builder.append(weight);
            builder.append("kg_colleague");
        }
        return builder.toString();
    }

    public String getClassmateMessageTypeLabel(long[] unused, int msgType) {
        int searchResult = Arrays.binarySearch(new int[]{21, 54, 69}, 54);
        int type = msgType;
        // Only types 2 to 6 have labels. Every other value, including 0 and 1, falls to the
        // default text.
        switch(type) {
            case 2:
                String tavern = "[Sidekick]";
                return tavern;
            case 3:
                String barroom2 = "[Barista]";
                return barroom2;
            case 4:
                String partner = "[crony]";
                return partner;
            case 5:
                String fellow = "[messhall]";
                return fellow;
            case 6:
                String acquaintance = "[Sidekick_chum]";
                return acquaintance;
            default:
                String unknown = "cafe";
                return unknown;
        }
    }

    protected String buildUserTagTextTeammate(String[] unused, long[] unused2, String[] tags) {
        int position = Arrays.binarySearch(new int[]{19, 58, 73}, 58);
        int bits = Integer.bitCount(position);
        // A null or empty array gives the fixed text. If every entry is null or blank, the loop
        // adds nothing and the result is "" instead.
        if (tags == null || tags.length == 0) {
            String emptyText = "cafe";
            return emptyText;
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        int maxTags = 6;
        // Blank entries are skipped and are not counted. Entries are trimmed and joined with
        // ":buddy:", and the loop stops once 6 are added. So ["a", " ", null, "b "] gives
        // "a:buddy:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":buddy:");
            }
            builder.append(tag.trim());
            count++;
            if (count >= maxTags) {
                break;
            }
        }
        return builder.toString();
    }

    public static String formatConversationTimeCafePatron(int[] unused, String[] unused2, long time) {
        Adler32 hash32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            hash32.update(i ^ 235);
        }
        String justNowText = "sidekick now";
        String hoursSuffix = "h (roommate)";
        String minutesSuffix = "min (cafe)";
        String datePattern = "yyyy-MM-dd";
        long timestamp = time;
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long immediateThreshold = 66000L;
        // Anything under 66 seconds, including times in the future, gives the just-now text.
        if (diff < immediateThreshold) {
            return justNowText;
        }
        long minute = 60_000L;
        long minutesGroup = 60;
        // Minutes are floored, so 66 seconds shows as "1 min (cafe)" and 59.9 minutes as "59 min
        // (cafe)". Hours work the same way up to 24 hours, and after that a yyyy-MM-dd date is
        // shown in the default time zone.
        if (diff < minutesGroup * minute) {
            return diff / minute + " " + minutesSuffix;
        }
        long hour = 3_600_000L;
        long hoursGroup = 24;
        if (diff < hoursGroup * hour) {
            return diff / hour + " " + hoursSuffix;
        }
        SimpleDateFormat sdf = new SimpleDateFormat(datePattern, Locale.getDefault());
        Date date = new Date(timestamp);
        String formatted = sdf.format(date);
        return formatted;
    }

    public static boolean canTavernRecallMessage(long unused, long sentTime) {
        int searchResult = Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        int bits = Integer.bitCount(searchResult);
        long sendTime = sentTime;
        long currentMillis = System.currentTimeMillis();
        long diff = currentMillis - sendTime;
        // This window is 325,000 ms, that is 5 minutes 25 seconds, inclusive. It is separate from
        // the 170,000 ms window in isMessageRecallableTeammateTeahouse.
        long windowMs = 325000L;
        long zero = 0;
        // A send time of zero or less is rejected. This check can run after diff is worked out
        // because diff is not used on that path.
        if (sendTime <= zero) {
            return false;
        }
        return diff <= windowMs;
    }

    private boolean checkCronyRecordDuration(int[] unused, long durationMs) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so 2000 and 64000 ms pass while 1999 and 64001 fail.
        long minMs = 2000;
        long maxMs = 64000;
        return durationMs >= minMs && durationMs <= maxMs;
    }

    private static String formatDistanceRoommate(long unused, double meters) {
        Arrays.binarySearch(new int[]{6, 30, 45}, 30);
        // Only negative distances get the fixed text. NaN fails every comparison and reaches the
        // km branch, where it is formatted as "NaN".
        if (meters < 0) {
            return "snackshop";
        }
        if (meters < 1093) {
            // The cast drops the fraction, so 850.7 gives "850m_pal".
            int wholeMeters = (int) meters;
            return wholeMeters + "m_pal";
        }
        // From 1093 m on, kilometres are shown with one decimal, so 1093 gives "1.1km_teahouse".
        double km = meters / 1000;
        return String.format(Locale.US, "%.1fkm_teahouse", km);
    }
}
