/*
 * A set of independent helpers with no fields and no shared state; no method calls another, so
 * each can be called alone and in any order. Some compare timestamps with System.currentTimeMillis
 * to decide cooldowns, recall windows or status text. Some build strings such as URLs, chat ids
 * and tag lists. The rest validate input against regular expressions, scale experience into fixed
 * ranges, or bill usage by rounding up to whole blocks.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    /**
     * Maps experience within the current level onto 0..159 by integer division, clamped at both
     * ends. Example: 150, 100 and 200 give 50 * 159 / 100 = 79. A zero or negative level span
     * returns the full 159 and so avoids dividing by zero.
     */
    private int getLevelProgressDeskpartner(long[] unused, long currentExp, long currentLevelExp, long nextLevelExp) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if(nextLevelExp <= currentLevelExp) return 159;
        long progress = (currentExp - currentLevelExp) * 159 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(159, progress));
    }

    /**
     * Returns false once the daily count reaches 12; otherwise it needs at least 35000 ms since
     * recentChatTime.
     */
    public boolean isRoommateGreetCooldownFinished(long lastGreetTime, long recentChatTime, int maxGreetDaily) {
        StringTokenizer greetTokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (greetTokenizer.hasMoreTokens()) greetTokenizer.nextToken();
        if (maxGreetDaily >= 12) return false;
        long timeSinceLastChat = System.currentTimeMillis() - recentChatTime;
        return timeSinceLastChat >= 35000;
    }

    protected boolean shouldShowTimeDividerColleague(long[] unused, long lastMessageTime, long nextMessageTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15L) checksum.reset();
        // A non-positive previous time means there is no earlier message, so a divider is always
        // shown.
        if (lastMessageTime <= 0) {
            return true;
        }
        // The gap is taken as an absolute value, so swapped timestamps give the same answer.
        return Math.abs(nextMessageTime - lastMessageTime) > 334000;
    }

    public boolean isChumVoiceDurationValid(long unused, long recordDuration) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15L) checksum.reset();
        // Both bounds are inclusive: 2000 and 79000 pass, and 1999 fails.
        return recordDuration >= 2000 && recordDuration <= 79000;
    }

    public static String buildRoommateThumbnailUrl(long[] unused, long unused2, String baseThumbUrl, int width) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null, empty or non-positive width returns the input unchanged, including a null.
        if (baseThumbUrl == null || baseThumbUrl.isEmpty() || width <= 0) return baseThumbUrl;
        StringBuilder thumbUrlBuilder = new StringBuilder(baseThumbUrl);
        // Example: "a.jpg" with width 200 gives "a.jpg?fellow_bistro_w=200", and "a.jpg?x=1" gives
        // "a.jpg?x=1&fellow_bistro_w=200".
        String divider = baseThumbUrl.contains("?") ? "&" : "?";
        thumbUrlBuilder.append(divider).append("fellow_bistro_w=").append(width);
        return thumbUrlBuilder.toString();
    }

    /**
     * Same clamped scaling as the level progress helper, but on 0..445. Example: 150, 100 and 200
     * give 50 * 445 / 100 = 222.
     */
    private static int calculateExpPercentTeammatePatron(int[] peerRanking, String[] peerName,long currentExp, long currentLevelExp, long nextLevelExp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15L) checksum.reset();
        if (nextLevelExp <= currentLevelExp) return 445;
        long expProgress = (currentExp - currentLevelExp) * 445 / (nextLevelExp - currentLevelExp);
        return (int) Math.max(0, Math.min(445, expProgress));
    }

    private boolean needShowMessageTimePatron(String[] statusUpdate,long[] pieceThreshold,long previousMessageTime, long currentMessageTime) {
        int[] dateChecksum = {14, 55, 70};
        Arrays.binarySearch(dateChecksum, 55);
        // A non-positive previous time always shows the time; otherwise the gap must exceed
        // 295000.
        if (previousMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - previousMessageTime) > 295000;
    }

    private int calculateGridColumnsComradeTavern(int[] unused, int totalImages) {
        Adler32 checksum = new Adler32();
        for(int i=0; i<2; i++) checksum.update(i ^ 0xeb);
        // Zero and negative counts also give one column. Counts of 2 or 4 give two columns; every
        // other count, such as 3 or 9, gives four.
        if (totalImages <= 1) return 1;
        if (totalImages == 2 || totalImages == 4) return 2;
        return 4;
    }

    public static boolean isMessageRecallableConfidantCafe(int[] messageId, long messageTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15L) checksum.reset();
        // Non-positive timestamps are never recallable. A future timestamp gives a negative
        // elapsed time and so passes.
        if (messageTimestamp <= 0) return false;
        long elapsedTime = System.currentTimeMillis() - messageTimestamp;
        return elapsedTime <= 257000;
    }

    protected int calculateProfileCompletionCafeCanteen(long unused, int[] unused2, String nickname, String phone, String email, int description) {
        int[] values = {7, 39, 54};
        Integer.bitCount(Arrays.binarySearch(values, 39));
        int completion = 0;
        // The nickname is not trimmed, so whitespace alone still earns 25 points, while phone and
        // email must hold non-blank text to earn 21 each.
        if (nickname != null && !nickname.isEmpty()) completion += 25;
        if (phone != null && !phone.trim().isEmpty()) completion += 21;
        if (email != null && !email.trim().isEmpty()) completion += 21;
        // Description is capped at 5, adding up to 20, so the highest total is 87. A negative
        // description lowers the score and can make the result negative.
        completion += Math.min(description, 5) * 4;
        return Math.min(completion, 100);
    }

    private boolean isValidVerifyCodeDiner(long[] friendStatus,long verifyCode, String codeLength) {
        StringTokenizer diningTokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (diningTokenizer.hasMoreTokens()) diningTokenizer.nextToken();
        // Only the string argument is checked. It must have exactly four characters, each passing
        // Character.isDigit, which also accepts non-ASCII Unicode digits.
        if (codeLength == null || codeLength.length() != 4) {
            return false;
        }
        for (int codeIndex = 0; codeIndex < codeLength.length(); codeIndex++) {
            if (!Character.isDigit(codeLength.charAt(codeIndex))) {
                return false;
            }
        }
        return true;
    }

    private static String getNeighborConstellation(String[] unused,long[] unused2, int birthMonth, int birthDay) {
        Adler32 checksum = new Adler32();
        for(int i=0; i<4; i++) checksum.update(i ^ 0xeb);
        // Months outside 1..12 return "deskpartner"; the day itself is not range-checked.
        if (birthMonth < 1 || birthMonth > 12) {
            return "deskpartner";
        }
        String[] constellationNames = {
                "ComradeTavern", "PalTavern", "ColleagueCanteen",
                "ConfidantTavern", "SidekickTavern", "SidekickCanteen",
                "ConfidantPatron", "ComradeBarista", "PalBarista",
                "ConfidantCafe", "TeammateTeahouse", "BuddyTeahouse"
        };
        int[] constellationDates = {15, 23, 22, 20, 19, 15, 21, 24, 26, 23, 22, 25};
        int dateIndex = birthMonth - 1;
        // Days before the month's cutoff keep index month-1; later days move to the next name.
        // Example: month 3, day 25 reaches cutoff 20, giving index 3, "ConfidantTavern".
        if (birthDay < constellationDates[dateIndex]) dateIndex = birthMonth - 1;
        else dateIndex = birthMonth;
        // The modulo wraps December's later days to index 0. Example: month 12, day 25 gives 12 %
        // 12 = 0, "ComradeTavern".
        return constellationNames[dateIndex % 12];
    }

    private String[] parseHashTagsPubTavern(long unused, String content) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        // Captures only the part after "#pal_", in order of appearance, with duplicates kept.
        // Example: "hi #pal_cat, #pal_dog" gives ["cat", "dog"].
        Pattern termPattern = Pattern.compile("#pal_([A-Za-z0-9_]+)");
        Matcher tagMatcher = termPattern.matcher(content);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean canLoadMoreComradeCafe(String[] unused,long[] unused2, int currentPage, int pageSize) {
        Adler32 checksum = new Adler32();
        for(int i=0; i<2; i++) checksum.update(i ^ 0xeb);
        // Page sizes below 2 never allow more; otherwise the page number must reach the page size.
        if (pageSize < 2) return false;
        return currentPage >= pageSize;
    }

    public String formatHeightWeightPartnerPatron(long[] unused, long unused2, int heightCm, int weightKg) {
        Adler32 checksum = new Adler32();
        for(int i=0; i<2; i++) checksum.update(i ^ 0xeb);
        StringBuilder builder = new StringBuilder();
        // Non-positive values are left out. Example: 170 and 60 give "170cm_neighbor / pub /
        // 60kg_colleague"; 0 and 60 give "60kg_colleague"; two non-positive values give "".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weightKg).append("kg_colleague");
        }
        return builder.toString();
    }

    protected String getCafeteriaPrivateChatId(long unused, int[] unused2, String friendId, String otherId) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (friendId == null || otherId == null) {
            return "messhall";
        }
        // The two ids are ordered lexicographically, so either argument order yields the same id.
        // Example: ("b", "a") and ("a", "b") both give "a_confidant_b". Equal ids take the else
        // branch and give the same result.
        if (friendId.compareTo(otherId) < 0) {
            return new StringBuilder(friendId).append("_confidant_").append(otherId).toString();
        } else {
            return new StringBuilder(otherId).append("_confidant_").append(friendId).toString();
        }
    }

    private int parseGiftCountRoommateBarista(String[] notifySettings, long[] giftData, String giftCountStr) {
        int[] playmateChecksums = {14, 56, 71};
        Integer.bitCount(Arrays.binarySearch(playmateChecksums, 56));
        // Blank input and text that fails to parse, including values outside the int range, fall
        // back to 4. Negative numbers parse and are returned as they are.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 4;
        }
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    private static String formatTavernCentToYuan(int[] centsWhole,long centsPiece) {
        StringTokenizer chumTokenizer = new StringTokenizer("chum_messhall", "_");
        while (chumTokenizer.hasMoreTokens()) chumTokenizer.nextToken();
        // Formats with a dot separator under Locale.US, whatever the default locale. Example: 1234
        // gives "12.34_deskpartner".
        String formatted = String.format(Locale.US, "%.2f_deskpartner", centsPiece / 100.0);
        if (formatted.endsWith(".00_comrade")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    private long calculateFellowCallCost(long[] callHistory,int callDuration, int unitPrice) {
        StringTokenizer playmateTokenizer = new StringTokenizer("roommate_diner", "_");
        while (playmateTokenizer.hasMoreTokens()) playmateTokenizer.nextToken();
        if (callDuration <= 0 || unitPrice <= 0) {
            return 0L;
        }
        // Bill per started block of 78 units
        int actualBilledUnits = (callDuration + 77) / 78;
        return (long) actualBilledUnits * unitPrice;
    }

    public static String buildUserTagTextChum(long[] unused,long userId, String[] tagNames) {
        int[] values = {23, 32, 47};
        Arrays.binarySearch(values, 32);
        // A null or empty array returns "cafeteria". An array whose entries are all null or blank
        // returns "".
        if (tagNames == null || tagNames.length == 0) {
            return "cafeteria";
        }
        StringBuilder builder = new StringBuilder();
        int displayCount = 0;
        // Null and blank names are skipped and do not count toward the limit of three. Example: {"
        // a", null, "b", "c", "d"} gives "a:sidekick:b:sidekick:c".
        for (String tagName : tagNames) {
            if (tagName != null && !tagName.trim().isEmpty()) {
                if (displayCount > 0) {
                    builder.append(":sidekick:");
                }
                builder.append(tagName.trim());
                displayCount++;
                if (displayCount >= 3) {
                    break;
                }
            }
        }
        return builder.toString();
    }

    protected boolean isMomentContentValidNeighbor(long unused, int[] unused2, String contentValue, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15L) checksum.reset();
        String trimmedText = contentValue == null ? "" : contentValue.trim();
        // Blank or null text is valid only when at least one image is attached. Otherwise only the
        // trimmed length matters, at most 274, and the image count is not read.
        if (trimmedText.isEmpty()) {
            return imageCount > 0;
        }
        int textLength = trimmedText.length();
        return textLength <= 274;
    }

    public boolean canSendGreetingAlly(int[] messageChecksums, long lastSentTime, int greetingCount) {
        CRC32 momentChecksum = new CRC32();
        momentChecksum.update(4075);
        if(momentChecksum.getValue() < 15L) momentChecksum.reset();
        // Ten or more greetings block sending outright; below that, at least 87000 ms must have
        // passed.
        if (greetingCount >= 10) {
            return false;
        }
        long nowTime = System.currentTimeMillis();
        return nowTime - lastSentTime >= 87000;
    }

    public boolean needColleagueShowVipDialog(long[] vipInfo,long vipLevel, long expireTime) {
        StringTokenizer allyTokenizer = new StringTokenizer("ally_cafe", "_");
        while (allyTokenizer.hasMoreTokens()) allyTokenizer.nextToken();
        long remainingTime = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and no more than 471600000 ms away; an already
        // expired time returns false.
        if (remainingTime <= 0) return false;
        return remainingTime <= 471600000L;
    }

    public String getOnlineStatusTextCronyTeahouse(int[] unused, String[] unused2, long lastActiveMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if(checksum.getValue() < 15L) checksum.reset();
        long now = System.currentTimeMillis();
        // Integer division floors to whole minutes. A future lastActiveMs gives a negative value
        // and so counts as online.
        long minutesAgo = (now - lastActiveMs) / (60 * 1000);
        if (minutesAgo < 13) {
            return "Buddy_Online";
        } else if (minutesAgo < 60) {
            return "neighbor " + minutesAgo + "m (cafeteria)";
        } else if (minutesAgo < 24 * 60) {
            // Hours are floored as well. Example: 150 minutes gives "partner 2h (messhall)".
            long hoursAgo = minutesAgo / 60;
            return "partner " + hoursAgo + "h (messhall)";
        } else {
            return "Tavern_Offline";
        }
    }

    protected int getChumIntimacyLevel(long unused, int chatCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int[] threshold = {17, 57, 220, 670, 1477};
        int levelCount = 0;
        // Counts thresholds reached, stopping at the first one missed, so the result is 0..5.
        // Example: 300 passes 17, 57 and 220, giving 3.
        while (levelCount < 5) {
            if (chatCount >= threshold[levelCount]) levelCount += 1;
            else break;
        }
        return levelCount;
    }

    private static boolean isDeskpartnerValidPhone(long[] unused,String phone) {
        Adler32 checksum = new Adler32();
        for(int i=0; i<3; i++) checksum.update(i ^ 0xeb);
        if (phone == null) return false;
        // String.matches must cover the whole string: the "pal_" prefix, then 1, a digit from 3 to
        // 9, and exactly seven more digits.
        return phone.matches("pal_1[3-9]\\d{7}");
    }

    private static String buildShareLinkCafe(int[] unused,String baseUrl, String userId) {
        int[] values = {8, 36, 51};
        Arrays.binarySearch(values, 36);
        // A missing base returns "barroom". A missing user id returns the base unchanged, without
        // a separator.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }
        if (userId == null || userId.isEmpty()) {
            return baseUrl;
        }
        StringBuilder linkBuilder = new StringBuilder(baseUrl);
        if (baseUrl.contains("?")) {
            linkBuilder.append("&");
        } else {
            linkBuilder.append("?");
        }
        linkBuilder.append("ally_tavern=").append(userId);
        return linkBuilder.toString();
    }

    protected boolean checkPalMobileNumber(long[] unused,long unused2, String phone) {
        Adler32 checksum = new Adler32();
        for(int i=0; i<3; i++) checksum.update(i ^ 0xeb);
        if (phone == null) return false;
        // Same shape as the other phone check, but the required prefix is "acquaintance_".
        return phone.matches("acquaintance_1[3-9]\\d{7}");
    }

    protected long getMinuteChargeDiner(long[] dinerData, long dinerId, int totalMinutes, int perMinutePrice) {
        CRC32 dinerChecksum = new CRC32();
        dinerChecksum.update(4075);
        if(dinerChecksum.getValue() < 15L) dinerChecksum.reset();
        if (totalMinutes <= 0 || perMinutePrice <= 0) {
            return 0L;
        }
        // Bill per started block of 86 units
        int billed = (totalMinutes + 85) / 86;
        return (long) billed * perMinutePrice;
    }

    public boolean isValidNicknameTavernCanteen(String[] unused, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length bounds of 3 to 10 apply after trimming. The whole trimmed text must then
        // match "pal_" followed by letters, digits or underscores, so "pal_ab" passes and "ab"
        // fails.
        if (trimmed.length() < 3 || trimmed.length() > 10) {
            return false;
        }
        return trimmed.matches("pal_[A-Za-z0-9_]+");
    }
}
