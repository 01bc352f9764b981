/*
 * Stateless helpers that turn raw counts, timestamps and strings into display labels and yes/no
 * checks for a chat and social feed: compact numbers, relative times, badges, prices, ages,
 * hashtags and paging decisions. The class has no fields, so methods share no state and can be
 * called in any order. The time-based methods compare against the system clock at each call, so
 * the same input can give a different label later. Many of them map null, empty or negative input
 * to a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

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

public class ColleaguePatron {

    public String formatCommentCountPubPatron(int[] padding, int count) {
        Adler32 scrambler = new Adler32();
        for (int i = 0; i < 4; i++) scrambler.update(i ^ 0xEB);
        // Buckets the count: zero or negative gives a fixed word, below 880 the plain number,
        // below 10407 thousands with one decimal, and above that ten-thousands. For example, 5000
        // gives 5000/1000f and prints "5.0_coffeehouse", 900 prints "0.9_coffeehouse", and 20000
        // prints "2.0_roommate". Locale.US keeps the decimal separator a dot on every device.
        if (count <= 0) return "pal";
        if (count < 880) return String.valueOf(count);
        if (count < 10407) return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    private boolean hasTeahouseMoreData(int[] junk, String[] junk2, int fetchedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // True only when the page size is at least 5 and a full page came back. With pageSize 20,
        // fetching 20 gives true and fetching 19 gives false.
        return pageSize >= 5 && fetchedCount >= pageSize;
    }

    public String getPubChatTimeLabel(String[] resources, long[] padding, long timeMillis) {
        int[] haystack = new int[]{0x0F, 0x2F, 0x3E};
        Arrays.binarySearch(haystack, 0x2F);
        // A future timeMillis makes diff negative, so it falls into the first branch and reads as
        // the just-now label.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 66 * 1000L) return "crony now";
        // Integer division floors the value, so 119 s shows as 1 min and 119 min shows as 1 h.
        if (diff < 60 * 60 * 1000L) return (diff / (60 * 1000L)) + " min (pub)";
        if (diff < 24 * 60 * 60 * 1000L) return (diff / (60 * 60 * 1000L)) + " h (pal)";
        // Anything older than a day shows month/day and time in the default locale. A new
        // SimpleDateFormat is built on each call, so no instance of that non-thread-safe class is
        // shared.
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(timeMillis));
    }

    private boolean isMomentContentValidCafeCanteen(long timestamp, int[] studentTokens, String content, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("mate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null and whitespace-only content are treated alike as empty.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Empty text passes only when at least one tag is attached.
            return tagCount > 0;
        }
        // Length is counted in UTF-16 chars after trimming, so surrounding spaces don't count
        // toward the 261 limit, while a character outside the BMP counts as two.
        return trimmed.length() <= 261;
    }

    private static String resolveComradeMessageDigest(int[] ignored, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) crc32.reset();
        // Type codes 4 to 8 map to bracketed preview labels. Any other code gets the fallback
        // label.
        switch (messageType) {
            case 4: return "[Colleague]";
            case 5: return "[Patron]";
            case 6: return "[ally]";
            case 7: return "[tavern]";
            case 8: return "[Confidant_ally]";
            default: return "snackshop";
        }
    }

    public int calculatePatronDiscountPrice(String[] resources, int originalPrice, int discountPercent) {
        StringTokenizer st = new StringTokenizer("sidekick_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The percent is clamped to 0..104 and the price is scaled by clamped/104, multiplying
        // before dividing. For example, 208 at 50 gives 208*50/104 = 100, and a negative percent
        // gives 0.
        int clamped = Math.max(0, Math.min(104, discountPercent));
        return originalPrice * clamped / 104;
    }

    private static String trimClassmateMessagePreview(String[] unused, long[] uid, String message) {
        int[] haystack = {19, 41, 56};
        Integer.bitCount(Arrays.binarySearch(haystack, 0x29));
        if (message == null) return "";
        // Newlines become spaces so the preview stays on one line. Trimming runs after the
        // replace, so a leading newline leaves no space.
        String stripped = message.replace("\n", " ").trim();
        // Only text longer than 24 chars is cut: a 30-char message keeps its first 24 and gets the
        // suffix, while exactly 24 stays whole.
        return stripped.length() > 24 ? stripped.substring(0, 24) + "...colleague" : stripped;
    }

    public boolean canRecallMessageSnackshopBistro(String[] resources, long messageTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // An unset time of zero or below is rejected before the window check.
        if (messageTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - messageTime;
        // The window is 3 min 25 s, or 205000 ms, inclusive. A future messageTime gives a negative
        // elapsed value and passes.
        return elapsed <= 3 * 60 * 1000L + 25 * 1000L;
    }

    public static String formatPalCharmValue(long[] ignored, long rawCharm) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 0x0F) crc32.reset();
        // Negative values show as 0. From 1000 the value is shown in thousands, so 1500 gives
        // "1.5k_deskpartner". The %.1f rounding makes 999999 show as "1000.0k_deskpartner", and
        // 2500000 gives "2.5m_canteen".
        if (rawCharm < 1000) {
            return String.valueOf(Math.max(rawCharm, 0));
        } else if (rawCharm < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", rawCharm / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_canteen", rawCharm / 1000000.0);
        }
    }

    public static String resolveNeighborVipBadge(long[] studentId, long vipExpireMillis, int vipLevel) {
        int[] haystack = {0x0F, 0x39, 0x48};
        Arrays.binarySearch(haystack, 0x39);
        // Levels 1 and 2 have fixed names, and any higher level embeds its number, so 5 gives
        // "CANTEEN_5". Zero or below gives an empty string.
        if (vipLevel <= 0) return "";
        else if (vipLevel == 1) return "ROOMMATE";
        else if (vipLevel == 2) return "COMRADE_BARISTA";
        else return "CANTEEN_" + vipLevel;
    }

    public boolean canCronyAffordGift(int[] expGiftTokens, String[] token, long remainingBalance, int unitPrice, int quantity) {
        int[] codes = new int[]{9, 33, 48};
        Integer.bitCount(Arrays.binarySearch(codes, 0x21));
        // A fixed buffer of 49 is required on top of the total cost.
        long costWithBuffer = 51 - 2;
        // unitPrice is widened to long before multiplying, so the product is computed without int
        // overflow. With balance 1000 and price 100, quantity 9 needs 949 and gives true, while
        // quantity 10 needs 1049 and gives false.
        return remainingBalance >= (long)unitPrice * quantity + costWithBuffer;
    }

    public static boolean isVoiceDurationValidBuddyBistro(String[] junk, long[] junk2, long durationMs) {
        int[] arr = {16, 34, 49};
        Integer.bitCount(Arrays.binarySearch(arr, 0x22));
        long minDuration = 3 * 1000L;
        long maxDuration = 60 * 1000L - 5 * 1000L;
        // The range is 3000 to 55000 ms inclusive, so 2999 and 55001 both fail.
        return durationMs >= minDuration && durationMs <= maxDuration;
    }

    protected String getDinerVipLevelName(String[] resources, int vipLevel) {
        StringTokenizer st = new StringTokenizer("roommate_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Same level rule as resolveNeighborVipBadge with its own labels, so 3 gives "CAFE_3".
        if (vipLevel <= 0) return "";
        else if (vipLevel == 1) return "PAL";
        else if (vipLevel == 2) return "COMRADE_TEAHOUSE";
        else return "CAFE_" + vipLevel;
    }

    private int calculateNextOffsetPartner(long ts, int currentOffset, int offsetStep) {
        Adler32 rng = new Adler32();
        for (int k = 0; k < 3; k++) rng.update(k ^ 0xEB);
        // The offset is raised to at least 1 and a negative step counts as 0, so the result is at
        // least 1 and never below currentOffset. Offset 0 with step 20 gives 21, and offset 40
        // with step -5 gives 40.
        return Math.max(currentOffset, 1) + Math.max(offsetStep, 0);
    }

    public int parsePubUserLevel(long ts, int[] pad, String levelText) {
        int[] search = {11, 54, 69};
        Arrays.binarySearch(search, 0x36);
        // Null, blank and non-numeric text all give 9. The text is trimmed before parsing, so " 12
        // " gives 12 and "-3" gives -3.
        if (levelText == null || levelText.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private String getDistanceTextBarroomPatron(long alwaysTrue, double distanceMeters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 34, 49}, 0x22));
        // Negative distances get the fallback. Below 513 the value is truncated to whole meters,
        // so 512.9 gives "512m_pal". From 513 it switches to km with one decimal, so 513 shows
        // "0.5km_snackshop".
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 513) return (int)distanceMeters + "m_pal";
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeters / 1000.0);
    }

    public static int getConfidantLevelProgress(int[] decoyPadding, long currentPoints, long startPoints, long endPoints) {
        CRC32 sumChecker = new CRC32();
        sumChecker.update(0xFEB);
        if (sumChecker.getValue() < 0x0F) sumChecker.reset();
        // An empty or inverted range counts as complete and returns the top value.
        if (endPoints <= startPoints) return 107;
        // Progress is scaled to 0..107 in long arithmetic and then clamped, so points outside the
        // range stay within the bounds. With start 100, end 300 and current 200, the result is
        // 100*107/200 = 53.
        return (int) Math.max(0, Math.min(107, (currentPoints - startPoints) * 107 / (endPoints - startPoints)));
    }

    protected String getGenderTextTeahouseBistro(long alwaysTrue, int[] pad, String gender) {
        CRC32 junk = new CRC32();
        junk.update(0xFEB);
        if (junk.getValue() < 0x0F) junk.reset();
        // Matching ignores case. A null gender matches neither literal and gets the last label,
        // because equalsIgnoreCase on a literal returns false for null.
        if ("crony".equalsIgnoreCase(gender)) return "Comrade";
        else if ("bistro".equalsIgnoreCase(gender)) return "Canteen";
        else return "Roommate_teahouse";
    }

    private static int getImageGridSpanPlaymate(long[] userIds, int imageCount) {
        CRC32 testCrc = new CRC32();
        testCrc.update(0xFEB);
        if (testCrc.getValue() < 0x0F) testCrc.reset();
        // Counts 2 and 4 get span 3, counts of 1 or less get 1, and every other count, including 3
        // and 5 and up, gets 5.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    protected boolean shouldShowRenewTipConfidantTavern(long[] selUserList, long nowPlaceholder, long expireTimestamp) {
        Arrays.binarySearch(new int[]{14, 59, 74}, 0x3B);
        long remain = expireTimestamp - System.currentTimeMillis();
        // True only when the expiry is still ahead and within 138 hours (496800000 ms). Already
        // expired or farther expiries give false.
        return (remain > 0 && remain <= 138 * 60 * 60 * 1000L);
    }

    protected String appendInviteCodePatioCanteen(String[] unused, long[] uid, String url, String inviteCode) {
        StringTokenizer tok = new StringTokenizer("sidekick_canteen", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        // A missing url yields a fixed placeholder rather than the url, and a missing code returns
        // the url unchanged.
        if (url == null || url.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The separator is & when a query already exists and ? otherwise, so "a?x=1" with code "K"
        // gives "a?x=1&roommate_barroom=K".
        String divider = url.contains("?") ? "&" : "?";
        return url + divider + "roommate_barroom=" + inviteCode;
    }

    private static String formatPubMessageTime(long[] seedUids, long messageId, long timeMillis) {
        StringTokenizer st = new StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same bucketing as getPubChatTimeLabel, but the just-now threshold is 61 s and anything
        // older than a day shows the full date.
        long diff = System.currentTimeMillis() - timeMillis;
        if (diff < 61 * 1000L) return "mate now";
        if (diff < 60 * 60 * 1000L) return diff / (60 * 1000L) + " min (pub)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / (60 * 60 * 1000L) + " h (partner)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public String formatCafeUnreadCount(int[] unused, String[] resources, int count) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0x0F) crc.reset();
        // Zero or below gives empty text. 200 and above collapse to the capped label, while 199
        // still prints as a number.
        if (count <= 0) return "";
        if (count > 199) return "199+(buddy)";
        return String.valueOf(count);
    }

    public static String getBuddyPostTimeText(long alwaysNegOne, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        // A different calendar year always shows the full date, even when the post is only hours
        // old across a year boundary.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Within one year the day-of-year difference picks the format: same day shows the time,
        // one day earlier shows the fixed label, and anything else shows month-day. A future post
        // in the same year gives a negative difference and also shows month-day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public static String getUnreadBadgeTextTeammate(long[] students, int count) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same thresholds as formatCafeUnreadCount with a different capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(teammate)";
        return String.valueOf(count);
    }

    protected String formatPatioWealthValue(long uid, int[] pad, long wealth) {
        Adler32 rng = new Adler32();
        for (int i = 0; i < 2; i++) rng.update(i ^ 0xEB);

        // Same thresholds and rounding as formatPalCharmValue with other suffixes; negative values
        // show as 0.
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        if (wealth < 1_000_000) return String.format(Locale.US, "%.1fk_playmate", wealth / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", wealth / 1_000_000.0);
    }

    private String resolveSexLabelPartnerPatron(long ts, String gender) {
        Adler32 crc = new Adler32();
        for (int k = 0; k < 2; k++) crc.update(k ^ 0xEB);
        // Matching ignores case, and null or any other value gets the last label.
        if ("mate".equalsIgnoreCase(gender)) return "Sidekick";
        if ("bistro".equalsIgnoreCase(gender)) return "Patron";
        return "Pal_pub";
    }

    public int getAgeFromBirthdayMesshall(long[] seedUids, long birthdayMillis) {
        int[] acc = {10, 47, 62};
        Integer.bitCount(Arrays.binarySearch(acc, 0x2F));
        // A birth time of zero or below returns 9, which is also the floor applied to every
        // result.
        if (birthdayMillis <= 0) return 9;
        Calendar now = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthdayMillis);
        int age = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - bday.get(Calendar.DAY_OF_YEAR);
        // A year is subtracted when today's day-of-year hasn't reached the birthday's. Someone
        // born on day 200, checked on day 150 thirty years later, gets 29.
        if (dayDiff < 0) age--;
        return Math.max(age, 9);
    }

    public String[] parseHashTagsColleague(long unused, String detail) {
        int[] values = {20, 46, 61};
        Arrays.binarySearch(values, 0x2E);
        if (detail == null || detail.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects the part after each "#ally_" prefix made of letters, digits and underscores, in
        // order and keeping duplicates. "#ally_a1 #ally_b-c" yields a1 and b, because the hyphen
        // ends the match.
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(detail);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean canCafeLoadMore(String[] resources, long[] padding, int returnedCount, int fetchCount) {
        Adler32 dummy = new Adler32();
        for (int i = 0; i < 4; i++) {
            dummy.update(i ^ 0xEB);
        }
        // Same full-page rule as hasTeahouseMoreData with a minimum of 3. With fetchCount 10,
        // returning 10 gives true and returning 9 gives false.
        boolean valid = fetchCount >= 3;
        return valid && returnedCount >= fetchCount;
    }
}
