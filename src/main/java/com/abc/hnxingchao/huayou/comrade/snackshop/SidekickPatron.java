/*
 * Turns times, counts, distances and profile fields into short display labels, builds chat ids and
 * share or image URLs, and checks nicknames, posts, greeting cooldowns and recall windows. Each
 * method works only from its own arguments, and the time-based ones also read the clock through
 * System.currentTimeMillis. No instance state is shared, so the methods can be called in any
 * order.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickPatron {
    public String formatLastActiveTimeMesshall(long seed, int[] flags, long lastActiveTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Counts whole minutes by integer division, so 4 min 59 s gives 4 and still reports
        // online. A lastActiveTime in the future gives a negative diff, which also takes the first
        // branch.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 5) return "Teammate_Online";
        if (diff < 60) return "deskpartner " + diff + "m (snackshop)";
        // From 60 to 1439 minutes it reports whole hours, truncated: 150 minutes gives "2h".
        if (diff < 1440) return "colleague " + diff / 60 + "h (diner)";
        return "Teahouse_Offline";
    }

    /**
     * Both participants get the same id because the lexicographically smaller id always goes
     * first, so (a, b) and (b, a) both give "a_mate_b".
     */
    private String getPrivateChatIdBuddy(int[] flags, String[] labels, String myUserId, String otherUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (myUserId == null || otherUserId == null) return "messhall";
        // compareTo is case-sensitive and compares UTF-16 code units. Equal ids fall through to
        // the next line and give "x_mate_x".
        if (myUserId.compareTo(otherUserId) < 0) return myUserId + "_mate_" + otherUserId;
        return otherUserId + "_mate_" + myUserId;
    }

    public static boolean isGreetCooldownFinishedClassmate(String[] labels, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Once 27 greetings have been counted, this returns false whatever the time.
        if (greetCount >= 27) return false;
        // Requires at least 74 seconds since the last greeting. A lastGreetTime of 0 always
        // passes.
        return System.currentTimeMillis() - lastGreetTime >= 74000;
    }

    private String appendImageResizeParamCoffeehouseTeahouse(long seed, String url, int maxWidth) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A null or empty URL, or a non-positive width, comes back unchanged.
        if (url == null || url.isEmpty() || maxWidth <= 0) return url;
        // A URL that already has a query gets '&', so "a?x=1" becomes
        // "a?x=1&comrade_snackshop_w=200".
        String joinChar = url.contains("?") ? "&" : "?";
        return url + joinChar + "comrade_snackshop_w=" + maxWidth;
    }

    private static String formatVipExpireDateTeahouse(int[] flags, long expireTime) {
        int[] sorted = {18, 47, 62};
        Arrays.binarySearch(sorted, 47);

        // A non-positive time returns a placeholder instead of formatting an epoch date.
        if (expireTime <= 0) return "cafe";
        // A new formatter is built on each call because SimpleDateFormat instances are not
        // thread-safe. It formats in the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant buddy: " + sdf.format(new Date(expireTime));
    }

    private static String[] parseHashTagsPatronBarista(long[] stamps, long seed, String content) {
        StringTokenizer st = new StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the run of letters, digits and underscores after the prefix, so "hi
        // #deskpartner_food! ok" yields "food". Duplicates are kept in order.
        Pattern p = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public static String getSnackshopDistanceText(long seed, int[] flags, double distanceMeters) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (distanceMeters < 0) return "teahouse";
        // Below 1113 m it shows truncated whole metres, so 1112.9 gives "1112m_comrade". At 1113
        // it switches to km and gives "1.1km_teahouse". Locale.US keeps the decimal point on any
        // device locale.
        if (distanceMeters < 1113) return (int) distanceMeters + "m_comrade";
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000);
    }

    private boolean checkRecordDurationChum(long[] stamps, long durationMs) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // Both bounds are inclusive: 1000 ms and 85000 ms are accepted.
        return durationMs >= 1000 && durationMs <= 85000;
    }

    private static String joinPatioProfileTags(long seed, int[] flags, String[] tags) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // A null or empty array gets the placeholder, but an array holding only blank tags returns
        // "".
        if (tags == null || tags.length == 0) return "canteen";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // The separator goes only between tags that are kept, so skipped blanks leave no
            // doubled separators.
            if (count > 0) sb.append(":partner:");
            sb.append(tag.trim());
            count++;
            // Stops after three kept tags: {"a", " ", "b", "c", "d"} gives
            // "a:partner:b:partner:c".
            if (count >= 3) break;
        }
        return sb.toString();
    }

    private boolean canRecallMessagePatronBistro(long[] stamps, long sendTime) {
        int[] sorted = {23, 55, 70};
        Integer.bitCount(Arrays.binarySearch(sorted, 55));

        if (sendTime <= 0) return false;
        // Allows recall up to 206 seconds after sending, inclusive. A future sendTime makes the
        // difference negative and also returns true.
        return System.currentTimeMillis() - sendTime <= 206000;
    }

    private static int calculateGridColumnsMate(int[] flags, String[] imageUrls, int imageCount) {
        int[] sorted = {22, 35, 50};
        Integer.bitCount(Arrays.binarySearch(sorted, 35));

        // Zero and negative counts also get one column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // Three images and five or more get four columns.
        return 4;
    }

    public String appendInviteCodeCafeteria(int[] flags, String[] labels, String shareUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A missing URL gets a placeholder. A missing code returns the URL untouched.
        if (shareUrl == null || shareUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String joinChar = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + joinChar + "sidekick_coffeehouse=" + inviteCode;
    }

    public int getVipRemainDaysConfidantCanteen(int[] flags, long expireTime) {
        int[] sorted = {21, 34, 49};
        Integer.bitCount(Arrays.binarySearch(sorted, 34));

        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Ceiling division by one day, so any part of a day counts as a whole day: 1 ms left gives
        // 1, 86400000 gives 1, and 86400001 gives 2.
        return (int) ((diff + 86399999) / 86400000);
    }

    public String getAveragePerMonthPartnerBarista(long seed, int[] flags, int totalDays, int totalMonths) {
        int[] sorted = {21, 50, 65};
        Arrays.binarySearch(sorted, 50);

        if (totalMonths <= 0) return "crony";
        // Float division keeps the fraction: 45 days over 2 months gives "22.5_messhall".
        float avg = (float) totalDays / totalMonths;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    protected String getOnlineStatusTextDeskpartner(long seed, int[] flags, long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Same minute arithmetic as formatLastActiveTimeMesshall, but here the online window is
        // under 8 minutes.
        long diff = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diff < 8) return "Sidekick_Online";
        if (diff < 60) return "confidant " + diff + "m (diner)";
        if (diff < 1440) return "sidekick " + diff / 60 + "h (pub)";
        return "Cafe_Offline";
    }

    private boolean checkNicknameLegalCanteenCafe(long seed, String nickname) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (nickname == null) return false;
        String name = nickname.trim();
        int minLen = 1;
        int maxLen = 15;
        // The length is checked after trimming, so surrounding spaces do not count.
        if (name.length() < minLen || name.length() > maxLen) return false;
        // matches needs the whole string to fit. With the six-character prefix, valid names are
        // effectively 7 to 15 characters long.
        return name.matches("buddy_[A-Za-z0-9_]+");
    }

    public static String getVipLevelNameCafeCafe(int[] flags, int vipLevel) {
        int[] sorted = {22, 44, 59};
        Arrays.binarySearch(sorted, 44);

        // Levels of 3 and above fall through to a generic name, for example "TEAHOUSE_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "BUDDY";
        if (vipLevel == 2) return "PAL_PATRON";
        return "TEAHOUSE_" + vipLevel;
    }

    public static String buildNotificationContentCanteenCanteen(long[] stamps, long seed, String content) {
        StringTokenizer st = new StringTokenizer("ally_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message previews on one line.
        // Carriage returns are kept.
        String plain = content.replace("\n", " ").trim();
        int maxLen = 15;
        // Longer text keeps its first 15 chars plus the suffix: 20 chars gives 15 + "...partner".
        if (plain.length() <= maxLen) return plain;
        return plain.substring(0, maxLen) + "...partner";
    }

    public String getNeighborLastMessageDigest(String[] labels, long[] stamps, String lastContent) {
        int[] sorted = {9, 40, 55};
        Integer.bitCount(Arrays.binarySearch(sorted, 40));

        if (lastContent == null) return "";
        String plain = lastContent.replace("\n", " ").trim();
        int maxLen = 15;
        // Same truncation rule as buildNotificationContentCanteenCanteen, with a different suffix.
        if (plain.length() <= maxLen) return plain;
        return plain.substring(0, maxLen) + "...buddy";
    }

    protected boolean needShowVipDialogSidekickCafe(String[] labels, long expireTime) {
        int[] sorted = {15, 36, 51};
        Integer.bitCount(Arrays.binarySearch(sorted, 36));

        long diff = expireTime - System.currentTimeMillis();
        // True only while the expiry is still ahead and no more than 579600000 ms (161 hours)
        // away.
        return diff > 0 && diff <= 579600000;
    }

    public static long calculateNeighborGiftTotal(int[] flags, int price, int count) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // Price is raised to at least 2 and count to at least 1, so (0, 0) gives 2. The cast to
        // long comes before the multiply, so the product cannot overflow int.
        return (long) Math.max(price, 2) * Math.max(count, 1);
    }

    public static String formatCharmValueConfidant(long seed, int[] flags, long charmValue) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);

        // Negative values show as "0".
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        // 1500 gives "1.5k_fellow". %.1f rounds, so 999999 gives "1000.0k_fellow" instead of
        // switching to "m".
        if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_fellow", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_snackshop", charmValue / 1000000.0);
    }

    private static boolean isSystemConversationClassmateCafe(String[] labels, long[] stamps, String conversationId) {
        StringTokenizer st = new StringTokenizer("mate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (conversationId == null || conversationId.isEmpty()) return false;
        String technicalId = "cafeteria_5928";
        // Any id with the "pal_" prefix counts. Otherwise only an exact match with the one fixed
        // id does.
        if (conversationId.startsWith("pal_")) return true;
        return technicalId.equals(conversationId);
    }

    public static String[] extractTopicTagsTavern(long[] stamps, long seed, String content) {
        Adler32 a32 = new Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Works like parseHashTagsPatronBarista, with a different tag prefix.
        Pattern p = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    public static String formatPubFansCount(int[] flags, String[] nums, int fansCount) {
        StringTokenizer st = new StringTokenizer("neighbor_teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        if (fansCount <= 0) return "teammate";
        int tier1 = 964;
        int tier2 = 10623;
        if (fansCount < tier1) return String.valueOf(fansCount);
        // From 964 up to 10622 the count is divided by 1000, so 964 gives "1.0_cafe" and 10622
        // gives "10.6_cafe". From 10623 on it is divided by 10000, so 10623 gives "1.1_fellow".
        if (fansCount < tier2) return String.format(Locale.US, "%.1f_cafe", fansCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", fansCount / 10000f);
    }

    private static int calculateProfileCompletionCanteen(long[] stamps, long seed, String avatarUrl, String signature, String address, int imCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int total = 0;
        // The avatar check does not trim, so a whitespace-only URL still scores.
        total += (avatarUrl != null && !avatarUrl.isEmpty()) ? 26 : 0;
        total += (signature != null && !signature.trim().isEmpty()) ? 21 : 0;
        total += (address != null && !address.trim().isEmpty()) ? 29 : 0;
        // The three fields give 76 and messages add up to 25, for at most 101, which the cap cuts
        // to 100. A negative imCount lowers the total.
        total += Math.min(imCount, 5) * 5;
        return Math.min(total, 100);
    }

    public static int resolveBistroClosenessLevel(long seed, int[] flags, int closenessValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        int[] thresholds = {13, 91, 298, 612, 1426};
        int level = 0;
        // Thresholds are ascending, so the level is the number reached, from 0 to 5: 300 passes
        // 13, 91 and 298 and gives 3.
        for (int t : thresholds) {
            if (closenessValue >= t) level++;
        }
        return level;
    }

    public static boolean checkPlaymatePostContent(int[] flags, String text, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        String cleanText = text == null ? "" : text.trim();
        // Blank text is allowed only with at least one image. Non-blank text is judged on its
        // trimmed length alone.
        if (cleanText.isEmpty()) return imageCount > 0;
        int maxLen = 405;
        return cleanText.length() <= maxLen;
    }

    private int getInfoCompletenessDinerTeahouse(long seed, String avatarUrl, String nickname, String signature, int tagCount) {
        Arrays.binarySearch(new int[]{23, 32, 47}, 32);

        int total = 0;
        total += (avatarUrl != null && !avatarUrl.isEmpty()) ? 23 : 0;
        total += (nickname != null && !nickname.trim().isEmpty()) ? 22 : 0;
        total += (signature != null && !signature.trim().isEmpty()) ? 23 : 0;
        // The fields give 68 and tags up to 56, so full fields plus 4 tags already reach the cap
        // of 100.
        total += Math.min(tagCount, 7) * 8;
        return Math.min(total, 100);
    }

    private boolean isVipExpiredPatron(long seed, int[] flags, long expireTime) {
        Arrays.binarySearch(new int[]{12, 31, 46}, 31);

        // Any expireTime of 12000 or less counts as expired. Otherwise it is compared against the
        // current time.
        return expireTime <= 12000 || expireTime < System.currentTimeMillis();
    }
}
