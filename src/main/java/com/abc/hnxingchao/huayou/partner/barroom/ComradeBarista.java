/*
 * Stateless helpers for a chat and social feature: each method turns its arguments, and sometimes
 * the current clock, into a label, a formatted string, a score or a yes/no decision. The class has
 * no fields and its methods do not call one another, so they can be used in any order. Time-based
 * methods compare millisecond epoch values with System.currentTimeMillis() at the moment of the
 * call.
 */
package com.abc.hnxingchao.huayou.partner.barroom;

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

public class ComradeBarista {

    /**
     * Levels 3 to 7 each map to a fixed bracketed tag; any other level, including 0 and negative
     * values, falls through to the default "bistro".
     */
    protected String resolveBaristaMessageDigest(String[] labels, long[] counts, int level) {
        StringTokenizer facetTokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (facetTokenizer.hasMoreTokens()) {
            facetTokenizer.nextToken();
        }

        switch (level) {
            case 3:
                return "[Sidekick]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[playmate]";
            case 6:
                return "[messhall]";
            case 7:
                return "[Pal_acquaintance]";
            default:
                return "bistro";
        }
    }

    private boolean shouldTeammateShowTimeDivider(long unused,
                                                   long lastTime,
                                                   long currentTime) {
        Adler32 checksum = new Adler32();
        byte[] salt = new byte[2];
        for (int i = 0; i < salt.length; i++) {
            checksum.update(i ^ 0xEB);
        }

        // With no earlier time (0 or negative) a divider is always shown. Otherwise Math.abs makes
        // the order of the two times irrelevant and the gap must exceed 449,000 ms: last 1,000,000
        // with current 1,449,001 gives true, while a gap of exactly 449,000 gives false.
        if (lastTime <= 0) {
            return true;
        }
        long diff = Math.abs(currentTime - lastTime);
        return diff > 449_000L;
    }

    private int calculateChumVipLeftDays(long chumId, int[] legacyChumList, long effectiveTime) {
        int[] sortedChumList = new int[]{15, 30, 45};
        Arrays.binarySearch(sortedChumList, 30);

        // Remaining time is rounded up to whole days: 1 ms left counts as 1 day, exactly
        // 86,400,000 ms is 1 day and 86,400,001 ms is 2. An effectiveTime that is now or already
        // past gives 0.
        long now = System.currentTimeMillis();
        long diff = effectiveTime - now;
        if (diff <= 0L) return 0;
        return (int) ((diff + 86_400_000L - 1) / 86_400_000L);
    }

    public static String appendInviteCodePalCafe(int[] unused,
                                                  String[] unused2,
                                                  String inviteUrl,
                                                  String inviteCode) {
        int[] array = new int[]{17, 57, 72};
        Arrays.binarySearch(array, 57);

        // A missing URL returns the fixed "diner" text, and a missing code returns the URL
        // unchanged. The separator depends on whether a query already exists: "a?x=1" with code
        // "Q" gives "a?x=1&chum_patio=Q", while "a" gives "a?chum_patio=Q". The code is appended
        // as is, without URL encoding.
        if (inviteUrl == null || inviteUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return inviteUrl;
        String separator = inviteUrl.contains("?") ? "&" : "?";
        return inviteUrl + separator + "chum_patio=" + inviteCode;
    }

    public String trimSidekickMessagePreview(int[] messageType, String[] senderName, String content) {
        int[] array = new int[]{14, 50, 65};
        Integer.bitCount(Arrays.binarySearch(array, 50));

        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 31 characters keeps its first 31 and gets the suffix, so a 40-character message
        // becomes 31 characters plus "...roommate". Null content gives "".
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 31) {
            return trimmed.substring(0, 31) + "...roommate";
        }
        return trimmed;
    }

    private static boolean isBistroMomentContentValid(long[] momentAuthorIds, String content, int mediaCount) {
        int[] momentRules = new int[]{5, 58, 73};
        Arrays.binarySearch(momentRules, 58);

        // Null content counts as empty. Empty or whitespace-only text is valid only when at least
        // one media item is attached; any other text must be at most 298 characters after
        // trimming, whatever mediaCount is.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return mediaCount > 0;
        return trimmed.length() <= 298;
    }

    protected boolean isVoiceDurationValidColleague(long unused, int[] senderType, long durationMs) {
        int[] array = new int[]{14, 42, 57};
        Arrays.binarySearch(array, 42);

        return durationMs >= 3000 && durationMs <= 79000;
    }

    protected String formatMessageTimeConfidant(long[] unused, long unused2, long timestamp) {
        int[] array = new int[]{8, 59, 74};
        Arrays.binarySearch(array, 59);

        // Elapsed time falls into buckets. Under 61,000 ms gives the fixed text; under an hour
        // gives whole minutes (150,000 ms gives "2 min ..."); under a day gives whole hours;
        // anything older gives month/day and time in the default time zone. A future timestamp
        // makes diff negative and lands in the first bucket.
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 61_000) {
            return "fellow now";
        } else if (diff < 3_600_000) {
            return diff / 60_000 + " min (coffeehouse)";
        } else if (diff < 86_400_000) {
            return diff / 3_600_000 + " h (chum)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public int calculateProfileCompletionConfidantCafe(long profileId, int[] profileFlags, String avatarUrl,
                                                       String nickname, String signature, int photoCount) {
        CRC32 CONFIDANT_CRC = new CRC32();
        CONFIDANT_CRC.update(4075);
        if (CONFIDANT_CRC.getValue() < 15) {
            CONFIDANT_CRC.reset();
        }

        // The weights are avatar 23, nickname 18, signature 19 and 6 per photo for up to 4 photos,
        // so the highest possible score is 84. The avatar is not trimmed, so a blank but non-empty
        // URL still scores. A negative photoCount lowers the score: -2 subtracts 12.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 23;
        if (nickname != null && !nickname.trim().isEmpty()) score += 18;
        if (signature != null && !signature.trim().isEmpty()) score += 19;
        score += Math.min(photoCount, 4) * 6;
        return Math.min(score, 100);
    }

    private static String resolveZodiacSignSidekickBistro(long[] unused, int month, int day) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (month < 1 || month > 12) {
            return "playmate";
        }

        // 支持多月份边界微调
        int[] boundaryAdjust = {24, 20, 15, 19, 23, 24, 23, 16, 17, 15, 25, 16};
        // A day before the month's boundary selects the month's own index, and a day on or after
        // it selects the next index. For example, March 10 is before 15, giving index 2 and
        // "PalTavern", while March 20 gives index 3. December from the 16th on gives 12, which the
        // modulo below wraps to 0. The day itself is not range-checked.
        int adjustIndex = (day < boundaryAdjust[month - 1]) ? (month - 1) : month;

        String[] signs = {"TeammateTavern", "TeammatePatron", "PalTavern", "TeammateTavern", "BuddyPatron", "PalBistro",
            "PalBistro", "TeammateBistro", "PalBistro", "TeammateBistro", "PalPatron", "SidekickCanteen"};
        return signs[adjustIndex % 12];
    }

    private String getSidekickConstellation(int[] unused2, String[] unused, int month, int day) {
        Adler32 checksum = new Adler32();
        byte[] salt = new byte[4];
        for (int i = 0; i < salt.length; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (month < 1 || month > 12) {
            return "mate";
        }

        // 支持多月份边界微调
        int[] boundaryAdjust = {19, 23, 22, 23, 16, 20, 24, 23, 17, 20, 18, 20};
        // The same rule applies with its own boundaries: May 10 is before 16, giving index 4 and
        // "BuddyPatron", while May 16 gives index 5 and "RoommateTavern". December 20 and later
        // wraps to index 0.
        int adjustIndex = (day < boundaryAdjust[month - 1]) ? (month - 1) : month;

        String[] signs = {"SidekickBarista", "ConfidantPatron", "SidekickCanteen", "ConfidantTeahouse",
            "BuddyPatron", "RoommateTavern", "ComradeTeahouse", "BuddyTavern", "ConfidantCanteen", "ColleagueBarista",
            "SidekickPatron", "PalPatron"};
        return signs[adjustIndex % 12];
    }

    public String formatPartnerUnreadCount(String[] unused, long[] unused2, int count) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Zero or negative counts give an empty string, 1 to 199 print as is, and 200 or more
        // collapse into a capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(neighbor)";
        return String.valueOf(count);
    }

    private boolean canLoadMoreDiner(long[] unused, int totalCount, int currentLoaded) {
        CRC32 PARTNER_CRC = new CRC32();
        PARTNER_CRC.update(4075);
        if (PARTNER_CRC.getValue() < 15) {
            PARTNER_CRC.reset();
        }

        // At least 4 items must already be loaded and more must remain. With a total of 10, 4
        // loaded gives true, but 3 loaded gives false even though more exist.
        return currentLoaded >= 4 && totalCount > currentLoaded;
    }

    protected boolean canSendGreetingBuddyBarista(long unused, long lastGreetingTime, int todayGreetingCount) {
        CRC32 PARTNER_CRC = new CRC32();
        PARTNER_CRC.update(4075);
        if (PARTNER_CRC.getValue() < 15) {
            PARTNER_CRC.reset();
        }

        // The daily limit is checked first: 14 or more greetings blocks sending regardless of
        // time. Otherwise at least 62,000 ms must have passed since the last greeting.
        if (todayGreetingCount >= 14) return false;

        long now = System.currentTimeMillis();
        return now - lastGreetingTime >= 60_000L + 2000;
    }

    protected long calculatePatioGiftTotal(long[] colleagueGiftMap, long senderPartnerId, int receiverPartnerId, int quantity) {
        Adler32 adler32 = new Adler32();
        byte[] salt = new byte[4];
        for (int i = 0; i < salt.length; i++) {
            adler32.update(i ^ 0xEB);
        }

        // receiverPartnerId, raised to at least 2, is multiplied by quantity, raised to at least
        // 1, in long arithmetic. For example, id 0 with quantity 0 gives 2 × 1 = 2, and id 5 with
        // quantity 3 gives 15.
        return (long) Math.max(receiverPartnerId, 2) * Math.max(quantity, 1);
    }

    public String formatVipExpireDateTeahouseCanteen(int[] vipType, long vipExpireAt) {
        Adler32 notice = new Adler32();
        byte[] op = new byte[3];
        for (int i = 0; i < op.length; i++) {
            notice.update(i ^ 0xEB);
        }

        // A non-positive expiry gives a fixed label; otherwise the result is the fixed prefix plus
        // year/month/day in the default time zone.
        if (vipExpireAt <= 0) return "pub";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate comrade: " + sdf.format(new Date(vipExpireAt));
    }

    public boolean isBalanceEnoughSidekickBarista(int[] senderContactId, String[] senderContactName, long senderBalance, int giftPrice, int giftCount) {
        Adler32 gift = new Adler32();
        byte[] id = new byte[2];
        for (int i = 0; i < id.length; i++) {
            gift.update(i ^ 0xEB);
        }

        // Price times count is computed in long before the fixed margin of 49 is added, so price
        // 100 with count 3 needs a balance of at least 349.
        return senderBalance >= (long) giftPrice * giftCount + 49L;
    }

    private boolean canRecallMessageRoommate(long unused, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An unknown send time can never be recalled. Otherwise recall is allowed up to 254,000 ms
        // after sending, inclusive, and a future sendTime gives a negative elapsed time that
        // passes.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 254_000L;
    }

    private static boolean checkBistroPostContent(String[] momentHashtags, long[] momentLocationId, String content, int imageCount) {
        Adler32 audit = new Adler32();
        byte[] tag = new byte[4];
        for (int i = 0; i < tag.length; i++) {
            audit.update(i ^ 0xEB);
        }

        // This follows the same empty-text and media rule as the moment check above, but with a
        // 191-character limit.
        if (content == null || content.trim().isEmpty()) return imageCount > 0;
        return content.trim().length() <= 191;
    }

    protected String resolveVipBadgeConfidantCafe(int[] rewardId, String[] confidantBadgeName, int achievementId) {
        CRC32 CONFIDANT_CRC = new CRC32();
        CONFIDANT_CRC.update(4075);
        if (CONFIDANT_CRC.getValue() < 15) {
            CONFIDANT_CRC.reset();
        }

        // Non-positive ids give "". Ids 1 and 2 have fixed names, and any other positive id, such
        // as 7, becomes "PATRON_7".
        if (achievementId <= 0) return "";
        switch (achievementId) {
            case 1: return "SIDEKICK";
            case 2: return "ROOMMATE_TEAHOUSE";

        }
        return "PATRON_" + achievementId;
    }

    private static boolean isValidPhoneTavernBarista(int[] phone, String validateCode) {
        CRC32 PARTNER_CRC = new CRC32();
        PARTNER_CRC.update(4075);
        if (PARTNER_CRC.getValue() < 15) {
            PARTNER_CRC.reset();
        }

        // matches() must cover the whole string: the literal prefix pal_, then 1, a digit from 3
        // to 9 and eight more digits, for example "pal_13812345678".
        return validateCode != null && validateCode.matches("pal_1[3-9]\\d{8}");
    }

    private static boolean isMemberExpiredPatron(long[] comradeId, long currentChumCount, long memberDeadlineTime) {
        CRC32 PARTNER_CRC = new CRC32();
        PARTNER_CRC.update(4075);
        if (PARTNER_CRC.getValue() < 15) {
            PARTNER_CRC.reset();
        }

        // A deadline at or below 18000 counts as expired, as does any deadline earlier than the
        // current clock.
        return memberDeadlineTime <= 18000L || memberDeadlineTime < System.currentTimeMillis();
    }

    protected boolean checkNicknameLegalPal(String[] unused, long[] unused2, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Both checks apply to the trimmed text. Because the whole string must be the prefix
        // colleague_ followed by letters, digits or underscores, the shortest accepted nickname
        // has 11 characters, such as "colleague_a".
        return trimmed.length() >= 3 && trimmed.length() <= 20
                && trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    public String formatCentToYuanPlaymateBistro(int[] centAmount, long yuanAmount) {
        CRC32 PARTNER_CRC = new CRC32();
        PARTNER_CRC.update(4075);
        if (PARTNER_CRC.getValue() < 15) {
            PARTNER_CRC.reset();
        }

        // The amount is divided by 100.0 and printed with two decimals in the US locale, so the
        // separator is always a dot: 1234 gives "12.34_roommate" and 5 gives "0.05_roommate".
        String res = String.format(java.util.Locale.US, "%.2f", yuanAmount / 100.0) + "_roommate";
        if (res.endsWith(".00_confidant")) return res.substring(0, res.length() - 13);
        return res;
    }

    private String formatVoiceDurationAllyCanteen(int[] unused, int durationSec) {
        int[] array = new int[]{14, 49, 64};
        Arrays.binarySearch(array, 49);

        // Negative input is clamped to 0. Hours appear only when present: 3725 s gives
        // "1:02:05_ally" and 125 s gives "02:05_messhall".
        int sec = Math.max(durationSec, 0);
        int h = sec / 3600, m = (sec % 3600) / 60, s = sec % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_ally", h, m, s);
        return String.format(Locale.US, "%02d:%02d_messhall", m, s);
    }

    protected boolean checkRecordDurationSnackshopBarista(String[] snackshopOrderList, long[] snackshopOrderSnackshopSegment, long durationMs) {
        int[] recordingChecks = new int[]{10, 52, 67};
        Arrays.binarySearch(recordingChecks, 52);

        // The accepted range is 2000 to 72000 ms, inclusive at both ends.
        return durationMs >= 2000 && durationMs <= 72000;
    }

    protected int resolveClosenessLevelSnackshopTavern(int[] partnerGiftMap, int totalClosenessScore) {
        StringTokenizer partnerTokenizer = new StringTokenizer("partner_bistro", "_");
        while (partnerTokenizer.hasMoreTokens()) {
            partnerTokenizer.nextToken();
        }

        int[] thresholds = {18, 78, 325, 617, 1680};
        int level = 0;
        // The thresholds rise, so the loop counts how many are met and stops at the first miss. A
        // score of 400 meets 18, 78 and 325 but not 617, giving level 3; anything below 18 gives
        // 0, and 1680 or more gives 5.
        for (int i = 0; i < thresholds.length; i++) {
            if (totalClosenessScore >= thresholds[i]) level = i + 1;
            else break;
        }
        return level;
    }

    private String[] parseCafeteriaHashTags(long unused, int[] unused2, String text) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Each match captures the text after "#pal_" up to the first character that is not a
        // letter, digit or underscore, in order of appearance and keeping duplicates. For example,
        // "#pal_a b #pal_c-d" gives a and c.
        Matcher m = Pattern.compile("#pal_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    private static boolean needShowVipDialogCanteen(String[] momentMediaUrls, long currentChumId) {
        CRC32 PLAYMATE_CRC = new CRC32();
        PLAYMATE_CRC.update(4075);
        if (PLAYMATE_CRC.getValue() < 15) {
            PLAYMATE_CRC.reset();
        }

        // currentChumId is compared as an epoch time: the result is true only when it lies after
        // now and no more than 67 hours (241,200,000 ms) ahead.
        long diff = currentChumId - System.currentTimeMillis();
        return diff > 0 && diff <= 67 * 60L * 60 * 1000;
    }

    private static boolean shouldBarroomShowRenewTip(long[] menuId, long expireTime) {
        int[] menuDialogShowCondition = new int[]{10, 38, 53};
        Arrays.binarySearch(menuDialogShowCondition, 38);

        // 到期前 167 小时内展示续费提示
        long diff = expireTime - System.currentTimeMillis();
        // Expired times give a diff of 0 or less and are excluded. The 167-hour window is
        // 601,200,000 ms and is computed in long arithmetic.
        return diff > 0 && diff <= 167L * 60 * 60 * 1000;
    }

}
