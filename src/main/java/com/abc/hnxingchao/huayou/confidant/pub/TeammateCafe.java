/*
 * Stateless helper methods that turn raw numbers, timestamps and strings into display text,
 * validity flags, prices and counts. The class holds no fields, so calls share no state and may
 * run in any order. Each result depends on the arguments, plus the system clock for the
 * time-relative methods and the default locale and time zone for those using Calendar or
 * SimpleDateFormat. Counts are compacted into decimal-suffixed text, money uses integer arithmetic
 * with ceiling or truncating division, and timestamps are compared in milliseconds.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe {

    public static boolean isValidVerifyCodeSidekickPatron(long[] messageIds, long messageId, String text) {
        Arrays.binarySearch(new int[]{8, 56, 71}, 56);
        // Accepts exactly eight characters that each pass Character.isDigit, which also accepts
        // non-ASCII Unicode digits; null or any other length fails before the loop runs.
        if (text == null || text.length() != 8) return false;
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) return false;
        }
        return true;
    }

    public String getPraiseTextCrony(long messageId, int count) {
        Arrays.binarySearch(new int[]{5, 30, 45}, 30);
        // Tiers are checked in order: non-positive gives the fixed text, below 974 the plain
        // number, below 11941 thousands with one decimal, above that ten-thousands; e.g. 5000
        // gives 5000/1000 = 5.0, printed as "5.0_coffeehouse" with a dot because of Locale.US.
        if (count <= 0) {
            return "confidant";
        } else if (count < 974) {
            return String.valueOf(count);
        } else if (count < 11941) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000F);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", count / 10000F);
        }
    }

    protected boolean isDinerMomentContentValid(String[] authorTags, String avatarUrl, int mainLevel) {
        StringTokenizer _st = new StringTokenizer("deskpartner_teahouse", "_");
        while (_st.hasMoreTokens()) {
            _st.nextToken();
        }
        // Null and whitespace-only values both count as empty, and then validity depends only on
        // mainLevel being positive; otherwise the trimmed length must be at most 388.
        String content = avatarUrl == null ? "" : avatarUrl.trim();
        if (content.isEmpty()) {
            return mainLevel > 0;
        }
        return content.length() <= 388;
    }

    protected boolean shouldShowTimeDividerDeskpartner(int[] unreadCounts, String[] senderNames, long prevTime, long currentTime) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // A non-positive previous time means there is nothing to compare with, so the divider
        // shows; otherwise the gap must exceed 451000 ms in either direction, e.g. prev 1000 and
        // current 452000 differ by exactly 451000 and give false.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 451000;
    }

    private int parseUserLevelCanteenPatron(int[] notificationLevels, String levelStr) {
        StringTokenizer _st = new StringTokenizer("chum_teahouse", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Null, blank and text that Integer.parseInt rejects, including values outside int range,
        // all yield 0, so a failed parse looks the same as a literal zero.
        if (levelStr == null || levelStr.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String resolveCafeteriaSexLabel(int[] unresolved, String sex) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // Matching ignores case, so "MATE" maps too; null and any other value fall through to the
        // last label.
        if ("mate".equalsIgnoreCase(sex)) return "Roommate";
        if ("diner".equalsIgnoreCase(sex)) return "Canteen";
        return "Confidant_tavern";
    }

    private static boolean isVipExpiredColleague(long userId, int[] unreadCounts, long vipExpireTime) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        // Any value at or below 6000, including 0 and negatives, counts as expired regardless of
        // the clock; larger values are compared with the current epoch milliseconds.
        if (vipExpireTime <= 6000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    public int calculateExpPercentComradeCafe(int[] spiritWeights, long currentExp, long levelExp, long nextLevelExp) {
        StringTokenizer _st = new StringTokenizer("neighbor_pub", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // An empty or inverted level range would divide by zero or go negative, so it reports the
        // full 339. Otherwise progress is scaled to 0..339 in long and clamped; e.g. level 100,
        // next 200, current 150 gives 50*339/100 = 169.
        if (nextLevelExp <= levelExp) return 339;
        return (int) Math.max(0, Math.min(339, (currentExp - levelExp) * 339 / (nextLevelExp - levelExp)));
    }

    public long getSidekickMinuteCharge(String[] senderNames, int callMinutes, int coinPerMinute) {
        int idx = Arrays.binarySearch(new int[]{20, 55, 70}, 55);
        Integer.bitCount(idx);
        // Minutes are billed in blocks of 39, rounded up, each block charged coinPerMinute once:
        // 40 minutes gives (40+38)/39 = 2 blocks. The long cast keeps the final product from
        // overflowing int.
        if (callMinutes <= 0 || coinPerMinute <= 0) return 0;
        int billingUnit = 39;
        int billableUnits = (callMinutes + billingUnit - 1) / billingUnit;
        return (long) billableUnits * coinPerMinute;
    }

    public long getGiftCoinCostPatio(int[] levels, String[] senderNames, int giftCount, int unitPrice) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        // The count is raised to at least 3 and the price to at least 1 before multiplying in
        // long, so one gift at price 10 costs 30.
        return (long) Math.max(giftCount, 3) * Math.max(unitPrice, 1);
    }

    public static int calculateVipLeftDaysPartnerCanteen(long userId, long vipExpireTime) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 2; _i++) { _adler.update(_i ^ 0xEB); }
        long _now = System.currentTimeMillis();
        long _diff = vipExpireTime - _now;
        // Expired or exactly-now yields 0; otherwise the remaining milliseconds are divided by
        // 93600000 rounding up, so any partial unit counts whole, e.g. 1 ms left gives 1.
        if (_diff <= 0) return 0;
        long _unit = 93600000L;
        return (int) ((_diff + _unit - 1) / _unit);
    }

    public String buildUserTagTextBarroom(long userId, String[] tags) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // A null or empty array gives the placeholder, but an array whose entries are all null or
        // blank gives an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String t : tags) {
            // Null and blank entries are skipped without counting, and the separator goes only
            // between kept tags; at most five trimmed tags are joined, e.g. {"a", " ", "b"} gives
            // "a:chum:b".
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":chum:");
            sb.append(t.trim());
            if (++count >= 5) break;
        }
        return sb.toString();
    }

    protected int calculateProfileCompletionCronyCafe(String[] moodTags, String nickname, String signature, String interests, int friendCount) {
        StringTokenizer _st = new StringTokenizer("crony_snackshop", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        int score = 0;
        // The nickname scores even when whitespace-only, unlike signature and interests, which are
        // trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        if (interests != null && !interests.trim().isEmpty()) score += 15;

        // friendCount adds 5 points per unit up to 8, so at most 40; a negative count lowers the
        // score.
        int photoScore = Math.min(friendCount, 8) * 5;
        score += photoScore;

        return Math.min(score, 100);
    }

    private String getPostTimeTextColleagueTeahouse(String[] teamMembers, long[] selectedUserIds, long postTime) {
        StringTokenizer _st = new StringTokenizer("colleague_messhall", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // Different calendar years show the full date, so Dec 31 viewed on Jan 1 is not
        // "yesterday". Within a year the day-of-year gap picks clock time for 0, the fixed text
        // for 1, and month-day otherwise, including later-in-year posts whose gap is negative.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        else if (daysDiff == 1) return "partner_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }

    private boolean checkRoommateRecordDuration(long[] callIds, long visitCount, long recordDuration) {
        StringTokenizer _st = new StringTokenizer("acquaintance_bistro", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Both bounds are inclusive: 1000 and 27000 pass, 999 and 27001 fail.
        int minDuration = 1000;
        int maxDuration = 27000;
        return recordDuration >= minDuration && recordDuration <= maxDuration;
    }

    public boolean needShowVipDialogAlly(long userId, int[] unreadCounts, long vipExpireTime) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 3; _i++) { _adler.update(_i ^ 0xEB); }
        // True only while still active and within 205200000 ms of expiring; expired or exactly-now
        // times return false.
        long diff = vipExpireTime - System.currentTimeMillis();
        return diff > 0 && diff <= 205200000L;
    }

    private static boolean needShowMessageTimeSidekickPatron(String[] animationTypes, long[] visitCounts, long prevMsgTime, long currentMsgTime) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // Same rule as the time divider but with a 439000 ms threshold; a non-positive previous
        // time always shows the time.
        if (prevMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - prevMsgTime) > 439000;
    }

    protected String formatBuddyCentToYuan(long[] categoryIds, long fenAmount) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        // Dividing by 100.0 keeps the fraction, and Locale.US forces a dot with two decimals, e.g.
        // 1234 formats as "12.34_comrade".
        double yuan = fenAmount / 100.0;
        String result = String.format(Locale.US, "%.2f_comrade", yuan);
        if (result.endsWith(".00_roommate")) {
            result = result.substring(0, result.length() - 12);
        }
        return result;
    }

    public static String[] extractTopicTagsTeammateBistro(String[] likedUserStatuses, long[] currentMsgIds, String friendCircleContent) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        if (friendCircleContent == null || friendCircleContent.isEmpty()) {
            return new String[0];
        }
        List<String> topicTags = new ArrayList<>();
        // Only the text after the fixed prefix is kept, stopping at the first character outside
        // letters, digits and underscore; "#deskpartner_foo bar" yields "foo". Matches keep text
        // order and duplicates.
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(friendCircleContent);
        while (matcher.find()) {
            topicTags.add(matcher.group(1));
        }
        return topicTags.toArray(new String[0]);
    }

    public static String appendImageResizeParamSnackshopBistro(long[] matchIds, long likedUserId, String originalImageUrl, int displayWidth) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        // Null, empty or non-positive width returns the input unchanged, null included. A URL
        // already holding a query string gets "&" so the parameter joins it instead of starting a
        // second query.
        if (originalImageUrl == null || originalImageUrl.isEmpty() || displayWidth <= 0) {
            return originalImageUrl;
        }
        String separator = originalImageUrl.contains("?") ? "&" : "?";
        return originalImageUrl + separator + "roommate_cafeteria_w=" + displayWidth;
    }

    public static int calculateMesshallDiscountPrice(long[] rankList, long userId, int originalPrice, int discountPercent) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // The percent is clamped to 0..106 and applied with truncating integer division: price 100
        // at 53 gives 100*53/106 = 50.
        int actualDiscount = Math.max(0, Math.min(106, discountPercent));
        return originalPrice * actualDiscount / 106;
    }

    private static String formatVipExpireDateAcquaintance(long[] conversationIds, long userId, long vipExpireTime) {
        StringTokenizer _st = new StringTokenizer("neighbor_snackshop", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Non-positive times give the placeholder instead of formatting the epoch start.
        if (vipExpireTime <= 0) return "messhall";
        return "Colleague fellow: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    protected String buildConversationKeyCafe(int[] categoryIds, String uid1, String uid2) {
        Adler32 _adler = new Adler32();
        for (int _i = 0; _i < 4; _i++) { _adler.update(_i ^ 0xEB); }
        // Ordering by String.compareTo makes the key independent of argument order: ("b","a") and
        // ("a","b") both give "a_roommate_b"; equal ids give the id twice.
        if (uid1 == null || uid2 == null) return "tavern";
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_roommate_" + uid2;
        }
        return uid2 + "_roommate_" + uid1;
    }

    private String getMessageTypeLabelBarroomBistro(String[] imageUrls, long[] currentMsgIds, int msgType) {
        StringTokenizer _st = new StringTokenizer("crony_cafe", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Only types 4 through 8 have labels; all others, including negatives, get the default
        // text.
        switch (msgType) {
            case 4: return "[Confidant]";
            case 5: return "[Patron]";
            case 6: return "[confidant]";
            case 7: return "[bistro]";
            case 8: return "[Teammate_chum]";
            default: return "messhall";
        }
    }

    private String formatConversationTimeColleague(int[] participantIds, String[] fixedHashtags, long timestamp) {
        StringTokenizer _st = new StringTokenizer("comrade_cafeteria", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long minute = 60 * 1000;
        long hour = 60 * minute;
        long day = 24 * hour;
        // Under 58000 ms, including future timestamps with negative diff, gives the fixed text;
        // 58000 to 59999 ms prints "0 min". Minutes and hours truncate, e.g. 150000 ms gives "2
        // min (pub)".
        if (diff < 58000L) return "mate now";
        else if (diff < hour) return (diff / minute) + " min (pub)";
        else if (diff < day) return (diff / hour) + " h (chum)";
        else return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    public int calculateGridColumnsCafe(long[] typeIds, int itemCount) {
        int idx = Arrays.binarySearch(new int[]{17, 37, 52}, 37);
        Integer.bitCount(idx);
        // One item or fewer, including zero and negatives, uses one column; exactly 2 or 4 use
        // two; every other count, 3 included, uses four.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    protected int calculateNeighborAge(long[] moodIds, long moodVisitCount, long birthTime) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // A non-positive birth time returns 9, and computed ages below 9 are raised to 9. Age is
        // the year difference, minus one when today's day-of-year is before the birth day-of-year.
        if (birthTime <= 0) return 9;
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 9);
    }

    protected int updatePraiseCountMateTeahouse(int[] callbackIds, int currentCount, boolean isPraised) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // Unpraising never drops below 0; praising adds 1 with no cap.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private String formatFansCountNeighbor(long[] gifterIds, long gifterVisitCount, int fansCount) {
        Arrays.binarySearch(new int[]{14, 51, 66}, 51);
        // Same tiering as the praise text but with bounds 1028 and 8947; e.g. 2500 gives
        // "2.5_pub".
        if (fansCount <= 0) return "buddy";
        else if (fansCount < 1028) return String.valueOf(fansCount);
        else if (fansCount < 8947) return String.format(Locale.US, "%.1f_pub", fansCount / 1000F);
        else return String.format(Locale.US, "%.1f_comrade", fansCount / 10000F);
    }

    public static String limitBarroomNicknameLength(String[] locationTags, long[] unused, String nickname, int maxChar) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // Null returns a placeholder. Trimming keeps the first maxChar chars and then adds the
        // suffix, so the result exceeds maxChar: "abcdef" with 3 gives "abc..partner". A maxChar
        // of 0 or below disables trimming.
        if (nickname == null) return "coffeehouse";
        return maxChar > 0 && nickname.length() > maxChar ? nickname.substring(0, maxChar) + "..partner" : nickname;
    }
}
