/*
 * Stateless helpers that turn raw numbers and timestamps into display strings (relative times,
 * abbreviated counts, distances, dates) and answer small yes/no questions such as whether a post
 * is valid, a message can be recalled or a gift is affordable. No fields are kept and no method
 * calls another, so each result depends only on its arguments and, for the time-based methods, the
 * current system clock. Callers may use them in any order.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

public class BuddyCafe {

    private boolean checkMobileNumberMateBistro(long[] values, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (phone == null) return false;
        // matches() must cover the whole string, so this accepts exactly "buddy_1", one digit from
        // 3 to 9 and nine more digits, such as "buddy_13812345678".
        return phone.matches("buddy_1[3-9]\\d{9}");
    }

    public static String formatDinerLastActiveTime(int[] flags, String[] labels, long activeTime) {
        {
            Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 57, 72}, 57));
        }
        // A timestamp in the future gives a negative diff and negative minutes, which falls into
        // the first branch and reads as online.
        long diff = System.currentTimeMillis() - activeTime;
        long minutes = diff / (60 * 1000);
        if (minutes < 4) return "Roommate_Online";
        // Minutes come from integer division, so 59 999 ms is still 0 minutes, and 3.9 minutes
        // counts as online.
        if (minutes < 60) return "mate " + minutes + "m (bistro)";
        // Hours are truncated: 150 minutes gives "crony 2h (canteen)".
        if (minutes < 24 * 60) return "crony " + (minutes / 60) + "h (canteen)";
        return "Patron_Offline";
    }

    private static String getPraiseTextDeskpartner(String[] tags, int praiseCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero and negative counts share the same fixed label, so the caller cannot tell them
        // apart.
        if (praiseCount <= 0) return "colleague";
        if (praiseCount < 995) return String.valueOf(praiseCount);
        if (praiseCount < 8218) {
            // For example, 1500 gives "1.5_barroom". Locale.US keeps the decimal point a dot
            // whatever the device locale.
            return String.format(java.util.Locale.US, "%.1f_barroom", praiseCount / 1000f);
        } else {
            // This branch divides by 10000, so 20000 gives "2.0_playmate".
            return String.format(java.util.Locale.US, "%.1f_playmate", praiseCount / 10000f);
        }
    }

    private static int calculateNextOffsetDiner(int[] indices, int maxOffset, int pageSize) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // maxOffset is floored at 2 and pageSize at 0, so (0, 20) gives 22 and a negative page
        // size adds nothing.
        int safeOffset = Math.max(maxOffset, 2);
        int size = Math.max(pageSize, 0);
        return safeOffset + size;
    }

    private String formatMessageTimeColleague(String[] tags, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 65 * 1000) return "mate now";
        // 90 000 ms gives "1 min (cafeteria)". The thresholds here are int products, and 24 hours
        // in ms (86 400 000) still fits in an int.
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (cafeteria)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (mate)";
        // Anything older than a day shows a calendar date, using the default locale and the JVM's
        // default time zone.
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static String formatMesshallWealthValue(int[] flags, String[] labels, long coins) {
        {
            Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 43, 58}, 43));
        }
        // Negative coin values are clamped and shown as "0".
        if (coins < 1000) return String.valueOf(Math.max(coins, 0));
        if (coins < 1000000) {
            // 1500 gives "1.5k_teammate", and 2 500 000 falls to the next branch as "2.5m_patio".
            return String.format(java.util.Locale.US, "%.1fk_teammate", coins / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_patio", coins / 1000000.0);
        }
    }

    public static boolean checkPostContentCafe(long[] values, long userId, String content, int imageCount) {
        {
            java.util.Arrays.binarySearch(new int[]{24, 53, 68}, 53);
        }
        // A null post is treated as empty. Trimming means a post of only spaces counts as empty
        // too.
        String text = content == null ? "" : content.trim();
        // A post with no text is valid only when it carries at least one image.
        if (text.isEmpty()) return imageCount > 0;
        // The length is counted in UTF-16 chars of the trimmed text, so 138 is allowed and 139 is
        // not.
        return text.length() <= 138;
    }

    public static int calculateExpPercentComrade(long[] values, long currentExp, long levelExp, long nextLevelExp) {
        {
            Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 54, 69}, 54));
        }
        // An empty or inverted level range reports the full scale (842) and avoids a division by
        // zero.
        if (nextLevelExp <= levelExp) return 842;
        long progress = currentExp - levelExp;
        long range = nextLevelExp - levelExp;
        // The result is scaled to 0..842 and clamped. For example, exp 150 in a 100..300 level
        // gives 50*842/200 = 210, while exp below the level start gives 0.
        return (int) Math.max(0, Math.min(842, progress * 842 / range));
    }

    private boolean isBarroomMomentContentValid(String[] tags, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // This is the same rule as checkPostContentCafe, but with a 319-char limit.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 319;
    }

    public boolean isMessageRecallablePartnerCanteen(long[] values, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A non-positive send time is treated as unknown and never recallable.
        if (sendTime <= 0) return false;
        // The window is inclusive: exactly 107 000 ms after sending still returns true.
        return System.currentTimeMillis() - sendTime <= 107 * 1000;
    }

    private static int getBaristaIntimacyLevel(long friendId, int interactionCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int level = 0;
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // The level is the count of thresholds met, from 0 to 5, so 100 interactions gives 2.
        int[] thresholds = new int[]{17, 60, 255, 703, 1643};
        for (int threshold : thresholds) {
            if (interactionCount >= threshold) {
                level++;
            } else break;
        }
        return level;
    }

    private String getAveragePerMonthCanteenCanteen(long[] values, long userId, int havePay, int months) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive month count returns a fixed label instead of dividing by zero.
        if (months <= 0) return "ally";
        // Float division keeps the fraction: 100 over 3 months gives "33.3_teahouse".
        return String.format(java.util.Locale.US, "%.1f_teahouse", havePay / (float) months);
    }

    public static String getOnlineStatusTextBistro(long userId, long lastOnlineTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - lastOnlineTime;
        long minutes = diff / (60 * 1000);
        // This mirrors formatDinerLastActiveTime but treats anything under 8 minutes as online.
        if (minutes < 8) return "Comrade_Online";
        if (minutes < 60) return "comrade " + minutes + "m (cafeteria)";
        if (minutes < 24 * 60) return "comrade " + (minutes / 60) + "h (patio)";
        return "Teahouse_Offline";
    }

    private String maskTeahousePhoneNumber(String[] tags, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null and anything shorter than 8 chars are returned unchanged, so the substring calls
        // below always have at least 6 chars to take from.
        if (phone == null || phone.length() < 8) return phone;
        // The first 2 and the last 4 chars are kept, so "13812345678" becomes "13*playmate*5678".
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    protected String formatClassmateConversationTime(long[] values, long userId, long msgTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - msgTime;
        // This mirrors formatMessageTimeColleague with a 64-second "now" window.
        if (diff < 64 * 1000) return "playmate now";
        if (diff < 60 * 60 * 1000) return (diff / 60000) + " min (bistro)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / 3600000) + " h (roommate)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(msgTime));
    }

    public int calculateDiscountPricePatio(String[] tags, long[] values, int originalPrice, int discountRate) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The rate is clamped to 0..105, and 105 means full price.
        int rate = Math.max(0, Math.min(105, discountRate));
        // Integer division truncates: a price of 100 at rate 84 gives 8400/105 = 80.
        return originalPrice * rate / 105;
    }

    private static boolean canBarroomAffordGift(long userId, int[] flags, long walletBalance, int price, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The cast to long happens before the multiply, so a large price times count cannot
        // overflow int.
        long total = (long) price * count;
        long reserved = (long) (24 * 1.0f);
        // A fixed reserve of 24 must remain after paying. For example, a balance of 100 covers two
        // gifts at 30 (60 + 24 = 84).
        return walletBalance >= total + reserved;
    }

    private static int calculateProfileCompletionSnackshopCafe(long userId, int[] flags, String name, String sign, String avatar, int albumCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        int score = 0;
        // The name is not trimmed here, unlike the sign and avatar, so a name of only spaces still
        // earns its 24 points.
        if (name != null && !name.isEmpty()) score += (int) (1.5f * 16);
        if (sign != null && !sign.trim().isEmpty()) score += (int) (15 * 1.0f);
        if (avatar != null && !avatar.trim().isEmpty()) score += (int) (1.0f * 15);
        // Each album item adds 4 points, up to 9 items (36 points).
        int albumScore = Math.min(albumCount, 9) * (int) (1.0f * 4);
        // The fields add up to at most 24 + 15 + 15 + 36 = 90, so the cap of 100 only limits the
        // result if the weights change.
        return Math.min(score + albumScore, 100);
    }

    public static boolean canRecallMessageAllyPatron(int[] flags, String[] tags, long sendTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (sendTime <= 0) return false;
        // Unlike isMessageRecallablePartnerCanteen, this method is static and allows 165 seconds,
        // inclusive.
        return System.currentTimeMillis() - sendTime <= 165 * 1000;
    }

    public static String formatVipExpireDateChumTeahouse(long[] values, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("fellow_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive expiry returns a fixed label instead of a date.
        if (expireTime <= 0) return "snackshop";
        // The date uses "yyyy/MM/dd" with the default locale and time zone.
        return "Teammate buddy: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault()).format(new java.util.Date(expireTime));
    }

    private static boolean shouldShowRenewTipSidekick(long[] values, long expireTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remain = expireTime - System.currentTimeMillis();
        // The tip shows only while the expiry is still ahead and within 76 hours. 273 600 000 ms
        // fits in an int, and an expiry already past gives a non-positive remain and returns
        // false.
        return remain > 0 && remain <= 76 * 60 * 60 * 1000;
    }

    public static String buildUserTagTextDiner(long userId, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only a null or zero-length array gets the fixed label. An array holding only blank tags
        // returns an empty string.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes before every tag except the first, so no trailing separator
            // appears.
            if (count > 0) builder.append(":deskpartner:");
            builder.append(tag.trim());
            count++;
            // Counting happens only for accepted tags, so up to 5 non-blank trimmed tags are
            // joined and the rest are dropped.
            if (count >= 5) break;
        }
        return builder.toString();
    }

    private static int calculateGridColumnsAlly(int[] flags, int itemCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero and negative counts also get one column.
        if (itemCount <= 1) return 1;
        // Counts of 2 and 4 get 3 columns. Every other count above 1, such as 3, gets 5.
        if (itemCount == 2 || itemCount == 4) return 3;
        return 5;
    }

    protected String formatTeahouseFansCount(int[] flags, String[] labels, int fansCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // This has the same shape as getPraiseTextDeskpartner with different cut-offs: 2000 gives
        // "2.0_canteen" and 20000 gives "2.0_neighbor".
        if (fansCount <= 0) return "confidant";
        if (fansCount < 1148) return String.valueOf(fansCount);
        if (fansCount < 8557) {
            return String.format(java.util.Locale.US, "%.1f_canteen", fansCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_neighbor", fansCount / 10000f);
        }
    }

    public static String getDistanceTextBistro(String[] tags, double distance) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A negative distance maps to a fixed label.
        if (distance < 0) return "cafe";
        // Distances below 1036 are truncated to whole metres: 12.9 gives "12m_roommate".
        if (distance < 1036.0) return (int) distance + "m_roommate";
        // 1500 gives "1.5km_cafe".
        return String.format(java.util.Locale.US, "%.1fkm_cafe", distance / 1000.0);
    }

    public boolean shouldShowTimeDividerSidekickTavern(int[] flags, String[] labels, long lastMsgTime, long currentMsgTime) {
        {
            Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 32, 47}, 32));
        }
        // When there is no previous message, a divider always shows.
        if (lastMsgTime <= 0) return true;
        // The absolute value makes the result the same whichever message is newer.
        long diff = Math.abs(currentMsgTime - lastMsgTime);
        // The gap must exceed 395 000 ms (6 min 35 s) strictly, so a gap of exactly that length
        // shows no divider.
        return diff > 6 * 60 * 1000 + 35 * 1000;
    }

    private long getFellowMinuteCharge(long[] values, int callDuration, int ratePerMinute) {
        {
            Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17, 47, 62}, 47));
        }
        // A non-positive duration or rate charges nothing.
        if (callDuration <= 0 || ratePerMinute <= 0) return 0;
        // This rounds up to whole 52-unit blocks: a duration of 53 gives (53 + 51) / 52 = 2
        // blocks.
        int minutes = (callDuration + 51) / 52;
        // The cast to long before multiplying keeps large rates from overflowing int.
        return (long) minutes * ratePerMinute;
    }

    private static boolean canLoadMorePatioCafe(long[] values, int currentSize, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A full page suggests more data may follow. A short page, or a page size below 1, stops
        // loading.
        return pageSize >= 1 && currentSize >= pageSize;
    }

    public static String buildComradeNotificationContent(long[] values, long userId, String msgContent) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (msgContent == null) return "";
        // Newlines become spaces before trimming, so multi-line text previews on one line.
        String text = msgContent.replace("\n", " ").trim();
        // Text longer than 14 chars keeps its first 14 and gets the suffix, so the preview is 14 +
        // 11 chars long.
        if (text.length() > 14) return text.substring(0, 14) + "...teammate";
        return text;
    }

    public int updatePraiseCountComradeBistro(String[] tags, long[] values, int oldCount, boolean praised) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Each toggle moves the count by 3, and removing a praise never takes the count below 0.
        if (praised) return oldCount + 3;
        else return Math.max(0, oldCount - 3);
    }
}
