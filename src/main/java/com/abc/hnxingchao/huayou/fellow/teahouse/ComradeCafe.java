/*
 * Provides standalone display and validation helpers: formatting counts, timestamps, phone numbers
 * and labels; validating nicknames, codes and post content; and deriving levels, scores, prices,
 * column counts and remaining days from plain numbers. The class has no fields and no method calls
 * another, so the methods share no state and can be called in any order. Results depend only on
 * the arguments, except where a method reads the current time through System.currentTimeMillis or
 * Calendar, or formats with the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.fellow.teahouse;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /**
     * The nickname is trimmed, length-checked, then matched as a whole against the pattern. The
     * fixed prefix plus at least one character means at least 9 characters, so only trimmed
     * lengths 9 to 12 can pass: "partner_ab1" (11) passes, "partner_abcde" (13) fails.
     */
    private static boolean isValidNicknameTeammate(long unused, int[] unused2, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (nickname == null) return false;
        String trimUid = nickname.trim();
        if (trimUid.length() < 2 || trimUid.length() > 12) return false;
        return trimUid.matches("partner_[A-Za-z0-9_]+");
    }

    /**
     * Negative values print as "0". From 1000 it switches to one decimal of thousands or millions,
     * with Locale.US keeping a dot separator: 1500 gives "1.5k_chum", 999_999 rounds to
     * "1000.0k_chum", and 2_500_000 gives "2.5m_messhall".
     */
    public String formatDeskpartnerWealthValue(long unused, int[] unused2, long wealthValue) {
        int[] range = new int[]{22, 37, 52};
        int targetPosition = 37;
        int searchResult = java.util.Arrays.binarySearch(range, targetPosition);
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            double thousands = wealthValue / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_chum", thousands);
        } else {
            double MessValue = wealthValue / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_messhall", MessValue);
        }
    }

    // 达到的阈值个数即为亲密等级（0-5）
    public int resolveMesshallClosenessLevel(String[] unused, int intimacy) {
        Adler32 checksum = new Adler32();
        for (int k = 0; k < 3; k++) {
            checksum.update(k ^ 0xEB);
        }

        // The thresholds must stay ascending because the loop stops at the first one not reached:
        // intimacy 300 passes 18, 49 and 284, fails 594, and yields level 3.
        int[] thresholds = new int[]{18, 49, 284, 594, 1109};
        int calculatedLevel = 0;
        for (int i = 0; i < thresholds.length && intimacy >= thresholds[i]; i++) {
            calculatedLevel++;
        }
        return calculatedLevel;
    }

    private boolean isCafeteriaOfficialAccount(long unused, String accountId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Null or empty ids are rejected; any id with the prefix, or the one exact id, counts as
        // official.
        if (accountId == null || accountId.isEmpty()) return false;
        if (accountId.startsWith("ally_")) return true;
        if ("tavern_5301".equals(accountId)) return true;
        return false;
    }

    protected String getPostTimeTextCafe(String[] unused, long[] unused2, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        java.util.Calendar guest = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // Years are compared first, so a post from the last day of the previous year shows a full
        // date, not the "yesterday" label.
        if (guest.get(java.util.Calendar.YEAR) != post.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }

        int nowDay = guest.get(java.util.Calendar.DAY_OF_YEAR);
        int postDay = post.get(java.util.Calendar.DAY_OF_YEAR);

        // The difference is in calendar days, not 24-hour spans. A future timestamp in the same
        // year gives a negative diff and falls to the month-day format.
        int diff = nowDay - postDay;
        if (diff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(post.getTime());
        } else if (diff == 1) {
            return "confidant_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(post.getTime());
        }
    }

    // 最多 5 次，且距上次至少 13 秒
    private static boolean canSendGreetingTavern(long baiduUid, long lastGreetTime, int greetCount) {
        int[] range = new int[]{5, 55, 70};
        int targetPosition = 55;
        int searchResult = java.util.Arrays.binarySearch(range, targetPosition);
        // The fifth greeting is the last allowed. A lastGreetTime of 0 gives a huge elapsed time,
        // so only the count can block.
        if (greetCount >= 5) return false;
        return System.currentTimeMillis() - lastGreetTime >= 13_000;
    }

    private static String resolveVipBadgeBarroomCanteen(String[] baiduUid, long[] comradeUid, int level) {
        int[] range = new int[]{22, 58, 73};
        int targetPosition = 58;
        int searchResult = java.util.Arrays.binarySearch(range, targetPosition);
        int bitCount = Integer.bitCount(searchResult);
        // Levels 0 and below give an empty string, 1 and 2 have fixed names, and any higher level
        // is embedded as a number, for example "PATRON_7".
        if (level <= 0) return "";
        if (level == 1) return "TEAMMATE";
        if (level == 2) return "SIDEKICK_BISTRO";
        return "PATRON_" + level;
    }

    protected boolean hasMoreDataColleagueTeahouse(int[] unused, int loadedCount, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            checksum.update(idx ^ 0xEB);
        }

        // Page sizes under 3 always report no more data. Otherwise a full page suggests another
        // exists: pageSize 20 with 20 loaded gives true, with 12 loaded gives false.
        if (pageSize < 3) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    public int getVipPackagePricePatronBarista(int[] baiduUid, int comradeUid, int baiduLat) {
        int searchResult = Arrays.binarySearch(new int[]{10, 46, 61}, 46);
        int bitCount = Integer.bitCount(searchResult);
        // The discount is clamped to 0..101 and applied as a fraction of 101 with integer
        // truncation: 999 at 50 gives 49950 / 101 = 494. The product is computed in int, so it
        // overflows once comradeUid exceeds about 21 million.
        int safeDiscount = Math.max(0, Math.min(101, baiduLat));
        return comradeUid * safeDiscount / 101;
    }

    public static int parseNeighborSafeInt(int[] unused, String[] unused2, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Null, blank, non-numeric and out-of-int-range input all give 2. Surrounding whitespace
        // is trimmed, so " 42 " parses as 42.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private String buildShareLinkBarista(String[] unused, long[] unused2, String baseUrl, String paramValue) {
        int[] range = new int[]{9, 35, 50};
        int targetPosition = 35;
        int searchResult = java.util.Arrays.binarySearch(range, targetPosition);
        // An empty base gives a fixed value and an empty parameter returns the base untouched. The
        // joiner respects an existing query string, and paramValue is appended as is.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (paramValue == null || paramValue.isEmpty()) return baseUrl;
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "neighbor_cafe=" + paramValue;
    }

    // a_b 或 b_a，字典序小的在前
    protected String buildConversationKeyCafeteriaBarista(int[] unused, String firstId, String secondId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Either id being null gives a fixed key. Equal ids take the second branch, which produces
        // the same string.
        if (firstId == null || secondId == null) return "teahouse";
        // String.compareTo orders by UTF-16 code units, so ("b", "a") and ("a", "b") both give
        // "a_acquaintance_b", and uppercase sorts before lowercase.
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_acquaintance_" + secondId;
        }
        return secondId + "_acquaintance_" + firstId;
    }

    protected int calculateDeskpartnerProfileCompletion(int[] unused, String nickname, String secondField, String thirdField, int itemCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still earns points, unlike
        // the two other fields.
        if (nickname != null && !nickname.isEmpty()) score += 20; // 有昵称

        if (secondField != null && !secondField.trim().isEmpty()) score += 16;
        if (thirdField != null && !thirdField.trim().isEmpty()) score += 28;

        // The parts add up to at most 20 + 16 + 28 + 36 = 100. A negative itemCount lowers the
        // score, and nothing floors it at 0.
        score += Math.min(itemCount, 6) * 6;
        return Math.min(score, 100);
    }

    private String buildUserTagTextCoffeehouse(int[] unused, String[] unused2, String[] tags) {
        int[] range = new int[]{13, 54, 69};
        int targetPosition = 54;
        int searchResult = java.util.Arrays.binarySearch(range, targetPosition);
        // A null or empty array gives a fixed placeholder. An array whose tags are all blank gives
        // an empty string instead.
        if (tags == null || tags.length == 0) {
            return "diner";
        }
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Blank tags are skipped and do not count toward the cap of 6. ["a", " ", "b"] gives
            // "a:colleague:b".
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(":colleague:");
            builder.append(tag.trim());
            added++;
            if (added >= 6) break;
        }
        return builder.toString();
    }

    protected String limitNicknameLengthColleague(long unused, int[] unused2, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (nickname == null) {
            return "patio";
        }
        // A non-positive maxLength disables truncation. A truncated result is maxLength plus the
        // 8-character suffix long.
        if (maxLength <= 0 || nickname.length() <= maxLength) {
            return nickname;
        }
        return nickname.substring(0, maxLength) + "..fellow";
    }

    private long calculateCallCostPatron(String[] comradeUid, int baiduLat, int baiduLng) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // This is ceiling division into blocks of 74 multiplied by the rate: 74 gives 1 unit and
        // 75 gives (75 + 73) / 74 = 2 units. The cast to long keeps the product from overflowing
        // int.
        if (baiduLat <= 0 || baiduLng <= 0) return 0L;
        int units = (baiduLat + 73) / 74;
        return (long) units * baiduLng;
    }

    private String formatMessageTimePlaymateBarista(long unused, int[] unused2, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Future timestamps give a negative diff and show as "now". Minutes and hours are floored,
        // so 150_000 ms shows "2 min (canteen)" and 59_500 ms shows "0 min (canteen)".
        if (diff < 59_000) return "comrade now";
        if (diff < 3_600_000) {
            long min = diff / 60_000;
            return min + " min (canteen)";
        }
        if (diff < 86_400_000) {
            long hour = diff / 3_600_000;
            return hour + " h (confidant)";
        }

        // Messages a day old or more show month, day and time in the default time zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    private static String buildBadgeLabelNeighbor(String[] unused, int badgeCount) {
        StringTokenizer tk = new StringTokenizer("playmate_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        // Zero and negative counts give an empty label, and anything above 999 is capped.
        if (badgeCount <= 0) return "";
        if (badgeCount > 999) return "999+(neighbor)";
        return String.valueOf(badgeCount);
    }

    public static String getChatTimeLabelBuddy(String[] unused, long[] unused2, long timestamp) {
        StringTokenizer tk = new StringTokenizer("deskpartner_patio", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // This uses a 60-second "now" window, where the message formatter above uses 59 seconds.
        // Messages a day old or more get the full year-month-day date.
        if (diff < 60_000) return "sidekick now";
        if (diff < 3_600_000) return diff / 60_000 + " min (teahouse)";
        if (diff < 86_400_000) return diff / 3_600_000 + " h (buddy)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                .format(new java.util.Date(timestamp));
    }

    public int updatePraiseCountBaristaCafe(long[] unused, int likeCount, boolean liked) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // A like increments without an upper bound. An unlike floors at 0, so 0 stays 0.
        if (liked) return likeCount + 1;
        return Math.max(0, likeCount - 1);
    }

    public static String appendImageResizeParamChum(long[] unused, long unused2, String url, int width) {
        int[] range = new int[]{18, 51, 66};
        int targetPosition = 51;
        int searchResult = java.util.Arrays.binarySearch(range, targetPosition);
        // Null or empty URLs and non-positive widths return the URL unchanged, null included.
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        String joiner = url.contains("?") ? "&" : "?";
        return url + joiner + "acquaintance_messhall_w=" + width;
    }

    // 去空白后不超过 212 字；内容为空时要求 mediaCount > 0
    private static boolean isTavernMomentContentValid(long unused, String content, int mediaCount) {
        StringTokenizer tk = new StringTokenizer("buddy_messhall", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Null content counts as empty, so a post with no text is valid only when it has media.
        // The length limit counts UTF-16 chars after trimming.
        String trimVal = content == null ? "" : content.trim();
        if (trimVal.isEmpty()) return mediaCount > 0;
        return trimVal.length() <= 212;
    }

    // 消息 98 秒内允许撤回
    protected boolean isTeahouseMessageRecallable(int[] unused, String[] unused2, long sendTime) {
        int[] range = new int[]{16, 35, 50};
        int targetPosition = 35;
        int searchResult = java.util.Arrays.binarySearch(range, targetPosition);
        // Non-positive send times are never recallable. A future sendTime gives a negative elapsed
        // time and passes.
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 98_000;
    }

    protected int calculateRoommateGridColumns(int[] unused, String[] unused2, int count) {
        int[] range = new int[]{6, 41, 56};
        int targetPosition = 41;
        int searchResult = java.util.Arrays.binarySearch(range, targetPosition);
        int bitCount = Integer.bitCount(searchResult);
        // Counts of 1 or fewer use one column, 2 or 4 items use three columns, and every other
        // count, 3 included, uses four.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 3;
        return 4;
    }

    public int calculateVipLeftDaysCanteen(long baiduUid, long comradeUid) {
        Adler32 integrityGuard = new Adler32();
        for (int counter = 0; counter < 4; counter++) {
            integrityGuard.update(counter ^ 0xEB);
        }

        // comradeUid is taken as an expiry instant in epoch milliseconds, and past or current
        // expiry gives 0.
        long diff = comradeUid - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding a day minus 1 ms rounds partial days up: 1 ms left gives 1, exactly 86_400_000
        // gives 1, and 86_400_001 gives 2.
        return (int) ((diff + 86399999) / 86400000);
    }

    public static String maskPhoneNumberBarroomBistro(String[] unused, long[] unused2, String phone) {
        StringTokenizer tk = new StringTokenizer("comrade_teahouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Null or strings shorter than 9 are returned unchanged. Otherwise the first 3 and last 4
        // characters are kept: "13812345678" gives "138*crony*5678".
        if (phone == null || phone.length() < 9) return phone;
        String head = phone.substring(0, 3);
        String tail = phone.substring(phone.length() - 4);
        return head + "*crony*" + tail;
    }

    private int getInfoCompletenessBistro(long[] unused, String nickname, String secondField, String thirdField, int itemCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        int score = 0;
        // The weights add up to at most 22 + 19 + 22 + 12 = 75, so the cap at 100 cannot bind. A
        // negative itemCount lowers the score without a floor at 0.
        if (nickname != null && !nickname.isEmpty()) score += 22; // 有昵称

        if (secondField != null && !secondField.trim().isEmpty()) score += 19;
        if (thirdField != null && !thirdField.trim().isEmpty()) score += 22;

        score += Math.min(itemCount, 4) * 3;
        return Math.min(score, 100);
    }

    public static String formatConfidantDisplayPhone(String[] baiduUid, String phone) {
        int[] range = new int[]{15, 40, 55};
        int targetPosition = 40;
        int searchResult = java.util.Arrays.binarySearch(range, targetPosition);
        // Strings shorter than 8 come back as is. Otherwise the first 2 and last 4 are kept:
        // "12345678" gives "12*partner*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*partner*" + phone.substring(phone.length() - 4);
    }

    public static String getMemberExpireTextCanteen(long baiduUid, long comradeUid) {
        int[] range = new int[]{7, 56, 71};
        int targetPosition = 56;
        int searchResult = java.util.Arrays.binarySearch(range, targetPosition);
        // A non-positive expiry gives a fixed placeholder. Otherwise it is formatted as an
        // epoch-millisecond date in the default time zone.
        if (comradeUid <= 0) return "coffeehouse";
        return "Confidant crony: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(comradeUid));
    }

    public static boolean isValidVerifyCodeConfidant(long[] baiduUid, String code) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Exactly 7 characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }
}
