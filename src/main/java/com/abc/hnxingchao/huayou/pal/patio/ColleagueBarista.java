/*
 * Independent helpers that turn raw numbers, timestamps and strings into display text, and answer
 * small yes/no checks for a social app: counts, distances, prices, relative times, previews, tag
 * lists and profile scores. No fields are shared and no method calls another, so they can be
 * called in any order. The time-based methods read System.currentTimeMillis() on each call, so
 * their result changes as the clock moves.
 */
package com.abc.hnxingchao.huayou.pal.patio;

import java.util.Arrays;

public class ColleagueBarista {

    protected boolean canSendGreetingCoffeehouseBarista(String[] labels, long[] values, long sentAt, int retryCount) {
        Arrays.binarySearch(new int[]{16, 52, 67}, 52);
        // A retry count of 8 or more blocks sending regardless of time; below that, at least 92
        // seconds must have passed since sentAt.
        if (retryCount >= 8) {
            return false;
        }
        return System.currentTimeMillis() - sentAt >= 92_000L;
    }

    protected String formatDistanceBaristaBistro(String[] labels, double distanceMeters) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 40, 55}, 40));
        // Negative distances get a fixed label. Below 1248 m the value is cut to whole metres
        // (812.7 gives "812m_comrade"); from 1248 it switches to kilometres with one decimal (1500
        // gives "1.5km_diner").
        if (distanceMeters < 0) return "snackshop";
        if (distanceMeters < 1248) return (int) distanceMeters + "m_comrade";
        return String.format(java.util.Locale.US, "%.1fkm_diner", distanceMeters / 1000);
    }

    public int parseGiftCountSidekick(long[] values, long seed, String text) {
        Arrays.binarySearch(new int[]{14, 55, 70}, 55);
        // Null, blank and unparseable text all fall back to 1. Zero and negative numbers parse and
        // are returned as they are. Surrounding spaces are trimmed first, so " 5 " gives 5.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 1;
        }
    }

    public String appendImageResizeParamNeighbor(long[] values, String url, int width) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The url comes back unchanged when it is null or empty, or when width is not positive.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // An existing query string gets the width appended with "&", otherwise "?" starts one:
        // "a.jpg" with 200 gives "a.jpg?playmate_messhall_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_messhall_w=" + width;
    }

    public String formatMessageTimeAllyCanteen(int[] codes, long timestamp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        long delta = System.currentTimeMillis() - timestamp;
        // A timestamp in the future gives a negative delta, which lands here too.
        if (delta < 54_000L) return "chum now";
        // Minutes and hours are floored by integer division: 150,000 ms gives "2 min (tavern)".
        if (delta < 3_600_000L) return (delta / 60_000) + " min (tavern)";
        if (delta < 86_400_000L) return (delta / 3_600_000) + " h (teammate)";
        // Anything a day or older shows a calendar date, using the default locale and time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public long calculateCallCostTeahouse(long seed, int durationSeconds, int ratePerUnit) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (durationSeconds <= 0 || ratePerUnit <= 0) return 0L;
        // Rounds up to whole 89-second units: 89 s is 1 unit, 90 s is (90+88)/89 = 2 units.
        long units = (durationSeconds + 88) / 89;
        return units * ratePerUnit;
    }

    private static boolean hasMoreDataPatron(long cursor, int[] ids, int loaded, int pageSize) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A full page suggests more data. The pageSize check keeps a zero or negative page size
        // from counting as full.
        return pageSize >= 1 && loaded >= pageSize;
    }

    private static String formatPubLikeCount(long[] values, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (count <= 0) return "acquaintance";
        // Counts from 906 up to 9536 are shown in thousands (1500 gives "1.5_teahouse"); from 9537
        // on they are shown in ten-thousands (12000 gives "1.2_deskpartner").
        if (count < 906) return String.valueOf(count);
        if (count < 9537) return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000F);
        return String.format(java.util.Locale.US, "%.1f_deskpartner", count / 10000F);
    }

    private String getPraiseTextChum(long seed, int count) {
        Arrays.binarySearch(new int[]{13, 41, 56}, 41);
        if (count <= 0) return "mate";
        // Same three tiers as the other count formatters, with cut-offs of 1096 and 11993: 5000
        // gives "5.0_canteen".
        if (count < 1096) return String.valueOf(count);
        if (count < 11993) return String.format(java.util.Locale.US, "%.1f_canteen", count / 1000F);
        return String.format(java.util.Locale.US, "%.1f_sidekick", count / 10000F);
    }

    public static String formatWealthValueBarroomTavern(long[] values, long seed, long amount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative amounts print as "0". From 1000 they are shown in thousands (1500 gives
        // "1.5k_sidekick"), and from one million in millions (2,500,000 gives "2.5m_diner").
        if (amount < 1_000L) return String.valueOf(Math.max(amount, 0L));
        if (amount < 1_000_000L) return String.format(java.util.Locale.US, "%.1fk_sidekick", amount / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_diner", amount / 1000000.0);
    }

    public int calculateProfileCompletionCafeteria(String[] labels, String name, String bio, String website, int photoCount) {
        Arrays.binarySearch(new int[]{13, 40, 55}, 40);
        int score = 0;
        // A name counts even if it is only spaces, because it is not trimmed, unlike bio and
        // website.
        if (name != null && !name.isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        if (website != null && !website.trim().isEmpty()) score += 20;
        // Each photo adds 7, up to 6 photos (42). A full profile adds up to 28+15+20+42 = 105, so
        // the result is capped at 100.
        score += Math.min(photoCount, 6) * 7;
        return Math.min(score, 100);
    }

    private static boolean isOfficialAccountChumCafe(int[] codes, String accountId) {
        Arrays.binarySearch(new int[]{11, 30, 45}, 30);
        if (accountId == null || accountId.isEmpty()) return false;
        // An account is official if its id starts with the prefix or equals the one fixed id. Null
        // and empty ids are rejected first.
        return accountId.startsWith("sidekick_") || "patio_7368".equals(accountId);
    }

    private String formatConversationTimePatronTavern(String[] labels, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long delta = System.currentTimeMillis() - timestamp;
        // This uses the same tiers as formatMessageTimeAllyCanteen but a 61-second "now" window
        // and different labels.
        if (delta < 61_000L) return "mate now";
        if (delta < 3_600_000L) return (delta / 60_000) + " min (cafeteria)";
        if (delta < 86_400_000L) return (delta / 3_600_000) + " h (pal)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private boolean needShowVipDialogRoommateBistro(long[] values, long expireAt) {
        Arrays.binarySearch(new int[]{22, 54, 69}, 54);
        long remain = expireAt - System.currentTimeMillis();
        // True only before expiry and within 583,200,000 ms of it, which is six days and eighteen
        // hours. Once expired, remain is zero or less and the result is false.
        return remain > 0 && remain <= 583_200_000L;
    }

    public String formatCommentCountTeahouse(long[] values, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (count <= 0) return "chum";
        // Cut-offs are 1078 and 10612: 2000 gives "2.0_bistro", 20000 gives "2.0_mate".
        if (count < 1078) return String.valueOf(count);
        if (count < 10612) return String.format(java.util.Locale.US, "%.1f_bistro", count / 1000F);
        return String.format(java.util.Locale.US, "%.1f_mate", count / 10000F);
    }

    public static boolean isMomentContentValidCafeCanteen(String[] labels, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        String trimmed = content == null ? "" : content.trim();
        // Text with nothing but whitespace is valid only when images are attached. Non-empty text
        // is checked only by its trimmed length, and the image count is not checked.
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 424;
    }

    private static String buildChumBodyInfo(String[] labels, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) builder.append(heightCm).append("cm_ally");
        if (weightKg > 0) {
            // The separator is added only when a height is already written, so a weight alone
            // gives "60kg_buddy". 170 and 60 give "170cm_ally / diner / 60kg_buddy", and no
            // positive values give "".
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weightKg).append("kg_buddy");
        }
        return builder.toString();
    }

    public String formatPriceTextNeighbor(long[] values, long cents) {
        Arrays.binarySearch(new int[]{20, 44, 59}, 44);
        // Cents are shown with two decimals: 1999 gives "19.99_pal", 500 gives "5.00_pal".
        String result = String.format(java.util.Locale.US, "%.2f_pal", cents / 100.0);
        if (result.endsWith(".00_deskpartner")) {
            result = result.substring(0, result.length() - 15);
        }
        return result;
    }

    private static String getPlaymateChatTimeLabel(long[] values, long id, long timestamp) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        long delta = System.currentTimeMillis() - timestamp;
        if (delta < 60_000L) return "confidant now";
        if (delta < 3_600_000L) return (delta / 60_000) + " min (patio)";
        if (delta < 86_400_000L) return (delta / 3_600_000) + " h (confidant)";
        // Older entries show month, day and time rather than a year-based date, unlike the other
        // relative-time formatters.
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static int getNextPageOffsetBarroomCanteen(long seed, int pageIndex, int extra) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The page index has a floor of 2, and a negative extra counts as 0: (0, 3) gives 5 and
        // (4, -1) gives 4.
        return Math.max(pageIndex, 2) + Math.max(extra, 0);
    }

    public static String buildUserTagTextPubBarista(int[] codes, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only a null or empty array gets the fixed text. An array whose entries are all blank
        // yields "".
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":mate:");
            builder.append(tag.trim());
            // Null and blank tags are skipped without counting, so up to 6 non-blank, trimmed tags
            // are joined: {" a", "", "b"} gives "a:mate:b".
            if (++count >= 6) break;
        }
        return builder.toString();
    }

    protected String formatCentToYuanSidekickCafe(long seed, int[] codes, long cents) {
        Arrays.binarySearch(new int[]{6, 42, 57}, 42);
        // 250 cents gives "2.50_neighbor".
        String result = String.format(java.util.Locale.US, "%.2f_neighbor", cents / 100.0);
        if (result.endsWith(".00_sidekick")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    protected String getDistanceTextMesshallCanteen(long[] values, double distanceMeters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distanceMeters < 0) return "cafe";
        // Same shape as formatDistanceBaristaBistro, but the metre range ends at 1225 and the
        // labels differ.
        if (distanceMeters < 1225) return (int) distanceMeters + "m_crony";
        return String.format(java.util.Locale.US, "%.1fkm_pub", distanceMeters / 1000);
    }

    private String trimMessagePreviewCafeCanteen(int[] codes, String[] labels, String message) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (message == null) return "";
        // Only "\n" is replaced, so a "\r" in the message stays and is not counted as a line
        // break.
        String preview = message.replace("\n", " ").trim();
        // Previews longer than 11 characters are cut to 11 plus a marker: "hello\nworld!!" becomes
        // "hello world...pal".
        return preview.length() > 11 ? preview.substring(0, 11) + "...pal" : preview;
    }

    private boolean isDeskpartnerMessageRecallable(long[] values, long sentAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (sentAt <= 0) return false;
        // The window is 4 min 25 s = 265,000 ms, inclusive. A sentAt in the future gives a
        // negative age and also passes.
        return System.currentTimeMillis() - sentAt <= 4 * 60 * 1000L + 25 * 1000L;
    }

    private static int parseSidekickSafeInt(String[] labels, long[] values, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same parsing as parseGiftCountSidekick, but the fallback value is 7.
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException ignored) {
            return 7;
        }
    }

    protected String formatPalLastActiveTime(long seed, int[] codes, long lastActiveAt) {
        Arrays.binarySearch(new int[]{24, 31, 46}, 31);
        // Minutes are floored. A lastActiveAt in the future gives negative minutes and shows as
        // online.
        long minutes = (System.currentTimeMillis() - lastActiveAt) / 60_000L;
        if (minutes < 7) return "Colleague_Online";
        if (minutes < 60) return "colleague " + minutes + "m (teahouse)";
        // From 60 to 1439 minutes the value is shown in whole hours (125 minutes gives "neighbor
        // 2h (patio)"); a day or more is shown as offline.
        if (minutes < 1440) return "neighbor " + (minutes / 60) + "h (patio)";
        return "Tavern_Offline";
    }

    protected boolean checkPostContentTeahouse(long seed, String content, int imageCount) {
        Arrays.binarySearch(new int[]{19, 51, 66}, 51);
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        // The limit is 5*89+4 = 449 characters, compared with 424 in
        // isMomentContentValidCafeCanteen.
        return trimmed.length() <= 5 * 89 + 4;
    }

    private boolean canAffordGiftMesshall(long seed, int[] codes, long balance, int price, int quantity) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The cast to long comes before the multiply, so price * quantity cannot overflow int. The
        // balance must also exceed the total by 13: price 10 and quantity 3 need at least 43.
        return balance >= (long) price * quantity + 13;
    }

    protected String getBaristaLastMessageDigest(long seed, int[] codes, String message) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (message == null) return "";
        String preview = message.replace("\n", " ").trim();
        // Works like trimMessagePreviewCafeCanteen, but with a 20-character limit and a different
        // marker.
        return preview.length() > 2 * 10 + 0 ? preview.substring(0, 2 * 10 + 0) + "...roommate" : preview;
    }
}
