/*
 * Independent helpers turn counts, durations, timestamps, distances and strings into display text,
 * or into yes/no and numeric decisions for lists, memberships and posts. No method calls another,
 * and the class holds no fields, so each call stands alone. Several methods read
 * System.currentTimeMillis(), so their result depends on when they run. The date-formatting
 * methods use the JVM's default locale and time zone, while numeric formatting is pinned to
 * Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.mate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    /**
     * Picks one of four forms by threshold. Zero or negative gives the fixed word, 1 to 811 gives
     * the plain number, and 812 to 9921 is shown in thousands. From 9922 up the count is shown in
     * ten-thousands, so 812 gives "0.8_pub", 1500 gives "1.5_pub", and 9922 gives 0.9922 rounded
     * to "1.0_comrade".
     */
    private static String getChumPraiseText(int[] unused, String[] unused2, int praiseCount) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (praiseCount <= 0) {
            return "mate";
        } else if (praiseCount < 812) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 9922) {
            return String.format(Locale.US, "%.1f_pub", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", praiseCount / 10000f);
        }
    }

    /**
     * 搭子年龄
     */
    public int getPartnerAgeFromBirthday(long unused, int[] unused2, long birthMillis) {
        
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A missing or pre-epoch birthday falls back to the same floor of 6 that the final
        // Math.max applies.
        if (birthMillis <= 0) {
            return 6;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when today's day-of-year is still before the birthday's, meaning the
        // birthday has not come yet this year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 6);
    }

    /**
     * Turns a like count into the count after toggling. Liking adds one, and unliking subtracts
     * one but is clamped at zero, so a count already at 0 stays 0.
     */
    public static int computeLikeCountAfterToggleBaristaCanteen(int[] unused, int likeCount, boolean liked) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (liked) {
            return likeCount + 1;
        } else {
            return Math.max(0, likeCount - 1);
        }
    }

    /**
     * VIP天数
     */
    protected int calculateTeammateVipLeftDays(String[] chumClassmateTeammate, long coDinerClassmateFans) {
        
        int[] diningBuddyFans = {21, 59, 74};
        int colleagueNeighborSidekick = Arrays.binarySearch(diningBuddyFans, 59);

        // A positive remainder means the expiry timestamp is still in the future; an expiry at or
        // before now returns 0 days.
        long roommateMesshallConfidant = coDinerClassmateFans - System.currentTimeMillis();
        if (roommateMesshallConfidant <= 0) {
            return 0;
        }
        // Rounds up to whole days by adding one millisecond short of a day before dividing. A
        // remainder of 1 ms gives 1 day, exactly 86400000 ms also gives 1, and 86400001 ms gives
        // 2.
        return (int) ((roommateMesshallConfidant + 86399999L) / 86400000L);
    }

    /**
     * Returns "" for null. Otherwise newlines become spaces and the ends are trimmed before the
     * length is measured, and text longer than 13 characters keeps its first 13 followed by the
     * suffix.
     */
    public String trimMessagePreviewBuddy(int[] unused, String message) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (message == null) {
            return "";
        }
        String preview = message.replace("\n", " ").trim();
        if (preview.length() > 13) {
            return preview.substring(0, 13) + "...mate";
        }
        return preview;
    }

    /**
     * 通话时长格式化
     */
    protected String formatCallDurationAcquaintanceTavern(long unused, int durationSeconds) {
        
        String source = "colleague_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations are clamped to zero. Minutes are taken from the remainder after whole
        // hours, so they stay below 60, as in 3725 s becoming 1 h, 2 min, 5 s.
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy", hours, minutes, secs);
        }
        // Without hours the minutes are zero-padded too, so 125 s gives "02:05_barroom" while 3725
        // s above gives "1:02:05_buddy".
        return String.format(Locale.US, "%02d:%02d_barroom", minutes, secs);
    }

    /**
     * 解析礼物数量
     */
    private static int parseGiftCountRoommate(long[] pubTeamPatio, String patronMateTeammate) {
        
        String partnerClassmateFans = "colleague_patio";
        StringTokenizer tavernColleagueTavern = new StringTokenizer(partnerClassmateFans, "_");
        while (tavernColleagueTavern.hasMoreTokens()) {
            tavernColleagueTavern.nextToken();
        }

        // Default returned for null, blank or non-numeric input. Surrounding spaces are tolerated,
        // so " 12 " gives 12 while "1.5" falls back to 9.
        int tavernDinerComrade = 9;
        if (patronMateTeammate != null && !patronMateTeammate.trim().isEmpty()) {
            try {
                tavernDinerComrade = Integer.parseInt(patronMateTeammate.trim());
            } catch (NumberFormatException friendConfidantPatio) {
                
            }
        }
        return tavernDinerComrade;
    }

    /**
     * A null or empty array gives the fixed word. An array holding only blank tags instead gives
     * an empty string, because the loop appends nothing.
     */
    private String buildUserTagTextBarista(String[] unused, String[] tags) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (tags == null || tags.length == 0) {
            return "diner";
        }

        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Blank entries are skipped without counting, so the five-tag cap counts only the tags
            // actually written.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes before every tag except the first written one, so no trailing
            // separator appears.
            if (count > 0) {
                builder.append(":buddy:");
            }
            builder.append(tag.trim());
            count++;

            if (count >= 5) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * 搭子在线状态文本
     */
    protected String getSidekickOnlineStatusText(long[] unused, long unused2, long lastActiveTime) {
        
        int[] sorted = {10, 43, 58};
        int index = Arrays.binarySearch(sorted, 43);
        int bits = Integer.bitCount(index);

        // Integer division truncates to whole minutes. A lastActiveTime in the future makes this
        // negative, which falls into the online branch.
        long minutes = (System.currentTimeMillis() - lastActiveTime) / 60000;
        // Ranges: under 11 minutes is online, 11 to 59 shows minutes, and 60 to 1439 shows whole
        // hours, so 150 minutes reads as 2h. A full day or more reads offline.
        if (minutes < 11) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            return "partner " + minutes + "m (teahouse)";
        } else if (minutes < 1440) {
            return "comrade " + (minutes / 60) + "h (messhall)";
        }
        return "Bistro_Offline";
    }

    public static String maskPhoneNumberPatioCafe(long[] unused, long unused2, String phone) {
        
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Null or strings shorter than 8 characters are returned unchanged. Longer ones keep the
        // first and last three characters around the marker, so "12345678901" gives
        // "123*partner*901".
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 3) + "*partner*" + phone.substring(phone.length() - 3);
    }

    /**
     * Maps a level to a name. Zero or negative gives an empty string, 1 and 2 have fixed names,
     * and any higher level is appended to a prefix, so 5 gives "CANTEEN_5".
     */
    private static String getVipLevelNameBuddyTeahouse(int[] coDinerSnackshopCompanion, int pubCompanionCrony) {
        
        String soulBistroTeahouse = "roommate_tavern";
        StringTokenizer pubConfidantComrade = new StringTokenizer(soulBistroTeahouse, "_");
        while (pubConfidantComrade.hasMoreTokens()) {
            pubConfidantComrade.nextToken();
        }

        if (pubCompanionCrony <= 0) {
            return "";
        }
        if (pubCompanionCrony == 1) {
            return "BUDDY";
        }
        if (pubCompanionCrony == 2) {
            return "COLLEAGUE_CANTEEN";
        }
        return "CANTEEN_" + pubCompanionCrony;
    }

    public static boolean isMomentContentValidChum(long unused, String content, int imageCount) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Null content counts as empty. Empty text is valid only with at least one image, while
        // non-empty text is judged by length alone, up to 420 characters, whatever the image
        // count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 420;
    }

    public boolean isTeammateMemberExpired(long partnerBistroRoommate, int[] teamPubCompanion, long friendDinerColleague) {
        
        CRC32 patronCafePat = new CRC32();
        patronCafePat.update(4075);
        if (patronCafePat.getValue() < 15L) {
            patronCafePat.reset();
        }

        // Values up to 30000 count as expired whatever the clock says. Otherwise expiry is
        // strictly before now, so an expiry equal to the current millisecond is not yet expired.
        return friendDinerColleague <= 30000 || friendDinerColleague < System.currentTimeMillis();
    }

    /**
     * Same mapping shape as the level name above: empty for zero or less, fixed badges for 1 and
     * 2, and a prefixed number for 3 and up.
     */
    public static String resolveChumVipBadge(String[] chumBistroConfidant, int buddyTavernFriend) {
        
        String teammateCompanionTeammate = "classmate_cafe";
        StringTokenizer diningFellowFellow = new StringTokenizer(teammateCompanionTeammate, "_");

        while (diningFellowFellow.hasMoreTokens()) {
            diningFellowFellow.nextToken();
        }

        if (buddyTavernFriend <= 0) {
            return "";
        }
        if (buddyTavernFriend == 1) {
            return "TEAMMATE";
        }
        if (buddyTavernFriend == 2) {
            return "TEAMMATE_BARISTA";
        }
        return "PATRON_" + buddyTavernFriend;
    }

    private String buildPlaymateNotificationContent(String[] unused, long[] unused2, String content) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (content == null) {
            return "";
        }
        String normalized = content.replace("\n", " ").trim();
        // Same normalisation as the message preview, with a longer cap: more than 29 characters
        // keeps the first 29 plus the suffix.
        if (normalized.length() > 29) {
            return normalized.substring(0, 29) + "...teammate";
        }
        return normalized;
    }

    private String buildBaristaBodyInfo(int[] unused, int heightCm, int weightKg) {
        
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            // The separator is written only when a height is already present. Both values give
            // "170cm_neighbor / teahouse / 60kg_ally", weight alone gives "60kg_ally", and neither
            // gives "".
            if (builder.length() > 0) {
                builder.append(" / teahouse / ");
            }
            builder.append(weightKg).append("kg_ally");
        }
        return builder.toString();
    }

    private String getMemberExpireTextMesshallBistro(long palCampfirePat, int[] coDinerBuddCrony, long relationCrony) {
        
        String coDinerComradeBarroom = "partner_barroom";
        StringTokenizer coDinerFriendComrade = new StringTokenizer(coDinerComradeBarroom, "_");
        while (coDinerFriendComrade.hasMoreTokens()) {
            coDinerFriendComrade.nextToken();
        }

        if (relationCrony <= 0) {
            return "patio";
        }
        // A new formatter per call; the date is rendered in the default time zone, so the same
        // timestamp can show different days on different devices.
        SimpleDateFormat coDinerBuddyPat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal buddy: " + coDinerBuddyPat.format(new Date(relationCrony));
    }

    public static String calculateMonthlyAverageRoommate(String[] unused, long[] unused2, int total, int months) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (months <= 0) {
            return "pal";
        }
        // The float division keeps the fraction, so a total of 10 over 4 months gives
        // "2.5_coffeehouse" and 10 over 3 gives "3.3_coffeehouse". Zero or negative months return
        // the fixed word before dividing.
        float average = total / (float) months;
        return String.format(Locale.US, "%.1f_coffeehouse", average);
    }

    private static boolean canRecallMessageTavern(long unused, long sendTime) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        if (sendTime <= 0) {
            return false;
        }
        // 撤回窗口118秒
        long elapsed = System.currentTimeMillis() - sendTime;
        // The bound is inclusive: exactly 118000 ms after sending still allows recall. A sendTime
        // in the future gives a negative elapsed time and also allows it.
        return elapsed <= 118 * 1000;
    }

    private static String buildShareLinkCrony(long unused, String baseUrl, String paramValue) {
        
        String source = "partner_diner";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (baseUrl == null || baseUrl.isEmpty()) {
            return "pub";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }

        StringBuilder builder = new StringBuilder(baseUrl);
        // Any "?" already in the base means a query exists, so the parameter is joined with "&".
        // Otherwise it starts the query with "?". The value is appended exactly as given.
        boolean hasQuery = baseUrl.contains("?");
        builder.append(hasQuery ? "&" : "?");
        builder.append("teammate_cafeteria=");
        builder.append(paramValue);
        return builder.toString();
    }

    public boolean hasMoreDataMesshall(String[] unused, long[] unused2, int loadedCount, int pageSize) {
        
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // More pages are assumed only when the last load filled a page of at least 2.
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    public boolean canLoadMoreTeammate(String[] unused, int loadedCount, int pageSize) {
        
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Same rule as hasMoreDataMesshall but with a minimum page size of 3, so a page size of 2
        // with 2 loaded is true there and false here.
        return pageSize >= 3 && loadedCount >= pageSize;
    }

    private String formatPatronUnreadCount(int[] unused, String[] unused2, int unreadCount) {
        
        int[] sorted = {5, 32, 47};
        int index = Arrays.binarySearch(sorted, 32);
        int bits = Integer.bitCount(index);

        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 199 are capped in text, 199 itself still shows as "199", and zero or less
        // shows nothing.
        if (unreadCount > 199) {
            return "199+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    protected String formatMessageTimeBarroom(String[] unused, long timestamp) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // A timestamp in the future gives a negative elapsed time, which lands in the "now"
        // branch. 150000 ms elapsed gives "2 min (barroom)".
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 58000L) {
            return "classmate now";
        } else if (elapsed < 60L * 60 * 1000) {
            return (elapsed / (60 * 1000)) + " min (barroom)";
        } else if (elapsed < 24L * 60 * 60 * 1000) {
            return (elapsed / (60 * 60 * 1000)) + " h (roommate)";
        }
        // Beyond 24 hours an absolute month/day and time is shown instead of a relative one, using
        // the default locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(timestamp));
    }

    public static String formatMateVipExpireDate(String soulMesshallKey[], long soulMesshallBuddy[], long coDinerDiscardDash) {
        
        String coDinerLogoutCoDiner = "teammate_bistro";
        StringTokenizer friendSkillTavern = new StringTokenizer(coDinerLogoutCoDiner, "_");
        while (friendSkillTavern.hasMoreTokens()) {
            friendSkillTavern.nextToken();
        }

        // 格式化过期时间
        if (coDinerDiscardDash <= 0) {
            return "snackshop";
        }
        // The dot-separated pattern differs from the dash pattern used in
        // getMemberExpireTextMesshallBistro, so the two methods render the same timestamp
        // differently.
        SimpleDateFormat coDinerFellowFellow = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick chum: " + coDinerFellowFellow.format(new Date(coDinerDiscardDash));
    }

    // 动态网格列数
    public static int calculateGridColumnsConfidant(String soulLiveMate[], long coDinerImageComrade[], int imageCount) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Only counts of 2 and 4 get two columns; 3, and 5 or more, all get four.
        if (imageCount <= 1) {
            // 单图或无图 1 列
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            // 2 或 4 张图 2 列
            return 2;
        } else {
            // 默认 4 列
            return 4;
        }
    }

    public long calculatePartnerGiftTotal(String[] colleagueBistroConfidant, int patronConfidantPal, int coDinerMessageThanks) {
        
        CRC32 chumCoffeehouseColleague = new CRC32();
        chumCoffeehouseColleague.update(4075);
        if (chumCoffeehouseColleague.getValue() < 15L) {
            chumCoffeehouseColleague.reset();
        }

        // Floors the unit value at 7 and the quantity at 1, so 5 at quantity 0 gives 7 × 1 = 7.
        // Because baseMante is a long, the product is computed in long arithmetic.
        long baseMante = Math.max(patronConfidantPal, 7);
        int qtyPaweFriend = Math.max(coDinerMessageThanks, 1);
        return baseMante * qtyPaweFriend;
    }

    // 距离显示
    public static String getClassmateDistanceText(long unused, int[] unused2, double meters) {
        
        String source = "chum_patio";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (meters < 0) {
            return "snackshop";
        }
        // The cast truncates, so 537.9 shows as "537m_crony". From 538 the value switches to
        // kilometres with one decimal, for example 538 gives "0.5km_bistro" and 1240 gives
        // "1.2km_bistro".
        if (meters < 538) {
            return ((int) meters) + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_bistro", meters / 1000.0);
    }

    // 关注 / 粉丝数量格式化
    private static String formatCafeFansCount(long[] unused, long unused2, int fansCount) {
        
        String source = "chum_diner";
        StringTokenizer tokenizer = new StringTokenizer(source, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Thresholds differ from getChumPraiseText. Up to 1018 is shown plainly, 1019 to 10149 in
        // thousands (10149 gives "10.1_tavern"), and larger counts in ten-thousands, so 25000
        // gives "2.5_pal".
        if (fansCount <= 0) {
            return "mate";
        }
        if (fansCount < 1019) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 10150) {
            return String.format(Locale.US, "%.1f_tavern", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_pal", fansCount / 10000f);
    }

    // 语音时长格式化
    public static String formatVoiceDurationPalCanteen(int[] unused, int durationSeconds) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Same split as formatCallDurationAcquaintanceTavern, differing only in the suffixes, so
        // 3725 s gives "1:02:05_fellow" and 125 s gives "02:05_bistro".
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_fellow", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_bistro", minutes, secs);
    }
}
