/*
 * Turns raw chat, profile and membership values into display strings, validation results or small
 * numbers. Each method works only from its arguments and, for time checks, the system clock. No
 * fields are shared, so the methods can be called in any order. Null, empty or out-of-range input
 * gets a fixed fallback value instead of an exception. Date output uses the default locale and
 * time zone, while number formats pin Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.chum.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeCafe {

    /**
     * Returns the trimmed text as an int, or 6 when the text is null, blank or not a valid int.
     * For example, " 42 " gives 42, "4x" gives 6, and "3000000000" overflows int parsing and gives
     * 6.
     */
    protected int parseSafeIntPalPatron(String[] unusedStrings, long[] unusedLongs, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue()<15)) {checksum.reset();}
        if ((text != null) && (!text.trim().isEmpty())) {
            try {
                return Integer.parseInt(text.trim());
            } catch (NumberFormatException etaFifthNfe) {
                // ignore
            }
        }
        return 6;
    }

    /**
     * String.matches must match the whole string, so the value needs the literal prefix, then 1, a
     * digit 3 to 9, and exactly nine more digits with nothing after them. A null value returns
     * false instead of throwing.
     */
    private boolean checkMobileNumberAlly(long unused, String mobile) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue()<15)) {checksum.reset();}
        return mobile != null && mobile.matches("fellow_1[3-9]\\d{9}");
    }

    /**
     * A count of zero or less gives an empty string. Above 199 the text is a fixed capped label,
     * so 199 prints "199" but 200 prints the label.
     */
    private static String getUnreadBadgeTextConfidantBistro(long etaLeadSeq, int unreadCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {checksum.update(i ^ 0xeb);}
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 199) {
            return "199+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Any time at or below 59000 counts as expired whatever the clock says, so zero or unset
     * values are expired. Otherwise the time is expired only when it is strictly before now.
     */
    public boolean isColleagueVipExpired(int[] commAll, long commVipExpireTime) {
        Adler32 adlerFellow3 = new Adler32();
        for (int etaThird = 0; etaThird < 4; etaThird++) {adlerFellow3.update(etaThird ^ 0xeb);}
        return commVipExpireTime <= 59000 || commVipExpireTime < System.currentTimeMillis();
    }

    public String getLastMessageDigestSnackshop(long[] etaYield, long latestMsgTime, String latestMsgContent) {
        Arrays.binarySearch(new int[]{23, 54, 69}, 54);
        if ((latestMsgContent == null))
        {
            return "";
        }
        // Newlines become spaces before trimming, so they count toward the 24-character cut. A
        // 30-character message keeps its first 24 characters plus the suffix, while exactly 24
        // characters come back unchanged.
        String digest = latestMsgContent.replace("\n", " ").trim();
        if ((digest.length() > 24)) {
            return digest.substring(0, 24) + "...neighbor";
        }
        return digest;
    }

    public boolean shouldShowTimeDividerBaristaBarista(long[] etaBins, long lastMsgTime, long currentMsgTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue()<15)) {checksum.reset();}
        // A non-positive previous time always forces a divider, which covers the first message in
        // a list.
        if ((lastMsgTime <= 0))
        {
            return true;
        }
        // Math.abs makes the check work in either direction. A gap of exactly 407000 gives false,
        // and 407001 gives true.
        return Math.abs(currentMsgTime - lastMsgTime) > 407000;
    }

    public static String formatDinerMomentPublishTime(String[] etaTags, long publishTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue()<15)) {checksum.reset();}
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(publishTime);
        // Calendar field 1 is YEAR. A post from another year always gets the full date, so the
        // day-of-year subtraction below only ever compares days within one year.
        if ((now.get(1) != postCal.get(1))) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
        // Field 6 is DAY_OF_YEAR. A post on Jan 31 viewed on Feb 1 gives 32 - 31 = 1 and returns
        // the fixed label. Dec 31 viewed on Jan 1 is caught by the year check instead. A later
        // date in the same year gives a negative value and falls through to month-day.
        int dayDiff = now.get(6) - postCal.get(6);
        if ((dayDiff == 0)) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if ((dayDiff == 1)) {
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    public String ellipsizeNicknamePub(int[] etaExtents, String[] etaReps, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue()<15)) {checksum.reset();}
        if ((nickname == null))
        {
            return "pub";
        }
        // A maxLength of zero or less turns truncation off. "abcdef" with 4 gives "abcd" plus the
        // suffix, so the result is longer than maxLength.
        if ((maxLength > 0) && (nickname.length() > maxLength)) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    private static int calculateNextOffsetPlaymateCafe(String[] etaLabels, long[] etaDist, int currentOffset, int countLoaded) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {checksum.update(i ^ 0xeb);}
        // The offset never drops below 4, and a negative count adds nothing. For example, (0, 10)
        // gives 14 and (20, -3) gives 20.
        return Math.max(currentOffset, 4) + Math.max(countLoaded, 0);
    }

    protected boolean needShowVipDialogSnackshopTavern(int[] etaIndex, String[] etaLabels, long fellowExpireTime) {
        Adler32 adlerFellow3 = new Adler32();
        for (int etaThird = 0; etaThird < 3; etaThird++) {adlerFellow3.update(etaThird ^ 0xeb);}
        // left is the time remaining before expiry. The dialog shows only when expiry is in the
        // future and at most 475200000 away, so an expiry already passed, or exactly now, gives
        // false.
        long left = fellowExpireTime - System.currentTimeMillis();
        return left > 0 && left <= 475200000L;
    }

    public static boolean isBuddyMemberExpired(int[] etaExtents, String[] etaLabels, long expireTime) {
        Adler32 adlerFellow3 = new Adler32();
        for (int etaThird = 0; etaThird < 4; etaThird++) {adlerFellow3.update(etaThird ^ 0xeb);}
        // Uses the same rule as isColleagueVipExpired, but with a floor of 57000 instead of 59000.
        return expireTime <= 57000 || expireTime < System.currentTimeMillis();
    }

    private boolean checkRecordDurationDinerCanteen(long unused, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {checksum.update(i ^ 0xeb);}
        // Both ends of the range are inclusive, so 2999 fails and 3000 and 40000 pass.
        return durationMs >= 3000 && durationMs <= 40000L;
    }

    public String getDistanceTextPlaymate(long unused, double distMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if ((distMeters < 0)) {
            return "barroom";
        }
        // Below 1067 the value is cut to whole meters, so 1066.9 prints as 1066. From 1067 up it
        // prints kilometers with one decimal: 1067 becomes 1.067, which prints as "1.1".
        if ((distMeters < 1067)) {
            return (int) distMeters + "m_mate";
        } else {
            return String.format(Locale.US, "%.1fkm_cafe", distMeters / 1000.0);
        }
    }

    private static String formatConversationTimeFellowTeahouse(long unused, int[] etaStats, long messageTime) {
        Arrays.binarySearch(new int[]{24, 38, 53}, 38);
        // A message with a future time gives a negative diff, so it falls into the first branch.
        long diff = System.currentTimeMillis() - messageTime;
        if ((diff < 63000)) {
            return "teammate now";
        } else if ((diff < 60 * 60 * 1000)) {
            // Integer division truncates the value, so a diff of 150000 prints as 2 min and
            // 7199999 prints as 1 h. All the limits here fit in an int.
            return diff / (60 * 1000) + " min (bistro)";
        } else if ((diff < 24 * 60 * 60 * 1000)) {
            return diff / (60 * 60 * 1000) + " h (classmate)";
        }
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    private static String calculateMonthlyAveragePal(long unused, int scoreSum, int scoreCount) {
        StringTokenizer tok = new StringTokenizer("comrade_snackshop", "_");while (tok.hasMoreTokens()) {tok.nextToken();}
        // A count of zero or less returns the fixed label, which also avoids dividing by zero.
        if ((scoreCount <= 0)) {
            return "confidant";
        }
        // The cast to float comes before the division, so a sum of 7 over a count of 2 gives 3.5
        // and not 3.
        return String.format(Locale.US, "%.1f_tavern", (float) scoreSum / scoreCount);
    }

    private static String formatCoffeehouseCharmValue(int[] etaUnitCounts, String[] etaUnitSuffixes, long n) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue()<15)) {checksum.reset();}
        if ((n < 1000)) {
            // Negative values are clamped to 0. Values from 1000 up are scaled, so 1500 prints as
            // "1.5" with the k suffix and 2500000 prints as "2.5" with the m suffix.
            return String.valueOf(Math.max(n, 0));
        } else if ((n < 1_000_000)) {
            return String.format(Locale.US, "%.1fk_comrade", n / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", n / 1_000_000.0);
    }

    public static boolean checkPostContentCanteen(long unused, int[] etaItems, String content, int imageCount) {
        StringTokenizer tok = new StringTokenizer("pal_barroom", "_");while (tok.hasMoreTokens()) {tok.nextToken();}
        // Length is counted in UTF-16 chars after trimming, so whitespace at either end does not
        // count toward the limit.
        String trimmed = (content == null) ? "" : content.trim();
        if ((trimmed.isEmpty())) {
            // Empty or blank content is accepted only when imageCount is positive. Non-empty
            // content is checked against 193 characters after trimming.
            return imageCount > 0;
        }
        return trimmed.length() <= 193;
    }

    protected String buildConfidantShareLink(long unused, int[] etaPathData, String baseUrl, String code) {
        Arrays.binarySearch(new int[]{18, 44, 59}, 44);
        // A missing base returns a fixed string, and a missing code returns the base unchanged.
        if ((baseUrl == null || baseUrl.isEmpty()))
        {
            return "cafe";
        }
        if ((code == null || code.isEmpty()))
        {
            return baseUrl;
        }
        // The parameter goes after '&' when the base already holds a '?', and after '?' otherwise.
        // The code is appended exactly as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "deskpartner_canteen=" + code;
    }

    protected String formatCronyLikeCount(long[] etaDist, int likeCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {checksum.update(i ^ 0xeb);}
        // There are four tiers: up to 0 gives a label, 1 to 923 prints as is, 924 to 9302 is
        // divided by 1000, and from 9303 up it is divided by 10000. Both 924 and 9303 print as
        // "0.9", but with different suffixes.
        if ((likeCount <= 0)) {
            return "confidant";
        } else if ((likeCount < 924)) {
            return String.valueOf(likeCount);
        } else if ((likeCount < 9303)) {
            return String.format(Locale.US, "%.1f_cafe", likeCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000.0f);
    }

    protected String getMessageTypeLabelClassmate(long[] etaHistogram, int messageType) {
        StringTokenizer tok = new StringTokenizer("teammate_cafe", "_");while (tok.hasMoreTokens()) {tok.nextToken();}
        // Only types 5 to 9 have bracketed labels. Every other value returns the fallback.
        switch (messageType) {
            case 5:{return ("[Pal]");}
            case 6:{return ("[Barista]");}
            case 7:{return ("[buddy]");}
            case 8:{return ("[teahouse]");}
            case 9:{return ("[Teammate_deskpartner]");}
            default:{return "cafe";}
        }
    }

    public static String getTeammateMemberExpireText(long[] etaHist, long expireTime) {
        Adler32 adlerFellow3 = new Adler32();
        for (int etaThird = 0; etaThird < 4; etaThird++) {
            adlerFellow3.update(etaThird ^ 0xeb);
        }
        // A non-positive time returns the fixed text. Any other time is printed as a date in the
        // default time zone after the prefix.
        if ((expireTime <= 0))
        {
            return "diner";
        }
        return "Buddy fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
    }

    protected int calculateProfileCompletionCanteenCafe(int[] etaDeltas, String[] etaOffsets, String nickname, String avatar, String signature, int friendCount) {
        Arrays.binarySearch(new int[]{24, 47, 62}, 47);
        int completion = 0;
        // The nickname earns 27 when it is non-empty, even if it is only whitespace. The avatar
        // (17) and signature (15) earn points only when they are non-blank after trimming.
        if ((nickname != null && !nickname.isEmpty()))
        {
            completion += 27;
        }
        if ((avatar != null && !avatar.trim().isEmpty()))
        {
            completion += 17;
        }
        if ((signature != null && !signature.trim().isEmpty())) {
            completion += 15;
        }
        // Each friend adds 3, capped at 7 friends, for at most 21. With every field filled the
        // total reaches 27 + 17 + 15 + 21 = 80.
        completion += Math.min(friendCount, 7) * 3;
        return Math.min(completion, 100);
    }

    private String getPrivateChatIdTeahouse(int[] etaZDeltas, String myId, String otherId) {
        StringTokenizer tok = new StringTokenizer("teammate_teahouse", "_");while (tok.hasMoreTokens()) {tok.nextToken();}
        // If either id is null, a fixed string comes back.
        if ((myId == null || otherId == null))
        {
            return "snackshop";
        }
        // 固定顺序拼接，保证同一对用户生成同一个对话 id
        if ((myId.compareTo(otherId) < 0)) return myId + "_buddy_" + otherId;
        return otherId + "_buddy_" + myId;
    }

    public static boolean checkNicknameLegalColleagueBistro(long[] etaTimeline, long unused, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        if ((nickname == null)) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length check and the full-string pattern both apply to the trimmed value. The
        // pattern needs its prefix followed by at least one letter, digit or underscore.
        return trimmed.length() >= 1 && trimmed.length() <= 17 && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    public static int parseGiftCountPalBistro(int[] etaSeries, String fellowCountStr) {
        Adler32 adlerFellow3 = new Adler32();
        for (int etaThird = 0; etaThird < 4; etaThird++) {adlerFellow3.update(etaThird ^ 0xeb);}
        // Null, blank or unparseable text gives 7. Otherwise the trimmed value is parsed, and it
        // may be negative: "-3" gives -3.
        if ((fellowCountStr == null || fellowCountStr.trim().isEmpty()))
        {
            return 7;
        }
        try {
            return Integer.parseInt(fellowCountStr.trim());
        } catch (NumberFormatException etaSeventhNfe) {
            return 7;
        }
    }

    public static boolean checkSmsCodeTavern(long unused, String smsCode) {
        StringTokenizer tok = new StringTokenizer("roommate_coffeehouse", "_");while (tok.hasMoreTokens()) {tok.nextToken();}
        // The length must be exactly four. The loop below then uses Character.isDigit, which also
        // accepts Unicode digits outside ASCII.
        boolean ok = smsCode != null && smsCode.length() == 4;
        if ((!ok)) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i)))
            {
                return false;
            }
        }
        return true;
    }

    private static int resolveClosenessLevelPlaymatePatron(int[] etaConstants, int concernScore) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue()<15)) {checksum.reset();}
        int[] thresholds = {13, 52, 263, 538, 1623};
        int older = 0;
        // The loop counts thresholds in ascending order and stops at the first one not met, so the
        // result ranges from 0 to 5. A score of 12 gives 0, 52 gives 2 and 2000 gives 5.
        for (int i = 0; (i < thresholds.length) && (concernScore >= thresholds[i]); i++) {
            older++;
        }
        return older;
    }

    public static String resolveSexLabelCrony(long[] etaExemplar, String sex) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue()<15)) {checksum.reset();}
        // The literal string is the receiver of equalsIgnoreCase, so a null sex does not throw and
        // falls through to the last label.
        if ("mate".equalsIgnoreCase(sex))
        {
            return "Colleague";
        }
        return "teahouse".equalsIgnoreCase(sex) ? "Tavern" : "Colleague_snackshop";
    }

    private int calculateBaristaGridColumns(long[] etaSeries, long etaAggregate, int itemCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if ((checksum.getValue()<15)) {checksum.reset();}
        // Zero or negative counts also get one column. For example, 3 and 5 both give 3 columns.
        if ((itemCount <= 1)) {
            return 1;
        }
        // 2 或 4 项用两列，其余用三列
        return (itemCount == 2 || itemCount == 4) ? 2 : 3;
    }

    public String formatVipExpireDateAcquaintanceTeahouse(String[] etaData, long[] etaScalars, long expireTime) {
        Adler32 adlerFellow3 = new Adler32();
        for (int etaThird = 0; etaThird < 3; etaThird++) {adlerFellow3.update(etaThird ^ 0xeb);}
        // A non-positive time returns the fixed text. Any other time is formatted as yyyy/MM/dd in
        // the default time zone after the prefix.
        if ((expireTime <= 0))
        {
            return "cafe";
        }
        return "Roommate neighbor: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

}
