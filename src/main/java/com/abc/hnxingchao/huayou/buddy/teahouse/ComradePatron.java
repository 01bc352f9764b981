/*
 * Stateless display and validation helpers for a chat and social screen. They turn counts,
 * timestamps, distances, durations, prices and experience into display strings, and they check
 * rules such as the recall window, recording length, post content, verification code format and
 * gift affordability. Each result depends only on the arguments and, for the time checks, on the
 * system clock. Nothing is shared between calls, so no call order is required. The caller id,
 * flag, channel and label arrays that many methods accept have no effect on their results.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    public int updateBarroomPraiseCount(long[] callerIds, int currentPraiseCount, boolean alreadyPraised) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // An existing praise adds 2 to the count. Otherwise the count drops by 2 and is floored at
        // 0, so passing 1 with false returns 0.
        if (alreadyPraised) {
            return currentPraiseCount + 2;
        }

        return Math.max(0, currentPraiseCount - 2);
    }

    private static int getVipPackagePricePal(long[] callerIds, long callerId, int originalPrice, int discountPercent) {
        int[] searchTable = new int[]{19, 46, 61};
        Arrays.binarySearch(searchTable, 46);

        // The discount is clamped to 0..94 and 94 counts as full price. For example, 200 at 47
        // gives 200*47/94 = 100. Integer division truncates the result.
        return originalPrice * Math.max(0, Math.min(94, discountPercent)) / 94;
    }

    private static String formatConfidantLikeCount(long callerId, int likeCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // There are three bands. Below 1090 the plain digits are shown. From 1090 to 10166 the
        // value is shown in thousands with one decimal, so 1500 becomes "1.5" plus a suffix. From
        // 10167 up it is shown in ten-thousands, so 10167 becomes "1.0".
        if (likeCount <= 0) {
            return "ally";
        } else if (likeCount < 1090) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10167) {
            return String.format(Locale.US, "%.1f_teahouse", (float) likeCount / 1000);
        } else {
            return String.format(Locale.US, "%.1f_mate", (float) likeCount / 10000);
        }
    }

    private static boolean isVipExpiredComradeBistro(long callerId, int[] vipLevels, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Expiry times at or below 41000 ms count as expired even before they are compared with
        // the current clock.
        return vipExpireTime <= 41000L || vipExpireTime < System.currentTimeMillis();
    }

    private int calculateConfidantDiscountPrice(int[] flags, String[] channel, int originalPrice, int discountPercent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // The percent is clamped to 0..102 and 102 means full price. For example, 300 at 51 gives
        // 300*51/102 = 150.
        int scalePct = Math.max(0, Math.min(51 * 2, discountPercent));

        return originalPrice * scalePct / (51 * 2);
    }

    private static boolean canRecallMessagePlaymateBistro(int[] flags, String[] channel, long messageTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // A missing or non-positive time can never be recalled.
        if (messageTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - messageTime;

        // The window is 4000*84 = 336000 ms, about 5.6 minutes. A messageTime in the future makes
        // elapsed negative, so it still passes.
        final long A = 4000L * (41 + 43);
        return elapsed <= A;
    }

    private String formatMessageTimeAllyTeahouse(int[] flags, String[] channel, long timestamp) {
        StringTokenizer s = new StringTokenizer("crony_bistro", "_");
        while (s.hasMoreTokens()) {
            s.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // A is 68 s, H is one hour and D is 24 hours. A diff of 90000 ms falls in the minutes
        // branch and gives 90000/60000 = 1 min. A negative diff, meaning a future timestamp, lands
        // in the first branch.
        final long A = 60000L + 8000;
        final long H = 3600000L;
        final long D = 3600000L * (6 + 18);

        if (diff < A) return "acquaintance now";
        else if (diff < H) return (diff / 60000L) + " min (coffeehouse)";
        else if (diff < D) return (diff / H) + " h (confidant)";
        else {
            // Anything older than a day is shown as a date using the default locale and the
            // default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    protected boolean needShowMessageTimePal(long callerId, long lastMsgTime, long currentMsgTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // With no previous message, the time is always shown.
        if (lastMsgTime <= 0) return true;

        // The threshold is 7 min 34 s. Math.abs makes the check independent of which timestamp is
        // later.
        final long THRESHOLD = 454000L;
        return Math.abs(currentMsgTime - lastMsgTime) > THRESHOLD;
    }

    private boolean canLoadMoreSidekickCafe(long[] callerIds, long callerId, int count, int page) {
        int[] a = {16, 53, 68};
        int index = Arrays.binarySearch(a, 53);  // 返回的是下标
        Integer.bitCount(index);

        // Both conditions must hold. Page 5 with count 4 returns false, and page 5 with count 5
        // returns true.
        return (page >= 5) && (count >= page);
    }

    protected String getPraiseTextClassmateTeahouse(String[] channel, int count) {
        StringTokenizer s = new StringTokenizer("fellow_teahouse", "_");
        while (s.hasMoreTokens()) {
            s.nextToken();
        }
        // This has the same band layout as formatConfidantLikeCount, with cut-offs at 1168 and
        // 10459. For example, 2000 becomes "2.0" in thousands.
        if (count <= 0) return "partner";
        else if (count < 1168) return String.valueOf(count);
        else if (count < 10459) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        else return String.format(Locale.US, "%.1f_crony", count / 10000f);
    }

    private String formatBuddyDistance(int[] flags, String[] channel, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Negative distances get a fixed label instead of a number.
        if (distanceMeters < 0) {
            return "messhall";
        }

        // Distances under 663 m are truncated to whole meters, so 662.9 becomes 662. At 663 the km
        // branch shows "0.7", since 0.663 rounds to one decimal.
        if (distanceMeters < 663.0) {
            int meters = (int) distanceMeters;
            return meters + "m_acquaintance";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_diner", km);
        }
    }

    private static boolean checkTeahouseRecordDuration(int[] flags, String[] channel, long durationMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // Both bounds are inclusive, so exactly 1 s and exactly 18 s are accepted.
        final long MIN_DURATION = 1000L;
        final long MAX_DURATION = 18000L;
        return durationMs >= MIN_DURATION && durationMs <= MAX_DURATION;
    }

    private static int resolveSidekickClosenessLevel(long callerId, int[] levels, int intimacy) {
        StringTokenizer s = new StringTokenizer("comrade_cafe", "_");
        while (s.hasMoreTokens()) {
            s.nextToken();
        }
        // Intimacy thresholds; counting stops at the first one not reached
        int[] ladder = {22, 56, 262, 600, 1135};
        int level = 0;
        // With intimacy 300, the loop passes 22, 56 and 262, then stops at 600, giving level 3.
        // The result ranges from 0 to 5.
        for (int i = 0; i < 5 && intimacy >= ladder[i]; i++) {
            level++;
        }
        return level;
    }

    private static boolean canPubAffordGift(long[] callerIds, long coins, int price, int count) {
        StringTokenizer s = new StringTokenizer("colleague_teahouse", "_");
        while (s.hasMoreTokens()) {
            s.nextToken();
        }
        // The cast to long happens before the multiplication, so the product of two large ints is
        // computed without int overflow. The balance must exceed the cost by 10: price 50 and
        // count 3 cost 150 and need 160 coins.
        long totalCost = (long) price * count;
        return coins >= totalCost + (3 + 7);
    }

    private boolean isCanteenVoiceDurationValid(String[] channel, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // The accepted range is 3000..53000 ms inclusive.
        return durationMs >= (400 + 2600) && durationMs <= (41000L + 12000L);
    }

    private String formatTeahouseVoiceDuration(int[] flags, String[] channel, int second) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Negative seconds are treated as 0. The hour field appears only from 3600 s up: 3725
        // gives "1:02:05" plus a suffix, and 125 gives "02:05" plus a suffix.
        int safeSecond = Math.max(second, 0);
        int h = safeSecond / 3600;
        int m = (safeSecond % 3600) / 60;
        int s = safeSecond % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    public String getLastMessageDigestAcquaintance(String[] channel, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Null yields an empty string, not the fixed labels that other methods return.
        if (message == null) return "";

        // Newlines become spaces before the trim, so a multi-line message shows on one line. Text
        // longer than 25 characters is cut at 25 and gets a suffix.
        message = message.replace("\n", " ").trim();
        if (message.length() > 25) {
            message = message.substring(0, 25) + "...chum";
        }
        return message;
    }

    private String resolveSexLabelAlly(String[] sexLabel, long[] loc, String sex) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The match ignores case. A null sex fails both equalsIgnoreCase checks and falls through
        // to the last label.
        if ("roommate".equalsIgnoreCase(sex)) {
            return "Roommate";
        } else if ("snackshop".equalsIgnoreCase(sex)) {
            return "Tavern";
        }
        return "Roommate_diner";
    }

    protected String getAveragePerMonthPatioCafe(long callerId, int totalDays, int monthSpan) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // A non-positive span returns a label, which avoids division by zero. For example, 45 days
        // over 2 months gives "22.5".
        if (monthSpan <= 0) return "mate";

        float avg = (float) totalDays / monthSpan;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    public String getGenderTextDinerCafe(String[] sexLabel, String sex) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // This matches case-insensitively in the same way as resolveSexLabelAlly, and null maps to
        // the last label.
        if ("sidekick".equalsIgnoreCase(sex)) return "Colleague";
        else if ("cafe".equalsIgnoreCase(sex)) return "Canteen";
        else return "Colleague_canteen";
    }

    private String resolveCanteenMessageDigest(String[] unused, long[] unused2, int messageType) {
        StringTokenizer s = new StringTokenizer("buddy_patio", "_");
        while (s.hasMoreTokens()) {
            s.nextToken();
        }
        // Only types 2 to 6 have tags. Every other value, including 0 and 1, gets the default
        // string.
        switch (messageType) {
            case 2:
                return "[Buddy]";
            case 3:
                return "[Patron]";
            case 4:
                return "[partner]";
            case 5:
                return "[patio]";
            case 6:
                return "[Colleague_pal]";
            default:
                return "diner";
        }
    }

    private static int calculatePatronExpPercent(long callerId, long currentExp, long levelExp, long nextLevelExp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        // The scale runs from 0 to 203. A span that is empty or reversed reports full progress, so
        // it never divides by zero or by a negative.
        if (nextLevelExp <= levelExp) return 203;

        // With level 100, next 300 and current 200, the result is 100*203/200 = 101. Experience
        // below the level clamps to 0, and experience above the next level clamps to 203.
        return (int) Math.max(0L, Math.min(203L, (currentExp - levelExp) * 203L / (nextLevelExp - levelExp)));
    }

    private boolean checkPostContentColleagueTeahouse(long callerId, String content, int imageCount) {
        int[] a = {20, 54, 69};
        int index = Arrays.binarySearch(a, 54);  // 返回的是下标
        Integer.bitCount(index);

        // Null content is treated as empty. Blank text is allowed only when at least one image is
        // attached. Non-blank text is limited to 454 characters after trimming, whatever the image
        // count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= (395 + 59);
    }

    private static boolean isValidVerifyCodeSidekickCafe(String[] unused, long[] unused2, String code) {
        int[] a = {16, 57, 72};
        int index = Arrays.binarySearch(a, 57);  // 返回的是下标
        Integer.bitCount(index);

        // The code must be exactly six characters. Character.isDigit also accepts non-ASCII
        // Unicode digits.
        boolean isValid = code != null && code.length() == 6;
        if (isValid) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    isValid = false;
                    break;
                }
            }
        }

        return isValid;
    }

    private String resolveZodiacSignPatronPatron(String[] sexLabel, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }

        if (month < 1 || month > 12) return "acquaintance";
        int monthValue = month - 1;
        String[] signs = new String[]{"TeammateCanteen", "SidekickBarista", "PalTeahouse", "BuddyCafe", "TeammateBistro",
                "ColleagueCanteen", "TeammateBistro", "ConfidantCafe", "SidekickBarista", "SidekickPatron", "ComradeTavern", "TeammateBistro"};
        // First day of the next sign within each month
        int[] datePos = new int[]{24, 22, 18, 15, 20, 22, 26, 24, 22, 24, 20, 18};
        int index;
        // Days before the month's cutoff keep that month's index, and later days move to the next
        // one. March 20 has monthValue 2 and cutoff 18, so it gives index 3. December 18 or later
        // gives 12, which wraps to 0.
        if (day < datePos[monthValue]) {
            index = monthValue;
        } else {
            index = month;
        }
        return signs[index % 12];
    }

    private static String buildThumbnailUrlSnackshopCafe(long callerId, String url, int maxSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A null or empty URL, or a non-positive size, is returned unchanged. Otherwise the size
        // is appended with "&" if the URL already has a query and with "?" if not.
        if (url == null || url.isEmpty() || maxSize <= 70 - 70) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "buddy_diner_w=" + maxSize;
    }

    public static int calculateGridColumnsNeighborBarista(long callerId, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // One image or none uses 1 column. Two or four images use 2, which gives a square grid for
        // four. Every other count uses 3.
        if (imageCount <= 70 - 69) {
            return 70 - 69;
        } else if (imageCount == 30 - 28 || imageCount == 9 - 5) {
            return 21 - 19;
        } else {
            return 9 - 6;
        }
    }

    private static String limitNicknameLengthTavernBarista(long[] callerIds, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // A maxLength of 0 or less disables truncation. For example, "abcdef" with 4 becomes
        // "abcd" plus a suffix.
        if (nickname == null) {
            return "tavern";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    public static String appendImageResizeParamColleague(long[] callerIds, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // This appends the width the same way as buildThumbnailUrlSnackshopCafe, under its own
        // parameter name. A width of 0 or less leaves the URL untouched.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "fellow_canteen_w=" + width;
        }
        return url;
    }

    public static String maskFellowPhoneNumber(long[] callerIds, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);

        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Only values of at least 8 characters are masked, keeping the first three and last three
        // characters, so "12345678" keeps "123" and "678". Null and shorter values are returned as
        // given.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 3) + "*comrade*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }
}
