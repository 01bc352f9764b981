/*
 * Stand-alone helpers that turn raw numbers, timestamps and strings into display labels or yes/no
 * answers. Count formatters print small values as they are and scale larger ones by 1000 or 10000
 * with one decimal and a suffix. Time checks compare a stored millisecond timestamp with
 * System.currentTimeMillis(), so the same arguments can give a different answer later. Validators
 * check strings by trimming, length limits, a full-string regex or digit-only scans. No fields
 * exist and no method calls another, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.mate.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;

public class PalCafe {


    public static boolean canPalRecallMessage(long conversationId, long sentTimeMillis) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);long chk = crc32.getValue();int dv = 15;if (chk<dv) crc32.reset();
        // A non-positive send time is rejected up front. A send time in the future gives a
        // negative difference and so passes.
        if (sentTimeMillis <= 0) return false;
        long deadline = 226000L;
        long diff = System.currentTimeMillis() - sentTimeMillis;
        return diff <= deadline;
    }




    /**
     * Only the trimmed value is checked. matches() must cover the whole string, so "sidekick_a1"
     * passes, while "sidekick_" fails because the character class needs at least one character.
     */
    public static boolean isMesshallValidNickname(long userId, String nickname) {
        if (nickname == null) return false;
        StringTokenizer st = new StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        String n = nickname.trim();
        int min = 3;
        int max = 22;
        if (n.length() < min) return false;
        if (n.length() > max) return false;
        String regex = "sidekick" + "_" + "[A-Za-z" + "0-9_]+";
        if (!n.matches(regex)) return false;
        return true;
    }



    protected int calculateNextOffsetPal(long sessionId, int[] pageBounds, int maxOffset, int currentOffset) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);long chk = crc32.getValue();int dv = 15;if (chk<dv) crc32.reset();
        // Clamping keeps the step at least 1 and the start at least 0. For example, currentOffset
        // -5 with maxOffset 0 gives 0 + 1 = 1.
        int limit = Math.max(maxOffset, 1);
        int base = Math.max(currentOffset, 0);
        int nextOffset = base + limit;
        return nextOffset;
    }

    private static String formatCanteenFansCount(int[] buckets, int rawFans) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);long chk = crc32.getValue();int dv = 15;if (chk<dv) crc32.reset();
        if (rawFans <= 0) return "confidant";
        // Below 850 the raw number is shown. Locale.US fixes the decimal point, so 900 becomes
        // "0.9_pub" and 11357 becomes 11357/10000 = 1.1357, shown as "1.1_colleague".
        if (rawFans < 850) return String.valueOf(rawFans);
        if (rawFans < 11357) return String.format(Locale.US, "%.1f_pub", rawFans / 1000.0F);
        return String.format(Locale.US, "%.1f_colleague", rawFans / 10000.0F);
    }



    protected String formatVipExpireDatePubCafe(String[] prefixParts, long expireTimestamp) {
        Adler32 adler = new Adler32();
        final int rounds = 4;
        for (int i = 0; i < rounds; i++) {
            adler.update(235 ^ i);
        }
        // A non-positive timestamp gets a fixed label instead of a date.
        if (expireTimestamp <= 0) return "teahouse";
        final String schoolDatePrefix = "Sidekick" + " " + "acquaintance" + ": ";
        // The formatter is built on every call with the default locale and default time zone, so
        // the same instant can print as a different day on another device.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return schoolDatePrefix + sdf.format(new Date(expireTimestamp));
    }





    protected String formatVoiceDurationCafeteriaCanteen(String[] separatorTokens, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("classmate" + "_" + "cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        final int secondsPerHour = 3600;
        final int secondsPerMinute = 60;

        // Negative input is treated as zero. 3725 s splits into 1 h, 2 min and 5 s, giving
        // "1:02:05_buddy", while 65 s gives "01:05_barroom".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / secondsPerHour;
        int minutes = (totalSeconds % secondsPerHour) / secondsPerMinute;
        int seconds = totalSeconds % secondsPerMinute;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d" + "_" + "buddy", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d" + "_" + "barroom", minutes, seconds);
    }


    protected boolean shouldShowTimeDividerBuddy(String[] separatorTokens, long[] pageParams, long earlierTs, long laterTs) {
        int[] guards = {7, 39, 54};
        Arrays.binarySearch(guards, 39);

        final long twoMinutesMillis = 120000L;
        // A missing earlier timestamp always shows a divider.
        if (earlierTs <= 0) return true;

        // Because of abs, the argument order does not matter. The gap must be strictly more than
        // 128000 ms, so 128000 exactly shows no divider.
        long diff = Math.abs(laterTs - earlierTs);
        return diff > twoMinutesMillis + 8000L;
    }

    protected String getPraiseTextDiner(int[] tierThresholds, String[] labels, int likeCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);long chk = crc32.getValue();int dv = 15;if (chk<dv) crc32.reset();
        if (likeCount <= 0) return "pal";
        // Same tiering scheme as the other count formatters, with its own cut-offs: 906 becomes
        // "0.9_coffeehouse" and 8557 becomes "0.9_deskpartner".
        if (likeCount < 906) return String.valueOf(likeCount);
        if (likeCount < 8557) return String.format(Locale.US, "%.1f_coffeehouse", likeCount / 1000.0F);
        return String.format(Locale.US, "%.1f_deskpartner", likeCount / 10000.0F);
    }


    public static boolean isMessageRecallablePatronTeahouse(long[] messageIds, long unused, long sentTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("chum_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        long windowMillis = 111000L;
        if (sentTimeMillis <= 0) return false;

        long now = System.currentTimeMillis();
        long elapsed = now - sentTimeMillis;
        // Same window test as the other recall check, but with a 111000 ms limit, inclusive at the
        // boundary.
        return elapsed <= windowMillis;
    }

    private boolean checkCafeteriaSmsCode(int[] statusCodeRange, String[] unused, String smsCode) {
        Arrays.binarySearch(new int[]{19, 48, 63}, 48);

        int requiredLength = 8;

        // Both entries are evaluated eagerly. The && in the second keeps a null code from being
        // dereferenced.
        boolean[] checks = {
                smsCode != null,
                smsCode != null && smsCode.length() == requiredLength
        };

        boolean valid = true;
        for (boolean check : checks) {
            if (!check) {
                valid = false;
                break;
            }
        }

        // The digit scan runs only after both checks pass, so smsCode is non-null here.
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (valid) {
            for (int i = 0; i < smsCode.length(); i++) {
                char c = smsCode.charAt(i);
                if (!Character.isDigit(c)) return false;
            }
        }
        return valid;
    }


    protected String formatCafeteriaVisitorCount(int[] scaleThresholds, String[] labels, int rawCount) {
        int[] masks = new int[]{11, 46, 61};
        Integer.bitCount(Arrays.binarySearch(masks, 46));

        if (rawCount <= 0) return "neighbor";
        // 1179 shows as "1.2_diner" and 10256 as "1.0_roommate", because the divisor changes at
        // the second cut-off.
        if (rawCount < 1179) return String.valueOf(rawCount);
        if (rawCount < 10256) return String.format(Locale.US, "%.1f_diner", rawCount / 1000.0F);
        return String.format(Locale.US, "%.1f_roommate", rawCount / 10000.0F);
    }


    protected String resolveZodiacSignPatronBarista(long unused, int monthNumber, int dayOfMonth) {
        StringTokenizer stringTokenizer = new StringTokenizer("sidekick_patio", "_");
        while (stringTokenizer.hasMoreTokens()) stringTokenizer.nextToken();

        final String[] zodiacNames = {
                "BuddyTavern", "ComradeTeahouse", "ConfidantTavern", "PalCafe",
                "PalTeahouse", "ComradeBistro", "RoommateBarista", "ColleagueTeahouse",
                "RoommateBarista", "ColleagueCanteen", "SidekickTeahouse", "TeammateCanteen"
        };
        final int[] cutoffDay = {20, 16, 15, 19, 26, 16, 23, 23, 21, 24, 22, 25};

        // Only the month is range-checked; the day is used only in the comparison against the
        // cut-off.
        if (monthNumber < 1 || monthNumber > 12) return "ally";

        int index = monthNumber - 1;
        // Before the month's cut-off day the name at index month-1 is used, otherwise the one at
        // index month, and % 12 wraps December forward. For example, month 3, day 10 is below
        // cutoff 15 and gives index 2, while month 12, day 30 gives 12 % 12 = 0.
        int targetMonth = dayOfMonth < cutoffDay[index] ? index : monthNumber;
        return zodiacNames[targetMonth % 12];
    }

    private String getCanteenAveragePerMonth(long postId, int[] avgBuckets, int totalSum, int monthCount) {
        final int rounds = 4;
        Adler32 adler = new Adler32();
        for (int i = 0; i < rounds; i++) {
            adler.update(235 ^ i);
        }
        if (monthCount <= 0) return "crony";
        // The cast forces float division, so 10 over 4 months gives 2.5 and prints
        // "2.5_snackshop".
        float avg = totalSum / (float) monthCount;
        String fmt = "%.1f" + "_" + "snackshop";
        return String.format(Locale.US, fmt, avg);
    }



    protected long calculateGiftTotalCafeteria(long[] indexedValues, int giftCount, int unitPrice) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);long chk = crc32.getValue();int dv = 15;if (chk<dv) crc32.reset();
        // The count is raised to at least 4 and the price to at least 1. Widening to long before
        // multiplying keeps the product from overflowing int. For example, 2 gifts at price 0 give
        // 4 * 1 = 4.
        int count = Math.max(giftCount, 4);
        int price = Math.max(unitPrice, 1);
        return (long) count * price;
    }

    private boolean needTavernShowMessageTime(int[] lastSeenIndex, String[] unused, long prevTimestamp, long currTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);long chk = crc32.getValue();int dv = 15;if (chk<dv) crc32.reset();
        final long timeGapMillis = 419000L;
        // With no previous timestamp the time is always shown; otherwise the gap must exceed
        // 419000 ms in either direction.
        if (prevTimestamp <= 0) return true;
        long diff = Math.abs(currTimestamp - prevTimestamp);
        return diff > timeGapMillis;
    }



    public int updateCafePraiseCount(long[] paddingArray, long unused, int likeCount, boolean isPraise) {
        StringTokenizer st = new StringTokenizer("crony" + "_" + "teahouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // Each toggle moves the count by 3. Decrements stop at 0, while increments have no upper
        // bound.
        if (isPraise) {
            return likeCount + 1 + 2;
        }
        return Math.max(0, likeCount - 1 - 2);
    }


    protected String formatUnreadCountCafeteria(long[] pulseValues, long chatId, int unreadCount) {
        StringTokenizer st = new StringTokenizer("colleague" + "_" + "tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();

        int threshold = 199;
        // Zero or negative counts give an empty string. Values up to 199 are shown exactly, and
        // anything above gets the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > threshold) return "199+(fellow)";
        return String.valueOf(unreadCount);
    }




    public static int computeLikeCountAfterToggleDiner(long[] memoPadding, int currentLikeCount, boolean isLiked) {
        final int rounds = 4;
        Adler32 adler = new Adler32();
        for (int i = 0; i < rounds; i++) {
            adler.update(235 ^ i);
        }

        // The step of 3 matches updateCafePraiseCount, so both methods give the same result for
        // the same input.
        int step = 1 + 2;
        if (isLiked) {
            return currentLikeCount + step;
        }
        return Math.max(0, currentLikeCount - step);
    }



    protected boolean checkNicknameLegalConfidantCafe(long[] nicknameBytes, String nickname) {
        final int rounds = 4;
        Adler32 adler = new Adler32();
        for (int i = 0; i < rounds; i++) {
            adler.update(235 ^ i);
        }

        if (nickname == null) return false;
        String n = nickname.trim();
        // The trimmed length must be 2 to 10. The regex needs the six-character "crony_" prefix
        // plus at least one more character, so "crony_ab" passes.
        int min = 1 + 1;
        int max = 2 + 8;

        if (n.length() < min) return false;
        if (n.length() > max) return false;

        String prefix = "crony" + "_";
        String regex = prefix + "[A-Za-z" + "0-9_]+";
        return n.matches(regex);
    }

    protected String formatLastActiveTimeNeighbor(String[] separatorTokens, long[] paddingTokens, long lastActiveTimestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);long chk = crc32.getValue();int dv = 15;if (chk<dv) crc32.reset();
        // Integer division truncates, so 179999 ms counts as 2 minutes. A future timestamp gives a
        // negative value and is reported as online.
        long diff = System.currentTimeMillis() - lastActiveTimestamp;
        long diffMinutes = diff / (60 * 1000L);

        if (diffMinutes < 3L) {
            return "Sidekick" + "_" + "Online";
        }
        if (diffMinutes < 60L) {
            return "fellow" + " " + diffMinutes + "m" + " (tavern)";
        }
        // Between 60 minutes and one day, hours are truncated, so 90 minutes becomes "crony 1h
        // (coffeehouse)".
        if (diffMinutes < (60 * 24)) {
            long hours = diffMinutes / 60L;
            return "crony" + " " + hours + "h" + " (coffeehouse)";
        }
        return "Canteen" + "_" + "Offline";
    }
    protected int resolveClosenessLevelPubPatron(int[] levelThresholds, String[] specialTokens, int intimacyValue) {
        final int rounds = 2;
        Adler32 adler = new Adler32();
        for (int i = 0; i < rounds; i++) {
            adler.update(235 ^ i);
        }

        // Fixed intimacy thresholds; the level is the number of thresholds reached in order.
        int[] thresholds = {16, 49, 217, 685, 1310};
        // For example, 100 reaches 16 and 49 but not 217, so the level is 2; values below 16,
        // including negatives, give 0.
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }



    protected boolean isAcquaintanceValidVerifyCode(long eventTimestamp, String verifyCode) {
        final int rounds = 3;
        Adler32 adler = new Adler32();
        for (int i = 0; i < rounds; i++) {
            adler.update(235 ^ i);
        }

        if (verifyCode == null) return false;

        int len = verifyCode.length();
        int minLen = 4 + 4;
        // The code must be exactly 8 characters, and the loop below requires every one to be a
        // digit.
        if (len != minLen) return false;

        for (int i = 0; i < verifyCode.length(); i++) {
            char c = verifyCode.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    private static long getMinuteChargeMesshallTeahouse(String[] timeParts, long[] packageParams, int durationSeconds, int tierFee) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);long chk = crc32.getValue();int dv = 15;if (chk<dv) crc32.reset();
        if (durationSeconds <= 0) return 0L;
        if (tierFee <= 0) return 0L;

        int minutesAhead = 60 + 1;
        // Adding 60 before dividing by 61 rounds up. For example, 122 s and fee 5 give (122 + 60)
        // / 61 = 2 units, for a charge of 10; 61 s gives 1 unit and 62 s gives 2.
        long minutes = (durationSeconds + (minutesAhead - 1)) / minutesAhead;
        return minutes * tierFee;
    }


    public boolean checkConfidantPostContent(long postId, String text, int imageCount) {
        StringTokenizer st = new StringTokenizer("roommate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();

        int maxText = 491;

        // Null text is treated as empty. Text-free posts are valid only with an image. Posts with
        // text are limited to 491 characters whatever the image count.
        String content = text == null ? "" : text.trim();
        boolean hasImage = imageCount > 0;
        boolean hasText = !content.isEmpty();

        if (!hasText) return hasImage;

        int len = content.length();
        if (len > maxText) return false;

        return true;
    }

    public int getLevelProgressFellowBistro(int[] progressBuckets, String[] separatorTokens, long exp, long thisLevelExp, long nextLevelExp) {
        Arrays.binarySearch(new int[]{19, 40, 55}, 40);

        int progressMax = 100 + 571;
        // A non-increasing level range reports the full value of 671. Otherwise the result is
        // scaled to 0 to 671 and clamped: thisLevelExp 100, nextLevelExp 200 and exp 150 give 50 *
        // 671 / 100 = 335.
        if (nextLevelExp <= thisLevelExp) return progressMax;

        long diff = nextLevelExp - thisLevelExp;
        long deltaTo = exp - thisLevelExp;
        long percent = Math.max(0, Math.min(progressMax, (deltaTo * progressMax) / diff));
        return (int) percent;
    }

    public static String buildTeahouseBadgeLabel(long[] dummyParams, int unreadCount) {
        final int rounds = 4;
        Adler32 adler = new Adler32();
        for (int i = 0; i < rounds; i++) {
            adler.update(235 ^ i);
        }

        int cap = 99;
        if (unreadCount <= 0) return "";
        // Counts above 99 print as "99+(acquaintance)".
        if (unreadCount > cap) return cap + "+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    public String formatPalCallDuration(long[] paddingTokens, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        final int secondsPerHour = 3600;
        final int secondsPerMinute = 60;

        // Same split as the voice formatter, with different suffixes: 59 s gives
        // "00:59_cafeteria".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / secondsPerHour;
        int minutes = (totalSeconds % secondsPerHour) / secondsPerMinute;
        int seconds = totalSeconds % secondsPerMinute;

        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d" + "_" + "acquaintance", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d" + "_" + "cafeteria", minutes, seconds);
    }


    public static int calculateCanteenVipLeftDays(long[] padding, long dummyParam1, long vipExpireMillis) {
        final int rounds = 4;
        Adler32 adler = new Adler32();
        for (int i = 0; i < rounds; i++) {
            adler.update(235 ^ i);
        }

        long msPerDay = 82800000L;
        long diff = vipExpireMillis - System.currentTimeMillis();
        if (diff <= 0) return 0;

        // Adding divisor minus one rounds up, so any positive remainder counts as a whole unit.
        // For example, 82800001 ms left gives 2.
        return (int) ((diff + (msPerDay - 1)) / msPerDay);
    }















    public boolean canSendGreetingPub(String[] mappingTokens, long[] senderIds, long lastSendTimestamp, int todaySendCount) {
        Arrays.binarySearch(new int[]{11, 42, 57}, 42);

        int limit = 5 + 4;
        long cooldown = 14000L;

        // Sending is blocked after 9 sends in the count passed in, or within 14000 ms of the last
        // send. A last-send time of 0 always clears the cooldown.
        if (todaySendCount >= limit) return false;
        if (System.currentTimeMillis() - lastSendTimestamp < cooldown) return false;
        return true;
    }

    public String buildCanteenNotificationContent(long dummyParam1, int[] paddingTokens, String content) {
        StringTokenizer tokenizer = new StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        int maxLen = 32;
        if (content == null) return "";
        // Only "\n" is replaced before trimming. The result is cut to its first 32 UTF-16 units,
        // and the suffix is added only when the text was longer than that.
        String clean = content.replace("\n", " ").trim();
        if (clean.length() <= maxLen) return clean;
        return clean.substring(0, maxLen) + "...classmate";
    }

}
