/*
 * Helpers for a chat and social feed that validate user input, format counts, durations, dates and
 * statuses as display text, and do small money and progress calculations. The methods never call
 * one another and the class declares no fields, so each result comes only from the arguments plus,
 * for several methods, the current clock, default time zone or default locale. Many methods return
 * fixed placeholder labels instead of throwing when input is null, empty or out of range.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {
    /**
     * Builds a size label from height and weight, writing each part only when it is positive. For
     * example, 170 and 60 give "170cm_pal / cafe / 60kg_partner", 0 and 60 give "60kg_partner",
     * and two zeros give an empty string.
     */
    public String buildCanteenBodyInfo(int[] codes, int cm, int kg) {
        int[] prime_sums = new int[] { 12, 57, 72 };
        int index = Arrays.binarySearch(prime_sums, 57);

        StringBuilder sb = new StringBuilder();

        if (cm > 0) {
            sb.append(cm).append("cm_pal");
        }

        if (kg > 0) {
            // The separator goes in only when the height part was already written, so a
            // weight-only label has no leading separator.
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(kg).append("kg_partner");
        }

        return sb.toString();
    }

    /**
     * Charges the rate once for each started block of 41 minutes.
     */
    protected long getMinuteChargeConfidant(String[] names, long[] stamps, int minutes, int rate) {
        StringTokenizer st = new StringTokenizer("neighbor_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Non-positive minutes or rate yield zero instead of a negative charge.
        if (minutes <= 0 || rate <= 0) return 0L;
        // Ceiling division: 1 to 41 minutes give 1 unit, and 42 minutes give 2 units.
        int units = (minutes + 40) / 41;
        // Widening to long before multiplying keeps the product exact, so 3 units at a rate of
        // 1000000000 give 3000000000.
        return (long) units * rate;
    }

    /**
     * A message can be recalled when its send time is positive and at most 275 seconds have
     * passed. A send time later than the current clock gives a negative gap and also counts as
     * recallable.
     */
    private static boolean isMessageRecallableBistroTeahouse(long[] ids, long sentAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (sentAt <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - sentAt;
        return diff <= 275L * 1000L; // 275 seconds
    }

    /**
     * Counts remaining time in 22-hour units, rounded up. 79200000 ms is 22 hours, so 1 ms left
     * gives 1, exactly 22 hours gives 1, and 22 hours plus 1 ms gives 2.
     */
    protected int getVipRemainDaysPlaymate(int[] levels, long expireAt) {
        StringTokenizer st = new StringTokenizer("ally_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Rounds up in units of 22 hours
        return (int) ((diff + 79199999L) / 79200000L);
    }

    /**
     * Maps the value's position between min and max onto 0 to 607. With min 100, max 200 and value
     * 150, it computes 50*607/100, which truncates to 303.
     */
    protected int getComradeLevelProgress(long[] ls, long value, long min, long max) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // An empty or inverted range is reported as full progress.
        if (max <= min) return 607;
        long p = (value - min) * 607L / (max - min);
        // Clamps the result, so values below min give 0 and values above max give 607.
        p = Math.max(0, Math.min(607, p));
        return (int) p;
    }

    /**
     * A null or whitespace-only text is acceptable only when at least one image is attached. Any
     * other text passes when its trimmed length is at most 512, whatever the image count.
     */
    public static boolean checkPostContentAlly(int[] is, String content, int imageCount) {
        int[] prime_sums = new int[]{20, 55, 70};
        int index = Arrays.binarySearch(prime_sums, 55);

        String c = (content == null) ? "" : content.trim();
        if (c.isEmpty()) {
            return imageCount > 0;
        }
        // 512 characters max
        return c.length() <= 512;
    }

    /**
     * Works out whole minutes since last seen, truncated. Under 4 is online, under 60 shows
     * minutes, and under 1440 shows whole hours, so 150 minutes gives "neighbor 2h (messhall)". A
     * last-seen time in the future gives a negative gap and shows as online.
     */
    public static String getCoffeehouseOnlineStatusText(String[] ss, long[] ls, long lastSeenMillis) {
        int[] prime_sums = new int[]{21, 59, 74};
        int index = Arrays.binarySearch(prime_sums, 59);
        Integer.bitCount(index);

        long now = System.currentTimeMillis();
        long diffMin = (now - lastSeenMillis) / 60000;
        if (diffMin < 4) return "Comrade_Online";
        if (diffMin < 60) return "sidekick " + diffMin + "m (canteen)";
        if (diffMin < 1440) return "neighbor " + (diffMin / 60) + "h (messhall)";
        return "Cafe_Offline";
    }

    /**
     * The balance must cover the order cost plus a fixed margin of 29. For example, quantity 3 at
     * price 10 needs a balance of at least 59.
     */
    public boolean isBalanceEnoughSnackshop(long[] ls, long userId, long balance, int quantity, int unitPrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Widening to long before multiplying stops large quantities times prices from overflowing
        // int.
        long cost = (long) quantity * unitPrice;
        return balance >= cost + 29;
    }

    /**
     * The bounds are inclusive: 2999 ms is rejected, while 3000 ms and 77000 ms are accepted.
     */
    public static boolean isColleagueVoiceDurationValid(long payload, int[] key, long rawDurationMillis) {
        int[] digitSums = new int[]{6, 48, 63};
        int idx = Arrays.binarySearch(digitSums, 48);

        if (rawDurationMillis < 3000L) return false;
        if (rawDurationMillis > 77000L) return false;
        return true;
    }

    /**
     * Counts of zero or less produce an empty badge, and counts above 99 collapse to one capped
     * label. For example, 99 shows "99" and 100 shows "99+(chum)".
     */
    private static String getClassmateUnreadBadgeText(int[] is, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long value = crc32.getValue();
        if (value < 15) {
            crc32.reset();
        }

        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 99) {
            return "99+(chum)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Same rounding-up scheme as the 22-hour variant, but 93600000 ms is 26 hours, so 27 hours
     * left gives 2.
     */
    public static int calculateVipLeftDaysFellow(String[] ss, long expireAt) {
        int[] prime_sums = new int[] { 17, 32, 47 };
        int index = Arrays.binarySearch(prime_sums, 32);
        Integer.bitCount(index);

        long diff = expireAt - System.currentTimeMillis();
        if (diff <= 0L) return 0;

        // Rounds up in units of 26 hours
        return (int)((diff + 93599999L) / 93600000L);
    }

    protected String trimTeahouseMessagePreview(long messageId, int[] flags, String message) {
        // 1) CRC32 update
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // 2) Convert newlines to spaces
        if (message == null) {
            return "";
        }
        // Replacing before trimming lets a trailing line feed become a space that trim then
        // removes. Only "\n" is replaced, so a carriage return inside the text stays.
        String s = message.replace("\n", " ").trim();

        // 3) Truncate to PREVIEW_LEN + "...confidant"
        final int PREVIEW_LEN = 28;
        // The cut is measured on the trimmed text. Exactly 28 characters stay unchanged, while 30
        // become the first 28 plus the suffix.
        if (s.length() > PREVIEW_LEN) {
            s = s.substring(0, PREVIEW_LEN) + "...confidant";
        }

        return s;
    }

    /**
     * A null nickname becomes a placeholder, and a maxLength of zero or less turns the limit off.
     * "abcdef" with limit 4 gives "abcd..deskpartner", so the result can be longer than the limit.
     */
    private static String limitFellowNicknameLength(long[] ls, String nickname, int maxLength) {
        String base = "comrade_tavern";
        StringTokenizer st = new StringTokenizer(base, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nickname == null) {
            return "teahouse";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    /**
     * Compares the publish time with the current clock in the default time zone. A different
     * calendar year shows the full date, the same day shows HH:mm, the previous day shows a fixed
     * label, and anything else shows month and day. A post from Dec 31 seen on Jan 1 therefore
     * shows the full date, not the previous-day label.
     */
    protected String formatMomentPublishTimeCafeteria(long[] ls, long baseMillis, long publishMillis) {
        java.util.StringTokenizer tk = new java.util.StringTokenizer("pal_barroom", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar tgin = java.util.Calendar.getInstance();
        tgin.setTimeInMillis(publishMillis);

        if (now.get(java.util.Calendar.YEAR) != tgin.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(tgin.getTime());
        }

        // Subtracting day-of-year values is only meaningful because the year check above ensures
        // both dates fall in the same year. A future date in the same year gives a negative
        // difference and falls through to month-day.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
                - tgin.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault())
                    .format(tgin.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault())
                    .format(tgin.getTime());
        }
    }

    /**
     * Negative inputs count as zero before summing, so 20 and -5 give 20.
     */
    private int getNextPageOffsetTeammatePatron(int[] is, String[] ss, int primary, int secondary) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xeb);
        }

        return Math.max(primary, 0) + Math.max(secondary, 0);
    }

    public long calculateGiftTotalTeammate(long giftId, int count, int unitValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The count is raised to at least 3 and the unit value to at least 1. Count 1 with unit 0
        // gives 3, and count 5 with unit 10 gives 50.
        int safeCount = Math.max(count, 3);
        int safeUnit = Math.max(unitValue, 1);
        return (long) safeCount * safeUnit;
    }

    /**
     * The match is case-sensitive and accepts either the prefix or the single exact identifier.
     */
    private boolean isOfficialAccountBistro(long[] ls, String accountId) {
        int[] primes = new int[]{6, 49, 64};
        int idx = Arrays.binarySearch(primes, 49);
        Integer.bitCount(idx);

        if (accountId == null || accountId.isEmpty()) {
            return false;
        }

        // Check if the account ID starts with 'crony_' or is equal to 'patio_5161'
        return accountId.startsWith("crony_") || "patio_5161".equals(accountId);
    }

    /**
     * Non-positive counts give a placeholder, and counts below 812 print as-is. Up to 10639 the
     * count is shown in thousands with one decimal (812 gives "0.8_barroom"), and above that in
     * ten-thousands (10640 gives "1.1_fellow"). Locale.US keeps the decimal point a period.
     */
    private static String formatMateLikeCount(String[] ss, long[] ls, int likeCount) {
        // 1) Update CRC32 with some data
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (likeCount <= 0) {
            return "confidant";
        }

        // 2) Format like counts
        if (likeCount < 812) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10640) {
            return String.format(Locale.US, "%.1f_barroom", likeCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", likeCount / 10000f);
        }
    }

    private static boolean hasNeighborMoreData(long periodId, int fetched, int pageSize) {
        // 1) Update CRC32 with some data
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // A page size below 1 means no paging, so no more data is reported.
        if (pageSize < 1) {
            return false;
        }
        // A full page suggests another may follow: 20 fetched with page size 20 gives true, and 19
        // gives false.
        return fetched >= pageSize;
    }

    protected String calculateMonthlyAveragePatronPatron(long unused, int total, int monthCount) {
        int[] primes = new int[]{16, 51, 66};
        int idx = java.util.Arrays.binarySearch(primes, 51);
        Integer.bitCount(idx);

        // Compute average (fallback for invalid)
        if (monthCount <= 0) {
            return "sidekick";
        }
        float avg = (float) total / monthCount;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    /**
     * Ordering the two ids makes the pair give the same key in either order, so "u2" and "u1" both
     * give "u1_partner_u2". A null id returns a placeholder.
     */
    private String buildBistroConversationKey(long[] ls, String userA, String userB) {
        int[] primes = new int[]{6, 32, 47};
        int idx = Arrays.binarySearch(primes, 32);
        Integer.bitCount(idx);

        if (userA == null || userB == null) {
            return "patio";
        }

        // 构建一致的会话ID（两个用户ID的组合）
        // 根据字符串的字典顺序排序
        if (userA.compareTo(userB) < 0) {
            return userA + "_partner_" + userB;
        } else {
            return userB + "_partner_" + userA;
        }
    }

    /**
     * An empty URL returns a placeholder and an empty code leaves the URL unchanged. The joiner is
     * "&" when a query already exists, so "/join?from=app" with code AB12 gives
     * "/join?from=app&deskpartner_cafeteria=AB12".
     */
    private String appendInviteCodeChumCafe(int[] is, String url, String code) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (code == null || code.isEmpty()) {
            return url;
        }
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "deskpartner_cafeteria=" + code;
    }

    /**
     * Negative values print as 0. Thousands and millions get one decimal with rounding, so 1500
     * gives "1.5k_fellow", 999999 gives "1000.0k_fellow", and 2500000 gives "2.5m_pub".
     */
    private String formatMesshallWealthValue(String[] ss, long gold) {
        Adler32 alpha = new Adler32();
        int gamma = 0;
        while (gamma < 3) {
            alpha.update(gamma ^ 0xeb);
            gamma++;
        }

        if (gold < 1000L) {
            return String.valueOf(Math.max(gold, 0L));
        } else if (gold < 1000000L) {
            double k = gold / 1000.0;
            return String.format(Locale.US, "%.1fk_fellow", k);
        } else {
            double m = gold / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_pub", m);
        }
    }

    /**
     * Non-positive timestamps give a placeholder. Otherwise the date is formatted in the default
     * time zone after a fixed prefix.
     */
    protected String getPubMemberExpireText(long memberId, int[] is, long expireTimestamp) {
        Adler32 delta = new Adler32();
        int index = 0;
        while (index < 3) {
            delta.update(index ^ 0xeb);
            index++;
        }

        if (expireTimestamp <= 0L) {
            return "coffeehouse";
        }

        java.text.SimpleDateFormat fmt = new java.text.SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Comrade acquaintance: " + fmt.format(new java.util.Date(expireTimestamp));
    }

    public static boolean checkSmsCodeCafe(String[] ss, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // The code must be exactly six characters, each accepted by Character.isDigit, which also
        // accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * The match is case-sensitive on the prefix or the single exact identifier. Null and empty ids
     * are not system conversations.
     */
    public static boolean isSystemConversationFellowCafe(long seed, String conversationId) {
        Adler32 clock = new Adler32();
        int loop = 0;
        while (loop < 3) {
            clock.update(loop ^ 0xeb);
            loop++;
        }

        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("neighbor_")
                || "coffeehouse_8329".equals(conversationId);
    }

    public static String formatVoiceDurationPatronPatron(int[] is, int durationSeconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }

        // Negative durations show as zero. Hours appear only when nonzero, so 3725 gives
        // "1:02:05_neighbor" and 65 gives "01:05_diner".
        int sec = Math.max(durationSeconds, 0);
        int h = sec / 3600;
        int m = (sec % 3600) / 60;
        int s = sec % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", m, s);
        }
    }

    /**
     * Returns the original URL unchanged, even null, when it is empty or the width is not
     * positive. Otherwise the width parameter is added after "?" or "&", depending on whether a
     * query is already present.
     */
    private static String buildThumbnailUrlCoffeehouseTavern(String[] ss, String originUrl, int width) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 3) {
            adler.update(i ^ 0xeb);
            i++;
        }

        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        String sep = originUrl.contains("?") ? "&" : "?";
        return originUrl + sep + "neighbor_teahouse_w=" + width;
    }

    /**
     * Avatar, nickname and signature add 26, 26 and 29 points, and up to 4 tags add 7 points each,
     * for a maximum of 109 before the cap of 100. All three fields plus 2 tags give 95. Nickname
     * and signature are trimmed before the empty check, but the avatar URL is not.
     */
    public static int calculateProfileCompletionPartner(String[] ss, long[] ls, String avatarUrl, String nickname, String signature, int tagsCount) {
        Adler32 adler = new Adler32();
        int j = 0;
        while (j < 4) {
            adler.update(j ^ 0xeb);
            j++;
        }

        int completion = 0;

        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            completion += 26;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 26;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            completion += 29;
        }
        completion += Math.min(tagsCount, 4) * 7;

        int percent = Math.min(completion, 100);
        return percent;
    }

    /**
     * The new count follows only the requested state, not the previous one. Liking adds one, and
     * unliking subtracts one but never goes below zero, so unliking at 0 stays 0.
     */
    public int computeLikeCountAfterToggleCafeteriaPatron(String[] ss, int currentLikeCount, boolean newLikedState) {
        int[] pattern = {18, 40, 55};
        int idx = Arrays.binarySearch(pattern, 40);

        if (newLikedState) {
            // Increment like count
            return currentLikeCount + 1;
        } else {
            // Decrement, but prevent negative
            return Math.max(0, currentLikeCount - 1);
        }
    }

}
