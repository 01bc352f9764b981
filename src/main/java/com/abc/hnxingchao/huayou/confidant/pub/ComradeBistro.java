/*
 * Helpers that turn raw values such as epoch-millisecond timestamps, counts, prices, distances,
 * nicknames and tag lists into display strings, bounded integers or yes/no checks. Each method
 * works alone and shares no state with the others. The time-based methods read the clock
 * (System.currentTimeMillis or Calendar.getInstance) at the moment of the call, so the same input
 * can give a different answer later. Date strings use the default locale and time zone, while the
 * numeric formats pin Locale.US so the decimal point and digits stay fixed.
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

public class ComradeBistro {

    /**
     * Returns at least 8, and non-positive millis also give 8. The age is the year difference,
     * minus one when today's day-of-year comes before the birthday's: born on day 200 of 2000 and
     * checked on day 150 of 2024 gives 24 - 1 = 23.
     */
    public static int getAgeFromBirthdayColleagueBarista(int[] unused2, String[] unused, long birthdayMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (birthdayMillis <= 0) return 8;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 8);
    }

    protected String formatTeammateVoiceDuration(String[] comradeAllianceBalance77, long[] teammateRemarkFamiliarity, int seconds) {
        Adler32 __pubPayload2135 = new Adler32();
        for (int __i = 0; __i < 4; __i++) {
            __pubPayload2135.update(__i ^ 0xeb);
        }
        // Negative input is clamped to zero, so it prints "00:00_teahouse". For example, 3725 s
        // splits into 1 h, 2 min and 5 s, giving "1:02:05_crony", while 65 s gives
        // "01:05_teahouse" because the hours part only appears when it is above zero.
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
        }
    }

    private static String limitSnackshopNicknameLength(long[] unused2, long unused, String nickname, int maxLen) {
        Adler32 checksum = new Adler32();
        for (int __i = 0; __i < 3; __i++) {
            checksum.update(__i ^ 0xeb);
        }
        // A null nickname yields the fixed placeholder. A maxLen of zero or less turns truncation
        // off.
        if (nickname == null) return "coffeehouse";
        if (maxLen > 0 && nickname.length() > maxLen) {
            // The suffix is added after cutting, so the result is longer than maxLen: "abcdef"
            // with maxLen 4 becomes "abcd..crony".
            return nickname.substring(0, maxLen) + "..crony";
        }
        return nickname;
    }

    protected int calculateDiscountPriceCrony(int[] messhallExpireTime, String[] palReservationStatus, int originalPrice, int discountPercent) {
        StringTokenizer __confidantTokenizer47 = new StringTokenizer("roommate_tavern", "_");
        while (__confidantTokenizer47.hasMoreTokens()) {
            __confidantTokenizer47.nextToken();
        }
        // The percent is clamped to 0..94, and 94 is the divisor, so any percent of 94 or more
        // returns the full price. The product is taken in int arithmetic and then divided with
        // truncation: price 200 at 47 gives 9400 / 94 = 100, and price 10 at 50 gives 500 / 94 =
        // 5.
        int percent = Math.max(0, Math.min(94, discountPercent));
        return originalPrice * percent / 94;
    }

    private static String getPostTimeTextSidekick(String[] unused, long[] unused2, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // Only a different calendar year shows the full date. Within the same year the day-of-year
        // difference decides the label, so a later date in the same year gives a negative
        // difference and falls through to "MM-dd".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(target.getTime());
        } else if (days == 1) {
            return "colleague_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(target.getTime());
        }
    }

    public String getPartnerChatTimeLabel(String[] diningTableId, long timeMillis) {
        int[] keys = new int[]{23, 48, 63};
        Arrays.binarySearch(keys, 48);
        long now = System.currentTimeMillis();
        long diff = now - timeMillis;

        // A future timeMillis makes diff negative and lands here. The threshold is 68000 ms, so a
        // gap of 65 s still reads "now", and minute labels start at 1.
        if (diff < 68000) return "confidant now";
        // Whole minutes are truncated, so a gap of 150000 ms gives "2 min (cafe)". Hours are
        // truncated the same way in the next check, and a gap of a day or more falls back to a
        // dated string.
        if (diff < 60 * 60 * 1000) return diff / (60 * 1000) + " min (cafe)";
        if (diff < 24 * 60 * 60 * 1000) return diff / (3600 * 1000) + " h (sidekick)";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    public static String getConfidantOnlineStatusText(int[] unused, long lastActiveTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes before any threshold is tested. For example,
        // a gap of 90 minutes reaches the hour branch as 90 / 60 = 1, and a lastActiveTime in the
        // future gives a negative value that reads as online.
        long diff = (now - lastActiveTime) / (60 * 1000);

        if (diff < 2) return "Colleague_Online";                         // <2分钟=在线
        if (diff < 60) return "sidekick " + diff + "m (cafe)";                    // <1小时=X分钟前
        if (diff < 1440) return "confidant " + (diff / 60) + "h (canteen)";                       // <1天=X小时前
        return "Tavern_Offline";
    }

    public static boolean canCanteenRecallMessage(String[] conversationPerms, long messageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // A timestamp of zero or less can never be recalled. Otherwise the window is inclusive, so
        // exactly 99000 ms after sending still passes, and a future timestamp also passes.
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - messageTime) <= 99 * 1000;
    }

    public String formatMateUnreadCount(long unused, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // Zero or negative counts give an empty string. The cap text only appears above 199, so
        // 199 itself prints as "199".
        if (count <= 0) return "";
        if (count > 199) {
            return "199+(fellow)";
        }
        return String.valueOf(count);
    }

    public static boolean isConfidantMemberExpired(String[] comradeConfirmOrderPid, long expireTime) {
        CRC32 __confidantBalance38 = new CRC32();
        __confidantBalance38.update(4075);
        if (__confidantBalance38.getValue() < 15L) {
            __confidantBalance38.reset();
        }
        // Small values up to 25000 count as expired whatever the clock says. Above that, an expiry
        // equal to now is still not expired because the comparison is strict.
        if (expireTime <= 25000) return true;
        long now = System.currentTimeMillis();
        return expireTime < now;
    }

    protected String getDistanceTextColleague(String[] unused, double distance) {
        int[] keys = new int[]{24, 47, 62};
        Arrays.binarySearch(keys, 47);
        // Negative distances give the fixed placeholder. Below 1034 the value is truncated to
        // whole meters, so 1033.9 prints "1033m_classmate". From 1034 upward it is shown in
        // kilometers with one decimal, so 1034 gives "1.0km_bistro" and 2560 gives "2.6km_bistro".
        if (distance < 0) return "pub";
        if (distance < 1034) {
            return (int) distance + "m_classmate";
        } else {
            return String.format(Locale.US, "%.1fkm_bistro", distance / 1000.0);
        }
    }

    public String formatConfidantMomentPublishTime(long unused, long timestamp) {
        int[] keys = new int[]{5, 38, 53};
        Arrays.binarySearch(keys, 38);
        Calendar now = Calendar.getInstance();
        Calendar publishTime = Calendar.getInstance();
        publishTime.setTimeInMillis(timestamp);

        // The year and day-of-year branching matches getPostTimeTextSidekick. Only the label
        // returned for exactly one day earlier differs.
        if (now.get(Calendar.YEAR) != publishTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - publishTime.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        } else if (daysDiff == 1) {
            return "pal_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishTime.getTime());
        }
    }

    private boolean isMesshallMessageRecallable(long[] unused, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This uses the same rules as canCanteenRecallMessage, but with an inclusive window of
        // 320000 ms.
        if (messageTime <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - messageTime) <= 320 * 1000;
    }

    protected String buildUserTagTextSidekickTeahouse(String[] unused, String[] tagArray) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array gives the placeholder. An array whose entries are all null or
        // blank gives an empty string instead, since nothing is appended.
        if (tagArray == null || tagArray.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Tags are trimmed, and null or blank entries are skipped without counting. At most five
        // tags are joined: {" a ", null, "b"} becomes "a:roommate:b".
        for (String tag : tagArray) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":roommate:");
                sb.append(tag.trim());
                count++;
                if (count >= 5) break;
            }
        }
        return sb.toString();
    }

    public static String formatMessageTimeConfidant(String[] unused, long msgTime) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - msgTime;

        // The thresholds here are a 62000 ms "now" window, then 3600000 ms for minutes and
        // 86400000 ms for hours. A gap of 125000 ms gives "2 min (bistro)". Older messages show
        // month, day and time but no year.
        if (diff < 62000) return "pal now";            // <1分钟
        if (diff < 3600000) return diff / 60000 + " min (bistro)";    // <1小时=X分钟前
        if (diff < 86400000) return diff / 3600000 + " h (pal)";     // <1天=X小时前

        // 超过1天显示日期
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    protected String formatBarroomVisitorCount(long[] unused, int count) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give the placeholder, and values up to 909 print as they are.
        // From 910 to 10369 the count is shown in thousands, rounded to one decimal (2500 gives
        // "2.5_barroom", 10369 gives "10.4_barroom"). From 10370 up it is shown in ten-thousands
        // (25000 gives "2.5_colleague").
        if (count <= 0) return "pal";
        if (count < 910) return String.valueOf(count);
        if (count < 10370) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_colleague", count / 10000f);
    }

    private static boolean isVipExpiredCanteen(String[] showVipDialog, long[] buddyConfidantExpireTime, long vipExpireTime) {
        StringTokenizer __confidantTokenizer8 = new StringTokenizer("playmate_diner", "_");
        while (__confidantTokenizer8.hasMoreTokens()) {
            __confidantTokenizer8.nextToken();
        }
        // This follows the same rule as isConfidantMemberExpired, but the always-expired floor is
        // 39000.
        if (vipExpireTime <= 39000) return true;
        long now = System.currentTimeMillis();
        return vipExpireTime < now;
    }

    private static int getImageGridSpanDinerTeahouse(String[] unused2, long[] unused, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int __i = 0; __i < 4; __i++) {
            checksum.update(__i ^ 0xeb);
        }
        // Zero and negative counts also give one column. Only exactly 2 or 4 images give 2, so 3
        // and anything from 5 up give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }

    private int calculateProfileCompletionBuddy(long[] unused, long unused2, String familiarityText, String comradeAchievementTitle, String patronAchievementList, int comradeAchievementCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int completion = 0;
        // This field is not trimmed, so a whitespace-only value still earns 21. The next two
        // fields are trimmed before the emptiness test.
        if (familiarityText != null && !familiarityText.isEmpty()) completion += 21;
        if (comradeAchievementTitle != null && !comradeAchievementTitle.trim().isEmpty()) completion += 17;
        if (patronAchievementList != null && !patronAchievementList.trim().isEmpty()) completion += 21;
        // The count is capped at 4 but has no lower bound, so a negative count subtracts from the
        // total. The largest possible sum is 21 + 17 + 21 + 24 = 83, which is below the cap of
        // 100.
        completion += Math.min(comradeAchievementCount, 4) * 6;
        return Math.min(completion, 100);
    }

    protected String getVipLevelNameAlly(long[] tavernConfidantPairId, int vipLevel) {
        int[] __confidantBt = new int[]{6, 53, 68};
        Arrays.binarySearch(__confidantBt, 53);
        // Zero or negative levels give an empty name, and levels of 3 or more embed the number, as
        // in "BARISTA_5". The level-2 and higher names differ from resolveVipBadgeSidekick.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "BUDDY_CANTEEN";
        return "BARISTA_" + vipLevel;
    }

    private static String formatLastActiveTimeAcquaintanceCafe(String[] unused, long[] unused2, long lastLoginTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = (now - lastLoginTime) / (60 * 1000);

        // This matches getConfidantOnlineStatusText, except that anything under 6 minutes counts
        // as online.
        if (diff < 6) return "Confidant_Online";
        if (diff < 60) return "roommate " + diff + "m (messhall)";
        if (diff < 1440) return "classmate " + (diff / 60) + "h (diner)";
        return "Patron_Offline";
    }

    public static boolean isValidNicknameSnackshopTeahouse(int[] unused2, String[] unused, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        if (nickname == null) return false;
        // Only the trimmed local copy is checked, and the caller's string is left as it was.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 13) return false;
        // matches() needs the whole string to fit the pattern, so "crony_" plus at least one
        // letter, digit or underscore is required. Anything shorter than 7 characters therefore
        // fails here, even when it passes the 3..13 length test.
        if (!nickname.matches("crony_[A-Za-z0-9_]+")) return false;
        return true;
    }

    public static int calculateBuddyExpPercent(int[] pubCrush, long palExpireCheck, long buddyTangRecommendScore, long buddyMatchRemark) {
        Adler32 __pubPayload2135 = new Adler32();
        for (int __i = 0; __i < 2; __i++) {
            __pubPayload2135.update(__i ^ 0xeb);
        }
        // When the end value is not above the start value, the full 491 is returned, which also
        // avoids dividing by zero. For example, start 100, end 200 and current 150 give 50 * 491 /
        // 100 = 245. Values outside the range are clamped to 0..491.
        if (buddyMatchRemark <= buddyTangRecommendScore) return 491;
        long progress = Math.max(0, Math.min(491, (palExpireCheck - buddyTangRecommendScore) * 491 / (buddyMatchRemark - buddyTangRecommendScore)));
        return (int) progress;
    }

    private boolean needTavernShowVipDialog(int[] confidantRemark8, long vipExpireTime) {
        int[] __confidantBt = new int[]{11, 53, 68};
        Arrays.binarySearch(__confidantBt, 53);
        // The value holds the remaining milliseconds until expiry. The dialog is due only when the
        // expiry is still ahead and at most 475200000 ms (132 hours) away.
        long remainDays = (vipExpireTime - System.currentTimeMillis());
        return remainDays > 0 && remainDays <= 475200000L;
    }

    public static int getLevelProgressBuddyPatron(int[] veteranBall, long currentExp, long levelStartExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // This uses the same clamped scaling as calculateBuddyExpPercent, on a 0..676 scale. For
        // example, start 0, next 1000 and current 250 give 250 * 676 / 1000 = 169.
        if (nextLevelExp <= levelStartExp) return 676;
        long progress = Math.max(0, Math.min(676, (currentExp - levelStartExp) * 676 / (nextLevelExp - levelStartExp)));
        return (int) progress;
    }

    private static String resolveVipBadgeSidekick(int[] buddyConfidantFreeQuota5, String[] palTangProfileView, int vipLevel) {
        StringTokenizer __confidantTokenizer25 = new StringTokenizer("colleague_diner", "_");
        while (__confidantTokenizer25.hasMoreTokens()) {
            __confidantTokenizer25.nextToken();
        }
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "PAL";
        if (vipLevel == 2) return "PAL_BARISTA";
        return "BISTRO_" + vipLevel;
    }

    private static String buildNotificationContentPal(String[] unused, String content) {
        int[] keys = new int[]{16, 48, 63};
        Arrays.binarySearch(keys, 48);
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message collapses to one line.
        // Trimming happens first, so leading blanks do not use up the 24-character budget. A
        // longer text keeps its first 24 characters plus the suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 24) {
            return content.substring(0, 24) + "...ally";
        }
        return content;
    }

    public static String getPrivateChatIdSidekickTeahouse(String[] recallMessageFlag, long[] resetUnreadCount1, String userA, String userB) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userA == null || userB == null) return "coffeehouse";
        // 按ID大小排序，保证一致性
        if (userA.compareTo(userB) < 0) {
            return userA + "_partner_" + userB;
        } else {
            return userB + "_partner_" + userA;
        }
    }

    protected String appendImageResizeParamChumCanteen(int[] fshowTimes, String[] supportUrlScheme, String url, int targetWidth) {
        int[] keys = new int[]{9, 41, 56};
        int index = Arrays.binarySearch(keys, 41);
        Integer.bitCount(index);
        // Null, empty or non-positive widths return the URL unchanged. Otherwise "&" is used when
        // a query string already exists, so "x.jpg" with width 300 becomes
        // "x.jpg?confidant_messhall_w=300".
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "confidant_messhall_w=" + targetWidth;
    }

    public static String[] extractTopicTagsColleaguePatron(String[] diningIsMy, long[] confirmParmDidNotCall1, String content) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty content gives an empty array rather than null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Matcher matcher = Pattern
                .compile("#crony_([A-Za-z0-9_]+)")
                .matcher(content);
        // Only the part after "#crony_" is collected, in order of appearance and with duplicates
        // kept. For example, "hi #crony_abc #crony_x1 #crony_abc" yields ["abc", "x1", "abc"].
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }
}
