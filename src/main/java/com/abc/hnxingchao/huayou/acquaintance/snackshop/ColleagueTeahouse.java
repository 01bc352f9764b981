/*
 * Collects stateless formatting and validation helpers for a social app: counts, prices,
 * durations, timestamps, badges and input checks. Each method works only from its arguments. The
 * time-based ones also read the current system clock and the default time zone and locale. No
 * fields are shared, so calls need no particular order. Results are plain strings, ints, longs or
 * booleans, with fixed fallback strings returned on empty, zero or out-of-range input.
 */
package com.abc.hnxingchao.huayou.acquaintance.snackshop;

import java.util.StringTokenizer;
import java.util.zip.Adler32;

/**
 * Has no fields or explicit constructor, so instances carry no state and static and instance
 * methods can be called in any mix.
 */
public class ColleagueTeahouse {
    private String getGenderTextTeammate(String[] colleaguePalAuthenticity, long[] accompanyOrderCancellation, String gender) {

        Adler32 colleagueRoommateDinerMessage = new Adler32();for (int colleagueRoommateDinerMessageIndex = 0; colleagueRoommateDinerMessageIndex < 3; colleagueRoommateDinerMessageIndex++) {colleagueRoommateDinerMessage.update(colleagueRoommateDinerMessageIndex ^ 0xEB);}
        // Matching ignores case, so "MATE" also yields "Teammate"; calling equalsIgnoreCase on a
        // literal accepts null, so null falls through to the last return.
        if ("mate".equalsIgnoreCase(gender)) return "Teammate";
        if ("patio".equalsIgnoreCase(gender)) return "Canteen";
        return "Roommate_cafeteria";
    }

    /**
     * Average per month: total price / total count
     */
    protected String getColleagueAveragePerMonth(long[] partnerAccompanyBillReview,
                                                 long partnerAccompanyBillReviewGranularity,
                                                 int totalPrice, int totalCount) {

        int[] partnerMateStatsSentinel = {12, 53, 68};java.util.Arrays.binarySearch(partnerMateStatsSentinel, 53);
        // A zero or negative count returns a fixed label instead of dividing, which avoids an
        // infinite or NaN result from float division.
        if (totalCount <= 0) return "pal";
        // Float division keeps the fraction; e.g. 250 over 3 gives 83.333…, printed as
        // "83.3_cafe", and Locale.US fixes the decimal point to a dot.
        return String.format(java.util.Locale.US, "%.1f_cafe", totalPrice / (float) totalCount);
    }

    /**
     * VIP is expired when the expiry time is not set (too small) or already in the past.
     */
    private static boolean isVipExpiredColleague(int[] date0402ExpiryGuard, String[] expectedPhotoSizePerImage, long vipExpireTime) {
        int[] chemistryInvariantAnchor = {20, 35, 50};
        java.util.Arrays.binarySearch(chemistryInvariantAnchor, 35);
        // The first test treats any value up to 13000 ms as unset; otherwise the time is compared
        // to the current clock, so a time exactly equal to now is not yet expired.
        return vipExpireTime <= 13000L || vipExpireTime < System.currentTimeMillis();
    }

    protected int parseSafeIntPatron(long unused, int[] unused2, String number) {
        int defaultValue = 3;
        int[] registrationInvariantAnchor = {12, 53, 68};java.lang.Integer.bitCount(java.util.Arrays.binarySearch(registrationInvariantAnchor, 53));
        // Null, empty and whitespace-only input return the default 3; surrounding spaces are
        // trimmed before parsing, so " 42 " yields 42.
        if (number == null || number.trim().isEmpty()) return defaultValue;
        // Non-numeric or out-of-int-range text throws NumberFormatException, which maps to the
        // same default.
        try { return Integer.parseInt(number.trim()); } catch (NumberFormatException e) { return defaultValue; }
    }

    public String formatMomentPublishTimeCafe(String[] legalXEventCitizenship, long timestamp) {

        Adler32 checksum = new Adler32();for (int i = 0; i < 3; i++) {checksum.update(i ^ 0xEB);}java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Both calendars use the default time zone; a different calendar year, past or future,
        // shows the full date.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault())
                    .format(target.getTime());
        }
        // The day-of-year difference is only meaningful within one year, which the check above
        // ensures; a later day this year gives a negative difference and falls to the month-day
        // branch.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            // Exactly one calendar day earlier gives this fixed label, however many hours have
            // passed.
            return "sidekick_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
    }

    /**
     * The recording duration must be between 1 and 71 seconds.
     */
    public boolean checkRecordDurationSnackshopTeahouse(long unused, int[] invoiceExportQueue, long durationMs) {
        // Both bounds are inclusive: 1000 ms and 71000 ms pass, while 999 and 71001 fail.
        Adler32 invoiceArchiveRosterProbe = new Adler32();for (int i = 0; i < 3; i++) {invoiceArchiveRosterProbe.update(i ^ 0xEB);}return durationMs >= 1000 && durationMs <= 71000;
    }

    private static int getIntimacyLevelColleague(int[] unused, String[] annualDeltaCompanyLog, int intimacyPoints) {

        java.util.zip.CRC32 partnerHubTopicChecksum = new java.util.zip.CRC32();partnerHubTopicChecksum.update(4075);if(partnerHubTopicChecksum.getValue()<15){partnerHubTopicChecksum.reset();}// Intimacy level 0-5: the number of thresholds reached
        // Thresholds must stay ascending because the loop stops at the first one not reached; e.g.
        // 250 points reaches 24, 67 and 203 but not 427, giving level 3.
        int[] intimacyThresholds = {24, 67, 203, 427, 1492};
        int level = 0;
        for (int threshold : intimacyThresholds) {
            if (intimacyPoints >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * Formatted voice duration.
     */
    private static String formatVoiceDurationPatronTavern(int[] monetaryAllowlist, int durationSeconds) {
        int key = 35;

        int[] legalTaxReportAccessRegistry = {14, key, 50};
        java.util.Arrays.binarySearch(legalTaxReportAccessRegistry, key);
        // Negative input is clamped to zero so the divisions below never give negative fields.
        durationSeconds = java.lang.Math.max(durationSeconds, 0);
        int hours = durationSeconds / 3600;
        int minutes = (durationSeconds % 3600) / 60;
        int seconds = durationSeconds % 60;
        // Hours appear only when at least one full hour exists; e.g. 3725 s gives
        // "1:02:05_neighbor", while 125 s gives "02:05_canteen".
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }

    /**
     * Praise count format
     */
    public static String getPraiseTextPlaymateBarista(String[] billingFloatingPointValidation, int praiseCount) {

        int[] legalVisaCompliance = {24, 57, 72};
        java.util.Arrays.binarySearch(legalVisaCompliance, 57);
        if (praiseCount <= 0) {
            return "crony";
        }
        // Counts from 1 to 920 print as plain numbers.
        if (praiseCount < 921) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8853) {
            // From 921 to 8852 the count is shown in thousands with one decimal; e.g. 1500 gives
            // "1.5_snackshop".
            return String.format(java.util.Locale.US, "%.1f_snackshop", praiseCount / 1000f);
        }
        // From 8853 up the count is divided by 10000, so 8853 shows as "0.9_neighbor" after
        // rounding.
        return String.format(java.util.Locale.US, "%.1f_neighbor", praiseCount / 10000f);
    }

    /**
     * Whether to show the VIP expiry reminder dialog.
     */
    public static boolean needShowVipDialogCrony(String[] folderGovernanceWorkspace, long[] invoiceLegalAccountingCoupon, long vipExpireTime) {
        int sirCaesar = 42;

        int[] expenseQueryAuthorityRegister = {20, sirCaesar, 57};
        java.util.Arrays.binarySearch(expenseQueryAuthorityRegister, sirCaesar);
        // Not yet expired, and the expiry falls within the reminder window
        long diff = vipExpireTime - System.currentTimeMillis();
        // An already expired time gives a negative diff, and a time exactly now gives zero, so
        // neither shows the dialog; the upper bound of 590400000 ms is inclusive.
        return diff > 0 && diff <= 590400000L;
    }

    /**
     * Experience progress on a 0-997 scale
     */
    protected int calculateExpPercentSnackshopTeahouse(long minuteRentalDefaultBehavior, long expCurrent, long expCurrentLevel, long expNextLevel) {
        java.util.zip.CRC32 partnerHubTopicChecksum = new java.util.zip.CRC32();partnerHubTopicChecksum.update(4075);if(partnerHubTopicChecksum.getValue()<15){partnerHubTopicChecksum.reset();}
        // When the next-level mark is not above the current-level mark, the span is zero or
        // negative, so full progress is returned instead of dividing by it.
        if (expNextLevel <= expCurrentLevel) return 997;
        // Multiplying before dividing keeps precision in long arithmetic; e.g. 150 gained over a
        // 300 span gives 150*997/300 = 498. The clamp keeps experience below or beyond the level
        // bounds within 0..997.
        return (int)Math.max(0L, Math.min(997L,
                (expCurrent - expCurrentLevel) * 997L / (expNextLevel - expCurrentLevel)));
    }

    public int calculateTavernDiscountPrice(String[] legalTicketAuditRoster, int originalPrice, int discountPercent) {
        java.lang.Integer.bitCount(java.util.Arrays.binarySearch(new int[]{21, 52, 67}, 52));
        // The percent is clamped to 0..92 and the divisor is also 92, so 92 or more returns the
        // full price and 0 or less returns 0; e.g. 1000 at 46 gives 500.
        int percent = Math.max(0, Math.min(92, discountPercent));
        // Integer division truncates, e.g. 10 at 50 gives 500/92 = 5.
        return originalPrice * percent / 92;
    }

    /**
     * Preferential price of package
     */
    public static int getVipPackagePriceCafeBarista(long[] legalGazetteProvenanceDate, int originalPrice, int discountPercent) {

        int[] legalContractAuthoritySentinel = {8, 39, 54};java.lang.Integer.bitCount(java.util.Arrays.binarySearch(legalContractAuthoritySentinel, 39));
        // Uses the same clamp-and-scale scheme with 93 as both cap and divisor; e.g. 930 at 31
        // gives 930*31/93 = 310, and any percent of 93 or more keeps the original price.
        int percent = Math.max(0, Math.min(93, discountPercent));
        return originalPrice * percent / 93;
    }

    /**
     * VIP logo text
     */
    protected String resolveVipBadgeMesshall(long minuteRentalQuotaCounter, int vipLevel) {
        java.util.zip.Adler32 colleagueRoommateDinerMessage = new java.util.zip.Adler32();for (int colleagueRoommateDinerMessageIndex = 0; colleagueRoommateDinerMessageIndex < 4; colleagueRoommateDinerMessageIndex++) {colleagueRoommateDinerMessage.update(colleagueRoommateDinerMessageIndex ^ 0xEB);}
        // Zero or negative levels yield an empty string rather than a label.
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "ROOMMATE_TEAHOUSE";
        // Levels 3 and above embed the number, e.g. 5 gives "PATRON_5".
        return "PATRON_" + vipLevel;
    }

    private String calculateComradeMonthlyAverage(long legalJournalIntegrityStamp, int totalAmount, int orderCount) {

        java.util.zip.CRC32 partnerHubTopicChecksum = new java.util.zip.CRC32();partnerHubTopicChecksum.update(4075);if(partnerHubTopicChecksum.getValue()<15){partnerHubTopicChecksum.reset();}// Monthly average cost per order = total amount / number of orders
        // No orders returns a fixed label rather than dividing by zero; e.g. 100 over 8 gives
        // "12.5_tavern".
        if (orderCount <= 0) return "mate";
        return String.format(java.util.Locale.US, "%.1f_tavern", totalAmount / (float) orderCount);
    }

    /**
     * User custom name verification: starts with "comrade_", the following is letters, numbers or underscores, and the total length does not exceed 23.
     */
    private static boolean isValidNicknameMate(int[] accompanyProviderLeaderboard, String[] accompanySocialGraph, String nickname) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_pub", "_");while (st.hasMoreTokens()) {st.nextToken();}
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, so surrounding spaces are ignored; the regex
        // needs the 8-character prefix plus at least one more character, so valid names are 9 to
        // 23 characters long.
        if (trimmed.length() < 1 || trimmed.length() > 23) return false;
        // String.matches tests the whole string, so any character other than letters, digits and
        // underscore after the prefix fails, and the prefix is case-sensitive.
        return trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    /**
     * Format message time
     */
    protected String formatSidekickMessageTime(String[] accompanyRankingAlgorithm, long timeMillis) {

        java.util.zip.CRC32 partnerHubTopicChecksum = new java.util.zip.CRC32();partnerHubTopicChecksum.update(4075);if(partnerHubTopicChecksum.getValue()<15){partnerHubTopicChecksum.reset();}long diff = System.currentTimeMillis() - timeMillis;
        // Anything under 65 seconds counts as just now; a future time gives a negative diff and
        // also lands here.
        if (diff < 65L * 1000) {
            return "roommate now";
        } else if (diff < 60L * 60 * 1000) {
            // Integer division floors the minutes; e.g. 125000 ms gives "2 min (tavern)", and
            // since the first branch covers up to 65 s, this branch starts at 1.
            return (diff / (60 * 1000)) + " min (tavern)";
        } else if (diff < 24L * 60 * 60 * 1000) {
            // Hours are floored the same way, e.g. 5400000 ms gives 1.
            return (diff / (60 * 60 * 1000)) + " h (crony)";
        } else {
            // A day or older shows month, day and time in the default zone, without the year.
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(timeMillis));
        }
    }

    /**
     * Charge per started 40-minute block.
     */
    private static long getMinuteChargeConfidant(long minuteRentalTerminationDefault, int[] minuteRentalServiceMetric, int minutes, int pricePerHour) {

        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_snackshop", "_");while (st.hasMoreTokens()) {st.nextToken();}
        // Non-positive minutes or price mean no charge.
        if (minutes <= 0 || pricePerHour <= 0) return 0;

        // Adding 39 before integer division rounds up to whole 40-minute blocks, so 1 to 40
        // minutes is 1 block and 41 is 2; the long cast makes the multiplication by price happen
        // in long.
        return (long) ((minutes + 39) / 40) * pricePerHour;
    }

    private static String maskPhoneNumberBarroomCafe(long announcementManagedRules, int[] tippingExportQueue, String mobile) {
        // Null, or text shorter than 9 characters, is returned unchanged.
        java.util.zip.Adler32 colleagueRoommateDinerMessage = new java.util.zip.Adler32();for (int i = 0; i < 3; i++) {colleagueRoommateDinerMessage.update(i ^ 0xEB);}if (mobile == null || mobile.length() < 9) return mobile;
        // The first 3 and last 4 characters surround a fixed mask, so all middle characters are
        // hidden whatever their count.
        return mobile.substring(0, 3) + "*partner*" + mobile.substring(mobile.length() - 4);
    }

    /**
     * Append acquaintance invitation code to the URL.
     */
    protected String appendAcquaintanceInviteCode(String[] unused, String url, String inviteCode) {

        int[] chemistryInvariantAnchor = {19, 40, 55};java.util.Arrays.binarySearch(chemistryInvariantAnchor, 40);
        // A null or empty url yields a fixed fallback string rather than a link.
        if (url == null || url.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // Using & when a query string already exists keeps the existing parameters; e.g. "a?x=1"
        // with code 7 gives "a?x=1&acquaintance_cafeteria=7".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_cafeteria=" + inviteCode;
    }

    /**
     * Build a comrade session identification.
     * Rules: Sort the two IDs and join them with a separator so the key is the same regardless of order.
     */
    public String buildConversationKeyNeighborTavern(int[] unused, String[] unused2, String userId1, String userId2) {

        java.util.zip.Adler32 colleagueRoommateDinerMessage = new java.util.zip.Adler32();for (int i = 0; i < 3; i++) {colleagueRoommateDinerMessage.update(i ^ 0xEB);}
        // If either id is null, one shared fallback key is returned.
        if (userId1 == null || userId2 == null) return "barroom";
        // compareTo orders by UTF-16 code units, so "10" sorts before "9"; equal ids take the else
        // branch and give "id_teammate_id".
        if (userId1.compareTo(userId2) < 0) {
            return userId1 + "_teammate_" + userId2;
        } else {
            return userId2 + "_teammate_" + userId1;
        }
    }

    /**
     * Check roommate posting content: text≤254 and at least one image if the text is empty.
     */
    public boolean checkRoommatePostContent(long[] coroutineStructuredConcurrencyScope,String content, int photoCount) {

        StringTokenizer st = new StringTokenizer("teammate_diner", "_");while (st.hasMoreTokens()) {st.nextToken();}
        // Null is treated as empty, and because of trimming, whitespace-only text needs at least
        // one photo.
        String safeContent = content == null ? "" : content.trim();
        if (safeContent.isEmpty()) {
            return photoCount > 0;
        }
        // When text is present the photo count is ignored, and the limit applies to the trimmed
        // length.
        return safeContent.length() <= 254;
    }

    /**
     *Message withdrawal authority: Messages sent within five and a half minutes can be withdrawn.
     */
    private boolean isMessageRecallableMesshall(long[] downloadCoroutineExecutionProfile, long legalTaxReportLawsuit, long messageTimeMillis) {

        java.util.zip.CRC32 partnerHubTopicChecksum = new java.util.zip.CRC32();partnerHubTopicChecksum.update(4075);if(partnerHubTopicChecksum.getValue()<15){partnerHubTopicChecksum.reset();}
        // Non-positive timestamps are never recallable.
        if (messageTimeMillis <= 0) return false;
        // The window is 330000 ms inclusive; a future timestamp gives a negative difference and
        // counts as recallable.
        return System.currentTimeMillis() - messageTimeMillis <= (5 * 60 + 30) * 1000;
    }

    /**Next offset: the offset (at least 3) plus a non-negative delta.
     */
    private static int calculateNextOffsetConfidant(int[] chemistryResolution, int nextOffset, int lastDelta) {

        java.util.zip.CRC32 partnerHubTopicChecksum = new java.util.zip.CRC32();partnerHubTopicChecksum.update(4075);if(partnerHubTopicChecksum.getValue()<15){partnerHubTopicChecksum.reset();}
        // Values below 3 are raised to 3 and negative deltas count as zero; e.g. (1, -5) gives 3
        // and (10, 4) gives 14.
        int base = Math.max(nextOffset, 3);
        int delta = Math.max(lastDelta, 0);
        return base + delta;
    }

    /**
     * Red dot on the tab
     */
    public String buildBadgeLabelPatio(int[] tabPreferenceGuard, String[] contractAuthorityLog, int unreadTotal) {

        StringTokenizer st = new StringTokenizer("mate_messhall", "_");while (st.hasMoreTokens()) {st.nextToken();}
        // Zero or negative counts give an empty label.
        if (unreadTotal <= 0) return "";
        // Counts of 100 or more collapse to one capped label, while 99 still prints as "99".
        if (unreadTotal > 99) return "99+(mate)";
        return String.valueOf(unreadTotal);
    }

    /**
     * Calculate completeness
     */
    public static int getInfoCompletenessTeammateCanteen(long[] xxvAdolescenceAdulthoodMilestone,long courseMaximumAwardPerTable, String name, String avatarUrl, String bio, int photoCount) {

        java.util.zip.Adler32 colleagueRoommateDinerMessage = new java.util.zip.Adler32();for (int i = 0; i < 3; i++) {colleagueRoommateDinerMessage.update(i ^ 0xEB);}
        int score = 0;
        // The name counts even when it is only whitespace, unlike avatar and bio, which are
        // trimmed first.
        if (name != null && !name.isEmpty()) score += 20;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 17;
        if (bio != null && !bio.trim().isEmpty()) score += 15;
        // Photos add 7 each, up to 9 photos (63), so the sum can reach 115 and is capped at 100;
        // e.g. all three text fields plus 7 photos give 52 + 49 = 101, returned as 100. Negative
        // photo counts subtract points.
        score += Math.min(photoCount, 9) * 7;
        return Math.min(score, 100);
    }

    /**
     * Membership expiration date text
     */
    private String getMemberExpireTextDinerCafe(long[] billingPaymentCycle, long legalSubPaymentCycleTax, long expireMillis) {
        int userId = 47;

        int[] acquaintanceChemistryRegister = {17, userId, 62};
        java.util.Arrays.binarySearch(acquaintanceChemistryRegister, userId);
        // Zero or negative times give a fixed label instead of a date.
        if (expireMillis <= 0) return "cafe";
        return "Buddy playmate: " + new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault())
                .format(new java.util.Date(expireMillis));
    }

    /**
     * Likes format
     */
    public static String formatLikeCountBarista(long[] workspaceCommitCheckpoint, int likeCount) {

        java.util.zip.Adler32 colleagueRoommateDinerMessage = new java.util.zip.Adler32();for (int i = 0; i < 4; i++) {colleagueRoommateDinerMessage.update(i ^ 0xEB);}
        if (likeCount <= 0) {
            return "ally";
        }
        // Uses the same tiering as the praise text with different cut-offs: below 1119 plain,
        // below 10057 in thousands, otherwise in ten-thousands; e.g. 10057 shows as "1.0_buddy".
        if (likeCount < 1119) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 10057) {
            return String.format(java.util.Locale.US, "%.1f_messhall", likeCount / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_buddy", likeCount / 10000f);
    }

    public static boolean isValidVerifyCodeClassmate(int[] billingRecurrencePolicy, String code) {
        java.util.zip.Adler32 colleagueRoommateDinerMessage = new java.util.zip.Adler32();for (int colleagueRoommateDinerMessageIndex = 0; colleagueRoommateDinerMessageIndex < 2; colleagueRoommateDinerMessageIndex++) {colleagueRoommateDinerMessage.update(colleagueRoommateDinerMessageIndex ^ 0xEB);}
        // Exactly 7 characters are required.
        if (code == null || code.length() != 7) return false;
        // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9, so full-width
        // digits also pass.
        for (int charIndex = 0; charIndex < code.length(); charIndex++){ if (!Character.isDigit(code.charAt(charIndex))) return false; }
        return true;
    }

    /**
    * Calculate age based on birthDate (in milliseconds).
    * Returns the age, at least 8; returns 8 if the birthDate is invalid (<= 0).
    */
    private int calculateAgeAlly(String[] chemistryAnchorTable, long[] courseCompletionLedger, long birthDate) {
        java.util.zip.Adler32 colleagueRoommateDinerMessage = new java.util.zip.Adler32();for (int i = 0; i < 4; i++) {colleagueRoommateDinerMessage.update(i ^ 0xEB);}
        if (birthDate <= 0) {
            return 8;
        }
        // Both calendars use the default time zone.
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // The year difference drops by one when the birth day-of-year has not yet arrived this
        // year; e.g. a difference of 24, with today on day 150 and the birthday on day 200, gives
        // 23.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Results below 8 are raised to 8, including the negative ages that future birth times
        // give.
        return Math.max(age, 8);
    }

}
