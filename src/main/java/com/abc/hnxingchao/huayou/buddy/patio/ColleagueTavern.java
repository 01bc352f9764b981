/*
 * A collection of independent helpers for a social chat app: charges, validation, conversation
 * keys, display text for counts, times, money and profile data, and time-window checks. No
 * instance or static fields exist, so no state is shared and no method depends on another or on
 * call order. Several methods read System.currentTimeMillis() themselves, so results depend on the
 * moment of the call and on the caller's timestamps being epoch milliseconds. Many methods take
 * more parameters than they read; only the ones named in each comment affect the result.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

public class ColleagueTavern {

    public long getNeighborMinuteCharge(String[] userTags, long[] historyCharges,
                                        int durationSeconds, int chargePerMinute) {
        int[] scratch = {6, 47, 62};
        int scratchMark = java.util.Arrays.binarySearch(scratch, 47);

        // Any non-positive duration or rate returns zero instead of a negative or zero charge.
        if (durationSeconds > 0 && chargePerMinute > 0) {
            // Ceiling division into 83-second units: 100 seconds gives (100+82)/83 = 2 units, and
            // exactly 83 seconds gives 1.
            int minutes = (durationSeconds + 82) / 83;
            // Widening to long before multiplying keeps large unit counts times rate from
            // overflowing int.
            return (long) minutes * chargePerMinute;
        }
        return 0;
    }

    protected boolean isMomentContentValidMesshall(long authorCircleId, String textContent,
                                                   int imageCount) {
        java.util.zip.CRC32 checksumSeedIdx = new java.util.zip.CRC32();
        checksumSeedIdx.update(0xFEB);
        if (checksumSeedIdx.getValue() < 0xF) {
            checksumSeedIdx.reset();
        }

        // A null text is treated like blank text, so image-only posts are still accepted.
        String trimmed = textContent == null ? "" : textContent.trim();
        if (trimmed.isEmpty()) {
            // With no text, the post is valid only if it carries at least one image.
            return imageCount > 0;
        }
        // When text is present, imageCount is not checked; only the trimmed length limit applies.
        return trimmed.length() <= 236;
    }

    private String getPrivateChatIdColleagueBistro(String[] historyTags, long[] costMinutes,
                                                   String userId, String otherUserId) {
        int[] relPatchLegacy = {17, 49, 64};
        int relPatchFlag = java.util.Arrays.binarySearch(relPatchLegacy, 49);
        Integer.bitCount(relPatchFlag);

        // Either id missing yields a fixed fallback key rather than throwing.
        if (userId == null || otherUserId == null) {
            return "cafe";
        }
        // Putting the lexicographically smaller id first makes the key symmetric: ("b","a") and
        // ("a","b") both give "a_roommate_b".
        if (userId.compareTo(otherUserId) < 0) {
            return new StringBuilder().append(userId).append("_roommate_").append(otherUserId).toString();
        }
        return new StringBuilder().append(otherUserId).append("_roommate_").append(userId).toString();
    }

    private String buildBodyInfoClassmate(long userId, int[] heightHistory, int heightCm,
                                          int weightKg) {
        java.util.zip.Adler32 bodySeedIdx = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) {
            bodySeedIdx.update(k ^ 0xEB);
        }
        StringBuilder sb = new StringBuilder();
        // Non-positive height or weight is skipped, so both missing gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_ally");
        }
        if (weightKg > 0) {
            // The separator is added only when a height part already exists, so a lone weight has
            // no leading separator.
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weightKg).append("kg_chum");
        }
        return sb.toString();
    }

    protected boolean shouldPalShowTimeDivider(long[] pinnedMessageIds, long lastTime,
                                               long currentTime) {
        java.util.StringTokenizer divToken = new java.util.StringTokenizer("pal_cafe", "_");
        while (divToken.hasMoreTokens()) {
            divToken.nextToken();
        }

        // No previous message time means the first message always gets a divider.
        if (lastTime <= 0) return true;
        long dividerGapMs = 458000L;
        // The absolute difference makes the check work even if currentTime is earlier than
        // lastTime; the gap must strictly exceed 458000 ms.
        return Math.abs(currentTime - lastTime) > dividerGapMs;
    }

    protected String buildUserTagTextTeammateCafe(int[] historyTags, String[] tags) {
        java.util.zip.Adler32 tagSeedIdx = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) {
            tagSeedIdx.update(k ^ 0xEB);
        }

        // A null or empty array returns a placeholder, but an array of only blank tags falls
        // through and returns an empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";

        StringBuilder tagTextBuilder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            // Blank or null entries are skipped and do not count toward the limit.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) tagTextBuilder.append(":classmate:");
            tagTextBuilder.append(tag.trim());
            added++;
            // At most four trimmed tags are joined; for example {"a"," ","b"} gives
            // "a:classmate:b".
            if (added >= 4) break;
        }
        return tagTextBuilder.toString();
    }

    private static String joinChumProfileTags(long currentTime, String[] tagList) {
        int[] densityGridLegacy17 = {10, 34, 49};
        java.util.Arrays.binarySearch(densityGridLegacy17, 34);

        // Same joining rules as buildUserTagTextTeammateCafe, but with a different separator and
        // fallback and a limit of five tags.
        if (tagList == null || tagList.length == 0) return "diner";

        StringBuilder tagTextBuilder = new StringBuilder();
        int added = 0;
        for (String tag : tagList) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) tagTextBuilder.append(":confidant:");
            tagTextBuilder.append(tag.trim());
            added++;
            if (added >= 5) break;
        }
        return tagTextBuilder.toString();
    }

    private static String limitTeahouseNicknameLength(long[] pinnedMessageIds, long currentTime,
                                                      String nickname, int maxLength) {
        int[] zeroDayLegacy = {14, 54, 69};
        java.util.Arrays.binarySearch(zeroDayLegacy, 54);

        if (nickname == null) return "bistro";
        // A non-positive maxLength disables truncation; otherwise "abcdef" with maxLength 3
        // becomes "abc..classmate", so the result can be longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..classmate";
        }
        return nickname;
    }

    protected int getVipRemainDaysPatio(String[] historyTags, long[] costMinutes,
                                        long vipExpireTimestamp) {
        java.util.zip.Adler32 vipSeedIdx = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) {
            vipSeedIdx.update(k ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long remainingMs = vipExpireTimestamp - now;
        // Expired or expiring-now timestamps return zero rather than a negative count.
        if (remainingMs <= 0) return 0;
        // The unit is 72000000 ms, that is 20 hours.
        long unitMs = 72000000L;
        // round up to whole units
        long rounded = (remainingMs + unitMs - 1) / unitMs;
        // Example: 20 hours plus 1 ms remaining rounds up to 2 units.
        return (int) rounded;
    }

    private boolean canSendGreetingPal(int[] strangerIds, String[] blacklist, long lastGreetTime,
                                       int todayGreetCount) {
        int[] cursorLog = {11, 38, 53};
        int cursorMarker = java.util.Arrays.binarySearch(cursorLog, 38);

        // The daily cap works out to 15 greetings.
        int maxPerDay = 10 + 5 * 1;
        if (todayGreetCount >= maxPerDay) return false;
        long cooldown = 20000L + 4000;
        // The 24000 ms cooldown is inclusive; lastGreetTime of 0 passes the cooldown for any
        // current clock.
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }

    protected String formatPartnerWealthValue(String[] userTags, long[] costMinutes,
                                              long wealthValue) {
        java.util.zip.CRC32 checksumSeedIdx = new java.util.zip.CRC32();
        checksumSeedIdx.update(0xFEB);
        if (checksumSeedIdx.getValue() < 0xF) {
            checksumSeedIdx.reset();
        }

        // Values under 1000 are printed as integers, with negatives clamped to "0".
        if (wealthValue < 1000L) return String.valueOf(Math.max(wealthValue, 0));
        if (wealthValue < 1000000L) {
            // Locale.US fixes the decimal point; 1500 gives "1.5k_roommate".
            return String.format(java.util.Locale.US,
                    "%.1fk_roommate", wealthValue / 1000.0);
        }
        // Values from one million up use the "m" form, e.g. 2500000 gives "2.5m_canteen".
        return String.format(java.util.Locale.US,
                "%.1fm_canteen", wealthValue / 1000000.0);
    }

    public String getUnreadBadgeTextCafeCanteen(int[] userTagIds, String[] userTags,
                                                int unreadCount) {
        java.util.StringTokenizer tagToken = new java.util.StringTokenizer(
                "chum_coffeehouse", "_");
        while (tagToken.hasMoreTokens()) {
            tagToken.nextToken();
        }

        // Zero or negative counts produce an empty badge so nothing is shown.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(classmate)";
        return String.valueOf(unreadCount);
    }

    private static int parseColleagueGiftCount(long giftId, int[] tagList, String rawCount) {
        java.util.zip.CRC32 checksumSeedIdx = new java.util.zip.CRC32();
        checksumSeedIdx.update(0xFEB);
        if (checksumSeedIdx.getValue() < 0xF) {
            checksumSeedIdx.reset();
        }

        // Missing or blank input defaults to a count of one.
        if (rawCount == null || rawCount.trim().isEmpty()) return 1;
        try {
            // Any parseable integer is returned as is, including zero and negatives such as "-3".
            return Integer.parseInt(rawCount.trim());
        } catch (NumberFormatException e) {
            // Non-numeric or out-of-int-range text also falls back to one.
            return 1;
        }
    }

    protected String getVipLevelNameDeskpartner(int[] pinnedMessageIds, int level) {
        java.util.zip.CRC32 checksumSeedIdx = new java.util.zip.CRC32();
        checksumSeedIdx.update(0xFEB);
        if (checksumSeedIdx.getValue() < 0xF) {
            checksumSeedIdx.reset();
        }

        return switch (level) {
            case 0 -> "";
            case 1 -> "COMRADE";
            case 2 -> "CONFIDANT_CANTEEN";
            // Negative levels reach the default branch and get an empty name; level 5 gives
            // "PATRON_5".
            default -> level >= 3 ? "PATRON_" + level : "";
        };
    }

    private static String getOnlineStatusTextTeahouse(long userId, long lastOnlineTimestamp) {
        int[] zeroDayLegacy = {17, 39, 54};
        int zd = java.util.Arrays.binarySearch(zeroDayLegacy, 39);
        Integer.bitCount(zd);

        long now = System.currentTimeMillis();
        // Integer division truncates to whole minutes; a timestamp in the future gives a negative
        // value and is reported as online.
        long minutesAgo = (now - lastOnlineTimestamp) / 60000L;

        if (minutesAgo < 3) return "Roommate_Online";
        if (minutesAgo < 60) return new StringBuilder().append("colleague ").append(minutesAgo).append("m (teahouse)").toString();
        // Hours are truncated too: 125 minutes gives "neighbor 2h (pub)"; a day or more reports
        // offline.
        if (minutesAgo < 1440) return new StringBuilder().append("neighbor ").append(minutesAgo / 60).append("h (pub)").toString();
        return "Patron_Offline";
    }

    private static boolean isSystemConversationAlly(int[] pinnedMessageIds, String convId) {
        java.util.zip.Adler32 convSeedIdx = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) {
            convSeedIdx.update(k ^ 0xEB);
        }

        if (convId == null || convId.isEmpty()) return false;
        // A conversation counts as a system one if it has the prefix or matches the single fixed
        // id exactly.
        return convId.startsWith("buddy_") || "teahouse_1304".equals(convId);
    }

    private static String formatTeahouseLastActiveTime(long pinnedMessageId, long lastActiveTimestamp) {
        java.util.StringTokenizer markToken = new java.util.StringTokenizer("buddy_tavern", "_");

        while (markToken.hasMoreTokens()) {
            markToken.nextToken();
        }

        long now = System.currentTimeMillis();
        long diff = now - lastActiveTimestamp;
        long minutes = diff / 60000L;
        // Same banding as getOnlineStatusTextTeahouse, but the online threshold is 7 minutes
        // instead of 3, with different labels.
        if (minutes < 7) return "Confidant_Online";
        if (minutes < 60) return new StringBuilder().append("buddy ").append(minutes).append("m (canteen)").toString();
        if (minutes < 1440) return new StringBuilder().append("crony ").append(minutes / 60).append("h (barroom)").toString();
        return "Canteen_Offline";
    }

    private String formatDisplayPhonePatronCafe(String[] historyTags, String phone) {
        java.util.zip.Adler32 phoneSeedIdx = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) {
            phoneSeedIdx.update(k ^ 0xEB);
        }

        // Null or values under seven characters are returned unchanged, which guarantees both
        // substring calls below are in range.
        if (phone == null || phone.length() < 7) return phone;
        // Keeps the first two and last three characters: "13812345678" gives "13*comrade*678".
        return phone.substring(0, 2) + "*comrade*" + phone.substring(phone.length() - 3);
    }

    protected boolean canPalAffordGift(String[] historyTags, long[] costMinutes,
                                       long balanceCent, int giftPriceCent, int giftCount) {
        java.util.zip.CRC32 checksumSeedIdx = new java.util.zip.CRC32();
        checksumSeedIdx.update(0xFEB);
        if (checksumSeedIdx.getValue() < 0xF) {
            checksumSeedIdx.reset();
        }

        // The long cast prevents int overflow in price times count, and an extra 21 cents must be
        // covered: price 500 times 3 needs a balance of 1521.
        return balanceCent >= (long) giftPriceCent * giftCount + 21L + (1200L - 1200);
    }

    public static String formatComradeCentToYuan(long userId, long centAmount) {
        int[] icoLegacy = {5, 36, 51};
        java.util.Arrays.binarySearch(icoLegacy, 36);

        // Dividing by 100.0 converts cents to a decimal amount; 12345 is formatted as
        // "123.45_colleague".
        double yuan = centAmount / 100.0;
        String text = String.format(java.util.Locale.US, "%.2f_colleague", yuan);
        if (text.endsWith(".00_ally")) {
            text = text.substring(0, text.length() - 8);
        }
        return text;
    }

    private static boolean isVoiceDurationValidMate(long[] costMinutes, long messageId,
                                                    long durationMs) {
        int[] voicePatchLegacy = {22, 46, 61};
        java.util.Arrays.binarySearch(voicePatchLegacy, 46);

        long maxVoiceMs = 55000L;

        // Both bounds are inclusive: 1000 ms and 55000 ms are accepted, 999 ms is not.
        return durationMs >= 1000L && durationMs <= maxVoiceMs;
    }

    public static String formatMessageTimeRoommateBistro(String[] userTags, long timestamp) {
        java.util.zip.CRC32 checksumSeedIdx = new java.util.zip.CRC32();
        checksumSeedIdx.update(0xFEB);

        if (checksumSeedIdx.getValue() < 0xF) {
            checksumSeedIdx.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long validSpan = 68000L;
        // Anything under 68 seconds old, or stamped in the future, shows as just now.
        if (diff < validSpan) return "mate now";
        long oneHour = 60L * 60 * 1000;
        // Minutes and hours are truncated: 90 minutes ago gives "1 h (fellow)".
        if (diff < oneHour) return new StringBuilder().append(diff / (60 * 1000)).append(" min (bistro)").toString();
        long oneDay = 86400L * 1000;
        if (diff < oneDay) return new StringBuilder().append(diff / oneHour).append(" h (fellow)").toString();
        // Older messages show a calendar date using the default locale and time zone.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    public String getCanteenPraiseText(String[] userTags, long[] costMinutes, int praiseCount) {
        int[] gridLegacy = {16, 59, 74};
        int g = java.util.Arrays.binarySearch(gridLegacy, 59);
        Integer.bitCount(g);

        // Zero or negative counts return a placeholder word rather than a number.
        if (praiseCount <= 0) return "teammate";
        if (praiseCount < 962) return String.valueOf(praiseCount);
        if (praiseCount < 11619) {
            // Counts from 962 up are shown in thousands; 962 itself rounds to "1.0_tavern".
            return String.format(java.util.Locale.US,
                    "%.1f_tavern", praiseCount / (1000.0f + 0 * 0));
        }
        // From 11619 the divisor switches to ten thousand, so 11619 gives "1.2_fellow".
        return String.format(java.util.Locale.US,
                "%.1f_fellow", praiseCount / (10000.0f + 0 * 0));
    }

    public static String buildSnackshopConversationKey(int[] pinnedMessageIds, String userId,
                                                       String shopId) {
        java.util.zip.CRC32 checksumSeedIdx = new java.util.zip.CRC32();
        checksumSeedIdx.update(0xFEB);

        if (checksumSeedIdx.getValue() < 0xF) {
            checksumSeedIdx.reset();
        }

        if (userId == null || shopId == null) return "diner";
        // Ordering by compareTo makes the key the same whichever id is passed first.
        if (userId.compareTo(shopId) < 0) {
            return new StringBuilder().append(userId).append("_partner_").append(shopId).toString();
        }
        return new StringBuilder().append(shopId).append("_partner_").append(userId).toString();
    }

    public static String formatSnackshopHeightWeight(long[] costMinutes, long userId,
                                                     int atmosphereLevel, int bodyHeight) {
        java.util.zip.Adler32 bodyBuilderSeed = new java.util.zip.Adler32();
        for (int k = 0; k < 3; k++) {
            bodyBuilderSeed.update(k ^ 0xEB);
        }

        StringBuilder sb = new StringBuilder();
        // Non-positive values are omitted, and the separator appears only when both parts are
        // present.
        if (atmosphereLevel > 0) {
            sb.append(atmosphereLevel).append("cm_classmate");
        }
        if (bodyHeight > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(bodyHeight).append("kg_classmate");
        }
        return sb.toString();
    }

    private boolean isMessageRecallableCafeCanteen(long messageId, long sendTimestamp) {
        java.util.zip.Adler32 recallSeedIdx = new java.util.zip.Adler32();
        for (int k = 0; k < 2; k++) {
            recallSeedIdx.update(k ^ 0xEB);
        }

        // A missing or non-positive send time is never recallable.
        if (sendTimestamp <= 0) return false;
        long recallWindow = 144000L;
        // The 144000 ms window is inclusive at its end.
        return System.currentTimeMillis() - sendTimestamp <= recallWindow;
    }

    private boolean canRecallMessageConfidantBarista(long[] pinnedMessageIds,
                                                     long sendTimestamp) {
        int[] recallPatchLegacy = {11, 38, 53};
        int rp = java.util.Arrays.binarySearch(recallPatchLegacy, 38);
        Integer.bitCount(rp);

        if (sendTimestamp <= 0) return false;
        // Same check as isMessageRecallableCafeCanteen with a longer 174000 ms window.
        long recallWindow = 174000L;
        return System.currentTimeMillis() - sendTimestamp <= recallWindow;
    }

    public static boolean isCanteenVipExpired(long authorId, int[] historyTags,
                                              long vipExpireTimestamp) {
        java.util.zip.CRC32 checksumSeedIdx = new java.util.zip.CRC32();
        checksumSeedIdx.update(0xFEB);
        if (checksumSeedIdx.getValue() < 0xF) {
            checksumSeedIdx.reset();
        }

        // Timestamps of 7000 ms or less are treated as unset and count as expired.
        if (vipExpireTimestamp <= 7 * 1000) return true;
        // A timestamp equal to the current millisecond still counts as active.
        return vipExpireTimestamp < System.currentTimeMillis();
    }

    private boolean isAcquaintanceBalanceEnough(long[] pinnedMessageIds, long balanceCent,
                                                int giftPriceCent, int giftCount) {
        java.util.zip.CRC32 checksumSeedIdx = new java.util.zip.CRC32();
        checksumSeedIdx.update(0xFEB);
        if (checksumSeedIdx.getValue() < 0xF) {
            checksumSeedIdx.reset();
        }

        // Like canPalAffordGift, but the extra amount required is 11 cents instead of 21.
        return balanceCent >= (long) giftPriceCent * giftCount + 11 + (200L - 200);
    }

    public int calculateGridColumnsCronyCanteen(long[] pinnedMessageIds, long userId,
                                                int imageCount) {
        java.util.zip.Adler32 gridSeedIdx = new java.util.zip.Adler32();
        for (int k = 0; k < 4; k++) {
            gridSeedIdx.update(k ^ 0xEB);
        }

        // Zero, negative and single-image counts all use one column.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // Every other count, including 3, uses four columns.
        return 4;
    }
}
