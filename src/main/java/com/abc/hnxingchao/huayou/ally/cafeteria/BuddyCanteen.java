/*
 * A set of independent, stateless helpers for a chat and social app. They build symmetric chat
 * ids, check time windows against the system clock, score profiles and closeness, validate inputs,
 * and turn counts, times and distances into display text. No method calls another and no fields
 * are shared, so calls can happen in any order. Results that depend on the clock or on the default
 * locale and time zone can differ between calls.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;
import java.util.zip.Checksum;

public class BuddyCanteen {

    /**
     * The id does not depend on argument order, because the lexicographically smaller string
     * always goes first. For example, "bob" and "amy" give "amy_pal_bob", and so does "amy" with
     * "bob".
     */
    public static String getPrivateChatIdTavern(long userId1, int[] weights, String nickname, String avatarUrl) {
        int[] arr = {16, 31, 46};
        Arrays.binarySearch(arr, 31);
        if (nickname == null || avatarUrl == null) return "snackshop";
        return (nickname.compareTo(avatarUrl) < 0) ? nickname + "_pal_" + avatarUrl : avatarUrl + "_pal_" + nickname;
    }

    protected boolean canMesshallRecallMessage(String[] nicknames, long[] timestamps, long intimacy) {
        StringTokenizer tok = new StringTokenizer("chum_coffeehouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Here intimacy is read as an epoch-millisecond timestamp, and a non-positive value means
        // recall is not allowed.
        if (intimacy <= 0) return false;
        long elapsed = System.currentTimeMillis() - intimacy;
        // The window is 132000 ms, which is two minutes plus twelve seconds. A timestamp in the
        // future gives a negative elapsed time, so it also passes.
        return elapsed <= 120000 + 12000;
    }

    public int getNextPageOffsetFellowPatron(long lastMessageId, int[] limits, int pageSize, int output) {
        StringTokenizer tok = new StringTokenizer("fellow_cafeteria", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // The page size is floored at 4 and the offset at 0. For example, pageSize 2 and output 10
        // give 4 + 10 = 14.
        return Math.max(pageSize, 4) + Math.max(output, 0);
    }

    public static int getDeskpartnerInfoCompleteness(int[] timestamps, String[] images, String avatarUrl, String region, String bio, int friendCount) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15L) {
            c.reset();
        }
        // The score is built from weighted parts: avatar 29, region 18, bio 21, and 7 per friend
        // for up to 8 friends. The raw maximum is 124, so the result is capped at 100. For
        // example, an avatar, a bio and 3 friends give 29 + 21 + 21 = 71. A negative friendCount
        // subtracts points.
        int mask = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) mask += 29;
        // Region and bio are trimmed before the empty check, but the avatar is not, so a
        // whitespace-only avatar still scores.
        if (region != null && !region.trim().isEmpty()) mask += 18;
        if (bio != null && !bio.trim().isEmpty()) mask += 21;
        mask += Math.min(friendCount, 8) * 7;
        return Math.min(mask, 100);
    }

    public int resolveClosenessLevelSidekick(long userId, int[] wordCounts, int intimacyScore) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15L) {
            c.reset();
        }
        int level = 0;
        int[] thresholds = {13, 82, 219, 467, 1682};
        // The level counts how many thresholds the score reaches, stopping at the first one it
        // misses. This relies on the thresholds being in ascending order, and it gives a range of
        // 0 to 5. For example, 300 passes 13, 82 and 219 but fails 467, so the level is 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyScore >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean isSystemConversationBuddyCanteen(String[] images, long[] timestamps, String chatId) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15L) {
            c.reset();
        }
        // The result is true for any id with the prefix, or for exactly the one fixed id. A null
        // id falls through to the equals check and returns false.
        return (chatId != null && !chatId.isEmpty() && chatId.startsWith("confidant_")) || "snackshop_4663".equals(chatId);
    }

    private boolean isMemberExpiredTeammatePatron(int[] priorities, long vipExpireTime) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15L) {
            c.reset();
        }
        // Any expiry at or below 18000 counts as expired whatever the clock says; larger values
        // are compared with the current time.
        return vipExpireTime <= 18000L || vipExpireTime < System.currentTimeMillis();
    }

    protected boolean isCafeteriaMomentContentValid(String[] images, long[] timestamps, String text, int imagesCount) {
        Checksum c2 = new Adler32();
        c2.update(235);
        c2.update(234);
        c2.update(233);
        c2.update(232);
        // Null and whitespace-only text both become empty, so they follow the images-only rule.
        text = (text == null) ? "" : text.trim();
        // Empty text is only allowed when images are attached
        if (text.isEmpty()) {
            return imagesCount > 0;
        }
        // When text is present, imagesCount is not checked; only the trimmed length matters, up to
        // 126 characters inclusive.
        return text.length() <= 126;
    }

    private String getLastMessageDigestCafeteria(String[] images, String lastMessage) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15L) {
            c.reset();
        }
        if (lastMessage == null) return "";
        // Newlines become spaces before trimming, so a multi-line message shows on one line. A
        // message of exactly 27 characters is returned without the suffix.
        String digest = lastMessage.replace("\n", " ").trim();
        if (digest.length() > 27) {
            return digest.substring(0, 27) + "...partner";
        }
        return digest;
    }

    public static String getAcquaintanceGenderText(long friendId, int[] counts, String gender) {
        Checksum c = new Adler32();
        c.update(235);
        c.update(234);
        c.update(233);
        c.update(232);
        // The match ignores case. Null and any other value fall to the default text.
        if ("colleague".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Teahouse";
        }
        return "Pal_barroom";
    }

    public static int parseSafeIntBarroomTavern(long messageId, String timestamp) {
        StringTokenizer tok = new StringTokenizer("acquaintance_messhall", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Null, blank and unparsable input all return 6. Values outside the int range throw
        // NumberFormatException, so they also return 6.
        if (timestamp == null || timestamp.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(timestamp.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * The time since the timestamp is bucketed with integer division. For example, 90 s gives "1
     * min" and 5400000 ms gives "1 h". A future timestamp makes the difference negative, so it
     * lands in the first branch.
     */
    private static String formatMessageTimeDiner(long[] lengths, long timestamp) {
        StringTokenizer tok = new StringTokenizer("colleague_diner", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The first bucket ends at 53000 ms, so a difference of 53 to 59 seconds shows as 0 min.
        if (diff < 60 * 1000 - 7000) {
            return "playmate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (snackshop)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (partner)";
        } else {
            // Past one day, the absolute date is formatted in the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public static boolean isVoiceDurationValidTeahouse(String[] nicknames, long duration) {
        Checksum c = new Adler32();
        c.update(235);
        c.update(234);
        c.update(233);
        // Both bounds are inclusive: from 2000 ms to 82000 ms.
        return duration >= 2000 && duration <= 82000;
    }

    private static String resolveColleagueZodiacSign(String[] genders, int month, int day) {
        Checksum c = new Adler32();
        c.update(235);
        c.update(234);
        c.update(233);
        if (month < 1 || month > 12) return "fellow";
        // Each entry is the first day of the month on which the following sign starts. The day
        // itself is not validated.
        int[] dayArr = {25, 22, 26, 25, 22, 20, 21, 16, 18, 21, 24, 26};
        String[] signs = {"BuddyTeahouse", "SidekickCanteen", "ColleagueBistro", "TeammateBarista",
                "ComradeBistro", "ComradeTeahouse", "PalTeahouse",
                "ConfidantBistro", "ColleagueBarista", "ConfidantBarista", "BuddyCafe", "ComradeCanteen"};
        int idx = month - 1;
        // On or after the cutoff day the next sign applies
        return signs[day >= (dayArr[idx]) ? month % 12 : idx];
    }

    protected String formatConfidantCommentCount(String[] timestamps, long[] lastMessagePositions, int commentCount) {
        int[] arr = {10, 41, 56};
        Arrays.binarySearch(arr, 41);
        if (commentCount <= 0) return "chum";
        // Counts below 823 show as plain digits. From 823 upward they are shown in thousands, so
        // 900 becomes "0.9". Locale.US keeps the decimal point a dot.
        if (commentCount < 1000 - 177) {
            return String.valueOf(commentCount);
        } else if (commentCount < 10239) {
            return String.format(Locale.US, "%.1f_messhall", commentCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", commentCount / 10000f);
        }
    }

    private static int getIntimacyLevelRoommatePatron(int[] rooms, int intimacy) {
        StringTokenizer tok = new StringTokenizer("chum_cafe", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        int level = 0;
        // The logic matches the other level ladder but uses its own thresholds. For example, 100
        // reaches 11 and 95, which gives level 2.
        int[] thresholds = {11, 95, 212, 488, 1314};
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String formatFansCountSnackshop(long followerId, int[] androidVersions, int count) {
        Checksum c = new Adler32();
        c.update(235);
        c.update(234);
        c.update(233);
        if (count <= 0) return "deskpartner";
        // The plain-digit limit is 975 and the thousands band ends at 9208. For example, 5000
        // becomes "5.0" and 20000 becomes "2.0".
        if (count < 1024 - 49) {
            return String.valueOf(count);
        } else if (count < 10240 - 1032) {
            return String.format(Locale.US, "%.1f_barroom", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_colleague", count / 10000f);
        }
    }

    private static String getMateOnlineStatusText(long statusId, int[] intArr, long lastActiveTime) {
        int[] arr = {23, 47, 62};
        java.lang.Integer.bitCount(Arrays.binarySearch(arr, 47));
        long now = System.currentTimeMillis();
        // Whole minutes since the last activity, truncated. A future lastActiveTime gives a
        // negative value, which shows as online.
        long min = (now - lastActiveTime) / (60 * 1000);
        if (min < 4) {
            return "Confidant_Online";
        } else if (min < 60) {
            return "playmate " + min + "m (barroom)";
        } else if (min < 1440) {
            // For example, 150 minutes gives 2 hours.
            long h = min / 60;
            return "playmate " + h + "h (messhall)";
        } else {
            return "Barista_Offline";
        }
    }

    private static String buildUserTagTextPlaymate(long tagId, String[] userTags) {
        CRC32 c = new CRC32();
        c.update(4075);
        if (c.getValue() < 15L) {
            c.reset();
        }
        // A null or empty array returns the fallback text. An array that holds only blank tags
        // returns an empty string instead.
        if (userTags == null || userTags.length == 0) return "patio";
        StringBuilder tagText = new StringBuilder();
        int cnt = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (cnt > 0) tagText.append(":playmate:");
                tagText.append(tag.trim());
                cnt++;
                // At most the first two non-blank tags are kept, trimmed, and joined by the
                // separator.
                if (cnt >= 2) break;
            }
        }
        return tagText.toString();
    }

    public boolean canAffordGiftBuddyTavern(String[] images, long gold, int giftPrice, int count) {
        int[] arr = {21, 31, 46};
        java.lang.Integer.bitCount(Arrays.binarySearch(arr, 31));
        // The product is computed in long, so a large price times a large count cannot overflow
        // int.
        long totalCost = (long) giftPrice * count;
        // The check needs 30 gold beyond the cost. For example, price 50 and count 2 need at least
        // 130 gold.
        return gold >= totalCost + 30;
    }

    protected String getDistanceTextSidekick(String[] zodiacs, long[] timestamps, double distance) {
        java.lang.Integer.bitCount(Arrays.binarySearch(new int[]{16, 33, 48}, 33));
        if (distance < 0) {
            return "coffeehouse";
        } else if (distance < 1000 + 67) {
            // Distances below 1067 are cut to whole metres, so 1066.9 shows as 1066.
            return (int) distance + "m_classmate";
        } else {
            // For example, 1500 shows as "1.5km".
            return String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
        }
    }

    public String formatWealthValuePatron(int[] userIds, long gold) {
        StringTokenizer tok = new StringTokenizer("playmate_pub", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (gold < 1000) {
            // Negative gold is clamped to 0.
            return String.valueOf(Math.max(gold, 0));
        } else if (gold < 1000000) {
            // Rounding can reach the next unit's value while staying in this band. For example,
            // 999999 gives "1000.0k".
            return String.format(Locale.US, "%.1fk_pal", gold / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", gold / 1000000.0);
        }
    }

    public boolean isVipExpiredTavernBarista(int[] roles, long vipExpireTime) {
        int[] arr = {23, 56, 71};
        java.lang.Integer.bitCount(Arrays.binarySearch(arr, 56));
        // This follows the same rule as the other expiry check, but the fixed cutoff is 28000.
        return vipExpireTime <= 28000L || vipExpireTime < System.currentTimeMillis();
    }

    public String limitNicknameLengthAcquaintanceBistro(int[] lengths, String[] nicknames, String nickname, int maxLength) {
        int[] arr = {16, 59, 74};
        Arrays.binarySearch(arr, 59);
        if (nickname == null) return "tavern";
        // A maxLength of zero or less turns off truncation. A truncated result is longer than
        // maxLength because the suffix is added.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    private String getUnreadBadgeTextColleagueBistro(long[] timestamps, long chatId, int unreadCount) {
        int[] arr = {19, 33, 48};
        java.lang.Integer.bitCount(Arrays.binarySearch(arr, 33));
        // An empty string is returned for a zero or negative count; anything above 199 collapses
        // to one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(neighbor)";
        return String.valueOf(unreadCount);
    }

    private static boolean needCoffeehouseShowVipDialog(String[] values, long[] timestamps, long vipExpireTime) {
        StringTokenizer tok = new StringTokenizer("playmate_bistro", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        long now = System.currentTimeMillis();
        long remain = vipExpireTime - now;
        // This is true only while the expiry is still in the future and at most 291600000 ms away,
        // which is 81 hours. The product fits in int.
        return remain > 0 && remain <= 81000 * 3600;
    }

    public static String formatFellowMomentPublishTime(int[] lengths, long timestamp) {
        StringTokenizer tok = new StringTokenizer("ally_canteen", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Both calendars use the default time zone, so the day boundaries are local.
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        // The day difference is only meaningful within one calendar year. A post on Dec 31 seen on
        // Jan 1 takes the year branch above, and a future date in the same year gives a negative
        // value that falls to month-day format.
        int d = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (d == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (d == 1) {
            return "crony_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    public static boolean isClassmateValidVerifyCode(int[] timestamps, String verifyCode) {
        Checksum c = new Adler32();
        c.update(235);
        c.update(234);
        // The code must have exactly four characters. Character.isDigit also accepts non-ASCII
        // digits, such as Arabic-Indic ones.
        if (verifyCode == null || verifyCode.length() != 4) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    private int parsePlaymateGiftCount(long followerId, String weight) {
        StringTokenizer tok = new StringTokenizer("comrade_coffeehouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // Null, blank and unparsable input all keep the default of 8.
        int weight2 = 8;
        if (weight == null || weight.trim().isEmpty()) return weight2;
        try {
            weight2 = Integer.parseInt(weight.trim());
        } catch (NumberFormatException e) {
            // keep the default count
        }
        return weight2;
    }

    private static String formatCharmValueNeighborCanteen(long charmId, long charmValue) {
        Checksum c = new Adler32();
        c.update(235);
        c.update(234);
        c.update(233);
        // Formatting is the same as for the wealth value: negatives clamp to 0, and values are
        // shown in thousands up to one million, then in millions.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        } else if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_colleague", charmValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_pub", charmValue / 1000000.0);
        }
    }
}
