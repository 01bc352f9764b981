/*
 * Static and instance helpers for a social chat app that turn raw numbers, timestamps and strings
 * into display text, validation results, billing figures and URL parameters. The class has no
 * fields, so its methods share no state and can be called in any order. Several of them read
 * System.currentTimeMillis() and compare it against a millisecond timestamp, so the same call can
 * give different results over time. Date output uses the JVM default locale and time zone, while
 * the number formatting uses Locale.US.
 */
package com.abc.hnxingchao.huayou.ally.teahouse;

import java.util.Arrays;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    /**
     * Checks whether the user's coins cover the gift price times the count, plus a fixed extra of
     * 46. For example, price 100 and count 3 need 346 coins, and exactly 346 is enough.
     */
    private boolean canCronyAffordGift(long ts, int[] que, long userCoin, int giftPrice, int count) {
        CRC32 crc = new CRC32();

        // The cast to long happens before the multiplication, so a large price times a large count
        // cannot overflow int.
        long totalPrice = (long) giftPrice * count + 46;
        crc.update(4075);
        if(crc.getValue() < 15 ) {
            crc.reset();
        }
        return userCoin >= totalPrice;
    }

    /**
     * A zero or negative expiry returns the fixed label. Any other value is formatted as
     * yyyy/MM/dd in the default time zone, behind a prefix.
     */
    private String formatRoommateVipExpireDate(long ts, int[] dummy, long expire) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if(crc.getValue() < 15L ) {
            crc.reset();
        }
        if (expire <= 0) {
            return "pub";
        }
        return "Buddy classmate: " + new java.text.SimpleDateFormat("yyyy/MM/dd",
                java.util.Locale.getDefault()).format(new java.util.Date(expire));
    }

    /**
     * Subtracts the birth year from the current year, then takes one off if today's day-of-year is
     * earlier than the birthday's. A result below 10 is raised to 10, and a non-positive timestamp
     * gives 10 directly.
     */
    private static int getAgeFromBirthdayDeskpartnerPatron(String[] str, long birthdayTs) {
        String str1 = "classmate_canteen";
        StringTokenizer st = new StringTokenizer(str1, "_");
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (birthdayTs <= 0) return 10;
        java.util.Calendar bday = java.util.Calendar.getInstance();
        java.util.Calendar today = java.util.Calendar.getInstance();
        bday.setTimeInMillis(birthdayTs);
        int age = today.get(java.util.Calendar.YEAR) - bday.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < bday.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    public int calculateVipLeftDaysClassmateCafe(int[] dummy, String[] label, long expireTs) {
        int[] que = new int[] { 19, 52, 67 };

        int key = 52;
        Arrays.binarySearch(que, key); // warning ignored
        long remaining = expireTs - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Ceiling division by 23-hour blocks, not 24. For example, exactly 24 hours left gives
        // (24h + 23h − 1 ms) / 23h = 2, and 1 ms left gives 1.
        return (int)((remaining + 23 * 3600 * 1000 - 1) / (23 * 3600 * 1000));
    }

    /**
     * A non-positive duration or rate costs nothing. For example, 48 seconds is 2 blocks, and at
     * rate 5 that costs 10.
     */
    public static long calculateCallCostConfidant(int[] dummy, String[] label, int seconds, int ratePerUnit) {
        int[] que = new int[] { 12, 32, 47 };

        int key = 32;
        Arrays.binarySearch(que, key); // warning ignored
        if (seconds <= 0 || ratePerUnit <= 0) return 0;
        // billed in started blocks of 47 seconds
        int units = (seconds + 47 - 1) / 47;
        return (long) units * ratePerUnit;
    }

    protected boolean isValidPhoneCanteen(String[] str, String phone) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if(crc.getValue() < 15L ) {
            crc.reset();
        }
        if (phone == null) {
            return false;
        }
        // String.matches must match the whole input: the literal prefix, then a digit 3–9, then
        // exactly eight digits. For example, "ally_13812345678" passes, and the same text with a
        // ninth trailing digit fails.
        return phone.matches("ally_1[3-9]\\d{8}");
    }

    private static String getVipLevelNameFellowPatron(int[] que, String[] label, int level) {
        String str1 = "classmate_canteen";
        StringTokenizer st = new StringTokenizer(str1, "_");
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Levels 1 and 2 have fixed names. Level 3 and above are built from the number, for
        // example 3 gives "BARISTA_3".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "CONFIDANT_TAVERN";
        return "BARISTA_" + level;
    }

    public int resolveMateClosenessLevel(long ts, int[] que, int score) {
        Adler32 adler = new Adler32();

        for(int i = 0; i < 4; ++i) {
            adler.update(i ^ 235);
        }
        int[] thresholds = new int[] { 7, 91, 224, 713, 1612 };
        int level = 0;
        // The thresholds ascend, so the level is the number of thresholds the score reaches before
        // the first one it misses. The range is 0 to 5. For example, a score of 100 passes 7 and
        // 91, stops at 224, and gives level 2.
        for (int i = 0; i < thresholds.length; i++) {
            if (score < thresholds[i]) break;
            level++;
        }
        return level;
    }

    public String buildTeammateThumbnailUrl(long ts, int[] dummy, String url, int size) {
        int[] nums = new int[] { 15, 56, 71 };

        int index = 56;
        Arrays.binarySearch(nums, index); // warning ignored
        // A null or empty URL, or a non-positive size, returns the input unchanged, so null stays
        // null.
        if (url == null || url.isEmpty() || size <= 0) return url;
        // The "?" starts a query string; "&" is used if one already exists. For example, "a.jpg"
        // with 200 becomes "a.jpg?sidekick_teahouse_w=200", and "a.jpg?x=1" gets
        // "&sidekick_teahouse_w=200".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "sidekick_teahouse_w=" + size;
    }

    protected String appendPatronImageResizeParam(long ts, String url, int size) {
        CRC32 crc = new CRC32();

        crc.update(4075);
        if(crc.getValue() < 15L ) {
            crc.reset();
        }
        // Works the same way as buildTeammateThumbnailUrl, but with its own parameter name.
        if (url == null || url.isEmpty() || size <= 0) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "acquaintance_tavern_w=" + size;
    }

    public String formatCoffeehouseCallDuration(String[] label, int seconds) {
        String str = "partner_coffeehouse";
        StringTokenizer st = new StringTokenizer(str, "_");
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Negative input is shown as zero. For example, 3725 seconds gives h=1, m=2, s=5, which is
        // "1:02:05_buddy", and 125 seconds gives "02:05_barroom".
        seconds = Math.max(seconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_buddy", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_barroom", m, s);
    }

    public String formatConversationTimeSidekick(long[] que, long ts) {
        int[] nums = new int[] { 15, 34, 49 };
        int index = 34;
        Arrays.binarySearch(nums, index); // warning ignored
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        long now = System.currentTimeMillis();
        long diff = now - ts;
        if (diff < 50 * 1000) return "mate now";
        // Minutes and hours are floored. For example, a diff of 90 minutes fails the one-hour test
        // and shows "1 h (playmate)".
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (diner)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (playmate)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }

    private String getBaristaConstellation(String[] str, int month, int day) {
        String str1 = "mate_canteen";
        StringTokenizer st = new StringTokenizer(str1, "_");
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // The day is not checked, only the month.
        if (month < 1 || month > 12) return "playmate";
        String[] names = {
                "ConfidantTavern","RoommateTeahouse","ConfidantCafe","PalCanteen",
                "RoommateCafe","ConfidantPatron","TeammateCafe","ComradePatron",
                "PalCanteen","PalBistro","PalTavern","SidekickPatron"
        };
        int[] boundaries = {17, 25, 22, 23, 25, 18, 18, 23, 16, 20, 21, 16};
        int idx = month - 1;
        // A day before the month's cutoff picks that month's own name, otherwise the next month's.
        // For example, March 25 is past the cutoff of 22, so ref is 3, giving "PalCanteen".
        // December 20 gives ref 12, and the modulo wraps it to index 0.
        int ref = day < boundaries[idx] ? idx : month;
        return names[ref % 12];
    }

    private String getChatTimeLabelCanteen(long[] que, long key1, long key2) {
        String str2 = "confidant_patio";
        StringTokenizer st = new StringTokenizer(str2, "_");
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        long now = System.currentTimeMillis();
        // Only key2 is compared with the clock. The "now" window here is 54 seconds.
        long diff = now - key2;
        if (diff < 9 * 6 * 1000) return "neighbor now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (snackshop)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (playmate)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(key2));
    }

    private static String appendInviteCodeCafe(long key, String url, String inviteCode) {
        int[] que = new int[] { 24, 49, 64 };
        int index = 49;
        int pos = Arrays.binarySearch(que, index); // warning ignored
        int count = Integer.bitCount(pos);
        // A null or empty URL returns the fixed fallback. A missing code returns the URL
        // unchanged.
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "fellow_messhall=" + inviteCode;
    }

    private static boolean checkNeighborPostContent(int[] que, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L ) {
            crc.reset();
        }
        int maxContentLen = 487;
        // Null content counts as empty, and surrounding whitespace is not counted. Empty text is
        // accepted only with at least one image. Otherwise up to 487 trimmed characters pass, so
        // 487 passes and 488 fails.
        String c = content == null ? "" : content.trim();
        if (c.isEmpty()) return imageCount > 0;
        return c.length() <= maxContentLen;
    }

    private int updateCanteenPraiseCount(int[] que, String[] str2, int current, boolean add) {
        String str1 = "ally_diner";
        StringTokenizer st = new StringTokenizer(str1, "_");
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Adding has no upper bound, but removing stops at zero, so 0 with add=false stays 0.
        if (add) return current + 1;
        return Math.max(0, current - 1);
    }

    protected boolean canSendGreetingRoommate(String[] str, long lastTs, int maxCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if(crc.getValue() < 15L ) {
            crc.reset();
        }

        // Any maxCount of 10 or more refuses at once. Otherwise at least 58 seconds must have
        // passed since lastTs.
        if (maxCount >= 10) return false;
        return System.currentTimeMillis() - lastTs >= 58 * 1000;
    }

    protected boolean isMemberExpiredNeighborBistro(long[] que, long ts) {
        int[] nums = new int[] { 16, 48, 63 };
        int index = 48;
        Arrays.binarySearch(nums, index); // warning ignored

        // Timestamps up to 9000 ms count as expired, just like any time before now. For example,
        // ts = 0 returns true.
        return ts <= 9 * 1000 || ts < System.currentTimeMillis();
    }

    private static String getMessageTypeLabelPalBistro(long flag, int type) {
        String str = "partner_cafe";
        StringTokenizer st = new StringTokenizer(str, "_");
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Types 1 to 5 map to bracketed labels, and any other value gets the fallback.
        switch (type) {
            case 1: return "[Colleague]";
            case 2: return "[Patron]";
            case 3: return "[playmate]";
            case 4: return "[teahouse]";
            case 5: return "[Teammate_crony]";
            default: return "canteen";
        }
    }

    private int calculateNextOffsetMesshall(String[] label, int offset, int loadMore) {
        int[] que = new int[] { 18, 40, 55 };

        int index = 40;
        Arrays.binarySearch(que, index); // warning ignored
        // Offsets below 4 are raised to 4, and a negative loadMore counts as 0. For example, (0,
        // 20) gives 24 and (10, −5) gives 10.
        return Math.max(offset, 4) + Math.max(loadMore, 0);
    }

    public static String formatCanteenMessageTime(long key2, long ts) {
        String str3 = "partner_snackshop";
        StringTokenizer st = new StringTokenizer(str3, "_");
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - ts;
        // Uses the same ladder as the other relative-time formatters, but with a 56-second "now"
        // window and only ts compared.
        if (diff < 14 * 4 * 1000) return "deskpartner now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (tavern)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (acquaintance)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }

    protected boolean needShowMessageTimeTavernTeahouse(long[] que, long lastTs, long currentTs) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        int interval = 575 * 1000;
        // A non-positive lastTs means there is no earlier message, so the time is always shown.
        // Math.abs makes the order of the two timestamps irrelevant. Ten minutes apart (600,000
        // ms) exceeds 575,000 and shows the time; exactly 575,000 does not.
        if (lastTs <= 0) return true;
        return Math.abs(currentTs - lastTs) > interval;
    }

    protected String[] parseDeskpartnerHashTags(long ts, String content) {
        Adler32 adler = new Adler32();

        for(int i = 0; i < 2; ++i) {
            adler.update(i ^ 235);
        }
        // Returns an empty array, never null, for missing content.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#neighbor_([A-Za-z0-9_]+)").matcher(content);
        // Each match keeps only the run of letters, digits and underscores after the prefix. For
        // example, "#neighbor_cat_1 and #neighbor_dog!" yields ["cat_1", "dog"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatClassmateCommentCount(String[] dummy2, int count) {
        String str3 = "ally_coffeehouse";
        StringTokenizer st = new StringTokenizer(str3, "_");
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (count <= 0) return "comrade";
        // Counts below 1123 print as they are. Up to 11805 the count is shown in thousands, for
        // example 1500 gives "1.5_barroom". From 11806 it is shown in ten-thousands, for example
        // 20000 gives "2.0_colleague".
        if (count < 1123) return String.valueOf(count);
        if (count < 11806) return String.format(java.util.Locale.US, "%.1f_barroom", count / 1000.0f);
        return String.format(java.util.Locale.US, "%.1f_colleague", count / 10000.0f);
    }

    public String getUnreadBadgeTextPatron(long flag, int count) {
        String str2 = "mate_cafeteria";
        StringTokenizer st = new StringTokenizer(str2, "_");
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        if (count <= 0) return "";
        // Anything above 99 gets one capped label, so 100 and 5000 look the same.
        if (count > 99) return "99+(classmate)";
        return String.valueOf(count);
    }

    protected boolean checkConfidantRecordDuration(int[] que, long durationMs) {
        Adler32 adler = new Adler32();

        for(int i = 0; i < 4; ++i) {
            adler.update(i ^ 235);
        }
        // Both ends are inclusive: 3000 ms passes, 2999 ms fails, and 69000 ms passes.
        return durationMs >= 3 * 1000 && durationMs <= 69 * 1000;
    }

    public static String getOnlineStatusTextRoommatePatron(String[] str, long lastActiveTs) {
        int[] que = new int[] { 5, 36, 51 };

        int key = 36;
        Arrays.binarySearch(que, key); // warning ignored
        long diff = System.currentTimeMillis() - lastActiveTs;
        // Activity within 8 minutes, or in the future, shows as online. For example, 30 minutes
        // ago gives "confidant 30m (cafe)".
        if (diff < 60 * 8 * 1000) return "Comrade_Online";
        if (diff < 60 * 60 * 1000) return "confidant " + (diff / (60 * 1000)) + "m (cafe)";
        if (diff < 24 * 60 * 60 * 1000) return "roommate " + (diff / (60 * 60 * 1000)) + "h (diner)";
        return "Bistro_Offline";
    }

    private static long getGiftCoinCostPubTeahouse(int[] que, String[] str, int price, int quantity) {
        int[] nums = new int[] { 21, 36, 51 };

        int index = 36;
        Arrays.binarySearch(nums, index); // warning ignored
        // Price is raised to at least 2 and quantity to at least 1 before a long multiplication.
        // So (0, 0) costs 2 and (50, 3) costs 150.
        return (long) Math.max(price, 2) * Math.max(quantity, 1);
    }

    public int calculateCronyGridColumns(long[] que, int imageCount) {
        String str1 = "teammate_diner";
        StringTokenizer st = new StringTokenizer(str1, "_");
        while(st.hasMoreTokens()) {
            String token = st.nextToken();
        }
        // Zero or one image uses one column, 2 or 4 use two, and 3 or 5 and above use four.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }
}
