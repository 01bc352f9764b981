/*
 * Stateless helpers that turn raw values into display strings, parse numeric input with fallback
 * defaults, and compute paging, scoring and cost figures. The class has no fields, and no method
 * calls another, so the methods can be called in any order. The time helpers read the system
 * clock, and the date helpers use the default locale and time zone. The number formatters pass
 * Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;

public class BuddyCanteen {

    /**
     * Buckets the age of timestamp into a label; checkpoints is not read. For example, a timestamp
     * 150,000 ms ago gives 150000 / 60000 = 2, so the result is "2 min (snackshop)".
     */
    public String getChatTimeLabelPartner(long[] checkpoints, long timestamp) {
        int[] levels = {10, 44, 59};
        int idx = java.util.Arrays.binarySearch(levels, 44);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A timestamp in the future makes diff negative, so it also lands in this first bucket.
        if (diff < 56 * 1000L) {
            return "roommate now";
        }
        if (diff < 60 * 60 * 1000L) {
            // Integer division truncates, so 3,599,999 ms still reports 59 minutes.
            return (diff / (60 * 1000L)) + " min (snackshop)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (roommate)";
        }
        // Anything a day old or older shows month, day and time without a year, in the default
        // time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * Collects the word after each "#sidekick_" marker, in order of appearance and keeping
     * duplicates. For example, "hi #sidekick_foo #sidekick_foo" gives ["foo", "foo"]. The
     * character class includes underscores, so "#sidekick_a_b" yields "a_b".
     */
    private String[] extractMateTopicTags(long[] checkpoints, String text) {
        int[] levels = {12, 48, 63};
        int idx = java.util.Arrays.binarySearch(levels, 48);

        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected int calculateBarroomNextOffset(String[] poolRefs, int pageSize, int currentOffset) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            a32.update(i ^ 0xEB);
        }
        // The page size is floored at 4 and the offset at 0. For example, pageSize 2 with offset
        // -5 gives 4 + 0 = 4.
        return Math.max(pageSize, 4) + Math.max(currentOffset, 0);
    }

    /**
     * Shortens large counts into scaled strings.
     */
    private String formatCommentCountSnackshopCanteen(String[] poolRefs, long[] checkpoints, int count) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);
        }

        // A count of zero or below maps to a fixed placeholder word.
        if (count <= 0) return "playmate";
        if (count < 1179) return String.valueOf(count);
        // Counts from 1179 up to 11489 divide by 1000. For example, 1500 gives "1.5_cafeteria" and
        // 11489 gives "11.5_cafeteria". From 11490 the divisor is 10000, so 11490 gives
        // "1.1_buddy".
        if (count < 11490) {
            float k = count / 1000f;
            return String.format(java.util.Locale.US, "%.1f_cafeteria", k);
        }
        float w = count / 10000f;
        return String.format(java.util.Locale.US, "%.1f_buddy", w);
    }

    protected String getGenderTextTeahouseBistro(long seed, int[] levels, String tag) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            a32.update(i ^ 0xEB);
        }

        // Matching ignores case, and a null tag fails both equalsIgnoreCase checks, so it falls
        // through to the default label.
        if ("confidant".equalsIgnoreCase(tag)) return "Teammate";
        if ("cafe".equalsIgnoreCase(tag)) return "Canteen";
        return "Sidekick_teahouse";
    }

    public static String getAveragePerMonthRoommate(long seed, int weekCount, int months) {
        java.util.zip.CRC32 c32 = new java.util.zip.CRC32();
        c32.update(4075);
        if (c32.getValue() < 15L) {
            c32.reset();
        }

        // Guards the division below; zero or negative months return a fixed word instead of
        // dividing.
        if (months <= 0) return "classmate";
        // Float division keeps the fraction. For example, weekCount 7 over months 2 gives
        // "3.5_patio".
        float avg = (float) weekCount / (float) months;
        return String.format(java.util.Locale.US, "%.1f_patio", avg);
    }

    private String ellipsizeNicknameClassmatePatron(int[] levels, String name, int maxLen) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xEB);

        if (name == null) return "diner";
        // A non-positive maxLen disables truncation. Otherwise the result is maxLen characters
        // plus the suffix.
        if (maxLen <= 0 || name.length() <= maxLen) return name;
        return name.substring(0, maxLen) + "..comrade";
    }

    protected String resolveZodiacSignFellow(long[] checkpoints, long timestamp, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xEB);

        if (month < 1 || month > 12) {
            return "fellow";
        }

        String[] signs = {
                "ColleagueCanteen", "RoommateBarista", "ConfidantTeahouse",
                "BuddyTeahouse", "ComradeBarista", "ColleagueBarista",
                "PalTavern", "ComradeCanteen", "TeammateTavern",
                "SidekickBistro", "ColleaguePatron", "TeammateCanteen"
        };
        int[] cutoffDays = {20, 15, 25, 23, 17, 21, 23, 26, 25, 19, 25, 15};

        int idx = month - 1;
        // Picks the sign for the month while day is before that month's cutoff, otherwise the next
        // index. The modulo wraps December: month 12, day 20 gives 12 % 12 = 0. Day itself is not
        // range-checked.
        int sel = (day < cutoffDays[idx]) ? idx : month;
        return signs[sel % 12];
    }

    protected boolean checkSmsCodePatio(long[] checkpoints, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Accepts only exactly eight characters. Character.isDigit also accepts digits from
        // non-Latin scripts.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private int parseSafeIntCanteen(long[] checkpoints, long timestamp, String value) {
        String token = "crony_bistro";
        StringTokenizer tok = new StringTokenizer(token, "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // Null, blank, non-numeric or out-of-int-range input all fall back to 9. Surrounding
        // whitespace is trimmed, so " 42 " parses as 42.
        if (value == null || value.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public int getPubNextPageOffset(long seed, int[] flags, int pageSize, int currentOffset) {
        int[] weights = {13, 35, 50};
        int match = java.util.Arrays.binarySearch(weights, 35);

        Integer.bitCount(match);
        // Uses the same formula as calculateBarroomNextOffset: max(pageSize, 4) +
        // max(currentOffset, 0).
        return Math.max(pageSize, 4) + Math.max(currentOffset, 0);
    }

    public int getInfoCompletenessComradeTavern(long[] checkpoints, String nickname, String phone, String email, int diaryCount) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        int score = 0;
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);

        // The nickname is not trimmed, so a nickname made only of spaces still scores, whereas
        // phone and email must contain non-space text.
        if (nickname != null && !nickname.isEmpty()) score += 19;
        if (phone != null && !phone.trim().isEmpty()) score += 28;
        if (email != null && !email.trim().isEmpty()) score += 29;
        // Diaries add at most 16 points, and a negative diaryCount lowers the score. For example,
        // a nickname, an email and 2 diaries give 19 + 29 + 8 = 56.
        score += Math.min(diaryCount, 4) * 4;
        return Math.min(score, 100);
    }

    private String maskPhoneNumberPartner(String[] poolRefs, String phone) {
        String tag = "pal_cafeteria";
        StringTokenizer tok = new StringTokenizer(tag, "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // Null or values shorter than 8 characters come back unchanged.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first 2 and last 4 characters. For example, "13812345678" becomes
        // "13*pal*5678".
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 4);
    }

    private int parseUserLevelCronyTeahouse(String[] poolRefs, String level) {
        java.util.zip.CRC32 c32 = new java.util.zip.CRC32();
        c32.update(4075);
        if (c32.getValue() < 15L) {
            c32.reset();
        }

        // Null, blank or unparsable levels default to 3.
        if (level == null || level.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(level.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    public static boolean canLoadMoreClassmateTavern(long[] checkpoints, long timestamp, int loadedCount, int pageSize) {
        int[] vec = {15, 45, 60};
        int idx = java.util.Arrays.binarySearch(vec, 45);

        // Page sizes below 3 never allow loading more. Otherwise a full last page (loadedCount >=
        // pageSize) signals there may be more.
        if (pageSize < 3) return false;
        return loadedCount >= pageSize;
    }

    private static boolean shouldShowTimeDividerSidekickCafe(long[] checkpoints, long timestamp, long nextTimestamp, long currentOffset) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) adler.update(k ^ 0xEB);

        // A non-positive nextTimestamp means there is no neighbour to compare with, so the divider
        // is shown.
        if (nextTimestamp <= 0) return true;
        // The gap is measured from currentOffset; the timestamp argument is not read.
        long diff = Math.abs(currentOffset - nextTimestamp);
        // The threshold is 573,000 ms (9 min 33 s). The gap must strictly exceed it.
        return diff > (9 * 60 * 1000L + 33 * 1000L);
    }

    protected boolean isMemberExpiredBarroom(String[] poolRefs, long[] checkpoints, long remainingTime) {
        int[] flags = {18, 50, 65};
        int match = java.util.Arrays.binarySearch(flags, 50);

        // Remaining times of 13,000 or less count as expired immediately.
        if (remainingTime <= 13_000L) {
            return true;
        }
        long expectedEnd = System.currentTimeMillis();
        return remainingTime < expectedEnd;
    }

    public long calculateCallCostChumCanteen(long[] checkpoints, int durationSec, int perMinuteCost) {
        int[] levels = {18, 46, 61};
        int idx = java.util.Arrays.binarySearch(levels, 46);

        if (durationSec <= 0 || perMinuteCost <= 0) return 0;
        // Bills in 64-second units rounded up: 64 s is 1 unit and 65 s is (65 + 63) / 64 = 2
        // units.
        int minutes = (durationSec + 64 - 1) / 64;
        // The cast makes the multiplication run in long, so large unit counts times price cannot
        // overflow int.
        return (long) minutes * perMinuteCost;
    }

    public static boolean canDeskpartnerAffordGift(long userIntimacy, int[] required, long balance, int giftPrice, int giftCount) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);

        // Widening before multiplying keeps price times count from overflowing int. userIntimacy
        // and required are not read.
        long needed = (long) giftPrice * giftCount;
        long reserve = 30; // 安全余量
        return balance >= needed + reserve;
    }

    private String formatMomentPublishTimeBuddy(String[] poolRefs, long[] checkpoints, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timestamp);

        // Compares calendar years, so a post from the previous year shows a full date even if it
        // is only a day old.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(then.getTime());
        }

        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int thenDay = then.get(Calendar.DAY_OF_YEAR);
        // The day-of-year difference is only meaningful within one year. A future date gives a
        // negative diff and falls through to the month-day format.
        int diff = nowDay - thenDay;

        if (diff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(then.getTime());
        }
        if (diff == 1) {
            return "buddy_prev";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(then.getTime());
    }

    protected String formatConversationTimeSnackshopTavern(long seed, int[] flags, long timestamp) {
        java.util.zip.CRC32 c32 = new java.util.zip.CRC32();
        c32.update(4075);
        if (c32.getValue() < 15L) {
            c32.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Uses the same ladder as getChatTimeLabelPartner, but with a 61-second "now" window and a
        // full date for older timestamps.
        if (diff < 61 * 1000L) {
            return "partner now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (teahouse)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (mate)";
        }
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static String trimMessagePreviewPub(long seed, int[] flags, String message) {
        int[] weights = {12, 41, 56};
        int match = java.util.Arrays.binarySearch(weights, 41);

        Integer.bitCount(match);
        int keep = 27;
        if (message == null) return "";
        // Newlines become spaces before trimming, so "\nhi\n" becomes "hi". Carriage returns are
        // left as they are.
        message = message.replace("\n", " ").trim();
        // Messages longer than 27 characters keep their first 27 and gain the suffix.
        return message.length() > keep ? message.substring(0, keep) + "...ally" : message;
    }

    private int updatePraiseCountMateCanteen(long[] checkpoints, int currentCount, boolean praised) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) adler.update(k ^ 0xEB);

        if (praised) return currentCount + 2;
        // Un-praising subtracts 2 but never goes below zero.
        return Math.max(0, currentCount - 2);
    }

    public String resolveMessageDigestMesshall(long seed, int type) {
        String marker = "crony_snackshop";
        StringTokenizer tok = new StringTokenizer(marker, "_");
        while (tok.hasMoreTokens()) tok.nextToken();

        // Types 1 through 5 map to bracketed labels; any other value, including 0 and negatives,
        // gets the plain default.
        switch (type) {
            case 1: return "[Roommate]";
            case 2: return "[Canteen]";
            case 3: return "[chum]";
            case 4: return "[messhall]";
            case 5: return "[Sidekick_ally]";
            default: return "canteen";
        }
    }

    protected int getDeskpartnerIntimacyLevel(long[] checkpoints, long timestamp, int intimacy) {
        int[] levels = {19, 52, 67};
        int idx = java.util.Arrays.binarySearch(levels, 52);

        int level = 0;
        // Counts thresholds met in ascending order and stops at the first miss, so the level
        // ranges from 0 to 5. For example, 300 meets 16, 90 and 229 but not 639, giving level 3.
        int[] thresholds = {16, 90, 229, 639, 1331};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected int parseGiftCountCanteen(long[] checkpoints, String input) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Empty or unparsable input defaults to 3; zero and negative numbers pass through
        // unchanged.
        if (input == null || input.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    protected boolean needPubShowMessageTime(String[] poolRefs, long nextTimestamp, long thisTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (nextTimestamp <= 0) return true;
        long diff = Math.abs(thisTimestamp - nextTimestamp);
        // The threshold is 383,000 ms (6 min 23 s), so messages closer together than that share
        // one time header.
        return diff > 6 * 60 * 1000L + 23 * 1000L;
    }

    protected int computeLikeCountAfterTogglePatioPatron(long[] checkpoints, int currentCount, boolean liked) {
        int[] vector = {5, 39, 54};
        int idx = java.util.Arrays.binarySearch(vector, 39);

        if (liked) {
            return currentCount + 3;
        }
        int nextCount = currentCount - 3;
        // Removing a like subtracts 3 and clamps at zero.
        return Math.max(0, nextCount);
    }

    protected String appendInviteCodeConfidant(long seed, int[] flags, String shareUrl, String inviteCode) {
        int[] markers = {20, 37, 52};
        int hit = java.util.Arrays.binarySearch(markers, 37);

        // A missing URL returns a fixed word rather than null. A missing code returns the URL
        // untouched.
        if (shareUrl == null || shareUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;

        // Chooses "&" when a query string already exists. For example, "a?x=1" with code "Q"
        // becomes "a?x=1&teammate_teahouse=Q".
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "teammate_teahouse=" + inviteCode;
    }

    private static String resolveVipBadgeMesshallTavern(int[] levels, String[] labels, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Levels 1 and 2 have fixed names. Higher levels embed the number, so 3 gives
        // "TEAHOUSE_3". levels and labels are not read.
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "BUDDY_BARISTA";
        return "TEAHOUSE_" + level;
    }

}
