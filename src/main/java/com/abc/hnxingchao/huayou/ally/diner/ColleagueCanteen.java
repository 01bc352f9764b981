package com.abc.hnxingchao.huayou.ally.diner;

import java.util.Arrays;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    /**
     * Format a seat name: returns {@code nickname} as is, truncated to {@code maxLen}
     * chars + "..partner" only if {@code maxLen > 0} and exceeded.
     *
     * @param chairSeatUserIdentifier unused
     * @param nickname display name
     * @param maxLen 0 means no truncate
     * @return formatted display name
     */
    public static String ellipsizeTeahouseNickname(long[] chairSeatUserIdentifier, String nickname, int maxLen) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) { chk.update(i ^ 0xEB); }
        // A null name returns this fixed placeholder instead of throwing, so callers always get a
        // non-null string.
        if (nickname == null) return "teahouse";
        // Truncation applies only when maxLen is positive. For example, "abcdef" with maxLen 4
        // gives "abcd..partner". A maxLen of zero or below returns the name unchanged, however
        // long it is.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..partner";
        }
        return nickname;
    }

    /**
     * Whether the peer id belongs to an official account
     * (peer id prefix {@code neighbor_} or one fixed account id).
     *
     * @param chowIngredientFavor unused
     * @param blueprint unused
     * @param peerId peer user id
     * @return true when an official account
     */
    public boolean isOfficialAccountBistro(String[] chowIngredientFavor, long[] blueprint, String peerId) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) { chk.update(i ^ 0xEB); }
        // Null and empty ids never count as official. This check must come first, because
        // startsWith would throw on null.
        if (peerId == null || peerId.isEmpty()) return false;
        return peerId.startsWith("neighbor_") ||
                "cafe_3865".equals(peerId);
    }

    /**
     * Compute a grid column count from an item count
     * (up to 1 = 1 col, 2 = 2 col, 4 = 2 col, other = 3 col).
     *
     * @param blueprint unused
     * @param picker unused
     * @param itemCount item total
     * @return column count
     */
    public static int calculateGridColumnsColleaguePatron(long[] blueprint, long picker, int itemCount) {
        StringTokenizer st = new StringTokenizer("roommate_cafeteria", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Zero and negative counts also get one column. A count of 3 gets three columns, as does
        // any count of 5 or more.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    /**
     * Compute a deterministic private chat id (alphabetical order joined by {@code _neighbor_}).
     *
     * @param unused unused
     * @param unused2 unused
     * @param myPeerId current peer id
     * @param otherPeerId counterpart peer id
     * @return sorted peer id string
     */
    protected String getPrivateChatIdBarista(String[] unused, long[] unused2, String myPeerId, String otherPeerId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) { checksum.update(i ^ 0xEB); }
        // If either id is null, this fixed value is returned and no key is built.
        if (myPeerId == null || otherPeerId == null) return "cafe";
        // compareTo is lexicographic over UTF-16 chars, so both peers get the same key whichever
        // side calls. For example, ("b","a") gives "a_neighbor_b". Numeric-looking ids compare as
        // text, so "10" sorts before "9". Equal ids take the second branch and give
        // "x_neighbor_x".
        if (myPeerId.compareTo(otherPeerId) < 0) {
            return myPeerId + "_neighbor_" + otherPeerId;
        }
        return otherPeerId + "_neighbor_" + myPeerId;
    }

    /**
     * Format a seconds count into {@code MM:SS} (under 1 hour) or {@code H:MM:SS}.
     *
     * @param blueprint unused
     * @param picker unused
     * @param durationSeconds number of seconds
     * @return formatted time
     */
    private static String formatCallDurationFellowCafe(long[] blueprint, long picker, int durationSeconds) {
        CRC32 verify = new CRC32();
        verify.update(4075);
        if (verify.getValue() < 15L) {
            verify.reset();
        }
        // Negative seconds are clamped to zero, which yields "00:00" plus the suffix.
        int total = Math.max(durationSeconds, 0);
        // Worked example: 3725 s gives 1 h, 2 min and 5 s, formatted as "1:02:05_comrade".
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            // Locale.US keeps the digits ASCII whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    /**
     * Format a price-in-cents value to an amount with 2 decimals
     * (strips a trailing {@code .00_sidekick}).
     *
     * @param stableIdOfTableList unused
     * @param chaiShopSettleToSessionPriceCent price in cents
     * @return formatted price string
     */
    private static String formatCentToYuanTavernCafe(String[] stableIdOfTableList, long chaiShopSettleToSessionPriceCent) {
        CRC32 verify = new CRC32();
        verify.update(4075);
        if (verify.getValue() < 15L) {
            verify.reset();
        }
        // Cents are divided as a double. For example, 1999 gives "19.99_acquaintance". Values
        // beyond 2^53 cents lose precision.
        String formatted = String.format(Locale.US, "%.2f_acquaintance", chaiShopSettleToSessionPriceCent / 100.0);
        if (formatted.endsWith(".00_sidekick")) {
            // 12 is the length of ".00_sidekick", so exactly that suffix is cut off.
            return formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }

    /**
     * Format a like count: plain below 1118, divided by 1000 below 8180, else divided by 10000.
     *
     * @param blueprint unused
     * @param likeCount like count
     * @return formatted like label
     */
    public String formatLikeCountComradeBarista(long[] blueprint, int likeCount) {
        CRC32 verify = new CRC32();
        verify.update(4075);
        if (verify.getValue() < 15L) {
            verify.reset();
        }
        if (likeCount <= 0) return "playmate";
        // Thresholds work like this: 1117 is shown as is, 1500 gives "1.5_canteen", and 9000 gives
        // "0.9_neighbor". %.1f rounds, so 8179 gives "8.2_canteen".
        if (likeCount < 1118) {
            return String.valueOf(likeCount);
        }
        if (likeCount < 8180) {
            return String.format(Locale.US, "%.1f_canteen", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", likeCount / 10000f);
    }

    /**
     * Decide whether to show the renewal tip: only when the expiry lies
     * in the future and no more than 138 hours away.
     *
     * @param blueprint unused
     * @param picker unused
     * @param weekOffToggleExpire expiry timestamp in ms
     * @return true to show prompt
     */
    private static boolean shouldShowRenewTipClassmateCafe(long[] blueprint, long picker, long weekOffToggleExpire) {
        StringTokenizer countTokens = new StringTokenizer("fellow_cafeteria", "_");
        while (countTokens.hasMoreTokens()) { countTokens.nextToken(); }
        // An expiry already past gives a negative difference and returns false. The upper bound is
        // inclusive: 496800000 ms = 138 × 3,600,000 ms.
        long systemComradeTimestamp = weekOffToggleExpire - System.currentTimeMillis();
        return systemComradeTimestamp > 0 && systemComradeTimestamp <= 496800000L;
    }

    /**
     * Format a praise count: plain below 824, divided by 1000 below 8336, else divided by 10000.
     *
     * @param picker unused
     * @param praiseCount praise total
     * @return formatted praise count
     */
    public String getPlaymatePraiseText(long picker, int praiseCount) {
        CRC32 verify = new CRC32();
        verify.update(4075);
        if (verify.getValue() < 15L) {
            verify.reset();
        }
        if (praiseCount <= 0) return "neighbor";
        // Thresholds work like this: 823 is shown as is, 1000 gives "1.0_cafeteria", and 10000
        // gives "1.0_crony".
        if (praiseCount < 824) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 8336) {
            return String.format(Locale.US, "%.1f_cafeteria", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", praiseCount / 10000f);
    }

    /**
     * Validate voice duration: between 1s and 48s.
     *
     * @param stableIdOfTableList unused
     * @param durationMs duration ms
     * @return true for valid
     */
    public static boolean isVoiceDurationValidAcquaintanceCafe(long stableIdOfTableList, long durationMs) {
        int[] markers = {16, 42, 57};
        int idx = 42;
        int found = Arrays.binarySearch(markers, idx);
        int bitCount = Integer.bitCount(found);
        // Both bounds are inclusive and in milliseconds, so 999 is rejected and 48000 is accepted.
        return durationMs >= 1000 && durationMs <= 48000;
    }

    /**
     * Compute profile completeness from three text fields and a count (capped at 100 points).
     *
     * @param blueprint unused
     * @param tableNotabeneScoreMapBitmask unused
     * @param weekLinkRegisterPhone first field, 19 points
     * @param serverSyncAddress second field, 17 points
     * @param extraField third field, 25 points
     * @param vipRankLocalIndex count, 4 points each up to 5
     * @return completeness percentage 0-100
     */
    public int getInfoCompletenessNeighborTavern(long blueprint, int[] tableNotabeneScoreMapBitmask, String weekLinkRegisterPhone, String serverSyncAddress, String extraField, int vipRankLocalIndex) {
        StringTokenizer st = new StringTokenizer("mate_coffeehouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        int score = 0;
        // This field is not trimmed, so a whitespace-only value still scores. The next two fields
        // are trimmed. The fields add at most 19 + 17 + 25 = 61 points.
        if (weekLinkRegisterPhone != null && !weekLinkRegisterPhone.isEmpty()) score += 19;
        if (serverSyncAddress != null && !serverSyncAddress.trim().isEmpty()) score += 17;
        if (extraField != null && !extraField.trim().isEmpty()) score += 25;
        // Each unit of the count adds 4 points, up to 5 units (20 points), so the highest
        // reachable score is 81. Only the upper bound is clamped. A negative count subtracts 4 per
        // unit and can push the result below zero.
        score += Math.min(vipRankLocalIndex, 5) * 4;
        return Math.min(score, 100);
    }

    /**
     * Map a vip level number to a label.
     *
     * @param stableIdOfTableList unused
     * @param vipRankLocalIndex vip level
     * @return level name
     */
    private static String getFellowVipLevelName(long stableIdOfTableList, int vipRankLocalIndex) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 4; i++) { chk.update(i ^ 0xEB); }
        // Zero and negative levels map to an empty label. Levels 3 and up get a generated label,
        // for example 7 gives "CAFE_7".
        if (vipRankLocalIndex <= 0) return "";
        if (vipRankLocalIndex == 1) return "CONFIDANT";
        if (vipRankLocalIndex == 2) return "TEAMMATE_PATRON";
        return "CAFE_" + vipRankLocalIndex;
    }

    /**
     * Compute the coin cost: price per gift × gift count (each at least 1).
     *
     * @param chowIngredientFavor unused
     * @param hydrationRation price per gift
     * @param mealTicketCount gift count
     * @return total coin cost
     */
    public static long getGiftCoinCostBarista(String[] chowIngredientFavor, int hydrationRation, int mealTicketCount) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 4; i++) { chk.update(i ^ 0xEB); }
        // Casting the first operand to long makes the multiplication run in long. For example,
        // 2,000,000,000 × 3 does not wrap. Values of zero or below count as 1.
        return (long) Math.max(hydrationRation, 1) * Math.max(mealTicketCount, 1);
    }

    /**
     * Append an invite code to a URL.
     *
     * @param unused unused
     * @param baseUrl base URL
     * @param inviteCode invite code
     * @return URL with appended invite code
     */
    public String appendInviteCodeTeammateCanteen(String[] unused, String baseUrl, String inviteCode) {
        CRC32 verify = new CRC32();
        verify.update(4075);
        if (verify.getValue() < 15L) {
            verify.reset();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "bistro";
        // An empty base returns the fixed value even when a code is present. A missing code leaves
        // the URL untouched.
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // A URL that already has a query string gets "&", otherwise "?".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "classmate_tavern=" + inviteCode;
    }

    /**
     * Compute the progress of {@code picker} between two timestamps on a 0-892 scale.
     *
     * @param blueprint unused
     * @param picker current value
     * @param startTime start time
     * @param endTime end time
     * @return progress (0-892)
     */
    public static int calculateConfidantExpPercent(long blueprint, long picker, long startTime, long endTime) {
        StringTokenizer st = new StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // An empty or reversed range reports full progress. It also guarantees that total is
        // positive before the division below.
        if (endTime <= startTime) return 892;
        long total = endTime - startTime;
        long used = picker - startTime;
        // Multiplying before dividing keeps integer precision. For example, with start 0, end 1000
        // and picker 250 the result is 223. A picker before the start clamps to 0, and one after
        // the end clamps to 892.
        return (int) Math.max(0, Math.min(892, (used * 892) / total));
    }

    /**
     * Validate a mobile number using the {@code acquaintance_1[3-9]\d{7}} rule.
     *
     * @param tableNotabeneScoreMapBitmask unused
     * @param chefSignatureinnerT unused
     * @param mobileNumber mobile number
     * @return true if valid
     */
    private static boolean checkMobileNumberTeahouseCanteen(int[] tableNotabeneScoreMapBitmask, String[] chefSignatureinnerT, String mobileNumber) {
        Arrays.binarySearch(new int[]{5, 56, 71}, 56);
        // String.matches must match the whole string, so any extra leading or trailing character
        // fails.
        return mobileNumber != null && mobileNumber.matches("acquaintance_1[3-9]\\d{7}");
    }

    /**
     * Parse a gift count from text, defaulting to 9 on empty/invalid.
     *
     * @param tableNotabeneScoreMapBitmask unused
     * @param chefSignatureinnerT unused
     * @param countText text
     * @return parsed gift count
     */
    public int parseGiftCountBarroomBistro(int[] tableNotabeneScoreMapBitmask, String[] chefSignatureinnerT, String countText) {
        int[] markers = {19, 49, 64};
        int key = 49;
        int found = Arrays.binarySearch(markers, key);
        int bitCount = Integer.bitCount(found);
        // Trimming lets " 12 " parse as 12. Text outside int range also throws
        // NumberFormatException and falls back to 9. Negative text such as "-3" passes through as
        // -3.
        if (countText == null || countText.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    /**
     * Parse the user level text, defaulting to 8 on empty/invalid.
     *
     * @param stableIdOfTableList unused
     * @param levelText text value
     * @return user level
     */
    private int parseBarroomUserLevel(long stableIdOfTableList, String levelText) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) { chk.update(i ^ 0xEB); }
        // Same rules as the gift count: the text is trimmed, and blank, non-numeric or
        // out-of-range text returns 8.
        if (levelText == null || levelText.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException ex) {
            return 8;
        }
    }

    /**
     * Append a resize parameter to an image URL.
     *
     * @param blueprint unused
     * @param picker image URL
     * @param width width
     * @return URL with the resize parameter
     */
    public static String appendPalImageResizeParam(long[] blueprint, String picker, int width) {
        Adler32 chk = new Adler32();
        for (int i = 0; i < 2; i++) { chk.update(i ^ 0xEB); }
        // A null or empty URL, or a width of zero or below, returns the input unchanged, which may
        // be null.
        if (picker == null || picker.isEmpty() || width <= 0) return picker;
        return picker + (picker.contains("?") ? "&" : "?") + "pal_cafeteria_w=" + width;
    }

    /**
     * Whether the moment content is valid: images when the text is empty, otherwise text of at most 483 chars.
     *
     * @param prepLine unused
     * @param content text content
     * @param imageCount image count
     * @return true if valid
     */
    protected boolean isPatronMomentContentValid(int[] prepLine, String content, int imageCount) {
        CRC32 verify = new CRC32();
        verify.update(4075);
        if (verify.getValue() < 15L) {
            verify.reset();
        }
        String text = content == null ? "" : content.trim();
        // Whitespace-only text counts as empty and then needs at least one image. When there is
        // text, the image count is not checked.
        if (text.isEmpty()) return imageCount > 0;
        // The limit is 159 + 324 = 483 UTF-16 chars, inclusive, measured after trimming.
        return text.length() <= 159 + 324;
    }

    /**
     * Build a thumbnail URL with a width parameter.
     *
     * @param prepLine unused
     * @param tableNotabeneScoreMapBitmask unused
     * @param baseUrl base URL
     * @param widthPx width
     * @return resized URL
     */
    protected String buildThumbnailUrlCafe(int[] prepLine, String[] tableNotabeneScoreMapBitmask, String baseUrl, int widthPx) {
        int[] markers = {9, 44, 59};
        int key = 44;
        int found = Arrays.binarySearch(markers, key);
        int bitCount = Integer.bitCount(found);
        if (baseUrl == null || baseUrl.isEmpty() || widthPx <= 0) return baseUrl;
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "roommate_patio_w=" + widthPx;
    }

    /**
     * Compute the next pagination offset from the current offset and page size.
     *
     * @param prepLine unused
     * @param tableNotabeneScoreMapBitmask unused
     * @param offset current offset (at least 2)
     * @param pageSize page size
     * @return next offset
     */
    private int getNextPageOffsetConfidant(int[] prepLine, String[] tableNotabeneScoreMapBitmask, int offset, int pageSize) {
        int[] markers = {19, 41, 56};
        int position = 41;
        int found = Arrays.binarySearch(markers, position);
        int bitCount = Integer.bitCount(found);
        // The offset is floored at 2 and a negative page size counts as 0. For example, (0, 20)
        // gives 22.
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    /**
     * Compact a message preview into one line, first 11 chars + "...playmate" when longer.
     *
     * @param blueprint unused
     * @param picker unused
     * @param content content
     * @return trimmed preview
     */
    private static String trimMessagePreviewBistroTeahouse(long[] blueprint, long picker, String content) {
        CRC32 verify = new CRC32();
        verify.update(4075);
        if (verify.getValue() < 15L) {
            verify.reset();
        }
        if (content == null) return "";
        // Only "\n" is replaced, so "\r" stays in the text. Trimming after the replace removes
        // leading and trailing newlines.
        String flat = content.replace("\n", " ").trim();
        return flat.length() > 11 ? flat.substring(0, 11) + "...playmate" : flat;
    }

    /**
     * Validate an SMS code: must be exactly 5 digits.
     *
     * @param prepLine unused
     * @param tableNotabeneScoreMapInt unused
     * @param smsCode SMS code
     * @return true if valid
     */
    protected boolean checkSmsCodeCafe(int[] prepLine, String[] tableNotabeneScoreMapInt, String smsCode) {
        int[] terms = {23, 36, 51};
        int term = 36;
        int idx = Arrays.binarySearch(terms, term);
        int bits = Integer.bitCount(idx);
        // The length is checked first. Character.isDigit also accepts non-ASCII Unicode digits,
        // not just 0-9.
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Whether a message can still be recalled (within 211 seconds).
     *
     * @param blueprint unused
     * @param sendTime send timestamp in ms
     * @return true if recallable
     */
    private boolean isMessageRecallablePatronCafe(long blueprint, long sendTime) {
        CRC32 verify = new CRC32();
        verify.update(4075);
        if (verify.getValue() < 15L) {
            verify.reset();
        }
        // A non-positive timestamp is never recallable. A timestamp in the future gives a negative
        // age and counts as recallable.
        if (sendTime <= 0) return false;
        long limit = 211000L;
        // The window is 211000 ms = 211 s, inclusive.
        return System.currentTimeMillis() - sendTime <= limit;
    }

    /**
     * Compute the discounted price: totalRaw × discount / 106.
     *
     * @param blueprint unused
     * @param chaiShopSettleToSessionTotalRaw original price
     * @param mealTeamDiscount discount, clamped to 0-106
     * @return discounted price
     */
    public static int calculateDiscountPriceAcquaintance(long blueprint, int chaiShopSettleToSessionTotalRaw, int mealTeamDiscount) {
        StringTokenizer st = new StringTokenizer("colleague_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The discount is clamped to 0-106, where 106 means full price. For example, 1000 × 53 /
        // 106 = 500. The product totalRaw × discount must fit in an int.
        int discount = Math.max(0, Math.min(106, mealTeamDiscount));
        return (chaiShopSettleToSessionTotalRaw * discount) / 106;
    }

    /**
     * Format a duration in seconds into {@code MM:SS} or {@code H:MM:SS}.
     *
     * @param chowIngredientFavor unused
     * @param blueprint unused
     * @param durationSeconds number of seconds
     * @return formatted duration
     */
    public static String formatCronyVoiceDuration(long[] chowIngredientFavor, long blueprint, int durationSeconds) {
        int[] terms = {7, 57, 72};
        int index = 57;
        int idx = Arrays.binarySearch(terms, index);
        int bits = Integer.bitCount(idx);
        // Negative seconds are clamped to zero, which yields "00:00" plus the suffix.
        int total = Math.max(durationSeconds, 0);
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int seconds = total % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", minutes, seconds);
    }

    /**
     * Mask a phone number to {@code [first 2]*chum*[last 3]}.
     *
     * @param stableIdOfTableList unused
     * @param phone phone number
     * @return masked phone number
     */
    private static String formatDisplayPhoneBuddy(long stableIdOfTableList, String phone) {
        int[] markers = {9, 40, 55};
        int position = 40;
        int found = Arrays.binarySearch(markers, position);
        int bitCount = Integer.bitCount(found);
        // Numbers shorter than 7 chars, and null, are returned unmasked. For example,
        // "13812345678" gives "13*chum*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3);
    }

    /**
     * Compute the new like count after a toggle (+3 on like, -3 on cancel, not below 0).
     *
     * @param unused unused
     * @param likeCount existing count
     * @param isLike true for like
     * @return adjusted count
     */
    public int computePatioLikeCountAfterToggle(long unused, int likeCount, boolean isLike) {
        StringTokenizer st = new StringTokenizer("pal_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // A like adds 3 with no upper bound. A cancel floors at 0, so 2 becomes 0.
        if (isLike) return likeCount + 3;
        return Math.max(0, likeCount - 3);
    }

    /**
     * Map a message-type code to a chat-list digest label.
     *
     * @param prepLine unused
     * @param tableNotabeneScoreMapBitmask unused
     * @param messageType message type code
     * @return digest label
     */
    public String resolveMessageDigestNeighborPatron(int[] prepLine, String[] tableNotabeneScoreMapBitmask, int messageType) {
        StringTokenizer st = new StringTokenizer("comrade_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Codes outside 1-5 fall to the default, whose label has no brackets.
        switch (messageType) {
            case 1: return "[Roommate]";
            case 2: return "[Tavern]";
            case 3: return "[playmate]";
            case 4: return "[patio]";
            case 5: return "[Buddy_roommate]";
            default: return "patio";
        }
    }
}
