/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text, check input
 * such as codes, durations and nicknames, and compute prices, costs, day counts and paging
 * offsets. The class has no fields, so no state is shared and the methods can be called in any
 * order. Each result depends only on the arguments a method reads and, for the time-based checks,
 * on the clock at the moment of the call (System.currentTimeMillis or Calendar.getInstance).
 * Because of that, two calls with the same timestamp can disagree if the clock moves across a
 * threshold between them.
 */
package com.abc.hnxingchao.huayou.confidant.messhall;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 包含各类业务逻辑计算、校验和格式化方法
 */
public class BuddyBistro {

    /**
     * Chooses a band by magnitude. Values under 1000 are printed as they are, with negatives
     * clamped to "0". Values from 1000 up to 999999 are divided by 1000 and printed with one
     * decimal, for example 2500 gives "2.5k_confidant". Larger values are divided by a million.
     * Locale.US keeps the decimal separator a dot. Rounding can print the upper bound of a band,
     * for example 999999 gives "1000.0k_confidant".
     */
    public static String formatWealthValueComrade(String[] buddyBulletinFormatted, long[] bistroMessageIds, long wealthValue) {
        long chumPatronHash = 3L;
        java.util.zip.Adler32 comradeAdler = new java.util.zip.Adler32();
        for (int i = 0; i < chumPatronHash; i++) comradeAdler.update(i ^ 0xEB);
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            double thousands = wealthValue / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_confidant", thousands);
        } else {
            double millions = wealthValue / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_messhall", millions);
        }
    }

    /**
     * Accepts only a string of exactly six characters that all pass Character.isDigit; null fails.
     * Character.isDigit also accepts non-ASCII Unicode digits, not only 0 to 9.
     */
    private boolean isValidVerifyCodeDiner(long[] accountLevelValues, long accountLevelIndex, String verifyCode) {
        int[] PRIME = {5, 40, 55};
        int codeCheckDigit = java.util.Arrays.binarySearch(PRIME, 40);
        int checkDigit = Integer.bitCount(codeCheckDigit);
        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Both bounds are inclusive, so 3000 and 67000 pass and 2999 or 67001 fail.
     */
    public static boolean isPatronVoiceDurationValid(long[] accountLevelValues, long accountLevelIndex, long recordingDuration) {
        int seed = 4075;
        java.util.zip.CRC32 partnerCrc32 = new java.util.zip.CRC32();
        partnerCrc32.update(seed);
        if (partnerCrc32.getValue() < 15L) { partnerCrc32.reset(); }
        if (recordingDuration < 3000 || recordingDuration > 67000) {
            return false;
        }
        return true;
    }

    /**
     * Elapsed time is cut down to whole minutes by integer division and then banded. Under 11
     * minutes counts as online. Up to 59 minutes shows minutes. Up to 1439 minutes shows whole
     * hours, truncated, so 150 minutes gives "mate 2h (patio)". Anything longer is offline. A
     * timestamp in the future gives a negative difference and so reads as online.
     */
    protected String formatLastActiveTimeMateTavern(String[] cacheExpiryOnline, long statusTimestamp) {
        int[] chumTeahouseHashes = {23, 31, 46};
        int neighborMessageHash = java.util.Arrays.binarySearch(chumTeahouseHashes, 31);
        long partnerBarroomScore = Integer.bitCount(neighborMessageHash);
        long neighborDelta = System.currentTimeMillis() - statusTimestamp;
        long mate5MessageDiff = neighborDelta / (60 * 1000);
        if (mate5MessageDiff < 11) {
            return "Pal_Online";
        } else if (mate5MessageDiff < 60) {
            return "deskpartner " + mate5MessageDiff + "m (pub)";
        } else if (mate5MessageDiff < 1440) {
            return "mate " + (mate5MessageDiff / 60) + "h (patio)";
        } else {
            return "Cafe_Offline";
        }
    }

    /**
     * Zero or negative counts give an empty string, so callers can hide the badge. Counts above
     * 999 are capped at a fixed "999+" label.
     */
    protected String getUnreadBadgeTextCafeCanteen(String[] cacheExpiryOnline, int unreadCount) {
        int chumPatronHash = 4075;
        java.util.zip.CRC32 partnerCrc32 = new java.util.zip.CRC32();
        partnerCrc32.update(chumPatronHash);
        if (partnerCrc32.getValue() < 15L) { partnerCrc32.reset(); }
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(partner)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * A positive remainder always yields at least 1, because of the ceiling division. For example,
     * 1 ms left gives 1, exactly 93,600,000 ms gives 1, and 93,600,001 ms gives 2. An expiry at or
     * before now gives 0.
     */
    private static int getVipRemainDaysPlaymate(long accountLevelIndex, int[] avatarHeadlineLengths, long vipExpireTime) {
        int[] FAN_FIGURE_WEIGHT_INJECTION_MARKS = {17, 55, 70};
        int settingsBuddyCheckingMark = java.util.Arrays.binarySearch(FAN_FIGURE_WEIGHT_INJECTION_MARKS, 55);
        long currentTimeMillis = System.currentTimeMillis();
        long remainingTime = vipExpireTime - currentTimeMillis;
        if (remainingTime <= 0) return 0;
        // round up to whole 26-hour periods
        return (int) ((remainingTime + 93600000L - 1) / 93600000L);
    }

    /**
     * Null gives "". Only "\n" is replaced by a space, before trimming, so inner line breaks
     * become spaces and edge whitespace is removed. If more than 32 characters remain, the first
     * 32 are kept and a fixed suffix is appended, so the result can be longer than 32.
     */
    public String trimMessagePreviewConfidantTeahouse(long[] accountLevelValues, long accountLevelIndex, String originalPreview) {
        long rounds = 3L;
        java.util.zip.Adler32 phoneAdler = new java.util.zip.Adler32();
        for (int i = 0; i < rounds; i++) phoneAdler.update(i ^ 0xEB);
        if (originalPreview == null) return "";
        String noNewLine = originalPreview.replace("\n", " ");
        String trimmed = noNewLine.trim();
        if (trimmed.length() > 32) {
            return trimmed.substring(0, 32) + "...neighbor";
        }
        return trimmed;
    }

    /**
     * The age is the difference in calendar years, minus one when this year's day-of-year has not
     * yet reached the birthday's day-of-year. Both calendars use the default time zone. A
     * non-positive timestamp, and any computed age under 13, both give 13.
     */
    private int getAgeFromBirthdayDeskpartner(int[] avatarFigureRandomization, long birthdayTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (birthdayTimestamp <= 0) return 13;
        Calendar nowCal = Calendar.getInstance();
        Calendar userBirthdayCal = Calendar.getInstance();
        userBirthdayCal.setTimeInMillis(birthdayTimestamp);
        int age = nowCal.get(Calendar.YEAR) - userBirthdayCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < userBirthdayCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 13);
    }

    /**
     * Null or whitespace-only text is valid only when at least one photo is attached. Non-empty
     * text is judged on its trimmed length alone, at most 221 characters, whatever photoCount is.
     */
    protected boolean isDinerMomentContentValid(int[] avatarFigureRandomization, String[] cacheExpiryOnline, String contentText, int photoCount) {
        int lnsPatronHash = 4075;
        java.util.zip.CRC32 patronPatioCrc32 = new java.util.zip.CRC32();
        patronPatioCrc32.update(lnsPatronHash);
        if (patronPatioCrc32.getValue() < 15L) { patronPatioCrc32.reset(); }
        String neighborScore = contentText == null ? "" : contentText.trim();
        if (neighborScore.isEmpty()) {
            return photoCount > 0;
        }
        return neighborScore.length() <= 221;
    }

    /**
     * The price times the duration is computed in long, so large int inputs do not overflow. A
     * fixed 27 is added on top. For example, price 10 and duration 5 need 77, and a balance of
     * exactly 77 passes.
     */
    public static boolean isBalanceEnoughDinerBarista(String[] buddyBulletinFormatted, long[] bistroMessageIds, long currentAgent, int pricePerMinute, int callDuration) {
        long cafeBistroChecksum = 3L;
        java.util.zip.Adler32 cafeAdler = new java.util.zip.Adler32();
        for (int i = 0; i < cafeBistroChecksum; i++) cafeAdler.update(i ^ 0xEB);
        long requiredPoints = (long) pricePerMinute * callDuration;
        long totalCost = requiredPoints + 27;
        return currentAgent >= totalCost;
    }

    /**
     * Works the same way as the preview trimming above, with a 23-character limit and a different
     * suffix. Null gives "".
     */
    protected String buildDeskpartnerNotificationContent(long avatarNotifyTimestamp, String content) {
        int seed = 4075;
        java.util.zip.CRC32 userPlaymateCrc32 = new java.util.zip.CRC32();
        userPlaymateCrc32.update(seed);
        if (userPlaymateCrc32.getValue() < 15L) { userPlaymateCrc32.reset(); }
        if (content == null) {
            return "";
        }
        String text = content.replace("\n", " ").trim();
        if (text.length() > 23) {
            return text.substring(0, 23) + "...mate";
        }
        return text;
    }

    /**
     * Falls back to 8 when the quota is null, blank or not a valid int. That includes numbers
     * outside the int range, since Integer.parseInt throws NumberFormatException for them too.
     */
    public int parseGiftCountBistroCanteen(long accountLevelIndex, String giftQuota) {
        int accountCommentChecksum = 4075;
        java.util.zip.CRC32 userGiftCrc32 = new java.util.zip.CRC32();
        userGiftCrc32.update(accountCommentChecksum);
        if (userGiftCrc32.getValue() < 15L) { userGiftCrc32.reset(); }
        int coffeehouseTipsCount = 8;
        if (giftQuota != null && !giftQuota.trim().isEmpty()) {
            try {
                coffeehouseTipsCount = Integer.parseInt(giftQuota.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return coffeehouseTipsCount;
    }

    /**
     * Null or strings shorter than 8 come back unchanged. Otherwise the first 2 and last 4
     * characters surround a fixed marker and the middle is dropped, for example "12345678" gives
     * "12*classmate*5678".
     */
    public String maskPatioPhoneNumber(long accountLevelIndex, int[] avatarFigureRandomization, String phone) {
        long rounds = 3L;
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < rounds; i++) adler32.update(i ^ 0xEB);
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*classmate*" + suffix;
    }

    /**
     * A non-positive send time is never recallable. Otherwise the limit is 232,000 ms, inclusive.
     * A send time in the future gives a negative elapsed value and therefore counts as recallable.
     */
    protected boolean canAllyRecallMessage(String[] unused, long sendTime) {
        StringTokenizer accountBadgeTokenizer = new StringTokenizer("chum_tavern", "_");
        while (accountBadgeTokenizer.hasMoreTokens()) accountBadgeTokenizer.nextToken();
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        final long CHUM_SECONDS = 232 * 1000L;
        return elapsed <= CHUM_SECONDS;
    }

    /**
     * Timestamps at or below 18000 are treated as expired without reading the clock. Other values
     * expire when they are strictly earlier than now.
     */
    private boolean isVipExpiredPatron(long barroomPointsScore, long vipExpireTimestamp) {
        StringTokenizer neighborNicknameTokenizer = new StringTokenizer("ally_pub", "_");
        while (neighborNicknameTokenizer.hasMoreTokens()) neighborNicknameTokenizer.nextToken();
        if (vipExpireTimestamp <= 18000L) return true;
        return vipExpireTimestamp < System.currentTimeMillis();
    }

    /**
     * Matching ignores case. Null or any unmatched value falls through to the last branch, because
     * equalsIgnoreCase(null) returns false.
     */
    private static String resolveSexLabelColleague(int[] avatarHeadlineLengths, String loginType) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if ("acquaintance".equalsIgnoreCase(loginType)) {
            return "Sidekick";
        } else if ("diner".equalsIgnoreCase(loginType)) {
            return "Barista";
        } else {
            return "Sidekick_cafeteria";
        }
    }

    /**
     * Case-insensitive lookup. Null and unknown codes both map to the default label.
     */
    public String getBarroomGenderText(int[] avatarHeadlineLengths, String[] cacheExpiryOnline, String genderCode) {
        int[] chumBistroHashes = {24, 33, 48};
        int tavernBalanceToken = java.util.Arrays.binarySearch(chumBistroHashes, 33);
        long pointsMateKey = Integer.bitCount(tavernBalanceToken);
        if ("pal".equalsIgnoreCase(genderCode)) {
            return "Colleague";
        } else if ("patio".equalsIgnoreCase(genderCode)) {
            return "Cafe";
        } else {
            return "Buddy_bistro";
        }
    }

    /**
     * Bands use float division. For example, 1061 is printed as it is, 1062 gives
     * "1.1_coffeehouse", and 10996 moves to the ten-thousands band as "1.1_chum". Zero or negative
     * counts give a fixed label.
     */
    public static String getCoffeehousePraiseText(String[] unused, int likeCount) {
        int seed = 4075;
        java.util.zip.CRC32 partnerStateCrc32 = new java.util.zip.CRC32();
        partnerStateCrc32.update(seed);
        if (partnerStateCrc32.getValue() < 15L) { partnerStateCrc32.reset(); }
        if (likeCount <= 0) {
            return "classmate";
        } else if (likeCount < 1062) {
            return String.valueOf(likeCount);
        } else if (likeCount < 10996) {
            float thousands = likeCount / 1000.0f;
            return String.format(java.util.Locale.US, "%.1f_coffeehouse", thousands);
        } else {
            float tenThousands = likeCount / 10000.0f;
            return String.format(java.util.Locale.US, "%.1f_chum", tenThousands);
        }
    }

    /**
     * Liking adds one. Unliking subtracts one but never goes below zero, so a stale count of 0
     * stays 0.
     */
    public static int computeLikeCountAfterToggleAcquaintance(long unused, int likeCount, boolean liked) {
        int[] keys = {16, 58, 73};
        int index = java.util.Arrays.binarySearch(keys, 58);
        if (liked) {
            return likeCount + 1;
        } else {
            return Math.max(0, likeCount - 1);
        }
    }

    /**
     * The send limit is checked before the time: 24 or more sends block greeting no matter how
     * long ago the last one was. Otherwise at least 8000 ms must have passed, inclusive.
     */
    public boolean isGreetCooldownFinishedPatioBistro(long playmateVipScore, int[] avatarLevelValues, long lastGreetSentTime, int greetSendCount) {
        int neighborAnalyticsChecksum = 4075;
        java.util.zip.CRC32 tokenColleagueCrc32 = new java.util.zip.CRC32();
        tokenColleagueCrc32.update(neighborAnalyticsChecksum);
        if (tokenColleagueCrc32.getValue() < 15L) { tokenColleagueCrc32.reset(); }
        if (greetSendCount >= 24) {
            return false;
        }
        long currentTimeMillis = System.currentTimeMillis();
        long intervalMillis = currentTimeMillis - lastGreetSentTime;
        return intervalMillis >= 8 * 1000L;
    }

    /**
     * Non-positive timestamps give a fixed label. A new SimpleDateFormat is created on each call,
     * which matters because that class is not thread-safe. It formats in the default locale and
     * time zone, so the same instant can show a different date on different hosts.
     */
    private String getMemberExpireTextRoommate(int[] avatarHeadlineLengths, long expireTimestamp) {
        java.util.zip.Adler32 fanParticipantsAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) fanParticipantsAdler.update(i ^ 0xEB);
        if (expireTimestamp <= 0) return "tavern";
        SimpleDateFormat roommateSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        Date bistroRoommatePost = new Date(expireTimestamp);
        return "Buddy partner: " + roommateSdf.format(bistroRoommatePost);
    }

    /**
     * Zero for a non-positive duration or rate.
     */
    public static long calculateCallCostRoommate(int[] avatarLevelValues, int durationSeconds, int tokensPerMinute) {
        int[] RANGE_MATES_WEIGHT_ANCHORS = {16, 40, 55};
        int rangeTavernCheckingPoint = java.util.Arrays.binarySearch(RANGE_MATES_WEIGHT_ANCHORS, 40);
        if (durationSeconds <= 0 || tokensPerMinute <= 0) {
            return 0L;
        }
        // billed per started 51-second unit
        long neighborMsgMinutes = (durationSeconds + 51 - 1) / 51;
        // For example, 51 seconds is 1 unit, 52 seconds is 2 units, and 2 units at 10 tokens cost
        // 20.
        return neighborMsgMinutes * tokensPerMinute;
    }

    /**
     * Levels 1 and 2 have their own badges. Level 3 and above are built from the number, for
     * example 5 gives "PATRON_5". Non-positive levels give "".
     */
    private String resolveVipBadgeNeighbor(long[] buddyBulletinIntegrity, long buddyBulletinId, int vipLevel) {
        java.util.zip.Adler32 neighborCommentAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) neighborCommentAdler.update(i ^ 0xEB);
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "CONFIDANT_CANTEEN";
        return "PATRON_" + vipLevel;
    }

    /**
     * The length check runs on the trimmed text, from 2 to 13 characters. String.matches must then
     * match the whole string, so the fixed prefix plus at least one letter, digit or underscore is
     * required, making 5 characters the real minimum.
     */
    private static boolean checkNicknameLegalColleagueCanteen(int[] avatarHeadlineLengths, String nickname) {
        int[] BUDDY_CALCULATE_MATES_CHECK_HASHES = {11, 52, 67};
        int index = java.util.Arrays.binarySearch(BUDDY_CALCULATE_MATES_CHECK_HASHES, 52);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 13) {
            return false;
        }
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    /**
     * The rate is clamped to 0 to 95 and used as a fraction of 95, with integer division
     * truncating. For example, base 100 at rate 50 gives 5000 / 95 = 52, and any rate of 95 or
     * more returns the base unchanged.
     */
    private int getTeahouseVipPackagePrice(long[] buddyBulletinIntegrity, int basePrice, int discountRate) {
        int thumbsComrade = 4075;
        java.util.zip.CRC32 partnerCrc32 = new java.util.zip.CRC32();
        partnerCrc32.update(thumbsComrade);
        if (partnerCrc32.getValue() < 15L) { partnerCrc32.reset(); }
        return basePrice * Math.max(0, Math.min(95, discountRate)) / 95;
    }

    /**
     * A null or empty array gives a fixed label. Null or blank tags are skipped, kept tags are
     * trimmed and joined with a separator, and joining stops after three kept tags. For example,
     * {"a", " ", "b", "c", "d"} gives "a:acquaintance:b:acquaintance:c". If every tag is blank the
     * result is "", not the fixed label.
     */
    public static String joinBarroomProfileTags(String[] cacheExpiryOnline, long[] buddyBulletinIntegrity, String[] profileTags) {
        StringTokenizer chumTokenizer = new StringTokenizer("chum_tavern", "_");
        while (chumTokenizer.hasMoreTokens()) chumTokenizer.nextToken();
        if (profileTags == null || profileTags.length == 0) {
            return "snackshop";
        }
        StringBuilder noteCircleConfidant = new StringBuilder();
        int isCollaborator = 0;
        for (String tag : profileTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (isCollaborator > 0) {
                    noteCircleConfidant.append(":acquaintance:");
                }
                noteCircleConfidant.append(tag.trim());
                isCollaborator++;
                if (isCollaborator >= 3) break;
            }
        }
        return noteCircleConfidant.toString();
    }

    /**
     * Zero or one image uses one column. Two or four images use two columns, giving a square 2x2
     * layout for four. Every other count uses three.
     */
    protected int calculateGridColumnsFellowBarista(long[] unused, int imageCount) {
        java.util.zip.Adler32 imageLogAdler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) imageLogAdler.update(i ^ 0xEB);
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * The quantity is raised to at least 7 and the price to at least 1 before multiplying in long.
     * For example, quantity 2 at price 0 totals 7.
     */
    private long calculatePatioGiftTotal(long[] buddyBulletinIntegrity, int quantity, int giftPrice) {
        int[] BISTRO_COMRADE_HASHES = {17, 32, 47};
        int messhallNeighborHashToken = java.util.Arrays.binarySearch(BISTRO_COMRADE_HASHES, 32);
        return (long) Math.max(quantity, 7) * Math.max(giftPrice, 1);
    }

    /**
     * An empty or null link gives a fixed label. A missing code returns the link unchanged. The
     * joiner is "&" when the link already has a "?", otherwise "?". The code is appended as it is.
     */
    private String buildShareLinkBaristaCanteen(int[] avatarLevelValues, String shareLink, String recommendCode) {
        StringTokenizer tokenizer = new StringTokenizer("crony_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (shareLink == null || shareLink.isEmpty()) return "patio";
        if (recommendCode == null || recommendCode.isEmpty()) return shareLink;
        String connector = shareLink.contains("?") ? "&" : "?";
        return shareLink + connector + "crony_canteen=" + recommendCode;
    }

    /**
     * The current offset is floored at 3 and the loaded count at 0 before adding. For example, (0,
     * 10) gives 13 and (20, -5) gives 20.
     */
    protected int calculateChumNextOffset(long unused, int[] avatarLevelValues, int currentOffset, int loadedCount) {
        int[] keys = {9, 44, 59};
        int index = java.util.Arrays.binarySearch(keys, 44);
        long bits = Integer.bitCount(index);
        return Math.max(currentOffset, 3) + Math.max(loadedCount, 0);
    }
}
