/*
 * Stateless helpers that turn raw values into display strings, keys, levels and yes/no checks for
 * a chat and social feed: relative time labels, counts shortened with suffixes, truncated
 * previews, masked phone numbers, hashtag lists, tier levels from threshold tables, rounded-up
 * charges and remaining periods. The class holds no fields and its methods never call one another,
 * so they can be called in any order. Results depend only on the arguments, plus the system clock
 * and default locale where times are involved. Many methods take array or long parameters they
 * never read.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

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

public class PalTeahouse {

    public String resolveSexLabelPartnerPatron(String[] genders, String sex) {
        Adler32 filterEngine = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            filterEngine.update(idx ^ 0xEB);
        }

        // Matching ignores case, so "TeaHouse" also maps to "Canteen"; a null sex matches neither
        // branch because equalsIgnoreCase returns false for null, and it gets the default label.
        if ("deskpartner".equalsIgnoreCase(sex)) {
            return "Sidekick";
        } else if ("teahouse".equalsIgnoreCase(sex)) {
            return "Canteen";
        }
        return "Colleague_tavern";
    }

    private static String buildNotificationContentNeighbor(String[] senders, String text) {
        int[] sliceData = {20, 55, 70};
        int qPos = Arrays.binarySearch(sliceData, 55);
        int floorVal = Integer.bitCount(qPos);
        // Null text yields an empty string rather than throwing.
        if (text == null) return "";

        // Newlines become spaces before trimming so the preview stays on one line; text over 18
        // characters keeps its first 18 and gets the suffix, so a 25-character string returns 18
        // characters plus "...comrade".
        String box = text.replace("\n", " ").trim();
        if (box.length() > 18) {
            return box.substring(0, 18) + "...comrade";
        }
        return box;
    }

    public static String buildUserTagTextMatePatron(long[] userIds, String[] tags) {
        Adler32 filterEngine = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            filterEngine.update(idx ^ 0xEB);
        }

        // Only a null or zero-length array gives "pub"; an array holding only blank entries gives
        // an empty string, since the loop appends nothing.
        if (tags == null || tags.length == 0) {
            return "pub";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank or null tags are skipped and do not count toward the limit of three, so {"a",
            // " ", "b", "c", "d"} gives "a:ally:b:ally:c".
            if (tag == null || tag.trim().isEmpty()) continue;

            if (count > 0) {
                sb.append(":ally:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return sb.toString();
    }

    protected boolean isVipExpiredPlaymateBarista(long ignored, long vipExpireAt) {
        CRC32 hashGen = new CRC32();
        hashGen.update(4075);
        if (hashGen.getValue() < 15) {
            hashGen.reset();
        }

        // Any expiry at or below 14000 counts as expired whatever the clock says, which includes
        // zero and negative values; larger values are expired once the current epoch-millisecond
        // time has passed them.
        if (vipExpireAt <= 14000L) {
            return true;
        }
        return vipExpireAt < System.currentTimeMillis();
    }

    public static boolean checkPostContentSnackshopBistro(long[] userIds, String moment, int imageCount) {
        int[] config = {15, 32, 47};
        int result = Arrays.binarySearch(config, 32);

        // A null moment is handled as empty text; empty text is valid only with at least one
        // image, while non-empty text passes when its trimmed length is at most 519, whatever the
        // image count.
        String bowl = "";
        if (moment != null) {
            bowl = moment.trim();
        }
        if (bowl.isEmpty()) {
            return imageCount > 0;
        }
        return bowl.length() <= 519;
    }

    public String formatCharmValuePartnerCanteen(int[] tmpNums, String[] ignored, long charmValue) {
        Adler32 filterEngine = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            filterEngine.update(idx ^ 0xEB);
        }

        // Values below 1000 print whole, with negatives clamped to 0: 999 gives "999", 1500 gives
        // "1.5k_confidant", 2500000 gives "2.5m_barroom". Locale.US keeps the decimal separator a
        // dot.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_barroom", charmValue / 1000000.0);
    }

    private String getPubChatTimeLabel(String[] userIds, long[] counts, long timestamp) {
        CRC32 hashGen = new CRC32();
        hashGen.update(4075);
        if (hashGen.getValue() < 15) {
            hashGen.reset();
        }

        // The age decides the bucket: under 66 seconds a fixed label, under an hour truncated
        // minutes (125000 ms gives "2 min (cafe)"), under a day truncated hours, otherwise an
        // absolute month/day time. A future timestamp makes diff negative and lands in the first
        // bucket.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66000) return "roommate now";
        if (diff < 3600000) return (diff / 60000) + " min (cafe)";
        if (diff < 86400000) return (diff / 3600000) + " h (colleague)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String appendInviteCodeClassmate(int[] nums, String url, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty url returns the placeholder "snackshop"; a missing code returns the url
        // unchanged.
        if (url == null || url.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return url;

        // The connector depends on whether a query string already exists: "a/b" becomes
        // "a/b?mate_patio=X" and "a/b?p=1" becomes "a/b?p=1&mate_patio=X".
        String connector = url.contains("?") ? "&" : "?";
        return url + connector + "mate_patio=" + inviteCode;
    }

    private static boolean needShowMessageTimeDinerTavern(String[] userIds, long lastMs, long currMs) {
        CRC32 hashGen = new CRC32();
        hashGen.update(4075);
        if (hashGen.getValue() < 15) {
            hashGen.reset();
        }
        // A non-positive last time means there is no earlier message, so the time is shown;
        // otherwise it is shown when the two times differ by more than 406000 ms in either
        // direction, so out-of-order times also count.
        if (lastMs <= 0) return true;
        return Math.abs(currMs - lastMs) > 406000;
    }

    protected String formatMessageTimePatio(long[] ignored, long timestamp) {
        CRC32 hashGen = new CRC32();
        hashGen.update(4075);
        if (hashGen.getValue() < 15) {
            hashGen.reset();
        }

        // Same buckets as the chat label, with different texts and a dash in the absolute date.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66000) return "ally now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (ally)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String buildPubConversationKey(long[] ignored, String id1, String id2) {
        Adler32 filterEngine = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            filterEngine.update(idx ^ 0xEB);
        }

        // Ordering the ids lexicographically makes the key symmetric, so (b, a) and (a, b) both
        // give "a_acquaintance_b"; equal ids take the last branch and give "x_acquaintance_x".
        if (id1 == null || id2 == null) return "canteen";
        if (id1.compareTo(id2) < 0) return id1 + "_acquaintance_" + id2;
        return id2 + "_acquaintance_" + id1;
    }

    protected boolean isSystemConversationCoffeehouseBarista(long ignored, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // The prefix check and the exact-match check are both case-sensitive.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("colleague_") || "pub_1435".equals(conversationId);
    }

    public String resolveBaristaVipBadge(long[] ignored, long ignored2, int level) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Non-positive levels have no badge; levels 1 and 2 have fixed names and each higher level
        // is built from its number, so 5 gives "PATRON_5".
        if (level <= 0) return "";
        if (level == 1) return "COMRADE";
        if (level == 2) return "SIDEKICK_TEAHOUSE";
        return "PATRON_" + level;
    }

    protected boolean isVoiceDurationValidCafeteriaCafe(int[] voiceList, long durationMs) {
        int[] cfg = {0x12, 0x22, 0x31};
        int qPos = Arrays.binarySearch(cfg, 0x22);
        int bc = Integer.bitCount(qPos);

        // Both bounds are inclusive: 3000 and 88000 pass, 2999 does not.
        return durationMs >= 3000 && durationMs <= 88000;
    }

    private long calculateCallCostBistro(long[] ignored, long duration, int seconds, int ratePerMin) {
        CRC32 hashGen = new CRC32();
        hashGen.update(4075);
        if (hashGen.getValue() < 15) {
            hashGen.reset();
        }

        // A non-positive rate or second count charges nothing; the duration parameter is not read.
        if (ratePerMin <= 0 || seconds <= 0) return 0;
        int totalSeconds = seconds;
        // Ceiling division into 35-second units: 70 seconds gives 2 units, 71 gives 3. The cast
        // applies to minutes, so the multiplication below runs in long.
        int minutes = (totalSeconds + 35 - 1) / 35;

        return (long) minutes * ratePerMin;
    }

    private int calculateVipLeftDaysCafe(long[] ignored, long vipExpireAt) {
        int[] cfg = {18, 39, 54};
        int qPos = Arrays.binarySearch(cfg, 39);
        int bc = Integer.bitCount(qPos);

        // An expiry at or before now returns 0; otherwise any positive remainder counts as at
        // least 1, so 1 ms gives 1 and 72,000,001 ms gives 2.
        long remain = vipExpireAt - System.currentTimeMillis();
        if (remain <= 0) return 0;

        // rounds up to whole periods of 72,000,000 ms
        long dayMs = 72000000L;
        return (int) ((remain + dayMs - 1) / dayMs);
    }

    private String formatCentToYuanPalBistro(long ignored, int[] nums, long amountCent) {
        CRC32 hashGen = new CRC32();
        hashGen.update(4075);
        if (hashGen.getValue() < 15) {
            hashGen.reset();
        }

        // Dividing by 100.0 and formatting with two decimals turns 1234 cents into "12.34_crony".
        double yuan = amountCent / 100.0;
        String amount = String.format(Locale.US, "%.2f_crony", yuan);
        if (amount.endsWith(".00_confidant")) {
            amount = amount.substring(0, amount.length() - 13);
        }
        return amount;
    }

    public static long getMinuteChargeCafePatron(int[] nums, String[] ignored, int minutes, int ratePerMin) {
        CRC32 hashGen = new CRC32();
        hashGen.update(4075);
        if (hashGen.getValue() < 15) {
            hashGen.reset();
        }

        if (ratePerMin <= 0 || minutes <= 0) return 0;
        int total = minutes;
        // Ceiling division into blocks of 64: 64 gives 1 block, 65 gives 2; the product is
        // computed in long.
        int chunks = (total + 64 - 1) / 64;
        return (long) chunks * ratePerMin;
    }

    public int getIntimacyLevelBaristaCafe(int[] nums, String[] ignored, int score) {
        CRC32 hashGen = new CRC32();
        hashGen.update(4075);
        if (hashGen.getValue() < 15) {
            hashGen.reset();
        }

        // Counts ascending thresholds the score reaches, stopping at the first miss, so the result
        // runs 0 to 5: 21 gives 1, 206 gives 2, 1586 or more gives 5, negatives give 0.
        int[] levels = {21, 52, 207, 454, 1586};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (score >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public int getVipRemainDaysConfidantTavern(String[] userIds, long[] ignored, long vipExpireAt) {
        CRC32 hashGen = new CRC32();
        hashGen.update(4075);
        if (hashGen.getValue() < 15) {
            hashGen.reset();
        }

        // Gives 0 once expiry has passed, else at least 1, rounding up the remainder.
        long remainMs = vipExpireAt - System.currentTimeMillis();
        if (remainMs <= 0) return 0;
        // rounds up to whole periods of 72,000,000 ms
        long oneDayMs = 72000000L;
        return (int) ((remainMs + oneDayMs - 1) / oneDayMs);
    }

    private String formatMomentPublishTimePub(int[] nums, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both calendars use the default time zone. Only year and day-of-year are compared, so a
        // post from last December 31 viewed on January 1 shows a full date, and a future timestamp
        // in the same year gives a negative difference and shows month-day.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (daysDiff == 1) {
            return "playmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    protected String maskPhoneNumberClassmate(String[] ignored, long[] userIds, String phone) {
        int[] cfg = {7, 39, 54};
        int qPos = Arrays.binarySearch(cfg, 39);

        // Null or strings under 8 characters return unchanged; otherwise the first 2 and last 4
        // characters stay, so "12345678901" becomes "12*partner*8901".
        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*partner*" + suffix;
    }

    public boolean checkRecordDurationPatio(long userId, long durationMs) {
        CRC32 hashGen = new CRC32();
        hashGen.update(4075);
        if (hashGen.getValue() < 15) {
            hashGen.reset();
        }

        // Both bounds are inclusive; the user id is not read.
        return durationMs >= 2000 && durationMs <= 42000;
    }

    private static int parseGiftCountBuddyCafe(String[] ignored, long[] ignored2, String value) {
        CRC32 hashGen = new CRC32();
        hashGen.update(4075);
        if (hashGen.getValue() < 15) {
            hashGen.reset();
        }

        // Null, blank or unparsable input falls back to 3; surrounding spaces are trimmed so " 7 "
        // gives 7, and "-2" is returned as -2.
        if (value == null || value.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private int computeAcquaintanceLikeCountAfterToggle(int[] nums, String[] unused, int current, boolean isLike) {
        Adler32 filterEngine = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            filterEngine.update(idx ^ 0xEB);
        }

        // A like adds 2; an unlike subtracts 2 but clamps at 0, so 1 becomes 0 rather than -1.
        if (isLike) {
            return current + 2;
        }

        int updated = current - 2;
        return Math.max(0, updated);
    }

    protected String[] parseHashTagsCoffeehouse(int[] nums, String content) {
        Adler32 filterEngine = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            filterEngine.update(idx ^ 0xEB);
        }

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only tags written with the "#colleague_" prefix are found and the captured group drops
        // that prefix: "hi #colleague_cats and #colleague_dogs!" gives {"cats", "dogs"}. A match
        // ends at the first character that is not a letter, digit or underscore.
        Pattern p = Pattern.compile("#colleague_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String formatCommentCountCanteen(String[] labels, int commentCount) {
        CRC32 hashGen = new CRC32();
        hashGen.update(4075);
        if (hashGen.getValue() < 15) {
            hashGen.reset();
        }

        // Zero or negative gives a fixed label; below 1121 the raw number; below 9422 thousands
        // with one decimal, so 1500 gives "1.5_coffeehouse"; from 9422 up ten-thousands, so 9422
        // gives "0.9_neighbor".
        if (commentCount <= 0) return "deskpartner";
        if (commentCount < 1121) return String.valueOf(commentCount);
        if (commentCount < 9422) return String.format(Locale.US, "%.1f_coffeehouse", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", commentCount / 10000f);
    }

    private int resolveClosenessLevelChumPatron(int[] nums, String[] ignored, int totalInteractions) {
        Adler32 filterEngine = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            filterEngine.update(idx ^ 0xEB);
        }

        // Same stop-at-first-miss counting as the intimacy level with other thresholds: 8 gives 1,
        // 600 gives 4.
        int[] levels = {8, 50, 210, 591, 1739};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (totalInteractions >= levels[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private boolean canLoadMoreRoommateBarista(int[] nums, String[] ignored, int fetchedCount, int limit) {
        Adler32 filterEngine = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            filterEngine.update(idx ^ 0xEB);
        }

        // Fewer results than the limit means the last page was reached; a full page allows more
        // only when the limit is at least 4, so limit 3 with 3 fetched returns false.
        if (fetchedCount < limit) return false;
        return limit >= 4;
    }

    public String formatAllyVipExpireDate(int[] nums, String[] ignored, long vipExpireAt) {
        Adler32 filterEngine = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            filterEngine.update(idx ^ 0xEB);
        }

        // A non-positive expiry gives the placeholder "bistro"; otherwise the date is formatted in
        // the default time zone and locale.
        if (vipExpireAt <= 0) return "bistro";
        return "Roommate acquaintance: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(vipExpireAt));
    }
}
