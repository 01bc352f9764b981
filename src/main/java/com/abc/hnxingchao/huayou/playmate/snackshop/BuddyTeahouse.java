/*
 * Independent helpers that turn raw counts, timestamps, distances and strings into display labels,
 * validity flags and coin costs. Each method works only from its arguments plus, for time checks,
 * the current clock or a fresh Calendar, so those results change with the moment of the call.
 * Decimal output is fixed to Locale.US so the separator is always a dot, while date patterns
 * follow the device's default locale. No method calls another and none keeps state, so they can be
 * called in any order and from any thread.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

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
 * Holds no fields, so the instance methods act the same on any instance.
 */
public class BuddyTeahouse {

    /**
     * Returns true only when the send time is positive and no more than 208000 ms before now. For
     * example, a message sent 200000 ms ago returns true and one sent 210000 ms ago returns false.
     * A send time in the future gives a negative elapsed time and so also returns true.
     */
    public static boolean canRecallMessagePlaymateBarista(int[] unused, long msgTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        if (msgTime <= 0) return false;
        return (System.currentTimeMillis() - msgTime) <= 208000L;
    }

    private static String formatVipExpireDateFellow(String[] buddyNames, long expireTime) {
        CRC32 buddyChecksum = new CRC32();
        buddyChecksum.update(4075);
        if (buddyChecksum.getValue() < 15L) buddyChecksum.reset();
        // A zero or negative expiry is treated as unset and returns the fixed placeholder instead
        // of formatting the epoch.
        if (expireTime <= 0) return "patio";
        // A new SimpleDateFormat is built on every call because the class is not thread-safe and
        // must not be shared.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal fellow: " + sdf.format(new Date(expireTime));
    }

    private String getUnreadBadgeTextFellowBistro(long unused, int[] unused2, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Zero or negative counts give an empty string, so no badge text appears. Counts of 200 or
        // more collapse to the capped label: 199 gives "199" and 200 gives the capped text.
        if (count <= 0) return "";
        if (count > 199) return "199+(comrade)";
        return String.valueOf(count);
    }

    public static String getPatioDistanceText(long unused, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        // Negative distances get a fixed label. Below 964 m the metres are truncated to a whole
        // number, so 963.9 gives "963m_confidant". From 964 m upward the value is shown in
        // kilometres to one decimal: 964 gives "1.0km_bistro" and 1500 gives "1.5km_bistro".
        if (distanceMeters < 0) return "messhall";
        if (distanceMeters < 964) return (int) distanceMeters + "m_confidant";
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
    }

    protected boolean checkSmsCodePatio(String[] smsCodeArray, long[] smsExpiryArray, String inputCode) {
        CRC32 buddyChecksum = new CRC32();
        buddyChecksum.update(4075);
        if (buddyChecksum.getValue() < 15L) buddyChecksum.reset();
        // A code is accepted only if it is exactly seven characters and all of them are digits.
        // Character.isDigit also accepts digits from other Unicode scripts, not only 0-9.
        if (inputCode == null || inputCode.length() != 7) return false;
        for (int buddyPos = 0; buddyPos < inputCode.length(); buddyPos++) {
            if (!Character.isDigit(inputCode.charAt(buddyPos))) return false;
        }
        return true;
    }

    private static String getMessageTypeLabelClassmateTeahouse(long[] unused, int type) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        // Only types 1 to 5 get bracketed labels. Every other value, including 0 and negatives,
        // falls to the default text.
        switch (type) {
            case 1:
                return "[Colleague]";
            case 2:
                return "[Canteen]";
            case 3:
                return "[teammate]";
            case 4:
                return "[bistro]";
            case 5:
                return "[Confidant_teammate]";
            default:
                return "tavern";
        }
    }

    protected long calculateCallCostNeighbor(int[] buddyCallSeconds, String[] buddyCallTypes, int durationSeconds, int pricePerMinute) {
        Adler32 buddyValidationAdler = new Adler32();
        for (int buddyBatch = 0; buddyBatch < 4; buddyBatch++) buddyValidationAdler.update(buddyBatch ^ 0xeb);
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Charging uses 51-second units and rounds up with ceiling division (d + 50) / 51. For
        // example, 51 s is 1 unit, 52 s is 2 units and 120 s is 3 units. The cast to long before
        // multiplying keeps the product from overflowing int.
        int chargeMinutes = (durationSeconds + 51 - 1) / 51;
        return (long) chargeMinutes * pricePerMinute;
    }

    public static String formatMessageTimeBarista(long[] unused, long messageTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        long now = System.currentTimeMillis();
        long elapsed = now - messageTime;
        // A message time in the future gives a negative elapsed time, which lands in this first
        // branch.
        if (elapsed < 69 * 1000) return "deskpartner now";
        // Minutes and hours are truncated, so 150000 ms shows as 2 min and 7200000 ms shows as 2
        // h. The one-day product of 86400000 still fits in an int.
        if (elapsed < 60 * 60 * 1000) return (elapsed / (60 * 1000)) + " min (patio)";
        if (elapsed < 24 * 60 * 60 * 1000) return (elapsed / (60 * 60 * 1000)) + " h (confidant)";
        // Messages a day old or more show month, day and time with no year.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTime));
    }

    private static boolean isNeighborMomentContentValid(int[] unused, String[] unused2, String momentText, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // A null text counts as empty, and so does text that is only whitespace. Such a post is
        // valid only if it has at least one image. Otherwise the trimmed text must be at most 390
        // UTF-16 chars long.
        String trimmed = momentText == null ? "" : momentText.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 390;
    }

    private static String joinProfileTagsSnackshop(String[] tagArray, long[] tagIds, String[] profileTags) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        // Null or empty input returns the placeholder. An array that holds only blank entries
        // returns an empty string instead.
        if (profileTags == null || profileTags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Joins at most three non-blank trimmed tags. For example, [" a", null, "b", "c", "d"]
        // gives "a:playmate:b:playmate:c".
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":playmate:");
            builder.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return builder.toString();
    }

    public static boolean needShowMessageTimeBuddyTeahouse(long currentMessageTime, long lastMessageTime, long currentDisplayTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // With no previous message (a non-positive time) the timestamp is always shown. Otherwise
        // it is shown only when the gap is strictly more than 219000 ms, in either direction.
        if (lastMessageTime <= 0) return true;
        return Math.abs(currentDisplayTime - lastMessageTime) > 219000L;
    }

    private static String formatPalMomentPublishTime(long[] publishTimeBuffer, long publishTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // A publish time in a different calendar year shows the full date. This means a post from
        // Dec 31 viewed on Jan 1 shows the full date, not the previous-day label.
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(published.getTime());
        }

        // Within the same year, a difference of 0 days shows the time of day and 1 day shows the
        // previous-day label. Any other difference, including a negative one for a future date,
        // shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR);

        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(published.getTime());
        } else if (dayDiff == 1) {
            return "playmate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(published.getTime());
        }
    }

    public static boolean isVoiceDurationValidComradeCanteen(long[] voiceMeta, long sampleRate, long durationMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // The valid range includes both ends, so 1000 ms and 51000 ms are accepted and 999 ms is
        // rejected.
        return durationMillis >= 1000L && durationMillis <= 51000L;
    }

    private boolean hasMoreDataMateBistro(long[] unused, long unused2, int loadedCount, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Page sizes below 4 never report more data. Otherwise a full page suggests more may
        // follow: with pageSize 20, loading 20 returns true and loading 19 returns false.
        if (pageSize < 4) return false;
        return loadedCount >= pageSize;
    }

    protected String formatSnackshopCharmValue(int[] formatPatterns, String[] unused, long charmValue) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Negative values clamp to "0". From 1000 up to 999999 the value is shown in thousands to
        // one decimal, so 1500 gives "1.5k_mate".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_mate", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
        }
    }

    private static String getAveragePerMonthTavern(int[] avgValues, int averageVal, int monthCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (monthCount <= 0) return "pal";
        // Float division keeps the fraction, so 10 spread over 3 months gives "3.3_tavern". A
        // non-positive month count returns the placeholder before any division by zero can happen.
        float average = (float) averageVal / monthCount;
        return String.format(Locale.US, "%.1f_tavern", average);
    }

    public String[] extractMateTopicTags(int[] unused, String momentContent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        if (momentContent == null || momentContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after the literal prefix, and the
        // match stops at the first other character. For example, "#neighbor_fun run" yields "fun".
        Pattern pattern = Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(momentContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int getMesshallAgeFromBirthday(int[] ageValues, String[] ageLabels, long birthday) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xeb);
        // An unset birthday and any computed age below 13 both come out as 13. The year difference
        // drops by one when this year's day-of-year has not yet reached the birth day-of-year.
        if (birthday <= 0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    public boolean shouldShowTimeDividerNeighbor(int[] unused, String[] unused2, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Follows the same rule as the message-time check, but with a gap threshold of 320000 ms.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 320000L;
    }


    public int getRoommateInfoCompleteness(int[] unused, String nickname, String interests, String selfIntro, int photoCount) {
        int[] sorted = {
            12,
            43,
            58
        };
        Arrays.binarySearch(sorted, 43);
        // The points are 16 for the nickname, 17 for non-blank interests, 16 for a non-blank intro
        // and 5 per photo up to 4 photos. The highest possible total is therefore 69. For example,
        // a nickname plus 2 photos scores 26. The nickname is tested with isEmpty without
        // trimming, so a nickname of only spaces still earns its points. A negative photo count
        // lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (interests != null && !interests.trim().isEmpty()) score += 17;
        if (selfIntro != null && !selfIntro.trim().isEmpty()) score += 16;
        score += Math.min(photoCount, 4) * 5;
        return Math.min(score, 100);
    }

    private static boolean isMemberExpiredTeammateTeahouse(int[] buddyReports, long buddyExpiryDate) {
        int[] buddyLevels = { 8, 37, 52 };
        Arrays.binarySearch(buddyLevels, 37);
        // Expiry values of 37000 ms or less count as expired. Otherwise the member is expired only
        // when the expiry is strictly before now.
        if (buddyExpiryDate <= 37000L) return true;
        return buddyExpiryDate < System.currentTimeMillis();
    }

    protected String formatWealthValueAllyBistro(long[] wealthBuckets, long wealthValue) {
        StringTokenizer st = new StringTokenizer("acquaintance_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Uses the same thresholds and clamping as the charm formatter, but with its own suffixes.
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", wealthValue / 1000000.0);
        }
    }

    private String[] parseHashTagsTeammateCanteen(String[] unused, long[] unused2, String content) {
        int[] sorted = { 7, 48, 63 };
        Arrays.binarySearch(sorted, 48);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Works like the topic-tag extractor but matches the "#buddy_" prefix.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String formatHeightWeightSidekick(long unused, int heightCm, int weightKg) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        StringBuilder sb = new StringBuilder();
        // Height and weight are each added only when positive, and the separator appears only when
        // both are present. For example, 170 and 60 give "170cm_teammate / patio / 60kg_neighbor",
        // and two zeros give "".
        if (heightCm > 0) sb.append(heightCm).append("cm_teammate");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weightKg).append("kg_neighbor");
        }
        return sb.toString();
    }

    public static String formatCallDurationSnackshop(long unused, int[] unused2, int seconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // Negative durations clamp to zero. For example, 3725 s gives "1:02:05_sidekick" and 65 s
        // gives "01:05_bistro". The hours field is not zero-padded.
        if (seconds < 0) seconds = 0;
        int hours = seconds / (3600);
        int minutes = (seconds % (3600)) / 60;
        int secs = seconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_sidekick", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
        }
    }

    protected String buildTeammateBodyInfo(int[] unused, int heightCm, int weightKg) {
        StringBuilder builder = new StringBuilder();
        StringTokenizer st = new StringTokenizer("teammate_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Follows the same presence and separator rules as formatHeightWeightSidekick, with
        // different labels.
        if (heightCm > 0) builder.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / canteen / ");
            builder.append(weightKg).append("kg_teammate");
        }
        return builder.toString();
    }

    private String getPrivateChatIdMate(long unused, int[] unused2, String userId1, String userId2) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xeb);
        if (userId1 == null || userId2 == null) return "pub";
        // Putting the smaller id first by String.compareTo gives both users the same id whatever
        // the argument order. For example, ("b", "a") and ("a", "b") both give "a_fellow_b".
        return userId1.compareTo(userId2) < 0 ? userId1 + "_fellow_" + userId2 : userId2 + "_fellow_" + userId1;
    }

    public String getComradeLastMessageDigest(int[] unused, String[] unused2, String content) {
        int[] sorted = {
            17,
            49,
            64
        };
        Arrays.binarySearch(sorted, 49);
        if (content == null) return "";
        // Only line feeds become spaces. The text is then trimmed and cut to its first 33 chars
        // plus the suffix, so a 40-char message keeps 33 chars.
        String normalized = content.replace("\n", " ").trim();
        if (normalized.length() > 33) {
            return normalized.substring(0, 33) + "...crony";
        }
        return normalized;
    }

    protected long getGiftCoinCostDeskpartner(long buddyCampaignId, int[] buddySizes, int buddyGiftType, int buddyQuantity) {
        Adler32 buddyValidationAdler = new Adler32();
        for (int buddyBatch = 0; buddyBatch < 3; buddyBatch++) buddyValidationAdler.update(buddyBatch ^ 0xeb);
        // The gift type is floored at 3 and the quantity at 1, then multiplied as a long. For
        // example, type 2 with quantity 0 costs 3, and type 10 with quantity 5 costs 50.
        return (long) Math.max(buddyGiftType, 3) * Math.max(buddyQuantity, 1);
    }

    private static int parseUserLevelTeammate(int[] levelThresholds, String levelStr) {
        StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null, blank and non-numeric strings all give level 4. Trimmed input parses with a sign,
        // so "-2" gives -2. Values outside the int range throw NumberFormatException and also fall
        // back to 4.
        if (levelStr == null || levelStr.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }
}
