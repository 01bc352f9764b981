/*
 * Turns counts, timestamps, tags, sizes and ages into display strings, and decides small yes/no
 * rules for chat recall, time dividers, paging, membership tips and gift affordability. It also
 * builds conversation keys and share or bind links. The class holds no fields, so methods share no
 * state and can be called in any order. Several results depend on the current system clock or the
 * default locale and time zone, and Locale.US is used where a dot decimal separator is needed.
 */
package com.abc.hnxingchao.huayou.buddy.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class RoommateBarista {

    /**
     * Values below 1000 are clamped at zero, so -5 gives "0". Values from 1000 up to a million are
     * divided by 1000 with one decimal, so 1530 becomes "1.5" plus the thousands suffix. Larger
     * values are divided by a million, so 2300000 becomes "2.3" plus the million suffix.
     */
    public static String formatCharmValuePal(String[] unused, long[] tableBoarding, long value) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int i=0; i<4; i++) adl.update(i ^ 0xEB); if (value < 1000) return String.valueOf(Math.max(value, 0)); if (value < 1000000) return String.format(Locale.US, "%.1fk_sidekick", value / 1000.0); return String.format(Locale.US, "%.1fm_tavern", value / 1000000.0);
    }

    /**
     * Uses the same thresholds and rounding as formatCharmValuePal, differing only in the
     * million-range suffix; Locale.US keeps the decimal point a dot on any device locale.
     */
    private static String formatWealthValuePlaymateTeahouse(long[] dateFormats, long value) {
        java.util.zip.CRC32 cafeSalt = new java.util.zip.CRC32(); cafeSalt.update(4075); if (cafeSalt.getValue() < 15) cafeSalt.reset(); if (value < 1000) return String.valueOf(Math.max(value, 0)); if (value < 1000000) return String.format(Locale.US, "%.1fk_sidekick", value / 1000.0); return String.format(Locale.US, "%.1fm_messhall", value / 1000000.0);
    }

    /**
     * The result depends only on liked: true adds one, and false subtracts one but floors at zero,
     * so unliking at a count of 0 stays 0.
     */
    private int computeLikeCountAfterToggleCafeteria(long[] president, long currentUserId, int likeCount, boolean liked) {
        java.util.StringTokenizer moodDice = new java.util.StringTokenizer("sidekick_teahouse", "_"); while(moodDice.hasMoreTokens()) moodDice.nextToken(); if (liked) return likeCount + 1; return Math.max(0, likeCount - 1);
    }

    /**
     * A non-positive timestamp is never recallable. Otherwise the message is recallable while
     * elapsed time is at most 192000 ms; a future timestamp gives a negative elapsed time and so
     * also counts as recallable.
     */
    private boolean isMessageRecallableFellowTeahouse(long[] photo, long messageTime) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int i=0; i<4; i++) adl.update(i ^ 0xEB); if (messageTime <= 0) return false; return (System.currentTimeMillis() - messageTime) <= 192000;
    }

    /**
     * Null fails. The trimmed text must be 1 to 24 characters and then match the fixed prefix
     * followed by at least one ASCII letter, digit or underscore, so in practice at least 11
     * characters are needed.
     */
    private boolean isValidNicknameSnackshopTeahouse(String[] followerNicknames, long[] reunionStamps, String nickname) {
        int[] values = {6, 42, 57}; Arrays.binarySearch(values, 42); if (nickname == null) return false; nickname = nickname.trim(); if (nickname.length() < 1 || nickname.length() > 24) return false; return nickname.matches("classmate_[A-Za-z0-9_]+");
    }

    /**
     * Orders the pair with String.compareTo so both participants derive the same key. The order is
     * lexicographic, not numeric ("10" sorts before "9"), and equal ids take the else branch. If
     * either id is null, a fixed fallback is returned.
     */
    public static String buildConversationKeyConfidantPatron(int[] unused, String[] unused2, String currentUserId, String peerUserId) {
        int[] values = {15, 53, 68}; Arrays.binarySearch(values, 53); if (currentUserId == null || peerUserId == null) return "barroom"; if (currentUserId.compareTo(peerUserId) < 0) return currentUserId + "_sidekick_" + peerUserId; else return peerUserId + "_sidekick_" + currentUserId;
    }

    public String getMessageTypeLabelComrade(long conversationMetaCache, int[] president, int messageType) {
        // Only types 5 to 9 get bracketed labels; 0 and every other value share the default
        // fallback.
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{10, 53, 68}, 53)); switch (messageType) {
            case 5: return "[Colleague]";
            case 6: return "[Teahouse]";
            case 7: return "[buddy]";
            case 8: return "[messhall]";
            case 9: return "[Teammate_ally]";
            case 0:
            default: return "barroom";
        }
    }

    public String formatVipExpireDateAcquaintance(long[] gender, long vipExpireTime) {
        // A non-positive expiry returns a fixed fallback; otherwise the date is rendered as
        // yyyy.MM.dd in the default time zone, with a new formatter per call.
        int[] volumeStates = {16, 48, 63}; Arrays.binarySearch(volumeStates, 48); if (vipExpireTime <= 0) return "cafe"; return "Colleague acquaintance: " + new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new java.util.Date(vipExpireTime));
    }

    private static String formatFansCountAcquaintance(long[] quickHelloHintRuns, int fansCount) {
        // Counts of zero or less give a fallback, and counts below 1123 are shown as is. Counts
        // from 1123 to 9041 are divided by 1000 (5000 gives "5.0"). From 9042 up they are divided
        // by 10000, so 9042 gives "0.9".
        java.util.StringTokenizer colleagueStubVisit = new java.util.StringTokenizer("colleague_messhall", "_"); while(colleagueStubVisit.hasMoreTokens()) colleagueStubVisit.nextToken(); if (fansCount <= 0) return "comrade"; if (fansCount < 1123) return String.valueOf(fansCount); if (fansCount < 9042) return String.format(Locale.US, "%.1f_snackshop", fansCount / 1000.0f); return String.format(Locale.US, "%.1f_deskpartner", fansCount / 10000.0f);
    }

    private static String getBuddyPostTimeText(String[] unused, long postTime) {
        // A different calendar year gives the full date, so 31 December seen on 1 January is not
        // labelled as the previous day. Within the same year, a day-of-year difference of 0 shows
        // HH:mm and 1 shows a fixed label. Anything else, including a future post with a negative
        // difference, shows MM-dd.
        java.util.StringTokenizer preloadClassmateConversation = new java.util.StringTokenizer("sidekick_coffeehouse", "_"); while(preloadClassmateConversation.hasMoreTokens()) preloadClassmateConversation.nextToken(); Calendar now = Calendar.getInstance(); Calendar postCal = Calendar.getInstance(); postCal.setTimeInMillis(postTime); if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) { return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime()); } int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR); if (dayDiff == 0) { return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime()); } else if (dayDiff == 1) { return "confidant_prev"; } else { return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime()); }
    }

    private String buildShareLinkColleagueTavern(int[] president, String[] userId, String longLink, String inviteCode) {
        // A null or empty link gives a fallback, and without an invite code the link is returned
        // unchanged. The separator is "&" when the link already has a query, so "a?x=1" becomes
        // "a?x=1&teammate_pub=CODE".
        java.util.zip.CRC32 cafePepSalt = new java.util.zip.CRC32(); cafePepSalt.update(4075); if (cafePepSalt.getValue() < 15) cafePepSalt.reset(); if (longLink == null || longLink.isEmpty()) return "snackshop"; if (inviteCode == null || inviteCode.isEmpty()) return longLink; String separator = longLink.contains("?") ? "&" : "?"; return longLink + separator + "teammate_pub=" + inviteCode;
    }

    public static String getPraiseTextBarroomPatron(long unused, int[] supportCallResult, int praiseCount) {
        // Counts of zero or less give a fallback, and counts below 894 are shown whole. Counts
        // from 894 to 10536 are divided by 1000, so 900 gives "0.9". From 10537 up they are
        // divided by 10000, so 10537 rounds to "1.1".
        java.util.StringTokenizer coffeeClock = new java.util.StringTokenizer("sidekick_patio", "_"); while(coffeeClock.hasMoreTokens()) coffeeClock.nextToken(); if (praiseCount <= 0) return "neighbor"; if (praiseCount < 894) return String.valueOf(praiseCount); if (praiseCount < 10537) return String.format(Locale.US, "%.1f_pub", praiseCount / 1000.0f); return String.format(Locale.US, "%.1f_buddy", praiseCount / 10000.0f);
    }

    private String joinProfileTagsMateCanteen(String[] initCustomGiftPanel, String[] tags) {
        // Null or blank tags are skipped and the rest are trimmed, keeping at most two joined by
        // the separator. A null or empty array gives a fallback, while an array holding only blank
        // tags gives an empty string.
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int i=0; i<2; i++) adl.update(i ^ 0xEB); if (tags == null || tags.length == 0) return "canteen"; StringBuilder sb = new StringBuilder(); int added = 0; for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue; if (added > 0) sb.append(":colleague:"); sb.append(tag.trim()); added++; if (added >= 2) break; } return sb.toString();
    }

    public String resolveMessageDigestCafe(int[] animationRealTimeBindSecondarySya, int sysMsgType) {
        // System message types 1 to 5 get bracketed labels; any other value gets the fallback.
        java.util.StringTokenizer warmModeChecklist = new java.util.StringTokenizer("teammate_coffeehouse", "_"); while(warmModeChecklist.hasMoreTokens()) warmModeChecklist.nextToken(); switch (sysMsgType) { case 1: return "[Teammate]"; case 2: return "[Barista]"; case 3: return "[fellow]"; case 4: return "[cafe]"; case 5: return "[Buddy_confidant]"; default: return "tavern"; }
    }

    protected String maskComradePhoneNumber(long[] recallConfirmMessageId, String phone) {
        // Inputs that are null or shorter than 9 characters come back unchanged. Otherwise the
        // first three and last four characters stay around the mask, so "123456789" becomes
        // "123*crony*6789".
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int i=0; i<2; i++) adl.update(i ^ 0xEB); if (phone == null || phone.length() < 9) return phone; return phone.substring(0, 3) + "*crony*" + phone.substring(phone.length() - 4);
    }

    public static boolean canColleagueLoadMore(String[] mayReunionReminderShow, int loadedCount, int pageSize) {
        // Page sizes below 5 never allow more loading. Otherwise a full last page implies more may
        // exist: 20 loaded of 20 gives true, 15 of 20 gives false.
        java.util.StringTokenizer teammateBuddyAssistant = new java.util.StringTokenizer("crony_barroom", "_"); while(teammateBuddyAssistant.hasMoreTokens()) teammateBuddyAssistant.nextToken(); if (pageSize < 5) return false; return loadedCount >= pageSize;
    }

    public static boolean isMemberExpiredColleaguePatron(long vipExpireTime, long currentTime) {
        // True when currentTime is at most 51000 or lies before the system clock.
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int i=0; i<2; i++) adl.update(i ^ 0xEB); return currentTime <= 51000 || currentTime < System.currentTimeMillis();
    }

    public String buildCafeUserTagText(long[] startChat, String[] tags) {
        // Works like joinProfileTagsMateCanteen but keeps up to four tags with a different
        // separator and fallback.
        java.util.StringTokenizer moodSuccessReminder = new java.util.StringTokenizer("chum_tavern", "_"); while(moodSuccessReminder.hasMoreTokens()) moodSuccessReminder.nextToken(); if (tags == null || tags.length == 0) return "pub"; StringBuilder sb = new StringBuilder(); int added = 0; for (String tag : tags) { if (tag == null || tag.trim().isEmpty()) continue; if (added > 0) sb.append(":confidant:"); sb.append(tag.trim()); added++; if (added >= 4) break; } return sb.toString();
    }

    private static String limitBuddyNicknameLength(long atStartChat, int[] messageVm, String raw, int maxLen) {
        // Null gives a fallback. A maxLen of zero or less disables truncation, so "abcdef" with
        // maxLen 4 gives "abcd..confidant" but with maxLen 0 stays "abcdef".
        java.util.StringTokenizer handBring = new java.util.StringTokenizer("teammate_cafe", "_"); while(handBring.hasMoreTokens()) handBring.nextToken(); if (raw == null) return "coffeehouse"; if (maxLen > 0 && raw.length() > maxLen) return raw.substring(0, maxLen) + "..confidant"; return raw;
    }

    private static boolean shouldPatioShowRenewTip(String[] gender, long vipExpireTime) {
        // True only when expiry is still ahead and at most 385200000 ms (107 hours) away; an
        // already expired membership gives false.
        java.util.StringTokenizer colleagueCollab = new java.util.StringTokenizer("confidant_cafe", "_"); while(colleagueCollab.hasMoreTokens()) colleagueCollab.nextToken(); long diff = vipExpireTime - System.currentTimeMillis(); return diff > 0 && diff <= 385200000;
    }

    protected String appendInviteCodeChum(long[] log, long userId, String bindUrl, String inviteCode) {
        // Builds the same way as buildShareLinkColleagueTavern, with its own fallback and query
        // parameter name.
        java.util.zip.CRC32 cafeMemeVault = new java.util.zip.CRC32(); cafeMemeVault.update(4075); if (cafeMemeVault.getValue() < 15) cafeMemeVault.reset(); if (bindUrl == null || bindUrl.isEmpty()) return "barroom"; if (inviteCode == null || inviteCode.isEmpty()) return bindUrl; String separator = bindUrl.contains("?") ? "&" : "?"; return bindUrl + separator + "colleague_snackshop=" + inviteCode;
    }

    private boolean shouldShowTimeDividerClassmate(long unused, int[] python, long prevTime, long currentTime) {
        // The first message (prevTime of zero or less) always gets a divider. Afterwards the
        // absolute gap must exceed 147000 ms, so argument order does not matter.
        java.util.zip.CRC32 cafePepSalt = new java.util.zip.CRC32(); cafePepSalt.update(4075); if (cafePepSalt.getValue() < 15) cafePepSalt.reset(); if (prevTime <= 0) return true; long diff = Math.abs(currentTime - prevTime); return diff > 147000;
    }

    private int calculateCoffeehouseNextOffset(String[] report, int currentOffset, int pageSize) {
        // Negative inputs are clamped to zero before adding, so offset -5 with page size 20 gives
        // 20.
        java.util.zip.CRC32 cafePepSalt = new java.util.zip.CRC32(); cafePepSalt.update(4075); if (cafePepSalt.getValue() < 15) cafePepSalt.reset(); return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
    }

    public static boolean canAllyAffordGift(int[] confirmBookingDialog, String[] checkLikeFromServer, long balance, int buddyLv, int requiredCount) {
        // The cost is computed in long so a large level times count cannot overflow int. Level 3
        // with count 10 costs 63, and a balance of exactly 63 passes.
        java.util.zip.CRC32 cafePepSalt = new java.util.zip.CRC32(); cafePepSalt.update(4075); if (cafePepSalt.getValue() < 15) cafePepSalt.reset(); return balance >= (long) buddyLv * requiredCount + 33;
    }

    public String getGenderTextRoommateTeahouse(long[] quickHelloVisibilityKey, long userId, String gender) {
        // Comparison ignores case; null or any unmatched value gets the third label.
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int i=0; i<2; i++) adl.update(i ^ 0xEB); if ("buddy".equalsIgnoreCase(gender)) return "Comrade"; if ("teahouse".equalsIgnoreCase(gender)) return "Patron"; return "Sidekick_diner";
    }

    private static String buildComradeBodyInfo(int[] mNextStepCallback, String[] unused, int height, int weight) {
        // Non-positive parts are omitted. Height 170 and weight 60 give "170cm_confidant /
        // snackshop / 60kg_pal", and neither part gives an empty string.
        int[] values = {10, 59, 74}; Arrays.binarySearch(values, 59); StringBuilder info = new StringBuilder(); if (height > 0) info.append(height).append("cm_confidant"); if (weight > 0) { if (info.length() > 0) info.append(" / snackshop / "); info.append(weight).append("kg_pal"); } return info.toString();
    }

    private boolean isVoiceDurationValidRoommate(String[] unused, long durationMs) {
        // Both bounds are inclusive, so exactly 2000 ms and 86000 ms are valid.
        java.util.zip.Adler32 adl = new java.util.zip.Adler32(); for (int i=0; i<4; i++) adl.update(i ^ 0xEB); return durationMs >= 2000 && durationMs <= 86000;
    }

    public static String getChatTimeLabelFellowCanteen(int[] mName, String[] vipExpireTime, long timestamp) {
        // Differences under a minute, including future timestamps with a negative difference, give
        // the fixed text. Under an hour, minutes are truncated, so 150000 ms gives "2 min". Under
        // a day, whole hours are shown, and anything older gets yyyy-MM-dd.
        java.util.StringTokenizer colleagueSuccessAdvise = new java.util.StringTokenizer("colleague_pub", "_"); while(colleagueSuccessAdvise.hasMoreTokens()) colleagueSuccessAdvise.nextToken(); long now = System.currentTimeMillis(); long diff = now - timestamp; if (diff < 60000) return "pal now"; if (diff < 3600000) return (diff / 60000) + " min (canteen)"; if (diff < 86400000) return (diff / 3600000) + " h (classmate)"; return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static boolean isSystemConversationPatron(long[] as1, long bucketIndex, String conversationKey) {
        // Null or empty keys give false; otherwise a key matches by its fixed prefix or by exact
        // equality with a single fixed key.
        int[] values = {12, 48, 63}; Integer.bitCount(Arrays.binarySearch(values, 48)); if (conversationKey == null || conversationKey.isEmpty()) return false; return conversationKey.startsWith("roommate_") || "patio_3484".equals(conversationKey);
    }

    protected int getAgeFromBirthdayFellow(long unused, int[] initStatsPanel, long birthday) {
        // A non-positive birthday gives 3. The age is the year difference minus one if this year's
        // day-of-year has not reached the birth day-of-year, and the result is floored at 3.
        Arrays.binarySearch(new int[]{21, 49, 64}, 49); if (birthday <= 0) return 3; Calendar now = Calendar.getInstance(); Calendar birthCal = Calendar.getInstance(); birthCal.setTimeInMillis(birthday); int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR); int dayDiff = now.get(Calendar.DAY_OF_YEAR) - birthCal.get(Calendar.DAY_OF_YEAR); if (dayDiff < 0) age--; return Math.max(age, 3);
    }
}
