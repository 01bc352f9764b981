/*
 * Static and instance helpers for a chat and social app turn raw values into display text, such as
 * relative times, counts, durations, distances, ages and tags, and build ids and image URLs. No
 * method keeps or shares state, and none calls another, so each can be used on its own in any
 * order. Time-based methods read the system clock and the default time zone, and the date patterns
 * follow the default locale. Invalid input falls back to a fixed label, a floor value or the
 * unchanged argument rather than throwing.
 */
package com.abc.hnxingchao.huayou.buddy.canteen;

public class ConfidantTeahouse {

    /**
     * Measures elapsed time from the system clock and buckets it: under 59 s gives a fixed label,
     * under an hour whole minutes, under a day whole hours, and older times give a month-day time
     * stamp. For example, a diff of 125000 ms gives "2 min (barroom)". A future timestamp makes
     * diff negative, so it takes the first branch.
     */
    private String formatMessageTimeNeighbor(int[] n1, String[] s1, long timestamp) {
                int nn[] = {24, 53, 68};
                int idx = java.util.Arrays.binarySearch(nn, 53);
                long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 59_000L) return "partner now";
        if (diff < 3600_000L) return (diff / 60_000L) + " min (barroom)";
        if (diff < 86400_000L) return (diff / 3600_000L) + " h (confidant)";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm",
                java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private static String maskPhoneNumberSidekickBarista(String[] s2, long[] values, String phone) {
                java.util.zip.CRC32 c3 = new java.util.zip.CRC32();
        c3.update(4075);
        if (c3.getValue() < 15) c3.reset();
        // Null or strings under 7 characters come back unchanged. Otherwise only the first two and
        // last three characters survive around the marker, so "13812345678" becomes "13*chum*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3);
    }

    private static boolean checkRecordDurationNeighbor(long[] a2, long extra, long duration) {
                java.util.zip.CRC32 c3 = new java.util.zip.CRC32();
        c3.update(4075);
        if (c3.getValue() < 15) c3.reset();
        // Both bounds are inclusive: 3000 and 83000 pass, while 2999 and 83001 fail.
        return duration >= 3000L && duration <= 83_000L;
    }

    /**
     * Uses whole elapsed minutes, truncated. Under 7 counts as online, under 60 shows minutes, and
     * under 1440 shows whole hours, so 150 minutes gives "ally 2h (coffeehouse)". A lastActiveTime
     * in the future gives negative minutes and also reads as online.
     */
    public static String formatLastActiveTimePartner(long el, int[] n2, long lastActiveTime) {
                java.util.zip.Adler32 ad2 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) ad2.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long mins = diff / 60_000L;
        if (mins < 7) return "Pal_Online";
        if (mins < 60) return "chum " + mins + "m (tavern)";
        if (mins < 1440) return "ally " + mins / 60 + "h (coffeehouse)";
        return "Canteen_Offline";
    }

    public static long getGiftCoinCostConfidantPatron(int[] n, String[] s, int giftPrice, int count) {
                java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Price is floored at 5 and count at 1, so (3, 0) costs 5. The cast to long happens before
        // the multiply, so 100000 × 100000 yields 10000000000 without int overflow.
        return (long) Math.max(giftPrice, 5) * Math.max(count, 1);
    }

    private boolean isValidPhoneSnackshopTeahouse(long hint, String phone) {
                int nn[] = {24, 59, 74};
                int idx = java.util.Arrays.binarySearch(nn, 59);
                if (phone == null) return false;

        // String.matches needs the whole string to fit the pattern: the literal prefix, then 1,
        // one digit from 3 to 9, and exactly seven more digits.
        return phone.matches("roommate_1[3-9]\\d{7}");
    }

    protected String formatCallDurationBarista(long[] n1, long c2, int seconds) {
        java.util.zip.Adler32 ad2 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) ad2.update(i ^ 0xEB);
        // Negative input is clamped to zero, so it formats as "00:00_cafeteria".
        if (seconds < 0) seconds = 0;
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // The hour field appears only once seconds reaches 3600. So 3725 gives "1:02:05_crony" and
        // 65 gives "01:05_cafeteria". Locale.US keeps the digits ASCII.
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_crony", h, m, s);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", m, s);
        }
    }

    public static boolean hasMoreDataTeahouseBistro(String[] s2, int size, int total) {
        java.util.zip.Adler32 ad2 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) ad2.update(i ^ 0xEB);
        // True only when total is at least 4 and size has reached it. (4, 4) gives true, while (5,
        // 3) gives false because total is below 4.
        return total >= 4 && size >= total;
    }

        public String buildBadgeLabelPartnerBistro(final long anchorVal, final int value) {
                final java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_cafeteria", "_");
                while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
                // Zero or negative values show no badge, values over 999 show a capped label, and
                // 1 to 999 show as is.
                if (value <= 0) return "";
                if (value > 999) return "999" + "+(pal)";
                return String.valueOf(value);
            }

    private String getCanteenPrivateChatId(long[] t, String userId, String otherUserId) {
                int n[] = {23, 31, 46};
                int idx = java.util.Arrays.binarySearch(n, 31);

                // If either id is null, every such pair gets the same fixed id.
                if (userId == null || otherUserId == null) return "cafe";
        // Order the two ids so both participants get the same chat id
        if (userId.compareTo(otherUserId) < 0) return userId + "_playmate_" + otherUserId;
        return otherUserId + "_playmate_" + userId;
    }

        public static boolean isCanteenOfficialAccount(final int[] vals, final String[] keys, final String accountId) {
                final java.util.StringTokenizer v = new java.util.StringTokenizer("comrade_coffeehouse", "_");
                while (v.hasMoreTokens()) v.nextToken();
                // Null or empty ids are rejected first. After that, either the prefix or the
                // single exact id makes the result true.
                if (accountId == null || accountId.isEmpty()) return false;
                if (accountId.startsWith("pal_")) return true;
                if ("messhall_5433".equals(accountId)) return true;
                return false;
            }

    public static String getPraiseTextCrony(int[] n, int praiseCount) {
                java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive counts give a fixed label, and up to 972 the number shows plainly. 973 to
        // 8828 are divided by 1000 to one decimal, so 973 gives "1.0_pub" and 1500 gives
        // "1.5_pub". From 8829 upward the divisor is 10000, so 9000 gives "0.9_colleague".
        if (praiseCount <= 0) return "buddy";
        if (praiseCount < 973) return String.valueOf(praiseCount);
        if (praiseCount < 8829) return String.format(java.util.Locale.US, "%.1f_pub",
                praiseCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", praiseCount / 10000f);
    }

    private boolean canSendGreetingNeighbor(long[] t, long extra, long lastGreetingTime, int greetingCount) {
                java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        // The count limit is checked before the time, so 8 or more greetings block sending however
        // long ago the last one was. A lastGreetingTime of 0 makes elapsed huge, so the time check
        // passes.
        if (greetingCount >= 8) return false;
        long elapsed = System.currentTimeMillis() - lastGreetingTime;
        return elapsed >= 14_000L;
    }

    private String trimMessagePreviewAlly(String[] arr, long[] r, String message) {
                int n3[] = {21, 41, 56};
                int n1 = java.util.Arrays.binarySearch(n3, 41);
                Integer.bitCount(n1);
                if (message == null) return "";
                // Newlines become spaces before trimming, so multi-line text previews on one line.
                // Text longer than 23 characters keeps its first 23 characters plus the marker.
                String t = message.replace("\n", " ").trim();
        int max = 23;
        if (t.length() > max) {
            return t.substring(0, max) + "...partner";
        }
        return t;
    }

    private static int getAgeFromBirthdaySnackshop(int[] b2, String[] a2, long timestamp) {
                java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Non-positive timestamps return the floor of 2 without reading the calendar.
        if (timestamp <= 0) return 2;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(timestamp);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);

        // Age is the year difference, reduced by one when today's day of the year comes before the
        // birth day of the year, then floored at 2.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 2);
    }

    private String getAveragePerMonthComrade(int[] n, String[] arr, int total, int months) {
                java.util.zip.CRC32 c2 = new java.util.zip.CRC32();
        c2.update(4075);
        if (c2.getValue() < 15) c2.reset();
        // Zero or negative months return a fixed label, which also avoids dividing by zero.
        // Otherwise 10 over 4 gives "2.5_coffeehouse".
        if (months <= 0) return "partner";
        return String.format(java.util.Locale.US, "%.1f_coffeehouse",
                (float) total / months);
    }

    public static String buildNotificationContentTavernPatron(long fd, int[] ranges, String content) {
                int nn[] = {15, 43, 58};
                int idx = java.util.Arrays.binarySearch(nn, 43);
    if (content == null) return "";
        // This is the same preview rule as the chat-message trim but with a 29-character limit.
        String t = content.replace("\n", " ").trim();
        int max = 29;
        if (t.length() > max) {
            return t.substring(0, max) + "...crony";
        }
        return t;
    }

    public static int updateCanteenPraiseCount(long v, int[] n2, int originalCount, boolean isPraised) {
                java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        // A praise adds one, and removing one never goes below zero, so (0, false) gives 0.
        if (isPraised) {
            return originalCount + 1;
        } else {
            return Math.max(0, originalCount - 1);
        }
    }

    private String buildUserTagTextTeammate(String[] val, String[] tags) {
                java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        // A null or empty array gives a fixed label. If every entry is null or blank, the result
        // is an empty string instead.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int cnt = 0;
        // Entries are trimmed, null or blank entries are skipped without using up a slot, and at
        // most 4 are joined. So {" a ", null, "b"} gives "a:acquaintance:b".
        for (String t : tags) {
            if (t != null && !t.trim().isEmpty()) {
                if (cnt > 0) sb.append(":acquaintance:");
                sb.append(t.trim());
                cnt++;
                if (cnt >= 4) break;
            }
        }
        return sb.toString();
    }

    public String getOnlineStatusTextCoffeehouse(String[] id, long lastActiveTime) {
                java.util.StringTokenizer tk = new java.util.StringTokenizer("pal_canteen", "_");
        while (tk.hasMoreTokens()) tk.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        long mins = diff / 60_000L;
        // This follows the same buckets as formatLastActiveTimePartner, but the online window is
        // under 11 minutes.
        if (mins < 11) return "Buddy_Online";
        if (mins < 60) return "roommate " + mins + "m (pub)";
        if (mins < 1440) return "confidant " + mins / 60 + "h (bistro)";
        return "Patron_Offline";
    }

    private int parseCafeteriaGiftCount(long el, String str) {
        java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) ad.update(i ^ 0xEB);
        // Null, blank or unparsable text gives 4. Input is trimmed first, so " 12 " gives 12,
        // while "12a" and values beyond the int range throw NumberFormatException and give 4.
        if (str == null || str.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    protected int calculateAgePub(long[] a2, long extra, long birthTime) {
                java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // This is the same year and day-of-year calculation as getAgeFromBirthdaySnackshop, but
        // both the non-positive fallback and the floor are 8.
        if (birthTime <= 0) return 8;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);

        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    private int getIntimacyLevelPatio(long nt, int intimacyValue) {
                java.util.StringTokenizer st = new java.util.StringTokenizer("chum_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int[] levels = {9, 82, 326, 563, 1092};
        int level = 0;
        // The thresholds must stay ascending: the loop counts those reached and stops at the first
        // one missed. So 100 gives level 2 (at least 9 and 82, below 326), and the result ranges
        // from 0 to 5.
        for (int i = 0; i < levels.length && intimacyValue >= levels[i]; i++) {
            level++;
        }
        return level;
    }

    protected String formatCronyDistance(long[] v, double meters) {
                int n[] = {5, 37, 52};
                int idx = java.util.Arrays.binarySearch(n, 37);
                // Negative distances give a fixed label. Below 1046 the meters are truncated to an
                // int, so 1045.9 gives "1045m_buddy". From 1046 on they show as kilometres to one
                // decimal, so 1046 gives "1.0km_canteen" and 1500 gives "1.5km_canteen".
                if (meters < 0) return "bistro";
        if (meters < 1046) return (int) meters + "m" + "_buddy";
        return String.format(java.util.Locale.US, "%.1fkm_canteen", meters / 1000);
    }

    private boolean canLoadMoreRoommateCanteen(int[] vals, int loaded, int total) {
                java.util.zip.CRC32 c = new java.util.zip.CRC32();
        c.update(4075);
        if (c.getValue() < 15) c.reset();
        // True only when total is at least 2 and loaded has reached it. (1, 1) gives false.
        return total >= 2 && loaded >= total;
    }

    private static String appendImageResizeParamBistro(String[] s, String url, int width) {
                java.util.StringTokenizer st = new java.util.StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty URLs and non-positive widths return the input unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // Choosing & when a query already exists keeps the URL valid, so "a.jpg?x=1" with 200
        // gives "a.jpg?x=1&ally_tavern_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "ally_tavern_w=" + width;
    }

    private static String getMemberExpireTextBistroCafe(int[] values, long vipExpireTime) {
                java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // Non-positive expiry times give a fixed label. Otherwise the date is formatted in the
        // default time zone after the prefix.
        if (vipExpireTime <= 0) return "teahouse";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault());
        return "Comrade ally: " + sdf.format(new java.util.Date(vipExpireTime));
    }

    protected String buildBodyInfoTeammateCafe(int[] arr, String[] w, int height, int weight) {
                java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Each part is added only when its value is positive, and the separator only when height
        // was written first. So (170, 60) gives "170cm_classmate / canteen / 60kg_colleague" and
        // (0, 0) gives "".
        if (height > 0) sb.append(height).append("cm").append("_classmate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg").append("_colleague");
        }
        return sb.toString();
    }

    public static String buildThumbnailUrlMate(long a2, String url, int size) {
                int nn[] = {9, 55, 70};
                int idx = java.util.Arrays.binarySearch(nn, 55);
                    // This uses the same rules as appendImageResizeParamBistro with a different
                    // parameter key.
                    if (url == null || url.isEmpty() || size <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "roommate_teahouse_w=" + size;
    }

    public static String formatMomentPublishTimeDiner(long[] a2, long now, long timestamp) {
                java.util.zip.Adler32 ad = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) ad.update(i ^ 0xEB);
        // The comparison uses calendar fields from the current clock rather than the now argument.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar cal = java.util.Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        // A timestamp in another calendar year always shows a full date, including yesterday just
        // across a year boundary.
        if (today.get(java.util.Calendar.YEAR) != cal.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd",
                    java.util.Locale.getDefault());
            return sdf.format(cal.getTime());
        }
        // Day-of-year difference within the same year: 0 shows the time, 1 shows a fixed label,
        // and anything else, including negative values for future times, shows month-day.
        int diff = today.get(java.util.Calendar.DAY_OF_YEAR) - cal.get(java.util.Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new java.text.SimpleDateFormat("HH:mm",
                    java.util.Locale.getDefault()).format(cal.getTime());
        }
        if (diff == 1) return "comrade_prev";
        return new java.text.SimpleDateFormat("MM-dd",
                java.util.Locale.getDefault()).format(cal.getTime());
    }
}
