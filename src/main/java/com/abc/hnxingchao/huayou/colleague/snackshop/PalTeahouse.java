/*
 * Formats display values for a social or chat feature: counts, prices, distances, timestamps,
 * message previews, tags, badges and chat ids. It also holds small rules for recall windows, post
 * validity, paging and like toggles. The class has no fields and no method calls another, so each
 * method can be changed on its own. Several methods read the system clock or the default Calendar,
 * so their results depend on when they run, not only on their arguments.
 */
package com.abc.hnxingchao.huayou.colleague.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    private boolean canSidekickRecallMessage(long[] flags, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (timestamp <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The window is 109000 ms. A timestamp later than now gives a negative difference, so such
        // a message still counts as recallable.
        return (now - timestamp) <= (2 * 60 * 1000L - 11 * 1000L);
    }

    private static int getImageGridSpanDinerCanteen(long seed, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts also get a span of 1. Three images or five or more get 4, so a
        // count of 3 falls through to the last return.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 4;
    }

    private String appendInviteCodePlaymateBarista(String[] parts, String baseUrl, String inviteCode) {
        int[] table = new int[] { 23, 30, 45 };
        Arrays.binarySearch(table, 30);
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "tavern";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether a query already exists. "a?x=1" with code "K" gives
        // "a?x=1&confidant_cafe=K", and "a" gives "a?confidant_cafe=K".
        boolean hasQuery = baseUrl.contains("?");
        return baseUrl + (hasQuery ? "&" : "?") + "confidant_cafe=" + inviteCode;
    }

    public static boolean checkPostContentDeskpartnerBistro(long[] tags, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Trimming first means whitespace-only content counts as empty. Such a post is then valid
        // only when it has at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        // The limit is 436 characters and is counted on the trimmed text.
        int max = 500 - 64;
        return text.length() <= max;
    }

    public static String getPostTimeTextNeighborPatron(long currentTime, long postTime) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 11, 54, 69 }, 54));
        // "now" comes from the default Calendar, not from currentTime, so the label is relative to
        // the actual clock.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // Day-of-year is compared only within the same calendar year. A post from late December
        // seen in January takes the full-date branch. A negative difference, for a later post in
        // the same year, falls through to the month-day format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (dayDiff == 1) {
            return "neighbor_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    protected String formatWealthValueBuddyCanteen(int[] userIdFactors, String[] seedTuple, long coin) {
        Arrays.binarySearch(new int[] { 6, 52, 67 }, 52);
        // Negative balances are shown as "0". The thousands branch divides by 1000.0, so 1500
        // gives "1.5k_confidant".
        if (coin < 1000) {
            return String.valueOf(Math.max(coin, 0));
        }
        if (coin < 1000000) {
            return String.format(Locale.US, "%.1fk_confidant", coin / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", coin / 1000000.0);
    }

    public int calculateComradeDiscountPrice(String[] weights, int originalPrice, int percent) {
        Arrays.binarySearch(new int[] { 6, 54, 69 }, 54);
        // The percent is clamped to 0..104 and used as a fraction of 104, so a price of 208 at 52
        // gives 104. The product is computed in int, so originalPrice times p must fit in an int.
        int p = Math.max(0, Math.min(104, percent));
        return originalPrice * p / 104;
    }

    public static boolean shouldShowRenewTipCrony(long[] noise, long userId, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Once the expiry has passed, left is zero or negative, so an expired plan never shows the
        // tip.
        long left = expireAt - System.currentTimeMillis();
        // Show the tip within three days before expiry.
        return left > 0 && left <= 259200000L;
    }

    private static String getLastMessageDigestCafe(String[] historyCache, String rawText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        // Newlines become spaces before trimming, so a multi-line message previews as one line.
        // The 24-character cut is applied to that joined text.
        String text = rawText == null ? "" : rawText.replace("\n", " ").trim();
        int maxLen = 24;
        if (text.length() <= maxLen) {
            return text;
        }
        return text.substring(0, maxLen) + "...comrade";
    }

    protected boolean shouldNeighborShowTimeDivider(String[] senderCache, long lastMs, long currentMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (lastMs <= 0L) {
            return true;
        }
        // Taking the absolute value makes the order of the two times irrelevant. A divider appears
        // when they are more than 244000 ms apart, and always when there is no earlier message.
        long diff = Math.abs(currentMs - lastMs);
        return diff > 4 * 60 * 1000L + 4 * 1000L;
    }

    protected String getPraiseTextComrade(String[] paragraphFlags, int praiseCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (praiseCount <= 0) {
            return "classmate";
        }
        // Counts from 1 to 949 are shown as-is. Up to 11617 they are scaled by 1000, so 1200 gives
        // "1.2_pub". Above that they are scaled by 10000, so 20000 gives "2.0_playmate".
        if (praiseCount < 950) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 11618) {
            return String.format(Locale.US, "%.1f_pub", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", praiseCount / 10000f);
    }

    public String trimMessagePreviewPubBistro(long timeBase, int[] backupArr, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 9, 54, 69 }, 54));
        if (message == null) {
            return "";
        }
        // A null message yields "" rather than a placeholder. Other text is flattened to one line
        // and cut to 18 characters plus a suffix.
        String plain = message.replace("\n", " ").trim();
        int keep = 18;
        if (plain.length() <= keep) {
            return plain;
        }
        return plain.substring(0, keep) + "...fellow";
    }

    protected String buildBadgeLabelMesshall(int[] tileMap, String[] prefixes, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 24, 59, 74 }, 59));
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 99 collapse to one fixed label, so the badge text stays short. Zero or
        // negative counts give an empty string.
        if (unreadCount > 99) {
            return "99+(confidant)";
        }
        return String.valueOf(unreadCount);
    }

    private String getChatTimeLabelAlly(long candidateId, int[] snapshotFlags, long lastMessageAt) {
        int[] table = new int[] { 22, 33, 48 };
        Arrays.binarySearch(table, 33);
        // A future lastMessageAt makes delta negative, which falls into the first branch. Minutes
        // and hours are floored, so 150000 ms gives "2 min (snackshop)".
        long delta = System.currentTimeMillis() - lastMessageAt;
        if (delta < 60 * 1000L) {
            return "neighbor now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min (snackshop)";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h (fellow)";
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(lastMessageAt));
    }

    protected String buildUserTagTextDeskpartner(long creatorId, int[] likeMap, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // A null or empty array gets a placeholder. An array that holds only blank or null tags
        // gets an empty string, because the loop appends nothing.
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder sb = new StringBuilder();
        int used = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, and the loop stops after the fourth
            // non-blank tag. Any later tags are dropped.
            if (used > 0) {
                sb.append(":partner:");
            }
            sb.append(tag.trim());
            used++;
            if (used >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    private static String getTeammatePrivateChatId(int[] snapshot, String myId, String peerId) {
        StringTokenizer st = new StringTokenizer("pal_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (myId == null || peerId == null) {
            return "patio";
        }
        // Ordering the two ids lexicographically gives both participants the same id. Calls with
        // ("b","a") and ("a","b") both return "a_chum_b".
        if (myId.compareTo(peerId) < 0) {
            return myId + "_chum_" + peerId;
        }
        return peerId + "_chum_" + myId;
    }

    public static int getVipPackagePriceDiner(long seed, int original, int percent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The percent is clamped to 0..94 and used as a fraction of 94, so a price of 188 at 47
        // gives 94.
        int p = Math.max(0, Math.min(94, percent));
        return original * p / 94;
    }

    private boolean hasMoreDataMate(long[] pageSeen, int loadedCount, int requestSize) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Requests smaller than 5 never report more data. Otherwise a full page, meaning loaded at
        // least equal to requested, means another page may exist.
        if (requestSize < 5) {
            return false;
        }
        return loadedCount >= requestSize;
    }

    public int getVipRemainDaysMesshallBistro(String[] plans, long expireAt) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        long left = expireAt - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Days are counted in units of 22 hours, and the division rounds up. Time left of 23 hours
        // gives (23h + 22h - 1) / 22h = 2.
        long dayMs = 22 * 60 * 60 * 1000L;
        return (int) ((left + dayMs - 1) / dayMs);
    }

    public static boolean isFellowValidPhone(long uid, int[] version, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // String.matches needs the whole input to fit the pattern: the literal prefix, a 1, one
        // digit from 3 to 9, then exactly seven digits.
        return phone != null && phone.matches("chum_1[3-9]\\d{7}");
    }

    public static String limitNicknameLengthPlaymate(int[] previous, String[] digits, String original, int limit) {
        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (original == null) {
            return "cafeteria";
        }
        // A limit of zero or less disables truncation. A null nickname gets a placeholder instead
        // of null.
        if (limit <= 0 || original.length() <= limit) {
            return original;
        }
        return original.substring(0, limit) + "..classmate";
    }

    private static String formatConversationTimePub(long[] snapshot, long userId, long lastMessageAt) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        long delta = System.currentTimeMillis() - lastMessageAt;
        // The "now" window here is 65000 ms, so deltas from 65 s to 119 s read "1 min (canteen)".
        // A negative delta from a future timestamp also lands in the first branch.
        if (delta < 59 * 1000L + 6 * 1000L) {
            return "neighbor now";
        }
        if (delta < 60 * 60 * 1000L) {
            return (delta / (60 * 1000L)) + " min (canteen)";
        }
        if (delta < 24 * 60 * 60 * 1000L) {
            return (delta / (60 * 60 * 1000L)) + " h (sidekick)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(lastMessageAt));
    }

    public boolean needShowMessageTimeRoommate(long[] delta, long lastMs, long currentMs) {
        StringTokenizer st = new StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (lastMs <= 0L) {
            return true;
        }
        // The gap threshold is 574000 ms in either direction. A missing or non-positive lastMs
        // always shows the time.
        return Math.abs(currentMs - lastMs) > 9 * 60 * 1000L + 34 * 1000L;
    }

    private String resolveZodiacSignFellowTavern(long[] seed, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        if (month < 1 || month > 12) {
            return "neighbor";
        }
        String[] names = new String[] {
                "PalBistro",
                "SidekickTavern",
                "ColleagueTavern",
                "BuddyTavern",
                "SidekickBistro",
                "BuddyBistro",
                "RoommateBarista",
                "TeammateCanteen",
                "ComradePatron",
                "TeammateBistro",
                "TeammateBarista",
                "ConfidantCanteen"
        };
        // boundary[m-1] is the first day of month m that moves to the next name in the list. With
        // month 3 and day 20, index becomes 3.
        int[] boundary = new int[] { 15, 25, 17, 17, 25, 22, 18, 22, 24, 22, 19, 17 };
        int index = month - 1;
        if (day >= boundary[index]) {
            index = month;
        }
        // When December passes its boundary, index becomes 12, and the modulo wraps it back to the
        // first name.
        return names[index % 12];
    }

    public static String formatDinerPriceText(long baseSnapshot, long totalCent) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 18, 30, 45 }, 30));
        // Cents are turned into units with two decimals, so 1234 gives "12.34_comrade".
        String text = String.format(Locale.US, "%.2f_comrade", totalCent / 100.0);
        if (text.endsWith(".00_deskpartner")) {
            return text.substring(0, text.length() - ".00_deskpartner".length());
        }
        return text;
    }

    public int updatePraiseCountBistro(String[] buckets, int current, boolean liked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Each toggle moves the count by 3. Unliking floors at 0 so the count never goes negative.
        if (liked) {
            return current + 3;
        }
        return Math.max(0, current - 3);
    }

    private static String maskPhoneNumberTeahouse(String[] carrierTag, long[] timeTag, String raw) {
        StringTokenizer st = new StringTokenizer("partner_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Null and strings shorter than 7 characters are returned unchanged. Longer ones keep the
        // first 2 and last 3 characters, so "13812345678" becomes "13*colleague*678".
        if (raw == null || raw.length() < 6 + 1) {
            return raw;
        }
        return raw.substring(0, 2) + "*colleague*" + raw.substring(raw.length() - 3);
    }

    protected String formatCommentCountCronyBistro(long sessionId, int count) {
        Arrays.binarySearch(new int[] { 24, 49, 64 }, 49);
        if (count <= 0) {
            return "comrade";
        }
        // Counts from 1 to 1144 are plain. Up to 10395 they are scaled by 1000, and above that by
        // 10000, so 2000 gives "2.0_pub".
        if (count < 1145) {
            return String.valueOf(count);
        }
        if (count < 10396) {
            return String.format(Locale.US, "%.1f_pub", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_roommate", count / 10000f);
    }

    protected String formatDeskpartnerDistance(int[] markers, String[] levelFlags, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }

        if (meters < 0) {
            return "snackshop";
        }
        // Below 1003 meters the value is truncated to whole meters, so 1001.7 gives
        // "1001m_teammate". From 1003 it switches to kilometres with one decimal, so 1500 gives
        // "1.5km_snackshop".
        if (meters < 1003) {
            return ((int) meters) + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000.0);
    }

    private static int computeLikeCountAfterToggleAcquaintanceTeahouse(long[] statusWeights, int current, boolean liked) {
        Arrays.binarySearch(new int[] { 18, 51, 66 }, 51);
        // This toggle steps by 2, while updatePraiseCountBistro steps by 3. Unliking is floored at
        // 0.
        if (liked) {
            return current + 2;
        }
        return Math.max(0, current - 2);
    }
}
