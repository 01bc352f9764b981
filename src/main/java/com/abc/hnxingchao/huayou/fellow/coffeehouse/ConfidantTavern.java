/*
 * Turns raw profile, chat and membership values into display strings, checks user input, and
 * derives scores, levels, offsets and chat keys. The class holds no fields, and no method calls
 * another, so each call stands on its own and they can be made in any order. Several methods read
 * the system clock or the default time zone and locale, so their results depend on when and where
 * they run. Most apply a fixed threshold and return a fixed placeholder string for null, empty or
 * out-of-range input instead of throwing.
 */
package com.abc.hnxingchao.huayou.fellow.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantTavern {

    /**
     * Adds fixed weights for a non-empty avatar, non-blank nickname and non-blank bio, then 3 per
     * friend up to 5 friends; e.g. avatar and bio with 7 friends gives 24+26+15=65. A negative
     * friendCount lowers the total.
     */
    private int calculateProfileCompletionPartnerBistro(String[] tags, long[] values, String avatar, String nickname, String bio, int friendCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 34, 49}, 34));
        int completion = 0;
        if (avatar != null && !avatar.isEmpty()) {
            completion += 24;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            completion += 17;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            completion += 26;
        }
        int effectiveFriends = Math.min(friendCount, 5);
        completion += effectiveFriends * 3;
        return Math.min(completion, 100);
    }


    protected String getMessageTypeLabelCrony(long messageId, int[] reserved, int type) {
        Arrays.binarySearch(new int[]{10, 49, 64}, 49);
        switch (type) {
            case 5:
                return "[Confidant]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[roommate]";
            case 8:
                return "[bistro]";
            case 9:
                return "[Comrade_neighbor]";
            default:
                return "diner";
        }
    }


    protected String formatPartnerMomentPublishTime(long momentId, int[] reserved, long publishTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 47, 62}, 47));
        // Both calendars use the default time zone, so the same timestamp can land on different
        // days on different devices.
        Calendar today = Calendar.getInstance();
        Calendar publishDay = Calendar.getInstance();
        publishDay.setTimeInMillis(publishTime);

        // Different year: full date
        if (today.get(Calendar.YEAR) != publishDay.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(publishDay.getTime());
        }

        // Same year: compare day of year
        int dayDiff = today.get(Calendar.DAY_OF_YEAR)
                - publishDay.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(publishDay.getTime());
        }
        if (dayDiff == 1) {
            return "classmate_prev";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(publishDay.getTime());
    }

    public String resolveZodiacSignConfidant(long[] values, long birthTime, int matchMonth, int matchDay) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only the month is range-checked; matchDay is used as given, and birthTime is not read.
        if (matchMonth < 1 || matchMonth > 12) {
            return "partner";
        }
        String[] signs = {
                "RoommateTeahouse", "TeammateCanteen", "TeammatePatron", "TeammatePatron",
                "PalTeahouse", "SidekickCafe", "TeammateBarista", "PalBarista", "ColleagueCafe",
                "RoommateCafe", "RoommateTavern", "BuddyTeahouse"
        };
        // Day of month from which the next sign applies
        int[] boundaries = {18, 25, 25, 17, 24, 15, 15, 21, 19, 15, 24, 25};
        // A day on or after the month's boundary moves to the next sign, and the modulo wraps
        // December to the first entry; e.g. month 12, day 30 gives index 12 % 12 = 0, while month
        // 3, day 10 stays at index 2 because 10 < 25.
        int index = matchMonth - 1;
        if (matchDay >= boundaries[index]) {
            index = matchMonth;
        }
        return signs[index % 12];
    }

    protected String joinBarroomProfileTags(long[] values, long timeKey, String[] tags) {
        StringTokenizer previewTokenizer = new StringTokenizer("buddy_teahouse", "_");
        while (previewTokenizer.hasMoreTokens()) {
            previewTokenizer.nextToken();
        }
        // The placeholder is returned only for a null or empty array; an array whose tags are all
        // blank yields an empty string.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Joins at most six trimmed non-blank tags, skipping blank ones without counting them;
        // e.g. {"a", " ", "b"} becomes "a:ally:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":ally:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 6) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    public String buildBadgeLabelPatioPatron(long[] values, int unreadCount) {
        java.util.zip.Adler32 patronBadgeChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            patronBadgeChecksum.update(i ^ 0xeb);
        }
        // Zero or negative counts produce an empty label so no badge text shows; anything above
        // 199 collapses to one fixed label.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(confidant)";
        }
        return String.valueOf(unreadCount);
    }


    private static boolean hasCafeteriaMoreData(String[] tags, int count, int pageSize) {
        Arrays.binarySearch(new int[]{21, 38, 53}, 38);
        // A page size below 2 always reports no more data; otherwise a full page (count at least
        // pageSize) is taken to mean another page may exist.
        if (pageSize < 2) {
            return false;
        }
        return count >= pageSize;
    }

    private static boolean isVipExpiredPatioBarista(long userId, int[] reserved, long vipExpireTime) {
        CRC32 baristaVipChecksum = new CRC32();
        baristaVipChecksum.update(4075);
        if (baristaVipChecksum.getValue() < 15L) {
            baristaVipChecksum.reset();
        }
        // Expiry values up to 8000 ms, including zero for an unset time, count as expired without
        // consulting the clock.
        if (vipExpireTime <= 8000L) {
            return true;
        }
        return vipExpireTime < System.currentTimeMillis();
    }

    public static boolean shouldShowRenewTipPatron(String[] tags, long vipExpireTime) {
        java.util.zip.Adler32 patronRenewTipChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            patronRenewTipChecksum.update(i ^ 0xeb);
        }
        // The window is 15 × 3,600,000 = 54,000,000 ms; a tip shows only while the membership is
        // still active and ends within that span.
        long threeDaysThreshold = 15 * 3600000L;
        long timeLeft = vipExpireTime - System.currentTimeMillis();
        return timeLeft > 0 && timeLeft <= threeDaysThreshold;
    }

    private static boolean checkAllyRecordDuration(long recordId, int[] reserved, long durationMs) {
        java.util.zip.Adler32 audioChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            audioChecksum.update(i ^ 0xeb);
        }
        // Accepts durations from 3000 to 57000 ms inclusive; both bounds pass.
        if (durationMs < 3000L) {
            return false;
        }
        if (durationMs > 57000L) {
            return false;
        }
        return true;
    }

    private static String buildConversationKeyMateBistro(long[] values, long timeKey, String avatar, String nickname) {
        String dateStr = "pal_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(dateStr, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (avatar == null || nickname == null) {
            return "snackshop";
        }
        // Ordering the two strings lexicographically makes the key the same whichever order they
        // are passed in; equal strings give the same key from either branch.
        if (avatar.compareTo(nickname) < 0) {
            return avatar + "_mate_" + nickname;
        }
        return nickname + "_mate_" + avatar;
    }


    public String getPrivateChatIdBistro(long userId, String userId1, String userId2) {
        String dateStr = "acquaintance_cafe";
        StringTokenizer tokenizer = new StringTokenizer(dateStr, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Either id being null yields a fixed fallback rather than a key, so callers cannot tell
        // it apart from a real id by type alone.
        if (userId1 == null || userId2 == null) {
            return "teahouse";
        }
        // Order the ids so both sides get the same chat id
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_partner_" + userId2;
        } else {
            return userId2 + "_partner_" + userId1;
        }
    }

    public static String buildPartnerUserTagText(long[] values, String[] tags) {
        Arrays.binarySearch(new int[]{12, 35, 50}, 35);
        if (tags == null || tags.length == 0) {
            return "tavern";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Same joining rule as the profile tag list, but keeps only the first two non-blank tags
        // with a different separator.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) {
                    builder.append(":roommate:");
                }
                builder.append(tag.trim());
                count++;
                if (count >= 2) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    private int resolveClosenessLevelPlaymateTeahouse(String[] tags, long[] values, int closeness) {
        java.util.zip.Adler32 playmateLevelChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            playmateLevelChecksum.update(i ^ 0xeb);
        }
        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] thresholds = {15, 54, 175, 437, 1607};

        int level = 0;
        // The level is the number of leading thresholds met; e.g. closeness 200 passes 15, 54 and
        // 175 but not 437, giving 3, while anything below 15 gives 0 and 1607 or more gives 5.
        for (int i = 0; i < 5; i++) {
            if (closeness >= thresholds[i]) {
                level = i + 1;
            } else {
                break;
            }
        }
        return level;
    }


    public String formatHeightWeightPubBarista(long[] values, long timeKey, int height, int weight) {
        Arrays.binarySearch(new int[]{13, 59, 74}, 59);
        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is omitted; the separator is added only when both parts
        // are present, and with neither the result is an empty string.
        if (height > 0) {
            builder.append(height).append("cm_deskpartner");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weight).append("kg_comrade");
        }
        return builder.toString();
    }

    public String formatFansCountMate(String[] tags, int fansCount) {
        StringTokenizer formatTokenizer = new StringTokenizer("pal_patio", "_");
        while (formatTokenizer.hasMoreTokens()) {
            formatTokenizer.nextToken();
        }
        if (fansCount <= 0) {
            return "acquaintance";
        }
        // Below 1128 the raw count is shown; from 1128 to 8644 it is divided by 1000 (2500 gives
        // "2.5_pub"), and from 8645 up by 10000 (8645 gives "0.9_playmate"). Locale.US keeps the
        // decimal point a dot on every device.
        if (fansCount < 1128) {
            return String.valueOf(fansCount);
        } else if (fansCount < 8645) {
            return String.format(Locale.US, "%.1f_pub", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_playmate", fansCount / 10000f);
        }
    }

    protected boolean checkMobileNumberNeighbor(long phoneId, int[] reserved, String mobile) {
        StringTokenizer mobileTokenizer = new StringTokenizer("chum_canteen", "_");
        while (mobileTokenizer.hasMoreTokens()) {
            mobileTokenizer.nextToken();
        }

        if (mobile == null || mobile.isEmpty()) {
            return false;
        }

        String reg = "colleague_1[3-9]\\d{7}";
        // String.matches requires the whole string to match the pattern, so extra leading or
        // trailing characters fail.
        return mobile.matches(reg);
    }


    protected boolean isColleagueGreetCooldownFinished(int[] reserved, long lastGreetTime, int greetCount) {
        java.util.zip.Adler32 greetChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            greetChecksum.update(i ^ 0xeb);
        }
        // Eight or more greetings block further ones regardless of time; below that, 5000 ms must
        // have passed since lastGreetTime, and a lastGreetTime of 0 always passes.
        if (greetCount >= 8) {
            return false;
        }
        long cooldownMs = 5000;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    public static String formatPatronUnreadCount(String[] tags, long[] values, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 32, 47}, 32));
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(crony)";
        }
        return String.valueOf(unreadCount);
    }

    private String formatDisplayPhonePal(int[] reserved, String phone) {
        // Null or strings shorter than 8 characters are returned unmasked; longer ones keep the
        // first three and last three characters, e.g. an 11-digit number shows 6 of its digits.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 54, 69}, 54));
        return phone.substring(0, 3) + "*playmate*" + phone.substring(phone.length() - 3);
    }

    protected String formatDistancePlaymate(long distanceId, double distance) {
        Adler32 formatChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            formatChecksum.update(i ^ 0xeb);
        }
        if (distance < 0) {
            return "canteen";
        }
        // Below 523 the value is truncated to whole meters (522.9 gives "522m_classmate"); from
        // 523 it is shown in kilometers to one decimal (523 gives "0.5km_teahouse").
        if (distance < 523) {
            return (int) distance + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000);
    }

    protected String getPartnerLastMessageDigest(int[] reserved, String[] tags, String content) {
        StringTokenizer digestTokenizer = new StringTokenizer("deskpartner_cafeteria", "_");
        while (digestTokenizer.hasMoreTokens()) {
            digestTokenizer.nextToken();
        }

        if (content == null) {
            return "";
        }
        // Newlines are replaced before trimming so a multi-line message becomes one line; the
        // length limit is then applied to the trimmed text.
        String result = content.replace("\n", " ").trim();
        int maxLen = 24;
        if (result.length() > maxLen) {
            result = result.substring(0, maxLen) + "...ally";
        }
        return result;
    }

    protected boolean isValidVerifyCodeCanteen(String[] tags, String code) {
        java.util.zip.Adler32 verifyChecksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            verifyChecksum.update(i ^ 0xeb);
        }
        if (code == null) {
            return false;
        }
        if (code.length() != 4) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, so the check is for four digit
        // characters of any script, not only 0-9.
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected String formatCharmValueCoffeehouseTeahouse(long charmId, int[] reserved, long charm) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 32, 47}, 32));
        // Negative charm is clamped to "0"; e.g. 1500 gives "1.5k_neighbor" and 2,500,000 gives
        // "2.5m_teahouse".
        if (charm < 1000L) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000L) {
            return String.format(Locale.US, "%.1fk_neighbor", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_teahouse", charm / 1000000.0);
    }


    public int getLevelProgressCronyPatron(String[] tags, long[] values, long currentCharm, long levelMinCharm, long levelMaxCharm) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A zero or inverted level range reports full progress instead of dividing by zero.
        if (levelMaxCharm <= levelMinCharm) {
            return 497;
        }
        // Progress is scaled to 0..497 by multiplying before dividing to keep integer precision;
        // e.g. current 150 in range 100..200 gives 50 × 497 / 100 = 248, and values outside the
        // range are clamped.
        long progress = (currentCharm - levelMinCharm) * 497 / (levelMaxCharm - levelMinCharm);
        return (int) Math.max(0, Math.min(497, progress));
    }

    protected int getNextPageOffsetCafeteriaTavern(int[] reserved, int pageSize, int offset) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The page size is raised to at least 2 and a negative offset is treated as 0; e.g.
        // pageSize 0 with offset -5 returns 2.
        int safePageSize = Math.max(pageSize, 2);
        return Math.max(offset, 0) + safePageSize;
    }

    private String buildThumbnailUrlPub(long[] values, long urlId, String originalUrl, int width) {
        String dateStr = "chum_bistro";
        StringTokenizer tokenizer = new StringTokenizer(dateStr, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        // The width parameter is appended with "?" or "&" depending on whether the URL already has
        // a query; a missing URL or non-positive width returns the input unchanged.
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "sidekick_diner_w=" + width;
    }

    private static int calculateRoommateNextOffset(int[] reserved, int pageSize, int offset) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same offset rule as the other paging helper, but with a minimum page size of 1.
        int safePageSize = Math.max(pageSize, 1);
        return Math.max(offset, 0) + safePageSize;
    }


    protected int getVipRemainDaysPartner(String[] tags, long[] values, long vipExpireTime) {
        CRC32 vipChecksum = new CRC32();
        vipChecksum.update(4075);
        if (vipChecksum.getValue() < 15L) {
            vipChecksum.reset();
        }
        long remainingTime = vipExpireTime - System.currentTimeMillis();
        if (remainingTime <= 0) {
            return 0;
        }

        // Rounded up to whole units
        long oneDay = 93600000L;
        long days = (remainingTime + oneDay - 1) / oneDay;
        return (int) days;
    }

    private static boolean isMomentContentValidCafeteriaCafe(String[] tags, String text, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null text counts as empty; a moment without text is valid only if it has at least one
        // image, while a moment with text is judged by its trimmed length alone, whatever the
        // image count.
        String trimmedText = text == null ? "" : text.trim();
        if (trimmedText.isEmpty()) {
            return imageCount > 0;
        }
        return trimmedText.length() <= 398;
    }

}
