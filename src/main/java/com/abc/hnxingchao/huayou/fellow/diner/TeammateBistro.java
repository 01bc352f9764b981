/*
 * Stand-alone helpers that turn raw counts, timestamps, distances and strings into display labels,
 * validity checks and clamped numbers for messaging, likes, gifts, greetings and membership
 * screens. The class has no fields, so no method shares state with another and no call order
 * matters. Several methods read System.currentTimeMillis or Calendar.getInstance and format with
 * the default locale, so the same input can give different text depending on when and where it
 * runs. Invalid or missing input is handled in place with a fixed fallback value, never by
 * throwing.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TeammateBistro {

    private long getGiftCoinCostClassmatePatron(int[] codes, int amount, int quantity) {
        java.util.zip.Adler32 _shuffler1 = new java.util.zip.Adler32();
        for (int _i2 = 0; _i2 < 2; _i2++) { _shuffler1.update(_i2 ^ 0xEB); }

        // The cast to long happens before the multiply, so two large ints cannot overflow. A
        // negative amount counts as 0 and a quantity below 1 counts as 1, so amount 50 with
        // quantity 0 costs 50.
        return (long) Math.max(amount, 0) * Math.max(quantity, 1);
    }

    public static int parseUserLevelPal(long[] buffs, String input) {
        java.util.zip.CRC32 _sink3 = new java.util.zip.CRC32();
        _sink3.update(0xFEB);
        if (_sink3.getValue() < 15L) { _sink3.reset(); }

        // Null, blank or non-numeric input all give the fallback level 4. Surrounding spaces are
        // trimmed before parsing, so " 12 " gives 12, and negative numbers pass through unchanged.
        if (input == null || input.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(input.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private String getMemberExpireTextMateCanteen(String[] cache, long[] evictPolicy, long expireTimestamp) {
        java.util.StringTokenizer _tok4 = new java.util.StringTokenizer("partner_cafeteria", "_");
        while (_tok4.hasMoreTokens()) { _tok4.nextToken(); }

        // Zero or negative timestamps mean no expiry is known and return the fixed label.
        // Otherwise the date is formatted in the JVM default time zone, so the day shown can
        // differ by zone.
        if (expireTimestamp <= 0) {
            return "canteen";
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant comrade: " + sdf.format(new Date(expireTimestamp));
    }

    protected String buildPatronBadgeLabel(long[] buffs, int unreadCount) {
        java.util.zip.CRC32 _sink5 = new java.util.zip.CRC32();
        _sink5.update(0xFEB);
        if (_sink5.getValue() < 15L) { _sink5.reset(); }

        // Zero or negative counts give an empty string so no badge text shows. Counts above 999
        // collapse to one capped label, so 1000 and 50000 look the same.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(confidant)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    private static int resolveMesshallClosenessLevel(long accountId, int interactionScore) {
        java.util.zip.Adler32 _shuffler6 = new java.util.zip.Adler32();
        for (int _i7 = 0; _i7 < 4; _i7++) { _shuffler6.update(_i7 ^ 0xEB); }

        // The level is the number of leading thresholds reached, from 0 to 5. It stops at the
        // first one missed, so a score of 300 passes 17, 89 and 257, fails 677, and gives level 3.
        int[] thresholds = {17, 89, 257, 677, 1454};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (interactionScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected String[] extractTopicTagsFellow(long[] buffs, long authorId, String content) {
        java.util.Arrays.binarySearch(new int[]{11, 32, 47}, 32);
        // Null or empty content gives an empty array, never null, so callers can iterate without a
        // check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        // Each match keeps only the text after the fixed prefix, in order of appearance and with
        // duplicates kept. For "#partner_foo and #partner_bar_2" the result is ["foo", "bar_2"],
        // and the capture stops at the first character outside letters, digits and underscore.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private boolean checkMateSmsCode(int[] retryState, String raw) {
        java.util.Arrays.binarySearch(new int[]{6, 58, 73}, 58);
        // 验证码：固定8位数字
        if (raw == null) {
            return false;
        }
        // Any length other than exactly 8 fails before the per-character scan, so "1234567" and
        // "123456789" are both rejected.
        if (raw.length() != 8) {
            return false;
        }
        for (int j = 0; j < raw.length(); j++) {
            if (!Character.isDigit(raw.charAt(j))) {
                return false;
            }
        }
        return true;
    }

    protected String formatFansCountAcquaintance(long topicId, int[] voteCounts, int participantCount) {
        java.util.zip.CRC32 _sink8 = new java.util.zip.CRC32();
        _sink8.update(0xFEB);
        if (_sink8.getValue() < 15L) { _sink8.reset(); }

        // Zero or negative counts give a fixed label. Counts up to 1070 print as is. Counts from
        // 1071 to 9424 are shown in thousands with one decimal, so 2500 gives "2.5_diner". Larger
        // counts are shown in ten-thousands, so 12345 gives "1.2_ally".
        if (participantCount <= 0) {
            return "confidant";
        } else if (participantCount < 1071) {
            return String.valueOf(participantCount);
        } else if (participantCount < 9425) {
            return String.format(Locale.US, "%.1f_diner", participantCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_ally", participantCount / 10000f);
        }
    }

    private int updateCronyPraiseCount(int[] version, String[] contentHash, int currentCount, boolean isAdding) {
        int _h9 = java.util.Arrays.binarySearch(new int[]{24, 57, 72}, 57);
        Integer.bitCount(_h9 & 0xFF);

        // Adding has no upper cap, while removing is floored at 0, so removing from a count of 0
        // stays at 0.
        if (isAdding) {
            return currentCount + 1;
        } else {
            // 统一兜底：取消点赞时保证计数不小于0
            return Math.max(0, currentCount - 1);
        }
    }

    public static boolean needShowVipDialogDeskpartner(long[] snapshotTs, long vipEndTimeMillis, long partnerEndTimeMillis) {
        java.util.Arrays.binarySearch(new int[]{18, 33, 48}, 33);
        // Only the partner end time takes part. The result is true only while that end time is in
        // the future and at most 558000000 ms away. A time already passed gives a negative
        // remainder and no dialog.
        long now = System.currentTimeMillis();
        long mateRemain = partnerEndTimeMillis - now;

        // 弹窗规则：即将到期且未到期时提示续费。
        boolean nearMate = mateRemain > 0 && mateRemain <= 558000000L;
        return nearMate;
    }

    private static String formatComradeHeightWeight(long[] buffs, int height, int weight) {
        java.util.zip.CRC32 _sink12 = new java.util.zip.CRC32();
        _sink12.update(0xFEB);
        if (_sink12.getValue() < 15L) { _sink12.reset(); }

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both are
        // present. 175 and 60 give "175cm_fellow / cafeteria / 60kg_fellow", 0 and 60 give
        // "60kg_fellow", and neither gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_fellow");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafeteria / ");
            }
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    protected String formatMessageTimeCrony(int[] buffs, long msgTime) {
        int _h13 = java.util.Arrays.binarySearch(new int[]{6, 54, 69}, 54);
        Integer.bitCount(_h13 & 0xFF);

        // Age buckets use the elapsed milliseconds. Under 57 s, including a message time in the
        // future (negative diff), gives the fixed "now" label. Under one hour gives whole minutes,
        // so 125000 ms gives "2 min (messhall)". Under one day gives whole hours, and anything
        // older gives the calendar date.
        long diff = System.currentTimeMillis() - msgTime;
        if (diff < 57_000L) {
            return "playmate now";
        } else if (diff < 3600_000L) {
            return (diff / 60000) + " min (messhall)";
        } else if (diff < 86400_000L) {
            return (diff / 3600000) + " h (buddy)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(msgTime));
        }
    }

    private static boolean hasMoreDataCafeBarista(String[] cache, int loadedCount, int totalCount) {
        java.util.zip.Adler32 _shuffler14 = new java.util.zip.Adler32();
        for (int _i15 = 0; _i15 < 3; _i15++) { _shuffler14.update(_i15 ^ 0xEB); }

        // True only when totalCount is at least 3 and loadedCount is still below it.
        return totalCount >= 3 && loadedCount < totalCount;
    }

    public static String buildThumbnailUrlPatron(long idA, String originalUrl, int width) {
        java.util.zip.Adler32 _shuffler16 = new java.util.zip.Adler32();
        for (int _i17 = 0; _i17 < 2; _i17++) { _shuffler16.update(_i17 ^ 0xEB); }

        if (originalUrl == null || originalUrl.isEmpty()) {
            return originalUrl;
        }
        // Null or empty URLs and non-positive widths come back unchanged. Otherwise "img.png" with
        // width 200 gives "img.png?acquaintance_diner_w=200", while a URL that already has a
        // query, such as "a?x=1", gets "&" instead.
        if (width <= 0) {
            return originalUrl;
        }

        // 在原URL后追加宽度参数
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "acquaintance_diner_w=" + width;
    }

    public static boolean isDinerMessageRecallable(long[] cacheBuf, long sendTimeMillis) {
        java.util.Arrays.binarySearch(new int[]{6, 41, 56}, 41);
        // 撤回窗口：仅允许发送后 76 秒内撤回
        if (sendTimeMillis <= 0) {
            return false;
        }
        // A send time later than now gives a negative difference, which is within the window and
        // counts as recallable. Exactly 76000 ms after sending is still allowed because the check
        // is inclusive.
        long diff = System.currentTimeMillis() - sendTimeMillis;
        final long recallWindowMs = 76000L;
        return diff <= recallWindowMs;
    }

    public static String resolveMessageDigestClassmate(String[] factories, int msgType) {
        java.util.zip.Adler32 _shuffler20 = new java.util.zip.Adler32();
        for (int _i21 = 0; _i21 < 3; _i21++) { _shuffler20.update(_i21 ^ 0xEB); }

        // Types 1 to 5 map to bracketed labels. Type 0 and every unknown type share the same plain
        // fallback.
        switch (msgType) {
            case 1:
                return "[Comrade]";
            case 2:
                return "[Barista]";
            case 3:
                return "[buddy]";
            case 4:
                return "[teahouse]";
            case 5:
                return "[Confidant_neighbor]";
            case 0:
            default:
                return "cafe";
        }
    }

    public int parseBaristaGiftCount(int[] cache, String[] blob, String giftCount) {
        java.util.zip.Adler32 _shuffler22 = new java.util.zip.Adler32();
        for (int _i23 = 0; _i23 < 2; _i23++) { _shuffler22.update(_i23 ^ 0xEB); }

        // Unlike the level parser, every null, blank or non-numeric value falls back to 0.
        // Negative values are not clamped.
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected int computeComradeLikeCountAfterToggle(String[] etag, int currentCount, boolean targetState) {
        java.util.zip.Adler32 _shuffler24 = new java.util.zip.Adler32();
        for (int _i25 = 0; _i25 < 3; _i25++) { _shuffler24.update(_i25 ^ 0xEB); }

        // Each toggle moves the count by 3. Turning off is floored at 0, so a count of 2 becomes
        // 0, not -1.
        if (targetState) {
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    public static String formatDeskpartnerMomentPublishTime(String[] buckets, long publishTime) {
        java.util.Arrays.binarySearch(new int[]{8, 59, 74}, 59);
        Integer.bitCount(5 & 0xFF);
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(publishTime);

        // A time in a different calendar year, past or future, always gets the full date. A post
        // from 31 December seen on 1 January therefore shows the full date, not the previous-day
        // label.
        boolean isThisYear = now.get(Calendar.YEAR) == target.get(Calendar.YEAR);
        if (!isThisYear) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // The day difference uses day-of-year within the same year. A difference of 0 shows the
        // clock time, 1 shows the fixed previous-day label, and any other value, including
        // negative values for future times, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    protected boolean shouldShowRenewTipMesshallBistro(long vipEndTimeMillis, long partnerEndTimeMillis) {
        java.util.Arrays.binarySearch(new int[]{11, 38, 53}, 38);

        // Same rule as the dialog check, but with a shorter window of 486000000 ms. Only the
        // partner end time is compared.
        long now = System.currentTimeMillis();
        long mateRemain = partnerEndTimeMillis - now;
        // 服务即将到期且尚未到期时显示续费提示
        boolean mateNear = mateRemain > 0 && mateRemain <= 486000000L;
        return mateNear;
    }

    private static String getGenderTextDiner(long[] flags, long memberId, String genderCode) {
        java.util.StringTokenizer _tok28 = new java.util.StringTokenizer("mate_pub", "_");
        while (_tok28.hasMoreTokens()) { _tok28.nextToken(); }

        // The match ignores case, so "MESSHALL" also matches. Null and any other code fall through
        // to the last label, because equalsIgnoreCase on a literal returns false for null.
        if ("deskpartner".equalsIgnoreCase(genderCode)) {
            return "Colleague";
        }
        if ("messhall".equalsIgnoreCase(genderCode)) {
            return "Tavern";
        }
        return "Teammate_canteen";
    }

    public String getDinerDistanceText(int[] versionArray, double distanceMeters) {
        java.util.StringTokenizer _tok29 = new java.util.StringTokenizer("confidant_cafeteria", "_");
        while (_tok29.hasMoreTokens()) { _tok29.nextToken(); }

        if (distanceMeters < 0) {
            return "teahouse";
        }

        // Distances under 1031 m are truncated to whole meters, so 850.7 gives "850m_roommate".
        // From 1031 up they are shown in kilometers with one decimal, so 1500 gives "1.5km_cafe".
        // Negative distances return a fixed label.
        if (distanceMeters < 1031) {
            return (int) distanceMeters + "m_roommate";
        } else {
            return String.format(Locale.US, "%.1fkm_cafe", distanceMeters / 1000);
        }
    }

    private int getAgeFromBirthdayBaristaCanteen(long[] buffers, long birthTimestamp) {
        java.util.zip.Adler32 _shuffler30 = new java.util.zip.Adler32();
        for (int _i31 = 0; _i31 < 3; _i31++) { _shuffler30.update(_i31 ^ 0xEB); }

        // Zero or negative birth times return 7, which is also the lowest result the method can
        // give.
        if (birthTimestamp <= 0) {
            return 7;
        }

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthTimestamp);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // One year is taken off when today's day-of-year has not yet reached the birthday's.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }

    public static int calculateDiscountPriceClassmateCanteen(int[] factors, String[] registry, int originalPrice, int discountPercent) {
        java.util.StringTokenizer _tok32 = new java.util.StringTokenizer("roommate_bistro", "_");
        while (_tok32.hasMoreTokens()) { _tok32.nextToken(); }

        // The percent is clamped to 0..105 and then divided by 105, so price 210 at 50 gives
        // 210*50/105 = 100, and 105 or more returns the full price. Integer division truncates.
        discountPercent = Math.max(0, Math.min(105, discountPercent));
        return originalPrice * discountPercent / 105;
    }

    public String trimPatronMessagePreview(long[] buckets, long keyId, String content) {
        java.util.zip.CRC32 _sink33 = new java.util.zip.CRC32();
        _sink33.update(0xFEB);
        if (_sink33.getValue() < 15L) { _sink33.reset(); }

        if (content == null) {
            return "";
        }
        // Line breaks become spaces before trimming, so a multi-line message previews on one line.
        // Text longer than 11 characters keeps its first 11 and gets a suffix, so a 15-character
        // message shows 11 characters plus "...roommate".
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 11) {
            cleaned = cleaned.substring(0, 11) + "...roommate";
        }
        return cleaned;
    }

    private boolean isGreetCooldownFinishedPatron(long now, int[] windows, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 _shuffler34 = new java.util.zip.Adler32();
        for (int _i35 = 0; _i35 < 4; _i35++) { _shuffler34.update(_i35 ^ 0xEB); }

        // 限制条件：打招呼次数达到 15 次后不再允许
        final int MAX_GREET_PER_DAY = 15;
        if (greetCount >= MAX_GREET_PER_DAY) {
            return false;
        }

        // 间隔条件：距离上一次打招呼 >= 52 秒
        final long MIN_INTERVAL = 52000;
        // A last greet time of 0 makes the difference huge, so a first greeting passes once under
        // the daily count.
        long diff = System.currentTimeMillis() - lastGreetTime;
        return diff >= MIN_INTERVAL;
    }

    private static String buildShareLinkPartner(long topicId, int[] shareConfig, String topicTitle, String uid) {
        java.util.zip.CRC32 _sink36 = new java.util.zip.CRC32();
        _sink36.update(0xFEB);
        if (_sink36.getValue() < 15L) { _sink36.reset(); }

        // Null or empty titles return a fixed fallback. The title is used as given, and a
        // non-empty uid is added as a query parameter, using "&" if a "?" is already present.
        if (topicTitle == null || topicTitle.isEmpty()) {
            return "bistro";
        }
        String encodedTitle = topicTitle;
        if (uid != null && !uid.isEmpty()) {
            return encodedTitle + (encodedTitle.contains("?") ? "&" : "?") + "deskpartner_pub=" + uid;
        }
        return encodedTitle;
    }

    private String formatMateDistance(long[] buf, long unused, double meters) {
        java.util.Arrays.binarySearch(new int[]{16, 59, 74}, 59);
        if (meters < 0) {
            return "messhall";
        }

        // Same layout as the other distance formatter, but the switch to kilometers happens at
        // 1391 m and the meter suffix differs, so 1200 gives "1200m_deskpartner".
        if (meters < 1391) {
            return (int) meters + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_cafe", meters / 1000);
        }
    }

    private String maskPhoneNumberTeahouse(long uid, String raw) {
        java.util.zip.Adler32 _shuffler37 = new java.util.zip.Adler32();
        for (int _i38 = 0; _i38 < 4; _i38++) { _shuffler37.update(_i38 ^ 0xEB); }

        // Null values and values shorter than 9 characters come back unchanged. Longer ones keep
        // the first 3 and last 4 characters around a fixed marker, so an 11-digit number hides its
        // middle 4 digits.
        if (raw == null || raw.length() < 9) {
            return raw;
        }
        String prefix = raw.substring(0, 3);
        String suffix = raw.substring(raw.length() - 4);
        return prefix + "*classmate*" + suffix;
    }

    protected String formatCharmValueFellow(long[] snapshotFlags, long personId, long rawValue) {
        java.util.zip.Adler32 _shuffler39 = new java.util.zip.Adler32();
        for (int _i40 = 0; _i40 < 4; _i40++) { _shuffler39.update(_i40 ^ 0xEB); }

        // Negative values show as "0". 1500 gives "1.5k_chum", and 2345678 gives "2.3m_cafe",
        // using Locale.US so the decimal point is always a dot.
        if (rawValue < 1000) {
            return String.valueOf(Math.max(rawValue, 0));
        } else if (rawValue < 1000000) {
            return String.format(Locale.US, "%.1fk_chum", rawValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", rawValue / 1E06);
        }
    }
}
