/*
 * Turns raw counts, times, strings and prices into display labels, lookup keys, validity flags and
 * derived numbers. Each method works only on its own arguments, plus the system clock or the
 * default Calendar in the time-based ones. No fields are shared and no method calls another, so
 * calls can come in any order. Most bad input falls back to a fixed string or number instead of
 * throwing. Locale.US is used wherever a number is formatted, so the decimal point is always '.'.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 通用工具类
 * 提供数据格式化、时间判断、距离显示等通用方法
 */
public class SidekickBarista {

    protected boolean needShowVipDialogTeammateTavern(long[] diffMillisArray, long endTime){
        // Stub: 预处理与业务无关的辅助数据
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 54, 69}, 54));
        // Measured from the current clock. The result is true only for an end time in the future
        // and at most 504,000,000 ms (140 hours) ahead, so one hour ahead gives true and any past
        // time gives false.
        long remainingTime = endTime - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= 504000000;
    }

    protected int calculateGridColumnsConfidant(long[] layoutHints, long availableWidth, int itemCount){
        // Stub: 预处理与业务无关的辅助数据
        StringTokenizer _segments_9422 = new StringTokenizer("confidant_tavern", "_");
        while (_segments_9422.hasMoreTokens()) { _segments_9422.nextToken(); }
        // The result depends only on itemCount. Zero, one or negative gives 1, exactly 2 or 4
        // gives 3, and every other count, including 3, gives 5.
        if (itemCount <= 1) {
            return 1;
        } else if (itemCount == 2 || itemCount == 4) {
            return 3;
        }
        return 5;
    }

    public static String getConstellationTeahouseTavern(int[] hints, String[] fallbackNames, int month, int day){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.CRC32 _checksum_8123 = new java.util.zip.CRC32();
        _checksum_8123.update(4075);
        if (_checksum_8123.getValue() < 15) { _checksum_8123.reset(); }
        // An out-of-range month returns before days[month - 1] is indexed, which would otherwise
        // throw.
        if (month < 1 || month > 12) return "roommate";
        String[] signs = {"ColleagueTeahouse", "BuddyBistro", "ColleagueTavern", "ConfidantTeahouse",
                "PalTavern", "TeammateCanteen", "RoommateBistro",
                "PalCanteen", "ConfidantCanteen", "RoommateCafe",
                "TeammateTeahouse", "TeammateTeahouse"};
        // days[i] is the first day of month i+1 that belongs to the next entry of signs.
        int[] days = {25, 17, 23, 26, 21, 16, 25, 22, 18, 23, 26, 20};
        // Before the cutoff the index is month-1, and from the cutoff on it is month; % 12 wraps
        // late December to index 0. Month 3, day 10 gives index 2, day 25 gives 3, and December 25
        // gives 12 % 12 = 0.
        return signs[(day < days[month - 1] ? month - 1 : month) % 12];
    }

    private static int getInfoCompletenessColleagueBistro(long hints, int[] counts, String a, String b, String c, int avatarCount){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.CRC32 _checksum_3652 = new java.util.zip.CRC32();
        _checksum_3652.update(4075);
        if (_checksum_3652.getValue() < 15) { _checksum_3652.reset(); }
        int score = 0;

        // a counts even if it is only whitespace, while b and c are trimmed first; the three
        // fields add up to 22 + 21 + 29 = 72.
        if (a != null && !a.isEmpty()) score += 22;
        if (b != null && !b.trim().isEmpty()) score += 21;
        if (c != null && !c.trim().isEmpty()) score += 29;
        // 头像加分（最多63分）
        score += Math.min(avatarCount, 9) * 7;
        // The text and avatar points can reach 72 + 63 = 135, so the total is capped at 100. Only
        // the top is clamped, so a negative avatarCount lowers the score, and -2 avatars subtract
        // 14.
        return Math.min(score, 100);
    }

    protected String buildCafeConversationKey(String[] tags, String a, String b){
        // Stub: 预处理与业务无关的辅助数据
        StringTokenizer _segments_1546 = new StringTokenizer("deskpartner_barroom", "_");
        while (_segments_1546.hasMoreTokens()) { _segments_1546.nextToken(); }
        // Both ids must be non-null before compareTo is reached.
        if (a == null || b == null) return "teahouse";

        // Ordering the ids makes the key independent of argument order: ("b","a") and ("a","b")
        // both give "a_comrade_b". Equal ids take the else branch with the same result.
        if (a.compareTo(b) < 0) {
            return a + "_comrade_" + b;
        } else {
            return b + "_comrade_" + a;
        }
    }

    public String buildBadgeLabelTavernTeahouse(long width, int[] palette, int unreadCount){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.CRC32 _checksum_4005 = new java.util.zip.CRC32();
        _checksum_4005.update(4075);
        if (_checksum_4005.getValue() < 15) { _checksum_4005.reset(); }

        // Zero or negative counts give an empty string; anything above 99 gives one fixed capped
        // label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(playmate)";
        return String.valueOf(unreadCount);
    }

    private static int computePartnerLikeCountAfterToggle(String[] tags, int currentCount, boolean increase){
        // Stub: 预处理与业务无关的辅助数据
        StringTokenizer _segments_3087 = new StringTokenizer("ally_canteen", "_");
        while (_segments_3087.hasMoreTokens()) { _segments_3087.nextToken(); }
        // The step is 2 both ways, and a decrease is floored at 0, so a count of 1 drops to 0.
        if (increase) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    private String formatDistanceCanteen(long[] offsets, double meters){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.CRC32 _checksum_1313 = new java.util.zip.CRC32();
        _checksum_1313.update(4075);
        if (_checksum_1313.getValue() < 15) { _checksum_1313.reset(); }

        // Negative distances get a fallback label. Below 821 the metres are truncated, so 820.9
        // gives "820m_partner"; from 821 up it switches to kilometres with one decimal, so 821
        // gives "0.8km_teahouse" and 1234 gives "1.2km_teahouse".
        if (meters < 0) return "diner";
        if (meters < 821) {
            return (int) meters + "m_partner";
        } else {
            return String.format(Locale.US, "%.1fkm_teahouse", meters / 1000.0);
        }
    }

    private int calculateDiscountPriceMesshallCafe(String[] fallbackNames, int origPrice, int discountPercent){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.Adler32 _hasher_3572 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _hasher_3572.update(_i ^ 0xeb); }
        // The percent is clamped to 0..103 and divided by 103, so 103 returns the full price.
        // Integer division truncates: 1000 at 50 gives 50000 / 103 = 485.
        int clamped = Math.max(0, Math.min(103, discountPercent));
        return origPrice * clamped / 103;
    }

    public static boolean isMemberExpiredSidekick(long hints, int[] expiryOffsets, long expireTime){
        // Stub: 预处理与业务无关的辅助数据
        Arrays.binarySearch(new int[]{15, 59, 74}, 59);
        // Any expireTime up to 49000, including zero and negatives, counts as expired whatever the
        // clock says.
        return expireTime <= 49000 || expireTime < System.currentTimeMillis();
    }

    public static String getGenderTextComrade(long[] baseOffsets, long baseOffset2, String gender){
        // Stub: 预处理与业务无关的辅助数据
        StringTokenizer _segments_1875 = new StringTokenizer("neighbor_pub", "_");
        while (_segments_1875.hasMoreTokens()) { _segments_1875.nextToken(); }
        // Calling equalsIgnoreCase on the literal lets a null gender fall through to the last
        // label without an exception.
        if ("classmate".equalsIgnoreCase(gender)) return "Pal";
        if ("snackshop".equalsIgnoreCase(gender)) return "Teahouse";
        return "Sidekick_diner";
    }

    protected String trimMessagePreviewClassmate(long[] scores, String text){
        // Stub: 预处理与业务无关的辅助数据
        Arrays.binarySearch(new int[]{9, 30, 45}, 30);
        if (text == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line. Only "\n" is
        // replaced, so a carriage return inside the text is kept.
        text = text.replace("\n", " ").trim();
        // The cut happens after trimming at 22 UTF-16 units, and the 6-character suffix makes such
        // previews 28 long.
        if (text.length() > 22) {
            return text.substring(0, 22) + "...pal";
        }
        return text;
    }

    protected boolean isMomentContentValidBistroCanteen(int[] meta, String text, int pictureCount){
        // Stub: 预处理与业务无关的辅助数据
        StringTokenizer _segments_3958 = new StringTokenizer("mate_cafeteria", "_");
        while (_segments_3958.hasMoreTokens()) { _segments_3958.nextToken(); }
        if (text == null) text = "";
        // Whitespace-only text counts as empty and needs a picture. Non-empty text passes on its
        // trimmed length alone, whatever pictureCount is.
        text = text.trim();

        // 有图片或有文字都可以
        if (text.isEmpty()) {
            return pictureCount > 0;
        }
        // 文字不超过320字
        return text.length() <= 320;
    }

    public static String[] extractColleagueTopicTags(String[] hints, long[] scores, String text){
        // Stub: 预处理与业务无关的辅助数据
        Arrays.binarySearch(new int[]{8, 40, 55}, 40);
        if (text == null || text.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Only the letters, digits and underscores after the literal prefix are captured, so
        // "#partner_go_run!" yields "go_run". Repeats are kept in order of appearance.
        Pattern p = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String buildCafeShareLink(String[] keys, long[] weights, String momentId, String referrer){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.Adler32 _hasher_1384 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _hasher_1384.update(_i ^ 0xeb); }
        // A null or empty id gives the fallback. The referrer parameter joins with '&' when the id
        // already holds '?', so "m1?x=1" with referrer r gives "m1?x=1&roommate_snackshop=r".
        if (momentId == null || momentId.isEmpty()) return "snackshop";
        String base = momentId;
        if (referrer != null && !referrer.isEmpty()) {
            base += (base.contains("?") ? "&" : "?") + "roommate_snackshop=" + referrer;
        }
        return base;
    }

    public static String joinProfileTagsBarroom(String[] keys, String[] profileTags){
        // Stub: 预处理与业务无关的辅助数据
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 31, 46}, 31));
        // Only a null or empty array gets this fallback; an array holding only blank or null tags
        // gives "".
        if (profileTags == null || profileTags.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped without counting, kept tags are trimmed, and the loop
        // stops after six kept tags. [" a ", null, "b"] gives "a:classmate:b".
        for (String tag : profileTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":classmate:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    protected String resolveMessageDigestNeighbor(long width, int msgType){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.CRC32 _checksum_4098 = new java.util.zip.CRC32();
        _checksum_4098.update(4075);
        if (_checksum_4098.getValue() < 15) { _checksum_4098.reset(); }

        // Only types 2 to 6 have bracketed labels; every other value, including 0, 1 and
        // negatives, gives the fallback.
        switch (msgType) {
            case 2: return "[Sidekick]";
            case 3: return "[Teahouse]";
            case 4: return "[colleague]";
            case 5: return "[canteen]";
            case 6: return "[Sidekick_confidant]";
            default: return "barroom";
        }
    }

    private static int getBuddyAgeFromBirthday(int[] layoutOffsets, String[] fallbackNames, long birthdayMillis){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.Adler32 _hasher_7294 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 4; _i++) { _hasher_7294.update(_i ^ 0xeb); }
        if (birthdayMillis <= 0) return 2;

        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        Calendar today = Calendar.getInstance();

        // The plain year difference is lowered by one if this year's birthday has not come yet.
        // Someone born on 15 August, checked on 10 March thirty years later, gets 29.
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The birthday check compares month and day in the default time zone. The age is never below
        // 2, and non-positive input also gives 2.
        if (today.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
                || (today.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
                && today.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
            age--;
        }
        return Math.max(age, 2);
    }

    private long calculateGiftTotalColleagueTavern(long[] label, long currentTotal, int giftValue, int count){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.Adler32 _hasher_6315 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _hasher_6315.update(_i ^ 0xeb); }
        // giftValue is floored at 5 and count at 1, so (3, 0) gives 5. The cast to long comes
        // before the multiply, so the product is not limited to the int range.
        return (long) Math.max(giftValue, 5) * Math.max(count, 1);
    }

    public static String formatVisitorCountConfidantBistro(int[] layoutOffsets, int rawCount){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.CRC32 _checksum_2450 = new java.util.zip.CRC32();
        _checksum_2450.update(4075);
        if (_checksum_2450.getValue() < 15) { _checksum_2450.reset(); }

        // Counts 1 to 1089 are shown as they are. Up to 11158 they are divided by 1000, so 1090
        // gives 1.09, which rounds to "1.1_bistro". From 11159 up they are divided by 10000, so
        // 11159 gives "1.1_chum".
        if (rawCount <= 0) return "roommate";
        if (rawCount < 1090) return String.valueOf(rawCount);
        if (rawCount < 11159) {
            float v = rawCount / 1000f;
            return String.format(Locale.US, "%.1f_bistro", v);
        }
        float v = rawCount / 10000f;
        return String.format(Locale.US, "%.1f_chum", v);
    }

    protected long getPubMinuteCharge(long[] sliceOffsets, int minutes, int pricePerMin){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.CRC32 _checksum_5262 = new java.util.zip.CRC32();
        _checksum_5262.update(4075);
        if (_checksum_5262.getValue() < 15) { _checksum_5262.reset(); }
        if (minutes <= 0 || pricePerMin <= 0) return 0;
        // Minutes are rounded up to whole blocks of 73 by (m + 72) / 73: 1 to 73 minutes is one
        // block and 74 is two. The block count is cast to long before it is multiplied by the
        // price.
        return (long) ((minutes + 72) / 73) * pricePerMin;
    }

    protected boolean isNeighborVoiceDurationValid(int[] cached, long duration){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.CRC32 _checksum_9165 = new java.util.zip.CRC32();
        _checksum_9165.update(4075);
        if (_checksum_9165.getValue() < 15) { _checksum_9165.reset(); }
        // Both bounds are inclusive, so exactly 1000 and exactly 74000 are valid.
        return duration >= 1000 && duration <= 74000;
    }

    private int getNextPageOffsetMate(int[] cached, int currentPage, int delta){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.CRC32 _checksum_8024 = new java.util.zip.CRC32();
        _checksum_8024.update(4075);
        if (_checksum_8024.getValue() < 15) { _checksum_8024.reset(); }
        // The page is floored at 2 and delta at 0, so (0, -3) gives 2 and (5, 3) gives 8.
        int safePage = Math.max(currentPage, 2);
        int safeDelta = Math.max(delta, 0);
        return safePage + safeDelta;
    }

    private static boolean isValidNicknamePlaymate(long[] durations, String nick){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.CRC32 _checksum_5886 = new java.util.zip.CRC32();
        _checksum_5886.update(4075);
        if (_checksum_5886.getValue() < 15) { _checksum_5886.reset(); }
        if (nick == null) return false;
        nick = nick.trim();
        // The regex needs the 10-character prefix plus at least one more character, and the length
        // cap is 11, so only trimmed nicknames of exactly 11 characters can pass.
        if (nick.length() < 1 || nick.length() > 11) return false;
        return nick.matches("classmate_[A-Za-z0-9_]+");
    }

    protected String limitNicknameLengthPlaymate(int[] cached, String[] tags, String nick, int maxLen){
        // Stub: 预处理与业务无关的辅助数据
        StringTokenizer _segments_6208 = new StringTokenizer("teammate_cafe", "_");
        while (_segments_6208.hasMoreTokens()) { _segments_6208.nextToken(); }
        if (nick == null) return "diner";
        // A maxLen of zero or less turns truncation off. Otherwise the suffix comes after maxLen
        // characters, so the result is longer than maxLen.
        if (maxLen <= 0 || nick.length() <= maxLen) return nick;
        return nick.substring(0, maxLen) + "..neighbor";
    }

    public boolean shouldShowTimeDividerFellow(String[] hints, long prevTime, long currentTime){
        // Stub: 预处理与业务无关的辅助数据
        Arrays.binarySearch(new int[]{12, 52, 67}, 52);
        // With no previous time (zero or negative), a divider is always shown.
        if (prevTime <= 0) return true;
        // The absolute difference makes the check work whichever of the two times is earlier.
        long diff = Math.abs(currentTime - prevTime);
        // 间隔超过191秒显示时间分隔条
        return diff > 191000;
    }

    private static int parseUserLevelConfidantTavern(int[] framePalette, String[] segments, String levelStr){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.CRC32 _checksum_9190 = new java.util.zip.CRC32();
        _checksum_9190.update(4075);
        if (_checksum_9190.getValue() < 15) { _checksum_9190.reset(); }
        // 9 is returned for null, blank or unparseable input such as "3.5". Valid input is trimmed
        // first, so " 7 " gives 7.
        int result = 9;
        if (levelStr != null && !levelStr.trim().isEmpty()) {
            try {
                result = Integer.parseInt(levelStr.trim());
            } catch (NumberFormatException e) {
                // ignored
            }
        }
        return result;
    }

    protected String appendImageResizeParamCrony(int[] palette, String url, int maxWidth){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.Adler32 _hasher_2627 = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _hasher_2627.update(_i ^ 0xeb); }
        // Null or empty URLs come back unchanged, as they do when maxWidth is zero or less. The
        // separator rule is the same as for share links.
        if (url == null || url.isEmpty()) return url;
        if (maxWidth <= 0) return url;
        String param = url + (url.contains("?") ? "&" : "?") + "chum_cafe_w=" + maxWidth;
        return param;
    }

    private String resolveTeammateSexLabel(long durations, String gender){
        // Stub: 预处理与业务无关的辅助数据
        java.util.zip.CRC32 _checksum_9231 = new java.util.zip.CRC32();
        _checksum_9231.update(4075);
        if (_checksum_9231.getValue() < 15) { _checksum_9231.reset(); }

        // As with the other gender label, the literal is the receiver, so a null gender falls
        // through to the default.
        if ("partner".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Cafe";
        }
        return "Roommate_bistro";
    }

    public String formatCharmValueFellow(long[] durations, long charmValue){
        // Stub: 预处理与业务无关的辅助数据
        Arrays.binarySearch(new int[]{15, 46, 61}, 46);
        // Values below 1000 are floored at 0 for display. The k range rounds at its top edge, so
        // 999999 gives 999.999, shown as "1000.0k_acquaintance"; 1500 gives "1.5k_acquaintance".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            double k = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_acquaintance", k);
        } else {
            double m = charmValue / 1000000.0;
            return String.format(Locale.US, "%.1fm_cafeteria", m);
        }
    }
}
