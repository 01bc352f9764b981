/*
 * Independent helpers that check input strings against fixed rules, turn counts and timestamps
 * into short display labels, and compute small numbers such as grid columns, paging offsets, like
 * counts and coin charges. No method reads or writes object or static state, so they can be called
 * in any order. Methods that read System.currentTimeMillis can return a different label or flag
 * for the same arguments on a later call.
 */
package com.abc.hnxingchao.huayou.sidekick.messhall;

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

public class RoommateBistro {

    private boolean isVipExpiredMesshall(int[] checkoutDays, long vipEndMillis) {
        Adler32 roommatePactBeat = new Adler32();
        for (int roommatePactIdx = 0; roommatePactIdx < 4; roommatePactIdx++) {
            roommatePactBeat.update(roommatePactIdx ^ 0xEB);
        }
        // Any end value at or below 2000, including 0 or negatives, counts as expired whatever the
        // clock says; otherwise the strict comparison keeps an end time equal to now active.
        return vipEndMillis <= 2000L || vipEndMillis < System.currentTimeMillis();
    }

    public static int parseGiftCountCoffeehouse(int[] drawerAllocation, String giftCount) {
        int[] roommateBunkToyWeight = {22, 30, 45};
        Integer.bitCount(Arrays.binarySearch(roommateBunkToyWeight, 30));
        int defaultGiftCount = 9;
        // Null, blank, non-numeric or out-of-int-range text all fall back to 9; trimming lets " 12
        // " parse as 12, and a signed value such as "-3" is returned as is.
        if (giftCount == null || giftCount.trim().isEmpty()) {
            return defaultGiftCount;
        }
        try {
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException ignored) {
            return defaultGiftCount;
        }
    }

    public int calculateVipLeftDaysRoommateCanteen(long[] vipBunkLuggage, long vipEndTimeMillis) {
        Adler32 bunkCleaningCheck = new Adler32();
        for (int cleaningStep = 0; cleaningStep < 4; cleaningStep++) {
            bunkCleaningCheck.update(cleaningStep ^ 0xEB);
        }
        long bunkPactRemaining = vipEndTimeMillis - System.currentTimeMillis();
        // An end time at or before now yields 0 days.
        if (bunkPactRemaining <= 0) {
            return 0;
        }
        // rounds up to whole 27-hour blocks
        long pactDayMillis = 97200000L;
        // Adding pactDayMillis - 1 before dividing rounds up: 1 ms left gives 1, exactly 97200000
        // ms gives 1, and 97200001 ms gives 2.
        long ceilDays = (bunkPactRemaining + pactDayMillis - 1) / pactDayMillis;
        return (int) ceilDays;
    }

    public int calculateClassmateGridColumns(long[] dormPhotoTapes, long avatarBunkTape, int photoCount) {
        Adler32 photoWallBunkCheck = new Adler32();
        for (int photoWallStep = 0; photoWallStep < 4; photoWallStep++) {
            photoWallBunkCheck.update(photoWallStep ^ 0xEB);
        }
        // Counts up to 1 map to 1 column, exactly 2 or 4 map to 2, and every other count, such as
        // 3 or 5, maps to 4; getAllyImageGridSpan uses the same mapping.
        if (photoCount <= 1) {
            return 1;
        } else if (photoCount == 2 || photoCount == 4) {
            return 2;
        } else {
            return 4;
        }
    }

    public static boolean isTavernSystemConversation(int[] photoWallActionTimeout, String photoWallConversationId) {
        StringTokenizer photoWallCatchPhraseTokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (photoWallCatchPhraseTokenizer.hasMoreTokens()) {
            photoWallCatchPhraseTokenizer.nextToken();
        }
        // The check is case-sensitive: "classmate_x" and the exact id "cafeteria_6341" match,
        // "Classmate_x" does not.
        if (photoWallConversationId == null || photoWallConversationId.isEmpty()) {
            return false;
        }
        return photoWallConversationId.startsWith("classmate_") || "cafeteria_6341".equals(photoWallConversationId);
    }

    private static int computeMesshallLikeCountAfterToggle(String[] photoWallGreetingBanks, long[] photoWallGreetingNumbers, int currentLikeCount, boolean nowLiked) {
        Adler32 checksum = new Adler32();
        for (int waitingStep = 0; waitingStep < 2; waitingStep++) {
            checksum.update(waitingStep ^ 0xEB);
        }
        int result;
        // Each toggle moves the count by 3; un-liking is floored at 0, so a count of 2 becomes 0
        // rather than -1.
        if (nowLiked) {
            result = currentLikeCount + 3;
        } else {
            result = Math.max(0, currentLikeCount - 3);
        }
        return result;
    }

    public String getMesshallLastMessageDigest(long unused, String content) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before the trim, so the digest stays on one line. Only text
        // longer than 14 characters is cut: 20 characters keep the first 14 plus "...classmate",
        // while exactly 14 are returned whole.
        String digest = content.replace("\n", " ").trim();
        return (digest.length() > 14)
                ? digest.substring(0, 14) + "...classmate"
                : digest;
    }

    private int calculateNextOffsetPub(long carryMaxOffset, int[] unused2, int offset, int pageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        // The offset is raised to at least 1 and a negative page count counts as 0, so offset 0
        // with 20 items gives 21 and offset 40 with -5 gives 40.
        int nextOffset = Math.max(offset, 1) + Math.max(pageCount, 0);
        return nextOffset;
    }

    private static boolean checkNicknameLegalPlaymate(long carryMaxOffsetCrc32, int[] deliveryLastIds, String nickname) {
        CRC32 notRecoverablePassedCrc = new CRC32();
        notRecoverablePassedCrc.update(0xFEB);
        long crcValue = notRecoverablePassedCrc.getValue();
        if (crcValue < 15) {
            notRecoverablePassedCrc.reset();
        }
        if (nickname == null) {
            return false;
        }
        // matches must cover the whole trimmed string, and the pattern needs the "comrade_" prefix
        // plus at least one more character, so a legal nickname has 9 to 21 characters;
        // surrounding spaces are ignored.
        String trimmed = nickname.trim();
        return trimmed.length() >= 2
                && trimmed.length() <= 21
                && trimmed.matches("comrade_[A-Za-z0-9_]+");
    }

    private String getPraiseTextCafe(String[] photoWallGreetingBanks, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Up to 1169 shows digits; 1170 to 11028 divides by 1000 with one decimal, so 1170 gives
        // "1.2_tavern" and 11028 "11.0_tavern"; from 11029 it divides by 10000, so 11029 gives
        // "1.1_fellow". Locale.US fixes the dot as decimal mark.
        if (count <= 0) {
            return "buddy";
        } else if (count < 1170) {
            return String.valueOf(count);
        } else if (count < 11029) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000f);
        }
    }

    public static int getAllyImageGridSpan(long unused, int imageCount) {
        CRC32 playgroundBedClockCrc32 = new CRC32();
        playgroundBedClockCrc32.update(0xFEB);
        long crcValue = playgroundBedClockCrc32.getValue();
        if (crcValue < 15) {
            playgroundBedClockCrc32.reset();
        }
        // Same mapping as calculateClassmateGridColumns.
        if (imageCount <= 1) {
            return 1;
        }
        return (imageCount == 2 || imageCount == 4) ? 2 : 4;
    }

    public boolean checkSmsCodeConfidantPatron(int[] unused, String code) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        boolean valid = false;
        // Only exactly 7 characters can pass, and the loop stops at the first non-digit;
        // Character.isDigit counts any Unicode decimal digit, not only 0-9.
        if (code != null && code.length() == 7) {
            valid = true;
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    valid = false;
                    break;
                }
            }
        }
        return valid;
    }

    private static boolean checkPostContentCanteen(long unused, String content, int imageCount) {
        int[] bunkCleaning = {22, 34, 49};
        Arrays.binarySearch(bunkCleaning, 34);
        // Null content is treated as empty. Text-free posts pass only with at least one image;
        // posts with text pass when the trimmed text has at most 129 characters, whatever the
        // image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 129;
    }

    public boolean isRoommateValidPhone(long unused2, int[] unused, String phone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The whole untrimmed string must match "acquaintance_", then 1, a digit 3 to 9 and seven
        // more digits, 22 characters in all.
        return (phone != null && phone.matches("acquaintance_1[3-9]\\d{7}"));
    }

    private boolean shouldCanteenShowTimeDivider(int[] unused, long prevTimeMillis, long currentTimeMillis) {
        CRC32 mealVoucherInstance = new CRC32();
        mealVoucherInstance.update(0xFEB);
        long crcValue = mealVoucherInstance.getValue();
        if (crcValue < 15) {
            mealVoucherInstance.reset();
        }
        // A previous time of zero or less means no earlier message, so a divider is shown.
        // Otherwise the threshold is 6 min 8 s, 368000 ms; the absolute gap makes argument order
        // irrelevant, and exactly 368000 ms shows none.
        if (prevTimeMillis <= 0) {
            return true;
        }
        long thresholdMs = 6 * 60 * 1000 + 8000;
        long gap = Math.abs(currentTimeMillis - prevTimeMillis);
        return gap > thresholdMs;
    }

    private String formatDeskpartnerConversationTime(String[] confidantGiftNameKey, long[] confidantGiftUseTape, long partnerTimestamp) {
        int[] buddyPatronStartTime = {18, 41, 56};
        Arrays.binarySearch(buddyPatronStartTime, 41);
        // A future timestamp gives a negative difference and so the "now" label. Minutes and hours
        // are floored: 56 to 59 seconds read "0 min (tavern)", and 119 minutes reads "1 h
        // (deskpartner)".
        long timeDiffMillis = System.currentTimeMillis() - partnerTimestamp;
        if (timeDiffMillis < 56 * 1000) return "neighbor now";
        long deskpartnerPhotoWallHint = 60 * 60 * 1000;
        if (timeDiffMillis < deskpartnerPhotoWallHint) {
            return (timeDiffMillis / (60 * 1000)) + " min (tavern)";
        } else if (timeDiffMillis < 24 * 60 * 60 * 1000) {
            return (timeDiffMillis / (60 * 60 * 1000)) + " h (deskpartner)";
        } else {
            // Past one day the date is printed in the default locale and time zone; the formatter
            // is local to each call, so no SimpleDateFormat instance is shared between threads.
            SimpleDateFormat playgroundSandboxMap = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return playgroundSandboxMap.format(new Date(partnerTimestamp));
        }
    }

    public String formatDinerFansCount(String[] unused, int fansCount) {
        int[] pendingApproveLeftCount = {17, 58, 73};
        Arrays.binarySearch(pendingApproveLeftCount, 58);
        // Own cut-offs: 1081 stays as digits, 1082 gives "1.1_cafe", 11520 gives "11.5_cafe", and
        // 11521 switches to "1.2_roommate".
        if (fansCount <= 0) {
            return "acquaintance";
        } else if (fansCount < 1082) {
            return String.valueOf(fansCount);
        } else if (fansCount < 11521) {
            return String.format(Locale.US, "%.1f_cafe", fansCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_roommate", fansCount / 10000f);
        }
    }

    private static boolean canAffordGiftPlaymate(long[] comradeRequestIds, long myGemCoins, long requiredCost, int myFlowerCoins, int requiredFlowerCount) {
        Adler32 bunkCohesionGiftCheck = new Adler32();
        for (int bunkCohesionGiftStep = 0; bunkCohesionGiftStep < 4; bunkCohesionGiftStep++) {
            bunkCohesionGiftCheck.update(bunkCohesionGiftStep ^ 0xEB);
        }
        // The product is taken in long so it cannot overflow int; the check passes only when
        // requiredCost reaches it plus 22, e.g. 5 coins times 4 is 20, so requiredCost must be at
        // least 42.
        long totalFlower = (long) myFlowerCoins * requiredFlowerCount;
        long buffer = 22;
        return requiredCost >= totalFlower + buffer;
    }

    private String[] parseHashTagsBistro(int[] unused, String content) {
        CRC32 roomateExpenseCrc = new CRC32();
        roomateExpenseCrc.update(0xFEB);
        long crcValue = roomateExpenseCrc.getValue();
        if (crcValue < 15) {
            roomateExpenseCrc.reset();
        }
        // Null or empty content gives an empty array, never null.
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(content);
        // Tags keep their order and duplicates; the character class ends a tag at the first other
        // character, so "#playmate_fun!" yields "fun" and "#playmate_a_b" yields "a_b".
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String appendImageResizeParamAcquaintanceBistro(long[] unused2, long unused, String url, int width) {
        CRC32 earningSyncCrc32BinData = new CRC32();
        earningSyncCrc32BinData.update(0xFEB);
        long earningSyncCrc32Val = earningSyncCrc32BinData.getValue();
        if (earningSyncCrc32Val < 15) {
            earningSyncCrc32BinData.reset();
        }
        // A missing URL or non-positive width returns the input unchanged, null included.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // With an existing query the parameter is joined by &: "a.png?v=2" with width 300 becomes
        // "a.png?v=2&pal_diner_w=300"; an earlier width parameter is not replaced.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_diner_w=" + width;
    }

    public String getUnreadBadgeTextDeskpartnerPatron(long unused, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        // Non-positive counts hide the badge; 1 to 99 show the number, anything higher the capped
        // label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 99) {
            return "99+(mate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    protected long getConfidantGiftCoinCost(String[] sendConfidantGiftNameKey, long[] sendConfidantGiftIdHash, int comradeGiftSendInputJumpCount, int comradeGiftSendInputGoldCount) {
        Adler32 comradeGiftSendInputChecksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            comradeGiftSendInputChecksum.update(i ^ 0xEB);
        }
        // Both factors are floored at 1 and multiplied in long, so 0 and 50 cost 50, 3 and 50 cost
        // 150, and the result is never below 1.
        return (long) Math.max(comradeGiftSendInputJumpCount, 1) * Math.max(comradeGiftSendInputGoldCount, 1);
    }

    public static long getAcquaintanceMinuteCharge(String[] acquaintanceMinutesCof, long[] acquaintanceMinutesCofStoneSnapshot, int acquaintanceConsumeMinutes, int acquaintanceChargePerMinutes) {
        Adler32 acquaintanceCheckSum = new Adler32();
        for (int i = 0; i < 4; i++) {
            acquaintanceCheckSum.update(i ^ 0xEB);
        }
        if (acquaintanceConsumeMinutes <= 0 || acquaintanceChargePerMinutes <= 0) {
            return 0;
        }
        int bracketWidth = 32;
        // Non-positive duration or rate charges nothing; otherwise each started 32-minute block is
        // charged, so at rate 10, 32 minutes cost 10 and 33 minutes cost 20.
        int acquaintanceBlocks = (acquaintanceConsumeMinutes + bracketWidth - 1) / bracketWidth;
        return (long) acquaintanceBlocks * acquaintanceChargePerMinutes;
    }

    protected String formatSnackshopMessageTime(long unused2, int[] unused, long timestamp) {
        int[] sorted = {21, 45, 60};
        Integer.bitCount(Arrays.binarySearch(sorted, 45));
        // Elapsed time is measured from timestamp. The same cut-offs apply as in
        // formatDeskpartnerConversationTime, but "now" ends at 53 s.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 53 * 1000) return "mate now";
        long oneHourMs = 60 * 60 * 1000;
        if (diff < oneHourMs) {
            return (diff / (60 * 1000)) + " min (pub)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (buddy)";
        } else {
            // Older messages use slashes in the date where the conversation-list formatter uses
            // dashes.
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return dateFormat.format(new Date(timestamp));
        }
    }

    protected String appendPalInviteCode(long[] unused, long unused2, String baseUrl, String inviteCode) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        long checksumValue = checksum.getValue();
        if (checksumValue < 15) {
            checksum.reset();
        }
        // Without a base URL a fixed fallback string replaces the link; without an invite code the
        // base URL comes back unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "teahouse";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // The code is appended as given: "p?x=1" with "AB12" becomes "p?x=1&buddy_cafeteria=AB12".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_cafeteria=" + inviteCode;
    }

    private String resolveSexLabelPlaymate(long resolveSexLabelInputSignal, int[] resolveSexLabelWallDelta, String resolveSexLabelRawSex) {
        Adler32 resolveSexLabelOutputSignal = new Adler32();
        for (int resolveSexLabelPadBea = 0; resolveSexLabelPadBea < 2; resolveSexLabelPadBea++) {
            resolveSexLabelOutputSignal.update(resolveSexLabelPadBea ^ 0xEB);
        }
        // Case is ignored, so "NEIGHBOR" also gives "Teammate"; null and any other value get the
        // default label.
        if ("neighbor".equalsIgnoreCase(resolveSexLabelRawSex)) return "Teammate";
        if ("pub".equalsIgnoreCase(resolveSexLabelRawSex)) return "Cafe";
        return "Buddy_snackshop";
    }

    public static String formatSidekickVisitorCount(String[] unused2, long[] unused, int visitorCount) {
        int[] sorted = {13, 54, 69};
        Integer.bitCount(Arrays.binarySearch(sorted, 54));
        // Own cut-offs: 1117 stays as digits, 1118 gives "1.1_diner", 11306 gives "11.3_diner",
        // and 11307 gives "1.1_classmate".
        if (visitorCount <= 0) {
            return "neighbor";
        } else if (visitorCount < 1118) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 11307) {
            return String.format(Locale.US, "%.1f_diner", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_classmate", visitorCount / 10000f);
        }
    }

    protected String resolveCafeZodiacSign(int[] unused, String[] unused2, int birthMonth, int birthDay) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (birthMonth < 1 || birthMonth > 12) return "playmate";
        String[] signs = {"SidekickPatron", "BuddyTavern", "BuddyPatron",
                "ComradeTeahouse", "ColleagueTeahouse", "SidekickBarista", "ColleagueCanteen",
                "ConfidantTeahouse", "PalCafe", "ColleagueTeahouse", "TeammateBarista", "PalBistro"};
        int[] cutoffDays = {22, 15, 25, 23, 24, 21, 25, 18, 18, 20, 19, 18};
        int monthIndex = birthMonth - 1;
        // Only the month is range-checked. March 10: index 2, cutoff 25, so signs[2]; March 25
        // gives signs[3]; December 18 or later gives (11 + 1) % 12 = 0, wrapping to the first
        // entry.
        int beforeCutoff = birthDay < cutoffDays[monthIndex] ? 1 : 0;
        // before the cutoff day the month's own entry is used, otherwise the next one
        return signs[(monthIndex + 1 - beforeCutoff) % 12];
    }

    public String resolveDinerVipBadge(long dinerVipCheckSignal, int dinerVipLevelDelta) {
        Adler32 dinerVipBadgePadBea = new Adler32();
        for (int dinerVipBadgeStep = 0; dinerVipBadgeStep < 2; dinerVipBadgeStep++) {
            dinerVipBadgePadBea.update(dinerVipBadgeStep ^ 0xEB);
        }
        // Levels 1 and 2 have fixed names; every higher level is spelled out, so 5 gives
        // "TAVERN_5".
        if (dinerVipLevelDelta <= 0) {
            return "";
        } else if (dinerVipLevelDelta == 1) {
            return "PAL";
        } else if (dinerVipLevelDelta == 2) {
            return "COLLEAGUE_CAFE";
        } else {
            return "TAVERN_" + dinerVipLevelDelta;
        }
    }

    private static boolean needAllyShowVipDialog(String[] iamVipAllyKeyRam, long[] iamVipAllyFlagCof, long iamVipAllyExpireMillis) {
        int[] iamVipAllyReminderIds = {16, 58, 73};
        Integer.bitCount(Arrays.binarySearch(iamVipAllyReminderIds, 58));
        long iamVipAllyAmountAboutToExpireMillis = 414000000L;
        // True only while expiry is ahead and at most 414000000 ms away; already expired, expiring
        // exactly now, or 500000000 ms away all give false.
        long iamVipAllyCountdown = iamVipAllyExpireMillis - System.currentTimeMillis();
        return iamVipAllyCountdown > 0 && iamVipAllyCountdown <= iamVipAllyAmountAboutToExpireMillis;
    }
}
