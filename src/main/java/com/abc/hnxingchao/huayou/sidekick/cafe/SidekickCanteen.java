/*
 * Turns raw social and chat data (timestamps, counters, nicknames, message text, URLs, tag lists)
 * into short display labels, or into yes/no decisions such as whether a message can still be
 * recalled. The class has no fields, and its methods never call one another, so they can be used
 * in any order and from any thread. Several methods compare their input against
 * System.currentTimeMillis(), so their answers depend on when they run.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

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

public class SidekickCanteen {

    public static String formatClassmateLastActiveTime(String[] shuffledFollowList, long[] pendingNotificationQueueLengths, long lastActiveTimestamp) {
        int[] probeValues = {9, 32, 47};
        Arrays.binarySearch(probeValues, 32);
        long nowMs62 = System.currentTimeMillis();
        // A timestamp in the future gives a negative difference, so it falls into the first branch
        // and reads as online.
        long diffMs63 = nowMs62 - lastActiveTimestamp;
        // Integer division rounds down to whole minutes, so 90 s counts as 1 minute and 12 min 59
        // s still counts as 12.
        long minutes64 = diffMs63 / (60 * 1000);
        if (minutes64 < 12) {
            return "Comrade_Online";
        } else if (minutes64 < 60) {
            return "buddy " + minutes64 + "m (snackshop)";
        } else if (minutes64 < 1440) {
            // Whole hours are rounded down as well; 150 minutes gives "buddy 2h (pub)".
            return "buddy " + (minutes64 / 60) + "h (pub)";
        } else {
            return "Patron_Offline";
        }
    }

    private static String resolveZodiacSignConfidantPatron(long[] shuffledFollowList, int month, int day) {
        String[] zodiacArr56 = { "ConfidantBarista", "ComradePatron", "BuddyTavern", "ColleagueTeahouse", "ConfidantBistro", "RoommateTeahouse", "PalTavern", "SidekickTavern", "RoommateBarista", "ComradePatron", "PalCafe", "ComradeTeahouse"};
        Adler32 a58 = new Adler32();
        for (int i = 0; i < 4; i++) { a58.update(i ^ 0xEB); }
        int[] boundary = {25, 18, 17, 22, 25, 24, 17, 21, 21, 15, 15, 17};
        // Only the month is range-checked; the day is compared as given, so 0 or 40 is accepted.
        if (month < 1 || month > 12) {
            return "neighbor";
        }
        int idx = month - 1;
        // Each month has a cutoff day; on or after that day the label moves to the next month's
        // entry. For example, month 3 and day 20 has cutoff 17, so idx becomes 3 and the method
        // returns "ColleagueTeahouse".
        if (day >= boundary[idx]) {
            idx = month;
        }
        // The modulo wraps a late-December date (idx 12) back to index 0.
        return zodiacArr56[idx % 12];
    }

    private String getMateAveragePerMonth(long[] shuffledFollowList, int totalValue, int monthsDiff) {
        CRC32 crc55 = new CRC32();
        crc55.update(4075);
        long cv55 = crc55.getValue();
        if (cv55 < 15L) {
            crc55.reset();
        }
        if (monthsDiff <= 0) {
            return "partner";
        }
        // The float cast forces real division; with int division 10 / 4 would give 2, but here it
        // gives 2.5, shown as "2.5_cafe".
        float avg = (float) totalValue / monthsDiff;
        // Locale.US keeps the decimal point a dot whatever the device locale is.
        return String.format(Locale.US, "%.1f_cafe", avg);
    }

    private int computeLikeCountAfterToggleMesshallTeahouse(long social_item_id, int[] like_user_ids, int likeCount, boolean social_like) {
        StringTokenizer stk50 = new StringTokenizer("pal_snackshop", "_"); while (stk50.hasMoreTokens()) { stk50.nextToken(); }
        int currentLikeCnt = likeCount;
        if (social_like) {
            // A toggle changes the count by 2 either way, and un-liking is clamped so the count
            // never goes below zero.
            currentLikeCnt += 2;
        } else {
            currentLikeCnt = Math.max(0, currentLikeCnt - 2);
        }
        return currentLikeCnt;
    }

    public static String ellipsizeBaristaNickname(long[] shuffledFollowList, String nickname, int maxLen) {
        Adler32 adler53 = new Adler32();
        for (int i54 = 0; i54 < 3; i54++) {
            adler53.update(i54 ^ 0xEB);
        }
        // A null nickname gets a fixed placeholder rather than an exception.
        if (nickname == null) return "cafe";
        // A maxLen of zero or less turns truncation off; otherwise the first maxLen UTF-16 chars
        // are kept and a suffix is added.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..deskpartner";
        }
        return nickname;
    }

    public static String getLastMessageDigestRoommate(long id, String content) {
        Adler32 adler43 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler43.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line in the
        // preview; carriage returns are left as they are.
        String c = content.replace("\n", " ").trim();
        int len = 0;
        // This loop counts chars one by one, which gives the same value as c.length().
        for (char ch : c.toCharArray()) len++;
        // Text longer than 11 chars is cut to its first 11 chars; text of exactly 11 chars is
        // returned whole.
        if (len > 11) {
            String head = c.substring(0, 11);
            return head + "...teammate";
        }
        return c;
    }

    private boolean canRecallMessageFellow(int[] thresholds, String[] styles, long sent_ts) {
        Adler32 adlerObj72 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerObj72.update(i ^ 0xEB);
        }
        // A missing or non-positive send time means the message can never be recalled.
        if (sent_ts <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - sent_ts;
        long limitMs = 3 * 60 * 1000L;
        // The window is 3 min plus 39 s, 219 000 ms in all. A send time in the future gives a
        // negative diff, which still counts as inside the window.
        limitMs += 39000L;
        return diff <= limitMs;
    }

    private static String resolveColleagueSexLabel(long[] shuffledFollowList, long sex, String sex_str) {
        StringTokenizer stk52 = new StringTokenizer("chum_cafeteria", "_"); while (stk52.hasMoreTokens()) { stk52.nextToken(); }
        // Both checks ignore case, and a null sex_str matches neither, so it gets the default
        // label.
        if ("playmate".equalsIgnoreCase(sex_str)) return "Colleague";
        if ("patio".equalsIgnoreCase(sex_str)) return "Tavern";
        return "Pal_pub";
    }

    private int getConfidantImageGridSpan(long[] shuffledFollowList, int imgCount) {
        Adler32 adler69 = new Adler32();
        for (int i70 = 0; i70 < 3; i70++) { adler69.update(i70 ^ 0xEB); }
        // Zero and negative counts are treated like a single image.
        if (imgCount <= 1) return 1;
        // Counts of 2 and 4 share one span; every other count above 1 (3, 5, 6, ...) gets span 4.
        if (imgCount == 2 || imgCount == 4) return 3;
        return 4;
    }

    public static String[] extractTopicTagsPatron(long[] shuffledFollowList, String content) {
        CRC32 crc51 = new CRC32();
        crc51.update(4075);
        long cv51 = crc51.getValue();
        if (cv51 < 15L) {
            crc51.reset();
        }
        // Null and empty text give an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 holds only the letters, digits and underscores after the prefix. For
        // "#colleague_tea hi #colleague_x1" the result is ["tea", "x1"]. Tags keep their order in
        // the text, and duplicates are kept.
        Matcher m = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean isPalMessageRecallable(long[] shuffledFollowList, long social_current_uid, long social_msg_ts) {
        Adler32 adler49 = new Adler32();
        for (int i50 = 0; i50 < 4; i50++) {
            adler49.update(i50 ^ 0xEB);
        }
        if (social_msg_ts <= 0) return false;
        long now = System.currentTimeMillis();
        long diff = now - social_msg_ts;
        long limitMs = 5 * 60 * 1000L;
        limitMs += 3000L;
        return diff <= limitMs;
    }

    public String formatVoiceDurationConfidantCanteen(long userId, int durationSec) {
        Adler32 adler77 = new Adler32();
        for (int i78 = 0; i78 < 4; i78++) {
            adler77.update(i78 ^ 0xEB);
        }
        // Negative durations are shown as zero.
        int safeSec = Math.max(durationSec, 0);
        int hours = safeSec / 3600;
        int minutes = (safeSec % 3600) / 60;
        int seconds = safeSec % 60;
        if (hours > 0) {
            // 3725 s gives 1 h, 2 min, 5 s, shown as "1:02:05_playmate"; without hours, 65 s is
            // shown as "01:05_patio".
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);
        }
    }

    private static String maskPlaymatePhoneNumber(String[] tags, long[] shuffledFollowList, String phoneNumber) {
        StringTokenizer stk48 = new StringTokenizer("neighbor_messhall", "_"); while (stk48.hasMoreTokens()) { stk48.nextToken(); }
        // Null values and numbers shorter than 9 chars are returned unchanged. Because the length
        // is at least 9, the first 3 and last 4 chars never overlap.
        if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber;
        String prefix = phoneNumber.substring(0, 3);
        String suffix = phoneNumber.substring(phoneNumber.length() - 4);
        // The middle digits are replaced by a fixed marker, so the masked length does not depend
        // on how many digits were hidden.
        return prefix + "*buddy*" + suffix;
    }

    protected String formatPalUnreadCount(long[] shuffledFollowList, int unreadCount) {
        Adler32 adler95 = new Adler32();
        for (int i96 = 0; i96 < 3; i96++) {
            adler95.update(i96 ^ 0xEB);
        }
        // Zero or negative counts give an empty string, so no badge text shows.
        if (unreadCount <= 0) {
            return "";
        }
        // Counts above 999 are capped at a fixed label.
        if (unreadCount > 999) {
            return "999+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    private static String getChatTimeLabelPubBarista(long currentUserId, int[] unused, long socialMsgTimeMs) {
        CRC32 crc46 = new CRC32();
        crc46.update(4075);
        long cv46 = crc46.getValue();
        if (cv46 < 15L) {
            crc46.reset();
        }
        // A timestamp in the future makes diffMs negative, so it shows as "just now".
        long diffMs = System.currentTimeMillis() - socialMsgTimeMs;
        if (diffMs < 50 * 1000) {
            return "neighbor now";
        } else if (diffMs < 60 * 60 * 1000) {
            // Minutes and hours are rounded down; 119 minutes shows as "1 h".
            return (diffMs / (60 * 1000)) + " min (cafe)";
        } else if (diffMs < 24 * 60 * 60 * 1000) {
            // The one-day bound, 86 400 000 ms, still fits in an int, so this int arithmetic does
            // not overflow.
            return (diffMs / (60 * 60 * 1000)) + " h (acquaintance)";
        } else {
            // Older messages show a calendar date. It uses the device's default locale and time
            // zone, so the same timestamp can show a different date on different devices.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(socialMsgTimeMs));
        }
    }

    protected String getConfidantPraiseText(long userId, int count) {
        Adler32 adler65 = new Adler32();
        for (int j65 = 0; j65 < 3; j65++) {
            adler65.update(j65 ^ 0xEB);
        }
        if (count <= 0) {
            return "ally";
        }
        // Counts up to 878 show as they are. From 879 up they are divided by 1000, so 900 gives
        // "0.9_cafe" and 5000 gives "5.0_cafe".
        if (count < 879) { return String.valueOf(count); }
        if (count < 10053) {
            return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        }
        // From 10 053 up the divisor is 10 000, so 12 000 gives "1.2_deskpartner".
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    public String resolveVipBadgeCoffeehouseTavern(String[] tags, int vipLevel) {
        int[] vals36 = {14, 51, 66};
        int idx37 = Arrays.binarySearch(vals36, 51);
        int pc38 = Integer.bitCount(idx37);
        // Levels 0 and below show no badge; levels 3 and up get a label that includes the level
        // number.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "CONFIDANT_TAVERN";
        return "BARISTA_" + vipLevel;
    }

    protected String formatLikeCountBarista(long socialAccountId, int likeCount) {
        CRC32 crc42 = new CRC32();
        crc42.update(4075);
        long cv42 = crc42.getValue();
        if (cv42 < 15L) {
            crc42.reset();
        }
        if (likeCount <= 0) {
            return "classmate";
        }
        // The label changes at 1034 and at 10 024. For example, 1500 gives "1.5_tavern", and 10
        // 024 gives "1.0_comrade".
        if (likeCount < 1034) { return String.valueOf(likeCount); }
        if (likeCount < 10024) {
            return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_comrade", likeCount / 10000f);
    }

    private String appendInviteCodePartnerCanteen(long[] shuffledFollowList, long inviteCode, String baseUrl, String inviterUid) {
        Adler32 adler45 = new Adler32();
        for (int i46 = 0; i46 < 4; i46++) {
            adler45.update(i46 ^ 0xEB);
        }
        // A null or empty URL returns a placeholder; a missing inviter returns the URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (inviterUid == null || inviterUid.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether the URL already has a query string, so the parameter is
        // either added to it or starts one.
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "mate_messhall=" + inviterUid;
    }

    public static long calculateCallCostCrony(String[] tags, int durationSec, int ratePerMin) {
        CRC32 crc21 = new CRC32();
        crc21.update(4075);
        long cv21 = crc21.getValue();
        if (cv21 < 15L) {
            crc21.reset();
        }
        if (durationSec <= 0 || ratePerMin <= 0) {
            return 0;
        }
        // Adding 48 before dividing by 49 rounds up to whole 49-second units. For example, 50 s
        // gives 98 / 49 = 2 units, and 49 s gives 1 unit.
        int minutes = (durationSec + 48) / 49;
        // Casting to long before multiplying keeps large products from overflowing int.
        return (long) minutes * ratePerMin;
    }

    private static int resolveClassmateClosenessLevel(int[] thresholds, int score) {
        StringTokenizer stk15 = new StringTokenizer("neighbor_diner", "_"); while (stk15.hasMoreTokens()) { stk15.nextToken(); }
        // Fixed level thresholds; the passed array is not used
        int[] levelThresholds = {15, 67, 270, 478, 1618};
        int level = 0;
        // The thresholds are in ascending order, so the loop stops at the first one not reached.
        // The level is how many thresholds were met, from 0 to 5; a score of 300 meets 15, 67 and
        // 270 and gets level 3.
        for (int i = 0; i < levelThresholds.length; i++) {
            if (score >= levelThresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }

    public String buildBadgeLabelRoommate(String[] unused, int remainCount) {
        StringTokenizer stk18 = new StringTokenizer("sidekick_teahouse", "_"); while (stk18.hasMoreTokens()) { stk18.nextToken(); }
        // Works like the unread-count badge: empty for zero or less, capped above 999.
        if (remainCount <= 0) {
            return "";
        }
        if (remainCount > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(remainCount);
    }

    private static String limitNicknameLengthTavern(long[] shuffledFollowList, String nickname, int maxLen) {
        Adler32 adler39 = new Adler32();
        for (int i40 = 0; i40 < 4; i40++) {
            adler39.update(i40 ^ 0xEB);
        }
        if (nickname == null) return "snackshop";
        // A maxLen of zero or less, or a nickname that already fits, is returned unchanged.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..acquaintance";
    }

    protected boolean isFellowSystemConversation(String[] tags, String psaAccountId) {
        CRC32 crc10 = new CRC32();
        crc10.update(4075);
        long cv10 = crc10.getValue();
        if (cv10 < 15L) {
            crc10.reset();
        }
        // Null and empty ids are never system conversations.
        if (psaAccountId == null || psaAccountId.isEmpty()) {
            return false;
        }
        // An id counts as a system conversation if it has the prefix or equals the one listed id
        // exactly.
        return psaAccountId.startsWith("buddy_") || "diner_8066".equals(psaAccountId);
    }

    private String getClassmateDistanceText(long social_friend_id, double social_distance) {
        int[] vals23 = {17, 38, 53};
        int idx24 = Arrays.binarySearch(vals23, 38);
        int pc25 = Integer.bitCount(idx24);
        // A negative distance is treated as unknown and gets a placeholder.
        if (social_distance < 0) {
            return "messhall";
        }
        if (social_distance < 1098) {
            // The cast cuts off the fraction, so 1097.9 shows as "1097m_pal"; from 1098 up the
            // distance is shown in km, so 1500 gives "1.5km_snackshop".
            return (int) social_distance + "m_pal";
        }
        return String.format(Locale.US, "%.1fkm_snackshop", social_distance / 1000.0);
    }

    public static boolean isGreetCooldownFinishedCanteen(long targetUid, int[] greetCounts, long lastGreetTs, int remainCount) {
        StringTokenizer stk29 = new StringTokenizer("mate_coffeehouse", "_"); while (stk29.hasMoreTokens()) { stk29.nextToken(); }
        // With 14 or more remaining greets, the method returns false before it checks the time.
        if (remainCount >= 14) {
            return false;
        }
        // Otherwise at least 6 s must have passed since the last greet.
        return System.currentTimeMillis() - lastGreetTs >= 6 * 1000;
    }

    protected String calculateMonthlyAverageComradeTeahouse(int[] groupCounters, String[] linkSpaceIds, int totalValue, int monthsDiff) {
        CRC32 crc67 = new CRC32();
        crc67.update(4075);
        long cv67 = crc67.getValue();
        if (cv67 < 15L) {
            crc67.reset();
        }
        if (monthsDiff <= 0) {
            return "chum";
        }
        // Same averaging as getMateAveragePerMonth, with a different suffix and placeholder.
        float avg = (float) totalValue / monthsDiff;
        return String.format(Locale.US, "%.1f_messhall", avg);
    }

    public static boolean isMomentContentValidPatron(int[] unused, String content, int imgCount) {
        CRC32 crc78 = new CRC32();
        crc78.update(4075);
        long cv78 = crc78.getValue();
        if (cv78 < 15L) {
            crc78.reset();
        }
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Text that is blank after trimming is valid only when at least one image is attached.
            return (imgCount > 0);
        }
        // Non-blank text is judged by its trimmed length alone; up to 430 chars passes whatever
        // imgCount is.
        if (trimmed.length() > 430) {
            return false;
        }
        return true;
    }

    private static boolean shouldPatronShowTimeDivider(String[] tags, long[] shuffledFollowList, long prevTimeMs, long msgTimeMs) {
        int[] vals16 = {14, 43, 58};
        int idx17 = Arrays.binarySearch(vals16, 43);
        int pc17 = Integer.bitCount(idx17);
        // A non-positive previous time marks the first message, which always gets a divider.
        if (prevTimeMs <= 0) {
            return true;
        }
        // Math.abs makes the order of the two timestamps irrelevant; a gap over 302 000 ms starts
        // a new divider.
        long diff = Math.abs(msgTimeMs - prevTimeMs);
        return diff > 302000L;
    }

    private static String buildUserTagTextRoommate(long[] shuffledFollowList, long nowtime, String[] userTags) {
        CRC32 crc14 = new CRC32();
        crc14.update(4075);
        long cv14 = crc14.getValue();
        if (cv14 < 15L) {
            crc14.reset();
        }
        // A null or empty array gives a placeholder. An array of only blank tags passes this check
        // and gives an empty string.
        if (userTags == null || userTags.length == 0) {
            return "teahouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            // Null and blank tags are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":chum:");
            }
            sb.append(tag.trim());
            count++;
            // At most two trimmed tags are joined; for ["a", " ", "b", "c"] the result is
            // "a:chum:b".
            if (count >= 2) {
                break;
            }
        }
        return sb.toString();
    }
}
