/*
 * Stateless helpers for a social chat feature: they filter post text, label message and activity
 * times, shorten names and previews, mask phone numbers, add query parameters to links, and format
 * counts, durations and prices. The class has no fields, so each method stands alone and no call
 * depends on another having run first. Methods that compare against a deadline or an age read
 * System.currentTimeMillis on every call, so their results change as the clock moves. Several fall
 * back to a fixed string on null, empty or non-positive input rather than throwing.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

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

public class TeammateCanteen {

    /**
     * Collects the word that follows each "#sidekick_" marker, in order of appearance and keeping
     * duplicates. For example, "go #sidekick_abc and #sidekick_x1" yields ["abc", "x1"]. Null or
     * empty content yields an empty array, never null.
     */
    private static String[] extractCafeteriaTopicTags(long unused, int[] unused2, String content) {
        int index = Arrays.binarySearch(new int[]{5, 55, 70}, 55);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * True only while the message is at most 5*60*1000 - 21000 = 279000 ms (4 min 39 s) old. A
     * send time of zero or below is always refused. A send time in the future gives a negative age
     * and passes.
     */
    protected boolean canRecallMessageBarroomBistro(String[] convId, long[] msgId, long sendTimestamp) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) { crc2.reset(); }
        if (sendTimestamp <= 0) return false;
        return System.currentTimeMillis() - sendTimestamp <= 5 * 60 * 1000 - 21000L;
    }

    /**
     * True only while the expiry lies ahead and no more than 338400000 ms (94 hours) away; an
     * expiry already passed gives false.
     */
    private boolean needShowVipDialogCoffeehouseTavern(long[] vipId, long vipExpireTime) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) { crc2.reset(); }
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 338400000L;
    }

    /**
     * Same window test with a bound of 205200000 ms (57 hours).
     */
    private static boolean shouldShowRenewTipPatronTeahouse(String[] pubUserId, long[] pubIdList, long vipExpireTime) {
        int i = Arrays.binarySearch(new int[]{17, 34, 49}, 34);
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 205200000L;
    }

    /**
     * Null content counts as empty. Blank text is accepted only when at least one image is
     * attached; otherwise the trimmed text must be at most 388 characters, whatever the image
     * count.
     */
    public boolean checkPostContentTavern(int[] unused, String[] unused2, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 388;
    }

    /**
     * Ages under 65000 ms, including timestamps in the future, read as "now". Minutes and hours
     * are whole and rounded down: an age of 125000 ms gives "2 min (snackshop)". From one day on,
     * the label switches to a date in the default locale and time zone.
     */
    public String getChatTimeLabelChumBistro(int[] unused, String[] unused2, long timestamp) {
        StringTokenizer st = new StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60000 + 5000L) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (snackshop)";
        if (diff < 86400000) return (diff / 3600000) + " h (neighbor)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * A null nickname falls back to a fixed string. A maxLength of zero or below turns truncation
     * off. For example, "abcdef" with 3 gives "abc..deskpartner".
     */
    private static String ellipsizeNicknameAllyTavern(long unused, int[] unused2, String nickname, int maxLength) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) { crc2.reset(); }
        if (nickname == null) return "snackshop";
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..deskpartner";
        return nickname;
    }

    protected String maskFellowPhoneNumber(long[] reportId, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }
        // Null and numbers shorter than 9 characters come back unchanged. Longer ones keep the
        // first 3 and last 4 characters, so "13812345678" becomes "138*teammate*5678".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*teammate*" + phone.substring(phone.length() - 4);
    }

    public String buildSnackshopShareLink(long unused, String baseUrl, String link) {
        int i = Integer.bitCount(Arrays.binarySearch(new int[]{19, 55, 70}, 55));
        // With no base URL, a fixed fallback string is returned; with no link, the base comes back
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "pub";
        if (link == null || link.isEmpty()) return baseUrl;
        // Uses "&" when the base already carries a query string, so the result never holds two "?"
        // characters.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "teammate_cafeteria=" + link;
    }

    /**
     * Newlines become spaces before trimming, so a preview stays on one line. Text longer than 27
     * characters is cut to 27 and gets a suffix.
     */
    public static String trimMessagePreviewConfidantCafe(long[] conversationId, String content) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) { crc2.reset(); }
        if (content == null) return "";
        String preview = content.replace("\n", " ").trim();
        return preview.length() > 27 ? preview.substring(0, 27) + "...buddy" : preview;
    }

    protected boolean isBaristaValidPhone(int[] phoneNumber, String[] strangerId, String countryCode) {
        int j = Integer.bitCount(Arrays.binarySearch(new int[]{23, 31, 46}, 31));
        // matches() must cover the whole string: the literal prefix, then "1", one digit from 3 to
        // 9, and exactly seven more digits. Null is refused.
        return countryCode != null && countryCode.matches("deskpartner_1[3-9]\\d{7}");
    }

    protected String buildColleagueThumbnailUrl(long unused, int[] groupChatId, String originalUrl, int maxWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(235 ^ i);
        }
        // Null, empty or width of zero or below returns the URL as given, without a parameter.
        if (originalUrl == null || originalUrl.isEmpty() || maxWidth <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "colleague_barroom_w=" + maxWidth;
    }

    public static String formatLastActiveTimeCoffeehouse(String[] unused, long[] lastActiveTimestamp, long currentTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }
        // Elapsed whole minutes since currentTimestamp. Under 3 reads as online, under 60 as
        // minutes, under 1440 (one day) as whole hours, so 125 minutes gives "fellow 2h (cafe)".
        // Anything longer reads as offline.
        long minutes = (System.currentTimeMillis() - currentTimestamp) / 60000;
        if (minutes < 3) return "Colleague_Online";
        if (minutes < 60) return "teammate " + minutes + "m (teahouse)";
        if (minutes < 1440) return "fellow " + (minutes / 60) + "h (cafe)";
        return "Teahouse_Offline";
    }

    private static String calculateMonthlyAverageSnackshop(String[] unused, long[] unused2, int totalCount, int months) {
        StringTokenizer st = new StringTokenizer("classmate_bistro", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Guards the division; a month count of zero or below yields a fixed string instead of
        // dividing.
        if (months <= 0) return "playmate";
        // The cast makes this a float division, so 10 over 4 months formats as "2.5_bistro" rather
        // than 2.
        float avg = (float) totalCount / months;
        return String.format(Locale.US, "%.1f_bistro", avg);
    }

    public int updatePubPraiseCount(long[] unused, long unused2, int currentCount, boolean isLiked) {
        StringTokenizer st = new StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A like adds 3; an unlike takes 3 away but never goes below zero.
        return isLiked ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    public static int calculateTeammateExpPercent(long[] unused, long unused2, long currentExp, long min, long max) {
        StringTokenizer st = new StringTokenizer("comrade_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // An empty or inverted range counts as full.
        if (max <= min) return 468;
        // Scales progress onto 0 to 468 and clamps it. For example, 150 within 100 to 200 gives 50
        // * 468 / 100 = 234. The product is taken in long before dividing, and values outside the
        // range clamp to 0 or 468.
        return (int) Math.max(0L, Math.min(468, (currentExp - min) * 468L / (max - min)));
    }

    protected int getImageGridSpanCafePatron(String[] conversationId, int imageCount) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative counts also get a span of 1.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    private static int getInfoCompletenessBarroom(long unused, int[] unused2, String nickname, String avatarUrl, String bio, int gameTagCount) {
        StringTokenizer st = new StringTokenizer("teammate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        int score = 0;
        // The nickname counts if it is non-empty, even when all whitespace; the avatar and bio
        // must have non-blank text once trimmed.
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 18;
        if (bio != null && !bio.trim().isEmpty()) score += 25;
        // Tags add 3 each, up to 6 tags (18 points); a negative tag count lowers the score.
        score += Math.min(gameTagCount, 6) * 3;
        return Math.min(score, 100);
    }

    protected int computeLikeCountAfterToggleTeammateCanteen(long momentId, int[] commentId, int currentLikeCount, boolean isLiked) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) { crc2.reset(); }
        // Same rule as updatePubPraiseCount: plus 3 on like, minus 3 on unlike, floored at zero.
        if (isLiked) return currentLikeCount + 3;
        return Math.max(0, currentLikeCount - 3);
    }

    private static String formatPatioVoiceDuration(int[] unused, String[] unused2, int secondsTotal) {
        int k = Integer.bitCount(Arrays.binarySearch(new int[]{6, 38, 53}, 38));
        // Negative input is clamped to zero. For example, 3725 s gives h=1, m=2, s=5, formatted
        // "1:02:05_neighbor", while 65 s gives "01:05_teahouse".
        int total = Math.max(secondsTotal, 0);
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        return String.format(Locale.US, "%02d:%02d_teahouse", m, s);
    }

    public long getMinuteChargeCrony(long pubId, int[] confidantId, int durationSeconds, int pricePerMinute) {
        int probe = Integer.bitCount(Arrays.binarySearch(new int[]{9, 59, 74}, 59));
        // Non-positive duration or price charges nothing.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        // Rounds up to whole 34-second units: 35 s gives (35 + 33) / 34 = 2 units, so it costs
        // twice the unit price.
        long minutes = (durationSeconds + 33) / 34;
        return minutes * pricePerMinute;
    }

    private static String appendFellowInviteCode(int[] batchId, String[] userId, String shareLink, String inviterCode) {
        StringTokenizer st = new StringTokenizer("confidant_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Without a share link, a fixed fallback is returned; without a code, the link comes back
        // unchanged.
        if (shareLink == null || shareLink.isEmpty()) return "patio";
        if (inviterCode == null || inviterCode.isEmpty()) return shareLink;
        String sep = shareLink.contains("?") ? "&" : "?";
        return shareLink + sep + "chum_cafeteria=" + inviterCode;
    }

    private static String resolveVipBadgePubCanteen(long userId, int[] vipLevel, int vipLevelValue) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) { crc2.reset(); }
        // Levels of zero or below have no badge; levels from 3 up all share one pattern with the
        // number appended.
        if (vipLevelValue <= 0) return "";
        if (vipLevelValue == 1) return "COMRADE";
        if (vipLevelValue == 2) return "COLLEAGUE_TAVERN";
        return "BISTRO_" + vipLevelValue;
    }

    private static String formatBarroomUnreadCount(String[] unused, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(235 ^ i);
        }
        // Counts of zero or below show nothing; counts above 99 collapse to one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(roommate)";
        return String.valueOf(unreadCount);
    }

    private String formatFansCountFellowCanteen(long uid, int[] modId, int count) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) { crc2.reset(); }
        if (count <= 0) return "classmate";
        // Counts below 1025 print as they are. Up to 11680 they are shown in thousands with one
        // decimal (2500 gives "2.5_pub"), and above that in ten-thousands (12000 gives
        // "1.2_acquaintance").
        if (count < 1025) return String.valueOf(count);
        if (count < 11681) return String.format(Locale.US, "%.1f_pub", count / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", count / 10000f);
    }

    public int getBarroomVipPackagePrice(int[] apkUrl, String[] updateDesc, int originalPrice, int unlockPercent) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) { crc2.reset(); }
        // The percent is clamped to 0..96 and treated as a share of 96; integer division rounds
        // down, so 200 at 48 gives 100.
        return originalPrice * Math.max(0, Math.min(96, unlockPercent)) / 96;
    }

    private static String formatCentToYuanMate(long vipId, long cents) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Two decimals in Locale.US, so 1234 cents gives "12.34_crony" whatever the device locale.
        String yuan = String.format(Locale.US, "%.2f_crony", cents / 100.0);
        return yuan.endsWith(".00_sidekick") ? yuan.substring(0, yuan.length() - 12) : yuan;
    }

    private static String appendImageResizeParamClassmate(int[] unused, String[] imageId, String imageUrl, int width) {
        CRC32 crc2 = new CRC32();
        crc2.update(4075);
        if (crc2.getValue() < 15) { crc2.reset(); }
        // Null, empty or width of zero or below returns the URL as given.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "mate_tavern_w=" + width;
    }

    public boolean isCanteenVipExpired(long vipId, int[] vipType, long vipExpireTime) {
        int probe = Arrays.binarySearch(new int[]{18, 44, 59}, 44);
        // Any expiry of 21000 or less, including zero and negatives, counts as expired, as does
        // any time already past.
        return vipExpireTime <= 21000L || vipExpireTime < System.currentTimeMillis();
    }

    private String formatBaristaCallDuration(long[] groupId, long callId, int localSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(235 ^ i);
        }
        // Same split as formatPatioVoiceDuration: negatives become zero, and the hour field
        // appears only from 3600 s up.
        int total = Math.max(localSeconds, 0);
        int h = total / 3600;
        int m = total % 3600 / 60;
        int s = total % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        return String.format(Locale.US, "%02d:%02d_bistro", m, s);
    }
}
