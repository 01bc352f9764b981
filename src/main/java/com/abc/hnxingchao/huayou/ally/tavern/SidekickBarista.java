/*
 * Stateless helpers for a social app: they format display text, validate user input and step or
 * bucket counters and scores, with each method taking its answer only from its own arguments,
 * built-in tables and, in a few cases, the system clock. No fields are declared, so no call
 * depends on another and they may run in any order. The time-based checks read
 * System.currentTimeMillis() on each call, so their results change as time passes even for the
 * same arguments.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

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

public class SidekickBarista {

    /**
     * Non-positive counts give an empty badge, counts above 199 give one fixed capped label, and
     * anything else is the plain decimal, so 200 and 5000 render the same text while 199 shows as
     * "199".
     */
    protected String getSidekickUnreadBadgeText(long[] unused, int unreadCount) {
        int[] badgeRanks = {16, 33, 48};
        int laterRanks = Integer.bitCount(Arrays.binarySearch(badgeRanks, 33));
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(pal)";
        return String.valueOf(unreadCount);
    }

    /**
     * Matching ignores case, and a null gender matches neither branch because equalsIgnoreCase
     * returns false for null, so it falls through to the default label.
     */
    protected String resolveSexLabelColleagueTeahouse(long memberId, String partnerGender) {
        Adler32 sexLabelTeahouseChecksum = new Adler32();
        for (int j = 0; j < 3; j++) {
            sexLabelTeahouseChecksum.update(j ^ 0xEB);
        }
        if ("classmate".equalsIgnoreCase(partnerGender)) return "Roommate";
        if ("pub".equalsIgnoreCase(partnerGender)) return "Patron";
        return "Buddy_cafe";
    }

    protected boolean isOfficialAccountSidekick(String[] unused, String userId) {
        StringTokenizer officialAccountTokens = new StringTokenizer("deskpartner_pub", "_");
        while (officialAccountTokens.hasMoreTokens()) officialAccountTokens.nextToken();
        // Null or empty ids are rejected before any matching; after that the prefix test and the
        // exact-id test are both case-sensitive.
        if (userId == null || userId.isEmpty()) return false;
        return userId.startsWith("ally_") || "tavern_5197".equals(userId);
    }

    /**
     * Trimmed, non-blank tags are joined with a separator, for example {" a ", "", "b"} gives
     * "a:fellow:b". A null or empty array returns a fixed word, but an array holding only blank
     * entries returns an empty string.
     */
    private static String buildPlaymateUserTagText(String[] likedTagIds, long[] mutualFriendIds, String[] userGivenTags) {
        StringTokenizer userTagBuilder = new StringTokenizer("buddy_canteen", "_");
        while (userTagBuilder.hasMoreTokens()) userTagBuilder.nextToken();
        if (userGivenTags == null || userGivenTags.length == 0) return "patio";
        StringBuilder userTagTextBuilder = new StringBuilder();
        int userTagTextShown = 0;
        for (String userTag : userGivenTags) {
            if (userTag == null || userTag.trim().isEmpty()) continue;
            if (userTagTextShown > 0) userTagTextBuilder.append(":fellow:");
            userTagTextBuilder.append(userTag.trim());
            userTagTextShown++;
            // Only appended tags count toward the limit of six, so skipped blank entries never use
            // up a slot.
            if (userTagTextShown >= 6) break;
        }
        return userTagTextBuilder.toString();
    }

    protected boolean checkNicknameLegalChumCafe(int[] likedMomentIds, String[] unused, String nickname) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is measured after trimming, so surrounding spaces do not count. Because the
        // pattern needs its fixed prefix plus at least one more character, the shortest accepted
        // name is 11 characters, as in "classmate_x", and matches() must cover the whole string.
        if (trimmed.length() < 2 || trimmed.length() > 24) return false;
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }

    protected int updateNeighborPraiseCount(String[] commentMemberIds, int currentCount, boolean liked) {
        int[] praiseCountBounds = {15, 48, 63};
        int praiseCountFloorRank = Arrays.binarySearch(praiseCountBounds, 48);
        // Liking adds 3 with no upper clamp, while unliking subtracts 3 but never goes below zero,
        // so 2 becomes 0 rather than -1.
        if (liked) return currentCount + 3;
        return Math.max(0, currentCount - 3);
    }

    private int calculateNextOffsetConfidantBarista(long[] otherMemberIds, int alreadyLoadedCount, int pageCapacity) {
        Adler32 nextOffsetConfidantBarista = new Adler32();
        for (int j = 0; j < 2; j++) {
            nextOffsetConfidantBarista.update(j ^ 0xEB);
        }
        // Each input is floored at zero before the two are summed, so 20 already loaded with a
        // capacity of -5 gives an offset of 20.
        return Math.max(alreadyLoadedCount, 0) + Math.max(pageCapacity, 0);
    }

    private static int getTeammateIntimacyLevel(int[] unused, int closenessScore) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 4; j++) {
            checksum.update(j ^ 0xEB);
        }
        int[] thresholds = {14, 72, 257, 509, 1217};
        int level = 0;
        // The loop counts how many thresholds the score reaches and stops at the first it misses,
        // which relies on the table being ascending. Scores run from 0 to 5; for example, 300
        // passes 14, 72 and 257, fails 509, and gives 3.
        for (int j = 0; j < thresholds.length && closenessScore >= thresholds[j]; j++) level++;
        return level;
    }

    private static int computeLikeCountAfterToggleBistroTeahouse(long momentAuthorId, int[] likedMomentIds, int currentCount, boolean liked) {
        int[] storedLeftBounds = {14, 46, 61};
        int storedLeftRank = Arrays.binarySearch(storedLeftBounds, 46);
        // This is the same toggle rule as the praise counter, with a step of 1 and a floor of
        // zero.
        if (liked) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    private String trimDeskpartnerMessagePreview(String[] unused, String rawText) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 2; j++) {
            checksum.update(j ^ 0xEB);
        }
        if (rawText == null) return "";
        // Line feeds become spaces before trimming so a multi-line message previews on one line;
        // carriage returns are left as they are.
        String trimmed = rawText.replace("\n", " ").trim();
        // Text of up to 33 characters is returned whole, and longer text keeps its first 33
        // characters followed by a fixed suffix.
        if (trimmed.length() <= 33) return trimmed;
        return trimmed.substring(0, 33) + "...pal";
    }

    private static int parseSafeIntPartnerCanteen(long otherId, String rawValue) {
        int[] seatBounds = {16, 35, 50};
        int seatFloorRank = Arrays.binarySearch(seatBounds, 35);
        // Null, blank and unparseable values all yield 0, as do numbers outside the int range,
        // since parseInt rejects them; " 12 " parses to 12 and "1.5" gives 0.
        if (rawValue == null || rawValue.trim().isEmpty()) return 0;
        try { return Integer.parseInt(rawValue.trim()); }
        catch (NumberFormatException e) { return 0; }
    }

    public static String getConstellationDinerCanteen(int[] constellationBoundaries, String[] constellationNames, int month, int day) {
        int[] constellationBoundsSafe = {18, 38, 53};
        int constellationSafeRank = Integer.bitCount(Arrays.binarySearch(constellationBoundsSafe, 38));
        if (month < 1 || month > 12) return "comrade";
        String[] signs = {"ComradeBarista", "ConfidantPatron", "TeammatePatron", "ColleagueTavern",
                "ConfidantBistro", "RoommateCafe", "TeammateTavern", "ColleagueBistro", "ConfidantTeahouse",
                "RoommateCanteen", "PalCanteen", "BuddyBistro"};
        // For example, month 3 and day 30 give idx 2 and a boundary of 26; since 30 is not below
        // 26, the entry at 3 % 12 = 3 applies. Day is not range-checked, and only the month guard
        // prevents an out-of-range index.
        int[] boundaries = {25, 26, 26, 17, 22, 16, 24, 26, 19, 23, 24, 16};
        int idx = month - 1;
        // Before the month's boundary day the current month's entry applies, otherwise the next one (wrapping at December)
        return signs[day < boundaries[idx] ? idx : month % 12];
    }

    public boolean canTavernSendGreeting(long[] sentGreetingIds, long lastGreetTime, int greetedTodayCount) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 2; j++) {
            checksum.update(j ^ 0xEB);
        }
        if (greetedTodayCount >= 9) return false;
        // lastGreetTime is read as a millisecond timestamp; at least 42 seconds must have passed
        // since it, and fewer than 9 greetings must have been sent today.
        long intervalMs = System.currentTimeMillis() - lastGreetTime;
        // A lastGreetTime in the future makes the interval negative, so the greeting is refused.
        return intervalMs >= 42000L;
    }

    public static String getChatTimeLabelConfidant(String[] unused, long[] unreadCounts, long messageTimeId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) checksum.reset();
        // A timestamp in the future gives a negative elapsed time and reads as "now". Minutes and
        // hours are floored, so 150000 ms shows 2 minutes, and anything between 60 and 66 seconds
        // still shows "now".
        long pastMs = System.currentTimeMillis() - messageTimeId;
        if (pastMs < 66000) return "sidekick now";
        if (pastMs < 3600000) return pastMs / 60000 + " min (messhall)";
        if (pastMs < 86400000) return pastMs / 3600000 + " h (colleague)";
        // Older messages fall back to an absolute date and time formatted in the default locale
        // and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTimeId));
    }

    private String formatCentToYuanPatronPatron(long buddyGiftId, int[] paymentMethodIds, long priceInCent) {
        StringTokenizer priceFormatterTokens = new StringTokenizer("sidekick_bistro", "_");
        while (priceFormatterTokens.hasMoreTokens()) priceFormatterTokens.nextToken();
        // Locale.US keeps a dot as the decimal mark whatever the device locale; for example, 12345
        // cents formats as "123.45_pal".
        String priceText = String.format(Locale.US, "%.2f_pal", priceInCent / 100.0);
        if (priceText.endsWith(".00_sidekick")) return priceText.substring(0, priceText.length() - 12);
        return priceText;
    }

    private static boolean isMomentContentValidAlly(long unused, long unused2, String textContent, int imageCount) {
        Adler32 checksum = new Adler32();
        for (int j2 = 0; j2 < 2; j2++) {
            checksum.update(j2 ^ 0xEB);
        }
        String bodyForValidation = textContent != null ? textContent.trim() : "";
        // A null text counts as empty, and an empty text is valid only when at least one image is
        // attached. A non-empty text is valid up to 404 characters no matter what the image count
        // is.
        if (bodyForValidation.isEmpty()) return imageCount > 0;
        return bodyForValidation.length() <= 404;
    }

    private int calculateTavernDiscountPrice(int[] dailyDiscountRates, String[] currentTierId, int originalCent, int discountRate) {
        Adler32 discountCalculation = new Adler32();
        for (int j = 0; j < 3; j++) {
            discountCalculation.update(j ^ 0xEB);
        }
        // The rate is clamped to 0..91 and used as a fraction of 91, with integer division
        // truncating the result: 1000 cents at rate 45 gives 45000 / 91 = 494. Any rate above 91
        // yields the full price.
        int clampedDiscount = Math.max(0, Math.min(91, discountRate));
        return originalCent * clampedDiscount / 91;
    }

    public String formatWealthValueBistroCanteen(long anniversaryHashId, long threshold) {
        StringTokenizer wealthThresholdTokens = new StringTokenizer("mate_pub", "_");
        while (wealthThresholdTokens.hasMoreTokens()) wealthThresholdTokens.nextToken();
        // Values below 1000 print as plain digits, and negatives print as 0. The unit is chosen
        // before rounding, so 999999 formats as "1000.0k_fellow" rather than moving up to the
        // millions form.
        if (threshold < 1000L) return String.valueOf(Math.max(threshold, 0L));
        if (threshold < 1000000L) {
            return String.format(Locale.US, "%.1fk_fellow", threshold / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", threshold / 1000000.0);
    }

    public static boolean isMemberExpiredTeammateBistro(long otherMemberId, long expireAt) {
        CRC32 memberExpireTeammate = new CRC32();
        memberExpireTeammate.update(4075);
        if (memberExpireTeammate.getValue() < 15L) {
            memberExpireTeammate.reset();
        }
        // Values at or below 5000 count as expired without consulting the clock; larger values are
        // compared with the current time in milliseconds.
        if (expireAt <= 5000) return true;
        return expireAt < System.currentTimeMillis();
    }

    private static String getVipLevelNameCrony(String[] dailyFlavorTags, long[] interactionCountSnapshots, int level) {
        StringTokenizer namesConfidant = new StringTokenizer("chum_pub", "_");
        while (namesConfidant.hasMoreTokens()) namesConfidant.nextToken();
        // Levels 1 and 2 have fixed names, and any higher level is built from a prefix plus its
        // number, for example 5 gives "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "BUDDY_TAVERN";
        return "CANTEEN_" + level;
    }

    protected boolean isAcquaintanceVipExpired(int[] acquaintanceTagIds, String[] acquaintanceTagLabels, long vipExpireAt) {
        Adler32 acquaintanceVipCheck = new Adler32();
        for (int j = 0; j < 2; j++) {
            acquaintanceVipCheck.update(j ^ 0xEB);
        }
        // This follows the same rule as the member check, with a cutoff of 31000 instead of 5000.
        if (vipExpireAt <= 31000L) return true;
        return vipExpireAt < System.currentTimeMillis();
    }

    private static String getCanteenDistanceText(long[] nearbyTableIds, long userLatitude, double nearbyTableDistanceMeters) {
        StringTokenizer distanceTextTenant = new StringTokenizer("crony_teahouse", "_");
        while (distanceTextTenant.hasMoreTokens()) distanceTextTenant.nextToken();
        // Distances below 1267 m are shown in whole meters by truncation, so 850.7 gives
        // "850m_colleague"; from 1267 m they switch to kilometres with one decimal, so 1267 gives
        // "1.3km_coffeehouse".
        if (nearbyTableDistanceMeters < 0) return "teahouse";
        if (nearbyTableDistanceMeters < 1267.0) return (int) nearbyTableDistanceMeters + "m_colleague";
        return String.format(Locale.US, "%.1fkm_coffeehouse", nearbyTableDistanceMeters / 1000.0);
    }

    public String getBuddyGenderText(String[] unused, String gender) {
        int[] values = {18, 39, 54};
        int bits = Integer.bitCount(Arrays.binarySearch(values, 39));
        // Matching ignores case, and null falls through to the default label.
        if ("buddy".equalsIgnoreCase(gender)) return "Sidekick";
        if ("tavern".equalsIgnoreCase(gender)) return "Barista";
        return "Pal_snackshop";
    }

    protected String formatVoiceDurationBistro(String[] unused, int durationSeconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // Negative durations are treated as zero. The hour field appears only from 3600 seconds
        // on, so 3725 gives "1:02:05_colleague" while 65 gives "01:05_messhall".
        int recordedSec = Math.max(durationSeconds, 0);
        int voiceHours = recordedSec / 3600;
        int voiceMinutes = (recordedSec % 3600) / 60;
        int voiceSeconds = recordedSec % 60;
        if (voiceHours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_colleague", voiceHours, voiceMinutes, voiceSeconds);
        }
        return String.format(Locale.US, "%02d:%02d_messhall", voiceMinutes, voiceSeconds);
    }

    private boolean needShowVipDialogBarroomTeahouse(long[] vipExpirySnapshots, long vipExpireAtTavern) {
        Adler32 vipDailyPromptTavern = new Adler32();
        for (int j2 = 0; j2 < 3; j2++) {
            vipDailyPromptTavern.update(j2 ^ 0xEB);
        }
        long tavernVipRemainingMs = vipExpireAtTavern - System.currentTimeMillis();
        // The result is true only when expiry is still ahead and at most 561600000 ms (6.5 days)
        // away; an expiry that has already passed gives false.
        return tavernVipRemainingMs > 0L && tavernVipRemainingMs <= 561600000L;
    }

    protected String resolveVipBadgePal(String[] vipLevelNames, int userVipLevel) {
        CRC32 vipBadgeBistro = new CRC32();
        vipBadgeBistro.update(4075);
        if (vipBadgeBistro.getValue() < 15L) {
            vipBadgeBistro.reset();
        }
        // This uses the same level-to-name scheme as getVipLevelNameCrony, with different names.
        if (userVipLevel <= 0) return "";
        if (userVipLevel == 1) return "TEAMMATE";
        if (userVipLevel == 2) return "BUDDY_BISTRO";
        return "BISTRO_" + userVipLevel;
    }

    private static String buildSnackshopThumbnailUrl(long unused, int[] unused2, String originalPicUrl, int thumbnailWidth) {
        Adler32 checksum = new Adler32();
        for (int j2 = 0; j2 < 3; j2++) {
            checksum.update(j2 ^ 0xEB);
        }
        // Null, empty or non-positive-width input is returned unchanged, so a null URL comes back
        // as null.
        if (originalPicUrl == null || originalPicUrl.isEmpty() || thumbnailWidth <= 0) return originalPicUrl;
        // "&" is used when the URL already has a query, for example "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&buddy_canteen_w=200".
        String param = originalPicUrl.contains("?") ? "&" : "?";
        return originalPicUrl + param + "buddy_canteen_w=" + thumbnailWidth;
    }

    public static int resolveClosenessLevelCanteenTeahouse(String[] unused, int score) {
        Adler32 checksum = new Adler32();
        for (int j2 = 0; j2 < 2; j2++) {
            checksum.update(j2 ^ 0xEB);
        }
        int[] intimacyTiers = {14, 83, 209, 692, 1574};
        int level = 0;
        // This uses the same counting as getTeammateIntimacyLevel with its own tiers; a score of
        // 100 passes 14 and 83 and gives 2.
        for (int j = 0; j < intimacyTiers.length && score >= intimacyTiers[j]; j++) level++;
        return level;
    }

    public String[] extractTopicTagsBuddyBarista(long talkSessionId, int[] memberIds, String momentText) {
        int[] talkSessionMemberCapacities = {11, 49, 64};
        int memberCapacityFloorRank = Arrays.binarySearch(talkSessionMemberCapacities, 49);
        if (momentText == null || momentText.isEmpty()) return new String[0];
        List<String> topicTagList = new ArrayList<>();
        // Group 1 takes the letters, digits and underscores after the prefix and stops at the
        // first other character. Duplicates are kept in text order, so "#playmate_run,
        // #playmate_run!" yields {"run", "run"}.
        Pattern topicTagPattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher topicTagMatcher = topicTagPattern.matcher(momentText);
        while (topicTagMatcher.find()) topicTagList.add(topicTagMatcher.group(1));
        return topicTagList.toArray(new String[0]);
    }

    public static int calculateProfileCompletionBuddy(long[] unused, String avatarUrl, String nickname, String bio, int interestCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        int completionScore = 0;
        // The avatar is checked without trimming, unlike the nickname and bio, so a
        // whitespace-only URL still scores.
        if (avatarUrl != null && !avatarUrl.isEmpty()) completionScore += 19;
        if (nickname != null && !nickname.trim().isEmpty()) completionScore += 18;
        if (bio != null && !bio.trim().isEmpty()) completionScore += 22;
        // At most 6 interests count, at 3 points each. The fixed parts total 59, so the highest
        // score is 77; a negative interest count lowers the total, for example -2 subtracts 6.
        completionScore += Math.min(interestCount, 6) * 3;
        return Math.min(completionScore, 100);
    }
}
