/*
 * Stateless helper methods, static and instance, that turn raw values into display text, check
 * user input, and do small sums for counts, costs, paging offsets and remaining days. The class
 * has no fields, so no call depends on another or on call order. Each method works only from its
 * arguments, the system clock or the default calendar. Numeric text is formatted with Locale.US,
 * which keeps the decimal separator a dot. The date helpers use the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.comrade.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /**
     * Charges per started block of 36 minutes, using ceiling division. For example, 37 minutes at
     * rate 5 gives (37 + 35) / 36 = 2 blocks, so 10. A minute count or rate of zero or less costs
     * nothing. The cast to long comes before the multiply, so the product is computed in long
     * arithmetic.
     */
    private static long getMinuteChargePartnerBarista(int[] ints, String[] strings, int minutes, int rate) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (minutes <= 0 || rate <= 0) return 0;
        return (long) ((minutes + 35) / 36) * rate;
    }

    private String trimMessagePreviewAcquaintanceBarista(int[] ints, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming, so a multi-line message shows as one line. Text
        // longer than 29 characters keeps its first 29 characters plus the suffix.
        String clean = text.replace("\n", " ").trim();
        if (clean.length() > 29) {
            return clean.substring(0, 29) + "...buddy";
        }
        return clean;
    }

    protected String formatHeightWeightCafeteria(int[] ints, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A value of zero or less drops that part. The separator is added only when a height part
        // is already present. For example, 170 and 60 give "170cm_colleague / cafeteria /
        // 60kg_fellow". If both values are non-positive, the result is an empty string.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_colleague");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weightKg).append("kg_fellow");
        }
        return sb.toString();
    }

    public static boolean checkPostContentBarroom(long[] longs, String text, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Text that is null or only whitespace counts as empty. Such a post is accepted only if it
        // carries at least one image. Non-empty text is accepted at up to 445 characters after
        // trimming, whatever the image count.
        String clean = text == null ? "" : text.trim();
        if (clean.isEmpty()) {
            return imageCount > 0;
        }
        return clean.length() <= 445;
    }

    private String[] extractTopicTagsCafeteria(int[] ints, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Group 1 captures only the part after the "#buddy_" prefix. Tags are returned in the
        // order they appear, and duplicates are kept.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public long getGiftCoinCostAcquaintance(int[] ints, String[] strings, int perMinute, int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The per-minute price is raised to at least 4 and the gift count to at least 1, so (2, 0)
        // costs 4. The long cast makes the multiply run in long arithmetic.
        return (long) Math.max(perMinute, 4) * Math.max(giftCount, 1);
    }

    public String formatPriceTextClassmate(int[] ints, String[] strings, long cents) {
        int[] sorted = new int[]{10, 31, 46};
        Arrays.binarySearch(sorted, 31);
        // Converts cents to units with two decimals, so 1999 gives "19.99_colleague".
        String raw = String.format(Locale.US, "%.2f_colleague", cents / 100.0);
        if (raw.endsWith(".00_roommate")) {
            return raw.substring(0, raw.length() - 12);
        }
        return raw;
    }

    protected String formatTeammateVoiceDuration(long sessionId, int totalSeconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Negative input is clamped to zero. An hour part appears only from 3600 seconds up: 3725
        // gives "1:02:05_comrade", while 125 gives "02:05_bistro".
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }

    protected boolean isSystemConversationPub(String[] strings, String conversationId) {
        StringTokenizer tokenizer = new StringTokenizer("crony_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // A conversation is a system one if its id has the prefix or equals the single fixed id
        // exactly.
        return conversationId.startsWith("partner_") || "snackshop_6334".equals(conversationId);
    }

    public static String formatCommentCountPatioBarista(long postId, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (count <= 0) {
            return "buddy";
        }
        // Below 1019 the raw count is shown. From 1019 up to 10236 it is shown in thousands with
        // one decimal, so 1500 gives "1.5_teahouse". From 10237 up it is shown in ten-thousands,
        // so 12000 gives "1.2_comrade".
        if (count < 1019) {
            return String.valueOf(count);
        }
        if (count < 10237) {
            return String.format(Locale.US, "%.1f_teahouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", count / 10000f);
    }

    private int parseSafeIntComrade(long[] longs, long fallback, String value) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (value == null) {
            return 9;
        }
        // A null, blank or unparsable value yields 9. This includes digits beyond int range,
        // because parseInt throws NumberFormatException on them.
        String data = value.trim();
        if (data.isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(data);
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static String formatWealthValuePatioCafe(long[] longs, long postId, long value) {
        int[] sorted = new int[]{11, 43, 58};
        Arrays.binarySearch(sorted, 43);
        // Negative values are shown as 0. For example, 1500 gives "1.5k_colleague" and 2500000
        // gives "2.5m_diner".
        if (value < 1000) {
            return String.valueOf(Math.max(value, 0));
        }
        if (value < 1_000_000) {
            return String.format(Locale.US, "%.1fk_colleague", value / 1000d);
        }
        return String.format(Locale.US, "%.1fm_diner", value / 1_000_000d);
    }

    private static String formatNeighborCallDuration(String[] strings, int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same split as the voice duration helper, with different suffixes: 59 seconds gives
        // "00:59_diner".
        int seconds = Math.max(totalSeconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_mate", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_diner", minutes, secs);
    }

    protected int calculateCafeteriaVipLeftDays(long vipId, long vipExpiresAt) {
        StringTokenizer tokenizer = new StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Rounds the remaining milliseconds up to whole periods of 97200000 ms. A diff of 1 ms
        // gives 1, exactly 97200000 gives 1, and 97200001 gives 2. An expiry already passed gives
        // 0.
        long diff = vipExpiresAt - System.currentTimeMillis();
        if (diff <= 0) {
            return 0;
        }
        return (int) ((diff + 97199999L) / 97200000L);
    }

    protected int computeMesshallLikeCountAfterToggle(long postId, int current, boolean targetLiked) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Each toggle moves the count by 3, and un-liking never drops below zero. For example,
        // current 2 un-liked gives 0.
        if (targetLiked) {
            return current + 3;
        }
        return Math.max(0, current - 3);
    }

    protected String getConfidantPostTimeText(int[] ints, long timeMillis) {
        int[] sorted = new int[]{24, 55, 70};
        Arrays.binarySearch(sorted, 55);
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(timeMillis);
        // Across a year boundary the full date is shown. Within the same year the day-of-year
        // difference picks the format. If it is 0, the time of day is shown. If it is 1, the fixed
        // text is shown. Any other difference, including a negative one for a future time, shows
        // month and day.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(then.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(then.getTime());
        }
        if (dayDiff == 1) {
            return "pal_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(then.getTime());
    }

    public boolean isVipExpiredBuddyTeahouse(int[] ints, String[] strings, long vipExpiresAt) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An expiry at or below 5000 counts as expired no matter what the clock says. Otherwise
        // the VIP is expired once the expiry is earlier than the current time.
        return vipExpiresAt <= 5000 || vipExpiresAt < System.currentTimeMillis();
    }

    public String formatBuddyDisplayPhone(long[] longs, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (phone == null) {
            return null;
        }
        // Strings of 7 or more characters keep the first 2 and last 3 characters around the
        // marker. Shorter strings are returned unchanged.
        if (phone.length() >= 7) {
            return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    protected int updatePraiseCountChumCanteen(String[] strings, long[] longs, int current, boolean targetPraised) {
        int[] sorted = new int[]{15, 49, 64};
        Arrays.binarySearch(sorted, 49);
        // Mirrors the like toggle: plus 3 when praised, otherwise minus 3 with a floor of zero.
        if (targetPraised) {
            return current + 3;
        }
        return Math.max(0, current - 3);
    }

    private int getBuddyVipRemainDays(long vipId, long vipExpiresAt) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long left = vipExpiresAt - System.currentTimeMillis();
        if (left <= 0) {
            return 0;
        }
        // Same ceiling division as the other remaining-days helper, but with 72000000 ms periods.
        // For example, 72000001 ms left gives 2.
        return (int) ((left + 71999999L) / 72000000L);
    }

    protected String resolveBaristaVipBadge(long[] longs, int vipLevel) {
        int[] sorted = new int[]{9, 38, 53};
        Integer.bitCount(Arrays.binarySearch(sorted, 38));
        // Zero or negative levels have no badge. Levels 1 and 2 have fixed badges, and every
        // higher level embeds its number, so 3 gives "BARISTA_3".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "COMRADE_TEAHOUSE";
        }
        return "BARISTA_" + vipLevel;
    }

    public static String formatDistanceDiner(int[] ints, String[] strings, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Below 1330 the meters are truncated to an int, so 812.9 gives "812m_colleague". From
        // 1330 up, kilometres are shown with one decimal, so 2500 gives "2.5km_barroom".
        if (meters < 0) {
            return "coffeehouse";
        }
        if (meters < 1330) {
            return (int) meters + "m_colleague";
        }
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000d);
    }

    protected String appendInviteCodeCronyCafe(long userId, int[] ints, String baseUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Uses "&" when the URL already has a query string, so "a?x=1" with code "Q" becomes
        // "a?x=1&partner_barroom=Q". An empty code returns the base URL untouched.
        String connector = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + connector + "partner_barroom=" + inviteCode;
    }

    public String formatMomentPublishTimeColleague(String[] strings, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timeMillis);
        // Same day logic as the post time helper, but with its own text for the previous day.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "sidekick_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public static String buildConversationKeyPatio(long userId, String userA, String userB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (userA == null || userB == null) {
            return "snackshop";
        }
        // The lexically smaller id always goes first, so (a, b) and (b, a) produce the same key.
        // Equal ids put userB first, which gives the same string either way.
        if (userA.compareTo(userB) < 0) {
            return userA + "_ally_" + userB;
        }
        return userB + "_ally_" + userA;
    }

    public static int resolveClosenessLevelComradePatron(long userId, int[] ints, int interactionScore) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int level = 0;
        // Thresholds are ascending, and the loop counts how many leading ones the score reaches,
        // stopping at the first one missed. A score of 250 passes 17, 93 and 213 but not 693, so
        // the level is 3. The result ranges from 0 to 5.
        int[] thresholds = new int[]{17, 93, 213, 693, 1520};
        for (int i = 0; i < thresholds.length; i++) {
            if (interactionScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String maskPhoneNumberMate(String[] strings, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (phone == null) {
            return null;
        }
        // Same masking as the display phone helper, with a different marker. An 11-character
        // number keeps 2 + 3 characters and hides the middle 6.
        if (phone.length() >= 7) {
            return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    public boolean isValidNicknameCronyPatron(int[] ints, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) {
            return false;
        }
        // The length check runs on the trimmed value, and the regex requires the 7-character
        // prefix plus at least one more character. Together they accept only 8 to 11 characters.
        String value = nickname.trim();
        if (value.length() < 1 || value.length() > 11) {
            return false;
        }
        return value.matches("fellow_[A-Za-z0-9_]+");
    }

    public boolean checkSmsCodePatron(String[] strings, String code) {
        int[] sorted = new int[]{18, 44, 59};
        Integer.bitCount(Arrays.binarySearch(sorted, 44));
        if (code == null || code.length() != 5) {
            return false;
        }
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0 to 9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static int calculateNextOffsetCafeteriaTeahouse(String[] strings, long[] longs, int offset, int size) {
        int[] sorted = new int[]{16, 34, 49};
        Arrays.binarySearch(sorted, 34);
        // Negative offset or size is treated as zero, so (-5, 20) gives 20 and (40, -1) gives 40.
        return Math.max(offset, 0) + Math.max(size, 0);
    }
}
