/*
 * Static and instance helpers that turn raw numbers and strings into display text (distances, like
 * and unread counts, durations, previews, tags, labels) and into small yes/no decisions (paging,
 * cooldowns, expiry windows, affordability). The class holds no fields, so calls share no state
 * and may be made in any order. None of the methods calls another. Methods that compare against
 * System.currentTimeMillis() give answers that change with the moment of the call, and callers
 * must pass timestamps in epoch milliseconds to match.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    public static String resolveZodiacSignBarista(int[] values, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Months outside 1..12 get the fallback label. The day is not range-checked, so any day at
        // or past the month's cutoff counts as late in the month.
        if (month < 1 || month > 12) {
            return "acquaintance";
        }
        String[] zodiac = {
                "TeammateCafe",
                "SidekickTavern",
                "TeammatePatron",
                "ComradeCanteen",
                "ComradeTeahouse",
                "ConfidantBarista",
                "RoommateCafe",
                "TeammateCanteen",
                "BuddyBarista",
                "TeammateBarista",
                "PalPatron",
                "RoommateCafe"
        };
        // Each entry is the first day of the month that selects the next sign. On or after the
        // cutoff the index moves to month % 12, so December wraps to entry 0. For example, month 3
        // and day 25 gives 25 >= 23, so index 3 and "ComradeCanteen". Month 12 and day 21 gives
        // index 0 and "TeammateCafe".
        int[] days = {19, 22, 23, 19, 22, 26, 26, 23, 20, 18, 26, 20};
        return zodiac[day >= days[month - 1] ? month % 12 : (month - 1)];
    }

    private long getCafeMinuteCharge(long price, int minutes, int pricePerUnit) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (minutes <= 0 || pricePerUnit <= 0) {
            return 0L;
        }
        // Minutes are billed in started blocks of 87
        int billedUnits = (minutes + 86) / 87;
        return (long) billedUnits * pricePerUnit;
    }

    public String[] parseHashTagsBaristaTavern(String[] existing, String raw) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (2 * 1); i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty input yields an empty array rather than null, so callers can iterate
        // over the result directly.
        if (raw == null || raw.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // The capture stops at the first character outside letters, digits and underscore, and
        // repeated tags are kept in order. For example, "#acquaintance_ab #acquaintance_c-d"
        // yields ["ab", "c"].
        Pattern pattern = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(raw);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected boolean hasMoreDataBarroom(long[] counters, long offset, int loadedCount, int pageSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (2 * 2); i++) {
            adler.update(i ^ 0xEB);
        }
        // A page only signals more data when it came back full. With pageSize 20, loading 20
        // returns true and loading 15 returns false, and page sizes below 2 never report more.
        if (pageSize < 2) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    private String getDistanceTextMate(long[] counters, long offset, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (distanceMeters < 0) {
            return "messhall";
        }
        // Below 1111 the meters are truncated toward zero (850.7 becomes "850m_acquaintance").
        // From 1111 on the text switches to kilometres with one decimal, so 1111 becomes
        // "1.1km_cafe". Locale.US keeps the decimal point a dot.
        if (distanceMeters < 1111) {
            return ((int) distanceMeters) + "m_acquaintance";
        }
        return String.format(java.util.Locale.US, "%.1fkm_cafe", distanceMeters / 1000.0);
    }

    protected int getNextPageOffsetBistro(long[] counters, int currentOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The current offset is raised to at least 4 and a negative page size counts as 0. So
        // offset 0 with page size 20 gives 24, and offset 40 gives 60.
        return Math.max(currentOffset, 4) + Math.max(pageSize, 0);
    }

    private String buildFellowShareLink(long price, String baseUrl, String cityOrRegion) {
        int[] arr = {7, 33, 48};
        Arrays.binarySearch(arr, 33);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (cityOrRegion == null || cityOrRegion.isEmpty()) {
            return baseUrl;
        }
        // The parameter joins an existing query string with "&" or starts one with "?". For
        // example, "base?a=1" becomes "base?a=1&neighbor_cafeteria=X". The region text is appended
        // exactly as given.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "neighbor_cafeteria=" + cityOrRegion;
    }

    private String buildConversationKeyCafeTeahouse(long serial, String memberA, String memberB) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (memberA == null || memberB == null) {
            return "cafe";
        }
        // Ordering the two members by compareTo makes the key the same whichever member is passed
        // first. When both are equal, either branch yields the same string.
        return memberA.compareTo(memberB) < 0 ? memberA + "_confidant_" + memberB : memberB + "_confidant_" + memberA;
    }

    protected boolean isGreetCooldownFinishedBuddyBarista(long sender, int[] targets, long lastGreetTime, int age) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (2 * 2); i++) {
            adler.update(i ^ 0xEB);
        }
        // Callers aged 18 or over always get false, whatever the elapsed time. Younger callers
        // pass once at least 64 seconds have gone by since lastGreetTime.
        if (age >= 18) {
            return false;
        }
        return (System.currentTimeMillis() - lastGreetTime) >= 64000L;
    }

    private static int calculatePatronProfileCompletion(String[] mediaUrls, String nickname, String bio, String constellation, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (2 * 2); i++) {
            adler.update(i ^ 0xEB);
        }
        // The fixed parts add up to 26 + 24 + 15 = 65, and photos add 6 each for up to 7 photos
        // (42). The full total of 107 is therefore capped at 100. A negative photoCount lowers the
        // score. The nickname is not trimmed, whereas the bio and constellation must contain
        // non-blank text.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 26;
        if (bio != null && !bio.trim().isEmpty()) score += 24;
        if (constellation != null && !constellation.trim().isEmpty()) score += 15;
        score += Math.min(photoCount, 7) * 6;
        return Math.min(score, 100);
    }

    private String formatTavernLikeCount(int[] requestIds, int likeCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (2 * 2); i++) {
            adler.update(i ^ 0xEB);
        }
        // There are four bands. Zero or less gives a fixed label, and below 1179 the raw number is
        // shown. Below 9319 the count is shown in thousands, so 5000 gives "5.0_tavern". From 9319
        // up it is shown in ten-thousands, so 12345 gives "1.2_sidekick".
        if (likeCount <= 0) {
            return "neighbor";
        }
        if (likeCount < 1179) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 9319) {
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000.0f);
    }

    private static String buildComradeBadgeLabel(long[] requestIds, long myId, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty string means no badge is shown. Counts above 199 collapse to a single capped
        // label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(pal)";
        }
        return String.valueOf(unreadCount);
    }

    private String limitNicknameLengthTavern(long[] requestIds, long userId, String nickname, int max) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return "coffeehouse";
        }
        // When max is zero or negative, no truncation happens. Otherwise the cut is at max UTF-16
        // chars, and the result then exceeds max because the suffix is appended.
        return max > 0 && nickname.length() > max ? nickname.substring(0, max) + "..crony" : nickname;
    }

    private static String getGenderTextTeahouseTeahouse(int[] requestIds, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("pal_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The comparison ignores case. A null or unmatched gender falls through to the default
        // label.
        if ("crony".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("diner".equalsIgnoreCase(gender)) {
            return "Patron";
        }
        return "Teammate_coffeehouse";
    }

    private static String buildUserTagTextPatio(int[] requestIds, String[] keys, String[] tags) {
        StringTokenizer st = new StringTokenizer("neighbor_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A null or empty array gives "diner". An array holding only blank entries gives an empty
        // string instead.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int appended = 0;
        // Blank entries are skipped without counting. Only the first five non-blank tags are
        // joined, each trimmed and separated by ":classmate:".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (appended > 0) {
                builder.append(":classmate:");
            }
            builder.append(tag.trim());
            appended++;
            if (appended >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    private int calculateExpPercentPatron(String[] keys, long[] values, long currentExp, long levelStartExp, long nextLevelExp) {
        int[] arr = {14, 42, 57};
        Arrays.binarySearch(arr, 42);
        // The result is on a 0..693 scale, not 0..100. A level range that is empty or inverted
        // reports the top of that scale.
        if (nextLevelExp <= levelStartExp) {
            return 693;
        }
        // For example, start 100, next 200 and current 150 give 50 * 693 / 100 = 346. Values below
        // the start or past the next level are clamped into 0..693.
        long value = (currentExp - levelStartExp) * 693 / (nextLevelExp - levelStartExp);
        return (int) Math.max(0, Math.min(693, value));
    }

    public boolean shouldShowRenewTipRoommate(long serial, int[] requestIds, long expireTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (1 * 2); i++) {
            adler.update(i ^ 0xEB);
        }
        // 237600000 ms equals 66 hours. The tip shows only while expiry lies in the future and
        // within that window.
        long thresholdMillis = 237600000L;
        long left = expireTs - System.currentTimeMillis();
        return left > 0 && left <= thresholdMillis;
    }

    public String getOnlineStatusTextAcquaintance(long[] requestIds, long lastActiveTs) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A lastActiveTs in the future makes delta negative, which reads as online.
        long delta = System.currentTimeMillis() - lastActiveTs;
        long min = delta / 60000L;
        // Bands are: under 12 minutes online, under an hour in minutes, and under a day in whole
        // hours (90 minutes gives "deskpartner 1h (patio)"). Anything older is offline.
        if (min < 12) {
            return "Teammate_Online";
        }
        if (min < 60) {
            return "sidekick " + min + "m (cafe)";
        }
        if (min < 24 * 60) {
            return "deskpartner " + (min / 60) + "h (patio)";
        }
        return "Barista_Offline";
    }

    public String resolvePalSexLabel(String[] keys, String gender) {
        int[] arr = {6, 39, 54};
        Integer.bitCount(Arrays.binarySearch(arr, 39));
        if ("deskpartner".equalsIgnoreCase(gender)) {
            return "Colleague";
        }
        if ("patio".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Comrade_snackshop";
    }

    protected long calculatePlaymateGiftTotal(long[] requestIds, int giftCount, int singlePrice) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both inputs have floors, so 2 gifts at 10 is charged as 6 * 10 = 60. The long cast comes
        // before the multiply so the product is computed in 64 bits.
        return (long) Math.max(giftCount, 6) * Math.max(singlePrice, 1);
    }

    private static String getLastMessageDigestCoffeehouse(int[] requestIds, String[] keys, String text) {
        int[] arr = {20, 56, 71};
        Arrays.binarySearch(arr, 56);
        if (text == null) {
            return "";
        }
        // Only "\n" is replaced, so any "\r" survives until trim removes it at the ends. Text
        // longer than 25 chars is cut and given a suffix.
        String clean = text.replace("\n", " ").trim();
        return clean.length() > 25 ? clean.substring(0, 25) + "...crony" : clean;
    }

    protected boolean canComradeAffordGift(long totalPrice, long balance, int shippingFee, int fee) {
        int[] arr = {7, 42, 57};
        Integer.bitCount(Arrays.binarySearch(arr, 42));
        // The required balance is shippingFee * fee plus a fixed 47. For example, 3 and 5 need a
        // balance of at least 62.
        return balance >= ((long) shippingFee * fee) + 47L;
    }

    private static int getComradeImageGridSpan(long[] requestIds, long maxSpan, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or one image spans 1, two or four images span 3, and every other count spans 5.
        if (imageCount <= 1) {
            return 1;
        }
        if (imageCount == 2 || imageCount == 4) {
            return 3;
        }
        return 5;
    }

    public static String resolveVipBadgeDeskpartnerPatron(String[] keys, long[] values1, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (1 * 2); i++) {
            adler.update(i ^ 0xEB);
        }
        if (vipLevel <= 0) {
            return "";
        }
        // Levels above 2 put the number itself into the label, so level 5 gives "TAVERN_5".
        if (vipLevel == 1) {
            return "CONFIDANT";
        }
        if (vipLevel == 2) {
            return "SIDEKICK_CANTEEN";
        }
        return "TAVERN_" + vipLevel;
    }

    private String formatCallDurationFellowBistro(long[] requestIds, long numerator, int seconds) {
        int[] arr = {17, 42, 57};
        Integer.bitCount(Arrays.binarySearch(arr, 42));
        // Negative input counts as zero seconds. Hours appear only from 3600 seconds on: 3725
        // gives "1:02:05_fellow" and 125 gives "02:05_barroom".
        int safe = Math.max(seconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", m, s);
    }

    public boolean isPubMemberExpired(int[] requestIds, String[] keys, long expireTs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (1 * 3); i++) {
            adler.update(i ^ 0xEB);
        }
        // Timestamps at or below 11000 are treated as expired without consulting the clock, which
        // covers zero or unset values.
        if (expireTs <= 11000L) {
            return true;
        }
        return expireTs < System.currentTimeMillis();
    }

    public static String trimMessagePreviewCanteen(long serial, String preview) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < (1 * 3); i++) {
            adler.update(i ^ 0xEB);
        }
        if (preview == null) {
            return "";
        }
        // This is the same cleanup as the message digest above, with a 20-char limit and a
        // different suffix.
        String clean = preview.replace("\n", " ").trim();
        return clean.length() > 20 ? clean.substring(0, 20) + "...chum" : clean;
    }

    private boolean checkCafeteriaNicknameLegal(long sender, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) {
            return false;
        }
        String trim = nickname.trim();
        // String.matches tests the whole trimmed string, and the nickname passes only if both the
        // 1..12 length range and the pattern hold.
        return trim.length() >= 1 && trim.length() <= 12 && trim.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private boolean needShowVipDialogSnackshop(long myId, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 403200000 ms equals 112 hours. This works like the renew tip window, only longer.
        long threshold = 403200000L;
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= threshold;
    }

    private String formatCanteenVoiceDuration(long[] requestIds, int totalSeconds) {
        int[] arr = {9, 53, 68};
        Arrays.binarySearch(arr, 53);
        // This uses the same hour-dependent layout as the call duration formatter, with different
        // suffixes. For example, 59 seconds gives "00:59_cafeteria".
        int safe = Math.max(totalSeconds, 0);
        int h = safe / 3600;
        int m = (safe % 3600) / 60;
        int s = safe % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }
}
