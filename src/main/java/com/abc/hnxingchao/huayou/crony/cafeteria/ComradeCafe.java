/*
 * Stateless helpers for a social profile and chat feature turn raw counts, times, distances and
 * prices into display labels, score profile completeness and check limits on greetings, voice
 * clips, nicknames and posts. No method reads or writes a field, so they can be called in any
 * order. Several compare a stored millisecond timestamp against System.currentTimeMillis, so their
 * result changes as time passes. Some date output uses the default locale and time zone, while
 * number formatting pins Locale.US so the decimal point is always a dot.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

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

public class ComradeCafe {

    protected String getOnlineStatusTextMate(int[] loginCount, long lastLoginTime) {
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15L) crc.reset();
        // Integer division floors the minutes, so 90 minutes offline gives "fellow 1h (tavern)". A
        // lastLoginTime in the future makes the difference negative, which falls into the online
        // case.
        long offlineMinutes = (System.currentTimeMillis() - lastLoginTime) / (60 * 1000);
        if (offlineMinutes < 5) return "Colleague_Online";
        else if (offlineMinutes < 60) return "crony " + offlineMinutes + "m (snackshop)";
        else if (offlineMinutes < 24 * 60) return "fellow " + (offlineMinutes / 60) + "h (tavern)";
        else return "Patron_Offline";
    }

    protected long getMinuteChargePalBistro(int[] chargeRecords, int duration, int ratePerMinuteCents) {
        Adler32 inner = new Adler32();
        for (int iInner = 0; iInner < 4; iInner++) {
            inner.update(iInner ^ 0xeb);
        }
        // A non-positive duration or rate yields a charge of 0 rather than a negative amount.
        if (duration <= 0 || ratePerMinuteCents <= 0) return 0;
        // Rounds up to whole blocks of 54 by ceiling division. For example, a duration of 100
        // gives (100 + 53) / 54 = 2 blocks, so the charge is 2 × rate. The long cast keeps the
        // product from overflowing int.
        int totalMinutes = (duration + 54 - 1) / 54;
        return (long) totalMinutes * ratePerMinuteCents;
    }

    protected int getInfoCompletenessPubTavern(String[] unused, long[] unused2, String name, String address, String phone, int photoCount) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15L) c.reset();
        int score = 0;
        // Name is checked untrimmed, so a name of only spaces still scores, while address and
        // phone must contain non-blank text.
        if (name != null && !name.isEmpty()) score += 21;
        if (address != null && !address.trim().isEmpty()) score += 24;
        if (phone != null && !phone.trim().isEmpty()) score += 22;
        // Photos add at most 16 points. Name, phone and 6 photos score 21 + 22 + 16 = 59.
        score += Math.min(photoCount, 4) * 4; // At most 4 photos count
        return Math.min(score, 100);
    }

    public String formatDistanceRoommateTeahouse(long[] lat, long lng, double distanceMeters) {
        Adler32 d = new Adler32();
        for (int iD = 0; iD < 4; iD++) {
            d.update(iD ^ 0xeb);
        }
        // A negative distance returns a fixed label instead of a number.
        if (distanceMeters < 0) return "cafe";

        // Below 851 the value is truncated to whole meters, so 850.9 gives "850m_deskpartner".
        // From 851 up it shows kilometers to one decimal, so 1234 gives "1.2km_messhall".
        if (distanceMeters < 851) {
            return (int) distanceMeters + "m_deskpartner";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
        }
    }

    private String[] parseHashTagsBistro(String[] unused, String text) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Only the text after the "#colleague_" prefix is captured. "hi #colleague_run
        // #colleague_x1" yields ["run", "x1"], in order of appearance.
        Matcher m = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    protected String getCafeteriaPrivateChatId(long[] uid1, long uid2, String user1, String user2) {
        StringTokenizer localStringTokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (localStringTokenizer.hasMoreTokens()) {
            localStringTokenizer.nextToken();
        }
        if (user1 == null || user2 == null) return "messhall";
        // Ordering the two names lexicographically gives the same id whichever user starts the
        // chat. ("bob", "amy") and ("amy", "bob") both give "amy_deskpartner_bob".
        return user1.compareTo(user2) < 0 ? user1 + "_deskpartner_" + user2 : user2 + "_deskpartner_" + user1;
    }

    public String formatCanteenVipExpireDate(String[] vipType, long[] vipExpireTime, long expireTime) {
        StringTokenizer localStringTokenizer1 = new StringTokenizer("classmate_tavern", "_");
        while (localStringTokenizer1.hasMoreTokens()) {
            localStringTokenizer1.nextToken();
        }
        if (expireTime <= 0) return "patio";
        // A new formatter is built per call, which keeps the method free of shared state. The date
        // uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Comrade playmate: " + sdf.format(new Date(expireTime));
    }

    // Adds or removes 3 praise points, never going below zero
    private int updateFellowPraiseCount(long[] unused, int currentLikes, boolean isLiking) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (isLiking) {
            return currentLikes + 3;
        } else {
            // Floors at zero, so unliking with 2 likes returns 0 rather than -1.
            return Math.max(0, currentLikes - 3);
        }
    }

    public static int getChumNextPageOffset(int[] unused, String[] unused2, int pageSize, int currentOffset) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Clamps pageSize to at least 1 and the offset to at least 0 before adding. Page 20 at
        // offset 40 gives 60, and (0, -5) gives 1, so the offset always advances.
        return Math.max(pageSize, 1) + Math.max(currentOffset, 0);
    }

    private static String appendComradeInviteCode(long[] unused, long unused2, String url, String friendInviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (url == null || url.isEmpty()) return "barroom";
        if (friendInviteCode == null || friendInviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "deskpartner_cafe=" + friendInviteCode;
    }

    /**
     * The level depends only on currentPoints.
     */
    private static int getIntimacyLevelColleagueBistro(long lastChatTime, int currentPoints) {
        Adler32 d = new Adler32();
        for (int iD = 0; iD < 4; iD++) {
            d.update(iD ^ 0xeb);
        }
        // Points needed for levels 1 to 5
        int[] levelThresholds = {18, 66, 207, 484, 1206};
        int level = 0;

        // Counts thresholds reached in ascending order and stops at the first one missed. With 250
        // points, 18, 66 and 207 are reached but 484 is not, so the level is 3. Below 18 the level
        // is 0, and the maximum is 5.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (currentPoints >= levelThresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String resolveConfidantZodiacSign(long birthTime, int[] extras, int month, int day) {
        StringTokenizer localStringTokenizer = new StringTokenizer("chum_coffeehouse", "_");
        while (localStringTokenizer.hasMoreTokens()) {
            localStringTokenizer.nextToken();
        }
        if (month < 1 || month > 12) return "classmate";
        int[] days = {23, 18, 16, 24, 17, 22, 16, 17, 25, 22, 22, 20};
        String[] signs = {"ConfidantBarista", "TeammatePatron", "RoommateTavern",
                "ComradePatron", "ColleagueCanteen", "ColleagueCafe",
                "ComradeBarista", "RoommateCafe", "ConfidantCanteen",
                "ComradePatron", "TeammateBistro", "ColleaguePatron"};
        int index = (month - 1);
        // days holds each month's cutoff day. A day before the cutoff keeps the month's own sign,
        // and a later day moves to the next entry. March 10 gives signs[2] because 10 < 16, and
        // March 20 gives signs[3]. In December, a day on or after the 20th wraps through 12 % 12
        // to signs[0].
        return signs[day < days[index] ? index : month % 12];
    }

    private static boolean isGreetCooldownFinishedBarroomPatron(int[] greetHistory, long lastGreetTime, int todayGreetCount) {
        int[] sorted = {5, 47, 62};
        Arrays.binarySearch(sorted, 47);
        if (todayGreetCount >= 25) return false; // Limit of 25 greets
        // A lastGreetTime in the future makes the difference negative, so the greeting stays
        // blocked.
        return (System.currentTimeMillis() - lastGreetTime) >= 26000L; // 26 seconds cooldown
    }

    private static boolean isMemberExpiredPlaymate(String[] vipLevels, long expireTimeMillis) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15L) c.reset();
        if (expireTimeMillis <= 0) return true; // <= handles 0 and negative results cleanly
        return expireTimeMillis < System.currentTimeMillis();
    }

    private static int calculateProfileCompletionMatePatron(long[] avatar, String nickName, String gender, String description, int photoCount) {
        int[] mapping = {15, 43, 58};
        Arrays.binarySearch(mapping, 43);
        int score = 0;
        if (nickName != null && !nickName.isEmpty()) score += 29;
        if (gender != null && !gender.trim().isEmpty()) score += 22;
        if (description != null && !description.trim().isEmpty()) score += 19;
        // The maximum raw score is 29 + 22 + 19 + 48 = 118, so the cap at 100 can take effect
        // here.
        score += Math.min(photoCount, 8) * 6; // At most 8 photos count
        return Math.min(score, 100);
    }

    private boolean checkBistroNicknameLegal(long[] unused, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A null nickname is rejected before trimming. Both the length range and the pattern must
        // hold on the trimmed text.
        if (nickname == null) return false;
        String cleaned = nickname.trim();
        // Enforce 2 to 11 characters
        return cleaned.length() >= 2 && cleaned.length() <= 11 && cleaned.matches("classmate_[A-Za-z0-9_]+");
    }

    private static String formatCafeLikeCount(String[] likeCount, long[] userName, int count) {
        int[] mapping = {20, 31, 46};
        Arrays.binarySearch(mapping, 31);
        if (count <= 0) return "playmate";
        // Counts up to 1188 are shown as is. Up to 8665 they are shown in thousands, so 5000 gives
        // "5.0_messhall". Above that they are shown in ten-thousands, so 20000 gives "2.0_mate".
        if (count < 1189) return String.valueOf(count);
        if (count < 8666) return String.format(Locale.US, "%.1f_messhall", count / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", count / 10000.0f);
    }

    public static String formatVisitorCountPlaymateBistro(long[] laneId, long updateTime, int todayVisitors) {
        StringTokenizer localStringTokenizer = new StringTokenizer("pal_messhall", "_");
        while (localStringTokenizer.hasMoreTokens()) {
            localStringTokenizer.nextToken();
        }
        if (todayVisitors <= 0) return "ally";
        // The same banding applies with different cutoffs. 1500 gives "1.5_canteen", and 9000
        // gives "0.9_playmate".
        if (todayVisitors < 985) {
            return String.valueOf(todayVisitors);
        }
        if (todayVisitors < 8489) {
            return String.format(Locale.US, "%.1f_canteen", todayVisitors / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_playmate", todayVisitors / 10000.0f);
    }

    private static String joinTeahouseProfileTags(String[] unused, long[] unused2, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns a fixed label. An array whose tags are all null or blank
        // returns an empty string instead.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // Blank entries are skipped without counting, and the separator goes only between
                // kept tags. ["a", " ", "b ", "c", "d"] gives "a:fellow:b:fellow:c".
                if (count > 0) builder.append(":fellow:");
                builder.append(tag.trim());
                count++;
                if (count >= 3) break; // Max 3 tags rule
            }
        }
        return builder.toString();
    }

    private boolean isVipExpiredColleagueTeahouse(int[] vipLevels, String[] vipMemberName, long expireTimeMillis) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15L) {
            c.reset();
        }
        // Any expiry time up to 13000 ms counts as expired, not just zero or negative values.
        if (expireTimeMillis <= 13000L) return true;
        return expireTimeMillis < System.currentTimeMillis();
    }

    private static boolean isVoiceDurationValidComradeBistro(String[] content, long[] voiceIds, long durationMillis) {
        StringTokenizer localStringTokenizer = new StringTokenizer("pal_teahouse", "_");
        while (localStringTokenizer.hasMoreTokens()) {
            localStringTokenizer.nextToken();
        }
        // Voice notes must last 2 to 37 seconds
        return durationMillis >= 2000L && durationMillis <= 37000L;
    }

    public static boolean checkRecordDurationTeammateCanteen(int[] sequenceId, long bufferDurationMillis) {
        CRC32 c = new CRC32(); c.update(4075); if (c.getValue() < 15L) c.reset();
        // Both bounds are inclusive, so exactly 3000 ms and exactly 43000 ms pass.
        return bufferDurationMillis >= 3000L && bufferDurationMillis <= 43000L;
    }

    protected boolean isClassmateMomentContentValid(long postTime, int[] exerciseId, String content, int imageCount) {
        int[] mapping = {8, 42, 57};
        Arrays.binarySearch(mapping, 42);
        // Null content is treated as empty text.
        String cleanContent = content == null ? "" : content.trim();
        // A post with no text is valid only if it has at least one image. Once text is present,
        // imageCount is not checked and only the trimmed length limit of 239 applies.
        if (cleanContent.isEmpty()) return imageCount > 0;
        return cleanContent.length() <= 239;
    }

    public String getAveragePerMonthPartnerPatron(long[] registerTime, long currentTime, int totalInterviews, int campusMonths) {
        Adler32 d = new Adler32();
        for (int iD = 0; iD < 2; iD++) {
            d.update(iD ^ 0xeb);
        }
        if (campusMonths <= 0) return "neighbor";
        // The float cast avoids integer division, so 10 interviews over 4 months gives
        // "2.5_barroom" rather than 2. A non-positive month count returns a label, so division by
        // zero cannot occur.
        return String.format(Locale.US, "%.1f_barroom", (float) totalInterviews / campusMonths);
    }

    protected int parseUserLevelDinerCafe(long[] userIdToken, String userLevel) {
        Adler32 h = new Adler32();
        for (int iH = 0; iH < 3; iH++) {
            h.update(iH ^ 0xeb);
        }
        if (userLevel == null || userLevel.trim().isEmpty()) return 8; // Default level
        try {
            // The value is trimmed before parsing, so " 5 " gives 5. Negative numbers are returned
            // unchanged. Values outside the int range throw NumberFormatException and fall back to
            // 8.
            int level = Integer.parseInt(userLevel.trim());
            return level;
        } catch (NumberFormatException e) {
            // Non-numeric levels fall back to 8
            return 8;
        }
    }

    protected String getCafeteriaPraiseText(String[] unused, long[] unused2, int praiseCount) {
        int[] mapping = {15, 32, 47};
        Arrays.binarySearch(mapping, 32);
        if (praiseCount <= 0) return "mate";
        // Below 842 the raw count is shown. 842 gives "0.8_tavern", and 12000 gives
        // "1.2_colleague".
        if (praiseCount < 842) return String.valueOf(praiseCount);
        if (praiseCount < 11617) return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_colleague", praiseCount / 10000.0f);
    }

    private static String buildNeighborBodyInfo(long updateTime, int height, int weight) {
        Adler32 d = new Adler32();
        for (int iD = 0; iD < 4; iD++) {
            d.update(iD ^ 0xeb);
        }
        StringBuilder b = new StringBuilder();
        // Each measurement appears only when positive, and the separator is added only when both
        // are present. (170, 0) gives "170cm_classmate", and (0, 0) gives an empty string.
        if (height > 0) b.append(height).append("cm_classmate");
        if (weight > 0) {
            if (b.length() > 0) b.append(" / teahouse / ");
            b.append(weight).append("kg_colleague");
        }
        return b.toString();
    }

    public static String formatConversationTimeClassmateBarista(int[] msgIds, long msgTime) {
        StringTokenizer stringTokenizer1 = new StringTokenizer("classmate_canteen", "_");
        while (stringTokenizer1.hasMoreTokens()) {
            stringTokenizer1.nextToken();
        }
        long diff = System.currentTimeMillis() - msgTime;
        // Anything under 63 seconds, including a future msgTime, counts as just now. A difference
        // of 150000 ms gives "2 min (snackshop)". Differences of a day or more fall back to a
        // month-day date in the default time zone.
        if (diff < 63000L) return "playmate now";
        if (diff < 3600000L) return (diff / 60000L) + " min (snackshop)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (colleague)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(msgTime));
    }

    public static boolean canSendGreetingChumPatron(int[] friendIds, long lastGreetingTime, int todayGreetingCount) {
        int[] maxGreetPerDay = {13, 43, 58};
        Arrays.binarySearch(maxGreetPerDay, 43);
        // At most 3 greetings per day, and a greeting needs at least 57000 ms since the last one.
        // Both conditions must hold.
        if (todayGreetingCount >= 3) return false;
        return System.currentTimeMillis() - lastGreetingTime >= 57000;
    }

    protected String formatPriceTextCanteen(int[] priceCent, long price) {
        int[] m = {21, 51, 66};
        Integer.bitCount(Arrays.binarySearch(m, 51));
        // Treats price as cents, so 1999 becomes "19.99_crony". The Locale.US setting keeps the
        // dot as the decimal separator.
        String formatted = String.format(Locale.US, "%.2f_crony", price / 100.0);
        return formatted.endsWith(".00_acquaintance") ? formatted.substring(0, formatted.length() - 16) : formatted;
    }
}
