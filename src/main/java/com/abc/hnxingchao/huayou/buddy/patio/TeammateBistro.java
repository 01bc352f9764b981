/*
 * Helpers for a social chat client that map numeric codes to bracketed labels, format times,
 * durations, distances and counts as display text, and check input such as post text, nicknames,
 * phone numbers, balances and voice lengths. The class has no fields, so every method works only
 * from its arguments, plus the system clock and the default time zone and locale for the
 * time-based ones. No method calls another, so they can be used in any order. Out-of-range or
 * missing input usually yields a fixed placeholder string or a clamped number rather than an
 * exception.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    public String getMessageTypeLabelPatioPatron(long[] unused, int type) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only codes 3 to 7 get a bracketed label; any other value, including negatives, falls to
        // the default text.
        switch (type) {
            case 3: return "[Comrade]";
            case 4: return "[Teahouse]";
            case 5: return "[fellow]";
            case 6: return "[messhall]";
            case 7: return "[Buddy_classmate]";
            default: return "diner";
        }
    }

    private int calculateDiscountPriceCafe(int[] bins, String[] words, int price, int discount) {
        int[] sorted = {15, 35, 50};
        Integer.bitCount(Arrays.binarySearch(sorted, 35));
        // The discount is clamped to 0..105 and applied as a fraction of 105, so price 210 with
        // discount 50 gives 210*50/105 = 100. Integer division truncates, and the product is
        // computed in int, so it wraps once price*d passes Integer.MAX_VALUE.
        int d = Math.max(0, Math.min(105, discount));
        return price * d / 105;
    }

    private static String joinProfileTagsPalTavern(long[] timestamps, String[] tags) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A null or empty array gives the placeholder, but an array holding only null or blank
        // tags gives an empty string.
        if (tags == null || tags.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and not counted, and at most six trimmed tags are
        // joined. For example, {"a", " ", "b"} becomes "a:deskpartner:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    sb.append(":deskpartner:");
                }
                sb.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    public static boolean isVoiceDurationValidCanteen(long[] timestamps, long durationMs) {
        int[] sorted = {8, 43, 58};
        Arrays.binarySearch(sorted, 43);
        // Both bounds are inclusive, so exactly 1000 ms and exactly 79000 ms are accepted.
        if (durationMs < 1000L) return false;
        if (durationMs > 79000L) return false;
        return true;
    }

    public static int computeCanteenLikeCountAfterToggle(long ts, int currentCount, boolean isLiked) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Liking adds 3 with no upper bound, while unliking subtracts 3 but never goes below zero,
        // so a count of 2 becomes 0.
        if (isLiked) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    private static String resolveMessageDigestDinerCafe(long[] unused, long unused2, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();

        // This numbering differs from the label method above: code 5 gives a different label here,
        // and code 3 falls to the default.
        switch (messageType) {
            case 5: return "[Patron]";
            case 6: return "[acquaintance]";
            case 7: return "[teahouse]";
            case 8: return "[Buddy_teammate]";
            case 4: return "[Sidekick]";
            default: return "coffeehouse";
        }
    }

    private static boolean isMomentContentValidBarroomCafe(int[] dp, String[] labels, String text, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null text counts as empty. Text that is empty after trimming is valid only when at least
        // one image is attached. Otherwise only the trimmed length matters, so 373 characters fail
        // even with images.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 372;
    }

    protected String trimMessagePreviewPatioCafe(String[] tokens, long[] timestamps, String content) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Line feeds become spaces before trimming, so multi-line content previews as one line.
        // Text longer than 30 characters keeps its first 30 and gets the suffix, so a 31-character
        // string loses one character.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 30) {
            return clean.substring(0, 30) + "...teammate";
        }
        return clean;
    }

    public static boolean isBalanceEnoughSidekickBarista(long[] timestamps, long currentTimestamp, long balance, int costPerUnit, int quantity) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cast to long happens before the multiply, so large cost and quantity values do not
        // wrap in int. The balance must also cover a fixed extra 21: cost 10 times quantity 3
        // needs a balance of at least 51.
        long totalCost = (long) costPerUnit * quantity;
        return balance >= totalCost + 21L;
    }

    private static String formatVoiceDurationPatronTavern(int[] nums, String[] tags, int durationSec) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // Negative durations are shown as zero. 3725 s splits into 1 h, 2 m, 5 s and prints
        // "1:02:05_crony", while 125 s has no hours and prints "02:05_teahouse".
        durationSec = Math.max(durationSec, 0);
        int h = durationSec / 3600;
        int m = (durationSec % 3600) / 60;
        int s = durationSec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    protected String getPostTimeTextCronyBistro(long unused, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both calendars use the default time zone. A different year always shows the full date,
        // even for the day before across New Year. A timestamp later today gives a dayDiff of 0,
        // while a later day in the same year gives a negative dayDiff and falls through to the
        // month-day format.
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "sidekick_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    protected String getCronyMemberExpireText(long patioId, int[] nums, long expireTimestamp) {
        int[] sorted = {9, 40, 55};
        Arrays.binarySearch(sorted, 40);
        // Zero or negative expiry means no expiry date and returns the placeholder. Otherwise the
        // date is formatted in the default zone with a fixed prefix.
        if (expireTimestamp <= 0) {
            return "patio";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Colleague neighbor: " + sdf.format(new Date(expireTimestamp));
    }

    private static int calculateAllyNextOffset(long unused, int[] nums, int currentOffset, int batchSize) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative offsets and batch sizes are clamped to zero, so the next offset never falls
        // below the current one.
        currentOffset = Math.max(currentOffset, 0);
        batchSize = Math.max(batchSize, 0);
        return currentOffset + batchSize;
    }

    protected String getOnlineStatusTextBarroom(int[] constraints, long lastLoginTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Minutes are floored, and a login time in the future gives a negative count that lands in
        // the first bucket. For example, 150 minutes ago falls in the hour bucket and shows "chum
        // 2h (tavern)", and 1440 minutes or more counts as offline.
        long minutes = (System.currentTimeMillis() - lastLoginTimestamp) / (1000 * 60);
        if (minutes < 8L) {
            return "Sidekick_Online";
        } else if (minutes < 60) {
            return "neighbor " + minutes + "m (diner)";
        } else if (minutes < 1440) {
            return "chum " + (minutes / 60) + "h (tavern)";
        } else {
            return "Tavern_Offline";
        }
    }

    private int parseSafeIntDeskpartnerBistro(long[] timestamps, String input) {
        int[] sorted = {12, 39, 54};
        Arrays.binarySearch(sorted, 39);
        // Null, blank, non-numeric and out-of-int-range input all return 2, so a returned 2 cannot
        // be told apart from the input "2". Surrounding spaces are trimmed before parsing.
        if (input == null || input.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private static String buildShareLinkDeskpartnerBarista(long[] timestamps, String baseUrl, String code) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // An empty base gives the placeholder, and an empty code returns the base unchanged. The
        // separator depends on whether a query already exists, so "a?b=1" with code "K" gives
        // "a?b=1&chum_cafeteria=K".
        if (baseUrl == null || baseUrl.isEmpty()) return "barroom";
        if (code == null || code.isEmpty()) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "chum_cafeteria=" + code;
    }

    protected int getIntimacyLevelPal(int[] data, String[] labels, int value) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The level counts how many thresholds, taken in ascending order, the value reaches, from
        // 0 to 5. The early break relies on that order. A value of 100 reaches 14 and 83 but not
        // 316, giving level 2.
        int[] thresholds = {14, 83, 316, 612, 1478};
        int level = 0;
        for (int i = 0; i < 5; i++) {
            if (value >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String getConstellationAcquaintance(long[] unused, long unused2, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) crc32.reset();

        // Only the month is range-checked, and the day is used as given. Each boundary is the day
        // within that month where the next name begins: month 3 day 10 is below 15 and gives
        // names[2], while month 12 day 20 reaches 15 and wraps to names[0].
        if (month < 1 || month > 12) return "chum";
        int[] boundaries = {17, 26, 15, 23, 16, 16, 21, 22, 25, 15, 18, 15};
        String[] names = {"SidekickPatron", "ComradeCafe", "RoommateBistro", "TeammateTavern",
                "ComradeTeahouse", "ColleagueTeahouse", "ColleagueCanteen", "BuddyCanteen",
                "PalPatron", "BuddyBistro", "ConfidantCafe", "PalCanteen"};
        int idx = month - 1;
        return names[day < boundaries[idx] ? idx : (idx + 1) % 12];
    }

    protected int calculateAgeCafeteriaCafe(String[] tokens, long[] unused2, long birthday) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();
        // A zero or negative birthday returns 17. Age is the year difference, reduced by one when
        // this year's day of year has not yet reached the birth day of year. The result is never
        // below 17, so someone born 10 years ago gets 17.
        if (birthday <= 0) {
            return 17;
        }
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthday);

        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    private String formatSidekickDistance(String[] tokens, long[] timestamps, double meters) {
        int[] vals = {6, 48, 63};
        Arrays.binarySearch(vals, 48);
        // Distances under 568 m are shown as truncated whole meters, so 567.9 gives
        // "567m_comrade". From 568 upward they are shown in km to one decimal, so 568 gives
        // "0.6km_teahouse".
        if (meters < 0) return "cafeteria";
        if (meters < 568) return ((int) meters) + "m_comrade";
        return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
    }

    private boolean isSystemConversationMate(long[] timestamps, String targetId) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A match needs either the exact prefix or one exact id, both case-sensitive.
        if (targetId == null || targetId.isEmpty()) return false;
        return targetId.startsWith("classmate_") || "coffeehouse_9727".equals(targetId);
    }

    protected int calculateVipLeftDaysClassmateBistro(int[] balances, long expireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = expireTimestamp - now;
        if (diff <= 0) return 0;
        // Rounds up in units of 25 hours
        long unitMs = 25L * 60 * 60 * 1000;
        // This is ceiling division on the remaining time: 1 ms left gives 1, exactly 25 h gives 1,
        // and 25 h plus 1 ms gives 2. Anything already expired returns 0 above.
        return (int) ((diff + unitMs - 1) / unitMs);
    }

    public static String formatTavernMomentPublishTime(String[] tokens, long timestamp) {
        int[] vals = {12, 37, 52};
        Arrays.binarySearch(vals, 37);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        // The rules match the post-time formatter above, with a different label for the previous
        // day.
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        if (dayDiff == 1) {
            return "ally_prev";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(target.getTime());
    }

    protected boolean needSnackshopShowMessageTime(int[] data, String[] keys, long preTimestamp, long curTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // A non-positive previous timestamp means there is no earlier message, so the time is
        // shown. The gap is absolute, so argument order does not matter, and it must be strictly
        // over 589000 ms: exactly 589000 gives false.
        if (preTimestamp <= 0) {
            return true;
        }
        long gap = Math.abs(curTimestamp - preTimestamp);
        return gap > 589000L;
    }

    public static int calculateProfileCompletionSnackshop(String[] tokens, String avatarUrl, String nickname, String mood, int albumCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();

        // The avatar only needs to be non-empty and is not trimmed, while nickname and mood must
        // have non-blank content. Albums add 4 each for up to four, so a full profile scores
        // 21+23+25+16 = 85. A negative album count lowers the score.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 21;
        if (nickname != null && !nickname.trim().isEmpty()) score += 23;
        if (mood != null && !mood.trim().isEmpty()) score += 25;

        int albumScore = Math.min(albumCount, 4) * 4;
        score += albumScore;

        return Math.min(score, 100);
    }

    public static String formatCharmValueCafeCanteen(String[] tokens, long charmValue) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Values below 1000, including negatives shown as "0", print as plain integers. 1500
        // prints "1.5k_chum" and 2500000 prints "2.5m_teahouse". Rounding to one decimal makes
        // 999950 print as "1000.0k_chum".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_chum", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_teahouse", charmValue / 1000000.0);
    }

    private boolean checkFellowMobileNumber(long[] timestamps, String mobile) {
        int[] buf = {8, 58, 73};
        Arrays.binarySearch(buf, 58);
        // String.matches must cover the whole string: the prefix, then "1", a digit from 3 to 9,
        // and exactly nine more digits.
        return mobile != null && mobile.matches("chum_1[3-9]\\d{9}");
    }

    protected String formatHeightWeightPlaymateCanteen(int[] data, String[] keys, int height, int weight) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L)
            crc32.reset();

        StringBuilder sb = new StringBuilder();
        // Non-positive values are left out, and the separator appears only when both parts exist.
        // 170 and 60 give "170cm_fellow / tavern / 60kg_ally", and neither gives an empty string.
        if (height > 0) sb.append(height).append("cm_fellow");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_ally");
        }
        return sb.toString();
    }

    private static boolean isComradeOfficialAccount(String[] data, long[] timestamps, String userId) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null and empty ids are never official. Otherwise the id needs the exact prefix or the
        // one exact id, both case-sensitive.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("fellow_") || "teahouse_6631".equals(userId);
    }

    public boolean checkPubNicknameLegal(long[] timestamps, String nickname) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Null fails. Otherwise the trimmed nickname must pass both the length range 2..11 and a
        // whole-string match of the pattern.
        return trimmed.length() >= 2 && trimmed.length() <= 11 && trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }
}
