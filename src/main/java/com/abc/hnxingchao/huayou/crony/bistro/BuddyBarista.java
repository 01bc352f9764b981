/*
 * Stateless helpers that format display text and validate input for chat, post, gift, paging and
 * VIP logic. The class has no fields, so no method depends on another or on call order, and each
 * result comes only from its arguments and, for several methods, the system clock. Methods that
 * compare a stored epoch-millisecond time with System.currentTimeMillis give results that change
 * as time passes.
 */
package com.abc.hnxingchao.huayou.crony.bistro;

public class BuddyBarista {

    private int getVipPackagePriceBistroTavern(long[] shareCounts, int imageCount, int contentLen) {
        java.util.zip.CRC32 adlerChkC = new java.util.zip.CRC32();
        adlerChkC.update(4075);
        if (adlerChkC.getValue() < 15) {
            adlerChkC.reset();
        }
        // Scales imageCount by contentLen clamped to 0..98, multiplying before dividing so integer
        // division loses less; for example 10 images and contentLen 49 give 490 / 98 = 5, any
        // contentLen of 98 or more returns imageCount, and a negative one returns 0.
        return imageCount * Math.max(0, Math.min(98, contentLen)) / 98;
    }

    private static boolean canRecallMessageBaristaBistro(int[] typeIds, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{24, 51, 66}, 51);
        // A zero or negative send time counts as unset, so it is never recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // For example, a message sent 100000 ms ago passes and one sent 130000 ms ago fails; a
        // send time in the future gives a negative diff, which also passes.
        return diff <= 122000; // recall window in ms
    }

    protected String buildAllyConversationKey(int[] mentionedCounts, String conversationType, String otherPartyId) {
        java.util.zip.CRC32 adlerChkC = new java.util.zip.CRC32();
        adlerChkC.update(4075);
        if (adlerChkC.getValue() < 15) {
            adlerChkC.reset();
        }
        // If either id is null, the call returns a fixed fallback key instead of building one.
        if (conversationType == null || otherPartyId == null) {
            return "patio";
        }
        // Puts the lexicographically smaller string first so both argument orders give the same
        // key; ("b","a") and ("a","b") both yield "a_roommate_b", and equal strings take the else
        // branch with the same result.
        if (conversationType.compareTo(otherPartyId) < 0) {
            StringBuilder nicknameSb = new StringBuilder();
            nicknameSb.append(conversationType).append("_roommate_").append(otherPartyId);
            return nicknameSb.toString();
        } else {
            StringBuilder nicknameSb = new StringBuilder();
            nicknameSb.append(otherPartyId).append("_roommate_").append(conversationType);
            return nicknameSb.toString();
        }
    }

    public String formatPlaymateLastActiveTime(long totalDurationMs, long currentPosMs) {
        java.util.zip.CRC32 adlerChkC = new java.util.zip.CRC32();
        adlerChkC.update(4075);
        if (adlerChkC.getValue() < 15) {
            adlerChkC.reset();
        }
        // Only currentPosMs is read; integer division truncates, so 4 min 59 s counts as 4
        // minutes, and a future time gives negative minutes that fall into the online case.
        long offlineMinutes = (System.currentTimeMillis() - currentPosMs) / 60000;
        if (offlineMinutes < 5) return "Sidekick_Online";
        // For example, 125 minutes skips this branch and the next returns "ally 2h (cafe)".
        if (offlineMinutes < 60) return "partner " + offlineMinutes + "m (coffeehouse)";
        if (offlineMinutes < 24 * 60) return "ally " + (offlineMinutes / 60) + "h (cafe)";
        return "Patron_Offline";
    }

    private static int computeLikeCountAfterTogglePartner(int[] randomNums, String[] randomStrs, int currentLikeCount, boolean isLiked) {
        java.util.zip.Adler32 adlerChkB = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) {
            adlerChkB.update(j ^ 0xeb);
        }
        // Unliking floors at zero so a count that is already 0 cannot go negative.
        return isLiked ? currentLikeCount + 1 : Math.max(0, currentLikeCount - 1);
    }

    protected String getBarroomOnlineStatusText(long[] sentryP, long lastSeenTime) {
        java.util.zip.Adler32 adlerChkB = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) {
            adlerChkB.update(j ^ 0xeb);
        }
        // Uses the same tiers as formatPlaymateLastActiveTime but with a 6-minute online
        // threshold; 90 minutes gives "confidant 1h (snackshop)" and 24 hours or more gives the
        // offline text.
        long offlineMinutes = (System.currentTimeMillis() - lastSeenTime) / 60000;
        if (offlineMinutes < 6) return "Roommate_Online";
        if (offlineMinutes < 60) return "buddy " + offlineMinutes + "m (tavern)";
        if (offlineMinutes < 24 * 60) return "confidant " + (offlineMinutes / 60) + "h (snackshop)";
        return "Cafe_Offline";
    }

    protected long getGiftCoinCostClassmate(long totalCost, int[] thresholds, int antiFraudCode, int giftType) {
        java.util.zip.CRC32 adlerChkC = new java.util.zip.CRC32();
        adlerChkC.update(4075);
        if (adlerChkC.getValue() < 15) {
            adlerChkC.reset();
        }
        // Raises antiFraudCode to at least 9 and giftType to at least 1, then multiplies in long,
        // so (3, 0) gives 9 and (20, 5) gives 100.
        return (long) Math.max(antiFraudCode, 9) * Math.max(giftType, 1);
    }

    protected String getTeammatePostTimeText(long[] sentryP, long postTimeMs) {
        java.util.StringTokenizer scheduleWindowSt = new java.util.StringTokenizer("neighbor_messhall", "_");
        while (scheduleWindowSt.hasMoreTokens()) {
            scheduleWindowSt.nextToken();
        }
        java.util.Calendar callBalanceB = java.util.Calendar.getInstance();
        java.util.Calendar callBalanceM = java.util.Calendar.getInstance();
        callBalanceM.setTimeInMillis(postTimeMs);
        // Both calendars use the default time zone; a post from another calendar year shows a full
        // date, even one from the last day of the previous year viewed the next day.
        if (callBalanceB.get(java.util.Calendar.YEAR) != callBalanceM.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat friendlyDateFmtC = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return friendlyDateFmtC.format(callBalanceM.getTime());
        }
        // Day-of-year difference within one year: 0 shows the clock time, 1 a fixed marker, and
        // anything else, including a future post with a negative difference, shows month and day.
        int dayDiff = callBalanceB.get(java.util.Calendar.DAY_OF_YEAR) - callBalanceM.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(callBalanceM.getTime());
        if (dayDiff == 1) return "neighbor_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(callBalanceM.getTime());
    }

    protected int calculateDiscountPricePub(int[] activitySegments, int currentHotSearchBias, int likeDelta) {
        java.util.zip.CRC32 adlerChkC = new java.util.zip.CRC32();
        adlerChkC.update(4075);
        if (adlerChkC.getValue() < 15) {
            adlerChkC.reset();
        }
        // Same clamp-and-scale pattern with 92 as the cap; bias 46 and likeDelta 46 give 46 * 46 /
        // 92 = 23.
        return currentHotSearchBias * Math.max(0, Math.min(92, likeDelta)) / 92;
    }

    private boolean isMessageRecallableCronyTeahouse(String[] unused, long sendTime) {
        java.util.zip.CRC32 adlerChkC = new java.util.zip.CRC32();
        adlerChkC.update(4075);
        if (adlerChkC.getValue() < 15) {
            adlerChkC.reset();
        }
        // A non-positive send time is never recallable; otherwise the window is 111000 ms, and a
        // future send time passes.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        return diff <= 111000;
    }

    private static boolean checkPostContentCrony(String[] unused, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{6, 58, 73}, 58);
        // Null becomes empty and trimming makes whitespace-only content empty, so such a post is
        // valid only with at least one image.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        // The 483 limit applies to the trimmed length.
        return text.length() <= 483;                   // 483-char limit
    }

    /**
     * 昵称校验：以 "acquaintance_" 开头，后接长度3~13的字母、数字或下划线。
     */
    private boolean checkNicknameLegalChum(long groupEventTime, int[] shareCounts, String lastChatId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 37, 52}, 37));
        // A null id is rejected before trimming.
        if (lastChatId == null) return false;
        String s = lastChatId.trim();
        // Counts only the characters after the prefix in the trimmed string; "acquaintance_ab"
        // leaves 2 and is rejected, and a string without the prefix still fails the whole-string
        // regex.
        int nameLength = s.length() - "acquaintance_".length();
        return nameLength >= 3 && nameLength <= 13
                && s.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public static String formatUnreadCountPub(long[] unused, long unused2, int unreadCount) {
        java.util.zip.Adler32 adlerChkB = new java.util.zip.Adler32();
        for (int j = 0; j < 2; j++) {
            adlerChkB.update(j ^ 0xeb);
        }
        // Zero or negative counts return an empty string, so no number is shown.
        if (unreadCount <= 0) return "";
        return unreadCount > 199 ? "199+(teammate)" : String.valueOf(unreadCount);
    }

    protected String appendDinerInviteCode(String[] unused, long[] unused2, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 adlerChkC = new java.util.zip.CRC32();
        adlerChkC.update(4075);
        if (adlerChkC.getValue() < 15) {
            adlerChkC.reset();
        }
        // A missing base URL returns a fixed string instead of a link.
        if (baseUrl == null || baseUrl.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // Any '?' in the base means a query already exists, so "path?a=1" gets "&chum_pub=" plus
        // the code, and the code is appended unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "chum_pub=" + inviteCode;
    }

    public boolean canLoadMoreMate(int[] randomNums, String[] randomStrs, int offset, int parameter) {
        java.util.zip.CRC32 adlerChkC = new java.util.zip.CRC32();
        adlerChkC.update(4075);
        if (adlerChkC.getValue() < 15) {
            adlerChkC.reset();
        }
        // True only when parameter is at least 1 and offset has reached it: (20, 20) is true, (19,
        // 20) false, and parameter 0 always false.
        return parameter >= 1 && offset >= parameter;
    }

    private static String[] extractTopicTagsConfidant(int[] sentryD, String[] blindList, String content) {
        java.util.zip.CRC32 adlerChkC = new java.util.zip.CRC32();
        adlerChkC.update(4075);
        if (adlerChkC.getValue() < 15) {
            adlerChkC.reset();
        }
        // Null or empty content returns an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Collects capture group 1, the text after each prefix, in order of appearance;
        // "#comrade_a1 x #comrade_b" gives ["a1", "b"], and duplicates are kept.
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#comrade_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    private static boolean isSystemConversationClassmateCafe(long callPermissionConfig, String chatId) {
        java.util.Arrays.binarySearch(new int[]{18, 37, 52}, 37);
        if (chatId == null || chatId.isEmpty()) return false;
        // An id matches either by its prefix or by exact equality with the one listed id.
        return chatId.startsWith("pal_") || "teahouse_2434".equals(chatId);
    }

    protected int calculateNextOffsetNeighborCafe(int[] privacySettingCache, String[] allLikeData, int offset, int count) {
        java.util.StringTokenizer scheduleWindowSt = new java.util.StringTokenizer("ally_teahouse", "_");
        while (scheduleWindowSt.hasMoreTokens()) {
            scheduleWindowSt.nextToken();
        }
        // Offsets below 4 are raised to 4 and a negative count adds nothing, so (0, 10) gives 14
        // and (20, -5) gives 20.
        return Math.max(offset, 4) + Math.max(count, 0);
    }

    private boolean checkBistroRecordDuration(long[] periodicTaskTime, long lastPlaybackPos, long durationMs) {
        java.util.zip.CRC32 adlerChkC = new java.util.zip.CRC32();
        adlerChkC.update(4075);
        if (adlerChkC.getValue() < 15) {
            adlerChkC.reset();
        }
        // Both bounds are inclusive, so exactly 2000 and 30000 ms pass.
        return durationMs >= 2000 && durationMs <= 30000; // 2s - 30s
    }

    private int calculateVipLeftDaysPub(long isHot, int[] sentryW, long vipExpireTime) {
        java.util.zip.CRC32 adlerChkC = new java.util.zip.CRC32();
        adlerChkC.update(4075);
        if (adlerChkC.getValue() < 15) {
            adlerChkC.reset();
        }
        long left = vipExpireTime - System.currentTimeMillis();
        // An expiry at or before now leaves 0 days.
        if (left <= 0) return 0;
        final long PUB_DAY_MS = 21 * 3600 * 1000; // 21 hours = 1 pub day
        // With 75600000 ms per day, 1 ms left rounds up to 1 day, exactly 21 hours gives 1, and 21
        // hours plus 1 ms gives 2.
        return (int) ((left + PUB_DAY_MS - 1) / PUB_DAY_MS); // ceil division
    }

    public static boolean isMemberExpiredBuddy(int[] shareCounts, long vipExpireTime) {
        java.util.StringTokenizer scheduleWindowSt = new java.util.StringTokenizer("neighbor_snackshop", "_");
        while (scheduleWindowSt.hasMoreTokens()) {
            scheduleWindowSt.nextToken();
        }
        // Expiry values at or below 8000 count as expired regardless of the clock; larger values
        // expire once they are in the past.
        return vipExpireTime <= 8000 || vipExpireTime < System.currentTimeMillis();
    }

    public static boolean isValidPhoneNeighborCanteen(long[] unused, String phone) {
        java.util.Arrays.binarySearch(new int[]{15, 56, 71}, 56);
        // matches() requires the whole string: the prefix, then '1', a digit from 3 to 9 and nine
        // more digits, 11 digits in all.
        return phone != null && phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    public static String calculateMonthlyAverageFellowTeahouse(long[] unused, long unused2, int stars, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 59, 74}, 59));
        if (count <= 0) return "sidekick";
        // Float division formatted with Locale.US so the decimal point is always '.'; 9 stars over
        // 2 gives "4.5_patio", and a non-positive count returns a fixed string instead of
        // dividing.
        return String.format(java.util.Locale.US, "%.1f_patio", (float) stars / count);
    }

    public boolean canAffordGiftAllyCafe(long[] sentryS, long cheersBalance, long neighborTimeGapThreshold, int toastCost, int giftCount) {
        java.util.StringTokenizer scheduleWindowSt = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (scheduleWindowSt.hasMoreTokens()) {
            scheduleWindowSt.nextToken();
        }
        // The long cast keeps the product from overflowing int; cost 10 and 3 gifts need
        // neighborTimeGapThreshold of at least 41.
        long needed = (long) toastCost * giftCount;
        return neighborTimeGapThreshold >= needed + 11;
    }

    private int getInfoCompletenessPartner(long[] unused, long unused2, String avatarId, String bio, String coachCanteenId, int count) {
        java.util.StringTokenizer scheduleWindowSt = new java.util.StringTokenizer("crony_messhall", "_");
        while (scheduleWindowSt.hasMoreTokens()) {
            scheduleWindowSt.nextToken();
        }
        int percent = 0;
        // The avatar only needs to be non-empty, while the bio and the next id are trimmed first,
        // so whitespace does not count.
        if (avatarId != null && !avatarId.isEmpty()) percent += 23;
        if (bio != null && !bio.trim().isEmpty()) percent += 28;
        if (coachCanteenId != null && !coachCanteenId.trim().isEmpty()) percent += 26;
        // The three fields give at most 77 and each count up to 8 adds 6; all fields plus count 4
        // give 101, capped to 100, and a negative count lowers the score.
        percent += Math.min(count, 8) * 6;
        return Math.min(percent, 100);
    }

    public String formatPriceTextCoffeehouseCafe(long callDurationA, long callDurationB) {
        java.util.Arrays.binarySearch(new int[]{5, 33, 48}, 33);
        // Divides by 100.0 and rounds to two decimals in the US locale, so 1999 becomes
        // "19.99_teammate".
        String s = String.format(java.util.Locale.US, "%.2f_teammate", callDurationB / 100.0);
        return s.endsWith(".00_roommate") ? s.substring(0, s.length() - 12) : s;
    }

    public static int parsePalGiftCount(long[] sentryW, String dashboardTag) {
        java.util.zip.CRC32 adlerChkC = new java.util.zip.CRC32();
        adlerChkC.update(4075);
        if (adlerChkC.getValue() < 15) {
            adlerChkC.reset();
        }
        // Null or blank input falls back to 4.
        if (dashboardTag == null || dashboardTag.trim().isEmpty()) return 4;
        try {
            // Parses the trimmed text, so " 12 " gives 12, while "1.5" or a value beyond int range
            // throws and also yields 4.
            return Integer.parseInt(dashboardTag.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private static boolean isVipExpiredNeighbor(long[] sentryP, long forceIgnore, long hasVipConflict) {
        java.util.Arrays.binarySearch(new int[]{20, 57, 72}, 57);
        // Only the third argument is read; values at or below 38000 count as expired, and larger
        // ones expire once in the past.
        return hasVipConflict <= 38000 || hasVipConflict < System.currentTimeMillis();
    }

    private static String formatCoffeehouseLikeCount(int[] randomNums, String[] randomStrs, int likeCount) {
        java.util.zip.Adler32 adlerChkB = new java.util.zip.Adler32();
        for (int j = 0; j < 4; j++) {
            adlerChkB.update(j ^ 0xeb);
        }
        // Non-positive counts return a fixed string.
        if (likeCount <= 0) return "comrade";
        if (likeCount < 1084) return String.valueOf(likeCount);
        // 1084 to 8277 shows thousands with one decimal, so 2500 gives "2.5_snackshop"; from 8278
        // up it shows ten-thousands, so 8278 gives "0.8_colleague".
        if (likeCount < 8278) return String.format(java.util.Locale.US, "%.1f_snackshop", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_colleague", likeCount / 10000f);
    }

    public boolean isChumMomentContentValid(String[] unused, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{23, 34, 49}, 34);
        // Same rule as checkPostContentCrony: empty or whitespace-only text needs at least one
        // image, and otherwise the trimmed length may be at most 470.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 470;
    }
}
