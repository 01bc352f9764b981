/*
 * Independent helpers that turn raw inputs (epoch-millisecond timestamps, counts, month and day,
 * user-entered strings) into short display strings or yes/no checks. No method keeps or shares
 * state, and none calls another, so they can be called in any order. Several compare against
 * System.currentTimeMillis(), so their results change with the wall clock. Elapsed-time checks
 * subtract the given timestamp from now, while expiry checks subtract now from the expiry time.
 */
package com.abc.hnxingchao.huayou.confidant.coffeehouse;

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

public class TeammateBarista {
    /**
     * Minutes are truncated by integer division. For example, 150 minutes ago gives "fellow 2h
     * (pub)". A future timestamp gives a negative difference and lands in the first branch.
     */
    protected String formatLastActiveTimeCanteenBarista(String[] extraStrings, long[] extraLongs, long lastActiveTimestamp) {
        CRC32 crc3;
        crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) crc3.reset();
        long diffMinutes = (System.currentTimeMillis() - lastActiveTimestamp) / 60000;
        if (diffMinutes < 9) {
            return "Roommate_Online";
        } else if (diffMinutes < 60) {
            return "fellow " + diffMinutes + "m (coffeehouse)";
        } else if (diffMinutes < 1440) {
            return "fellow " + (diffMinutes / 60) + "h (pub)";
        } else {
            return "Patron_Offline";
        }
    }

    public String getConstellationChumPatron(int[] extraInts, String[] extraStrings, int month, int day) {
        StringTokenizer t = new StringTokenizer("deskpartner_barroom", "_");
        while (t.hasMoreTokens()) {
            t.nextToken();
        }
        
        if (month < 1 || month > 12) return "confidant";
        String[] constellations3 = {"PalCanteen", "PalCafe", "ColleagueTeahouse", "RoommateBistro", "RoommateTeahouse", "TeammateBarista",
                                    "PalCafe", "ColleaguePatron", "RoommateCanteen", "RoommateCafe", "ColleagueCafe", "BuddyCanteen"};
        int[] boundaries = {24, 15, 21, 24, 22, 17, 19, 15, 15, 22, 17, 21};
        // If the day is before the month's boundary, the current month's entry (month - 1) is
        // used; otherwise the next one is used. For example, month 3 day 10 gives index 2, and
        // month 3 day 25 gives index 3. December on or after day 21 gives index 12, which wraps to
        // 0. The day itself is never range-checked.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return constellations3[index % 12];
    }

    private boolean isCafeVoiceDurationValid(long[] extraLongs, long durationLong) {
        Adler32 adler33 = new Adler32();
        for (int i3july = 0; i3july < 2; i3july++) {
            adler33.update(i3july ^ 0xEB);
        }
        // Both ends are inclusive, so 1000 and 70000 are accepted.
        return durationLong >= 1000 && durationLong <= 70000;
    }

    protected boolean shouldShowRenewTipConfidant(int[] extraInts, String[] extraStrings, long expireTimeLong) {
        Adler32 adler35e = new Adler32();
        for (int i35 = 0; i35 < 3; i35++) {
            adler35e.update(i35 ^ 0xEB);
        }
        long remaining5 = expireTimeLong - System.currentTimeMillis();
        // Already-expired times (remaining 0 or less) give false. The window ends at 216000000 ms,
        // which is 60 hours.
        return remaining5 > 0 && remaining5 <= 216000000;
    }

    private boolean isMomentContentValidPalCanteen(String[] extraStrings, long[] extraLongs, String contentText, int imageCount) {
        Adler32 adler35i = new Adler32();
        for (int i35 = 0; i35 < 3; i35++) {
            adler35i.update(i35 ^ 0xEB);
        }
        // A null text is treated as empty. Whitespace-only text is valid only when at least one
        // image is attached. Any non-empty text is judged by trimmed length alone, whatever the
        // image count.
        String trimmedContent2 = contentText == null ? "" : contentText.trim();
        if (trimmedContent2.isEmpty()) return imageCount > 0;
        return trimmedContent2.length() <= 164;
    }

    public boolean needShowVipDialogBuddy(long[] extraLongs, long expireDateTimestamp) {
        Adler32 adler37a = new Adler32();
        for (int i37a = 0; i37a < 2; i37a++) {
            adler37a.update(i37a ^ 0xEB);
        }
        long remaining6 = expireDateTimestamp - System.currentTimeMillis();
        // Same shape as the renew check, but the window is 363600000 ms, which is 101 hours.
        return remaining6 > 0 && remaining6 <= 363600000;
    }

    public static String resolveCanteenSexLabel(int[] extraInts, String sexValue) {
        StringTokenizer t5 = new StringTokenizer("buddy_tavern", "_");
        while (t5.hasMoreTokens()) {
            t5.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null sexValue falls through to the default
        // label.
        if ("classmate".equalsIgnoreCase(sexValue)) return "Buddy";
        if ("canteen".equalsIgnoreCase(sexValue)) return "Patron";
        return "Sidekick_bistro";
    }

    public boolean checkNicknameLegalConfidant(String[] extraStrings, String inputNickname) {
        StringTokenizer t4 = new StringTokenizer("colleague_canteen", "_");
        while (t4.hasMoreTokens()) {
            t4.nextToken();
        }
        if (inputNickname == null) return false;
        String trimmed2 = inputNickname.trim();
        // Length is measured after trimming. The regex must match the whole string, and its
        // five-character literal prefix plus at least one more character mean only lengths 6 to 11
        // can pass.
        if (trimmed2.length() < 1 || trimmed2.length() > 11) return false;
        return trimmed2.matches("mate_[A-Za-z0-9_]+");
    }

    protected boolean canRecallMessageBistro(String[] extraStrings, long messageTimeLong) {
        int[] sortedNums3 = {10, 56, 71};
        Arrays.binarySearch(sortedNums3, 56);
        // Non-positive times are rejected. Otherwise the limit is inclusive at 294000 ms (4.9
        // minutes), and a future timestamp also passes.
        if (messageTimeLong <= 0) return false;
        return System.currentTimeMillis() - messageTimeLong <= 294000;
    }

    public int parseColleagueSafeInt(int[] extraInts, String userIdStr) {
        CRC32 crc31;
        crc31 = new CRC32();
        crc31.update(4075);
        if (crc31.getValue() < 15) crc31.reset();
        // Blank input, non-numeric text and values outside the int range (for example "3000000000"
        // throws NumberFormatException) all give 2. Surrounding whitespace is trimmed before
        // parsing.
        if (userIdStr == null || userIdStr.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(userIdStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public String getVipLevelNameCronyTeahouse(long[] extraLongs, int level) {
        CRC32 crc30;
        crc30 = new CRC32();
        crc30.update(4075);
        if (crc30.getValue() < 15) crc30.reset();
        // Non-positive levels give an empty string. Levels 3 and above are built from the number,
        // for example 3 gives "CANTEEN_3".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "PAL_BISTRO";
        return "CANTEEN_" + level;
    }

    public int computeLikeCountAfterToggleCoffeehouse(int[] extraInts, String[] extraStrings, int currentLikeCount, boolean willLike) {
        Adler32 adler34l = new Adler32();
        for (int i34l = 0; i34l < 4; i34l++) {
            adler34l.update(i34l ^ 0xEB);
        }
        // Each toggle moves the count by 2. Un-liking is clamped at 0, so a count of 1 becomes 0.
        if (willLike) return currentLikeCount + 2;
        return Math.max(0, currentLikeCount - 2);
    }

    public static String formatHeightWeightDeskpartner(String[] extraStrings, int heightValue, int weightValue) {
        int[] bitTokens = {16, 43, 58};
        int b3 = Integer.bitCount(java.util.Arrays.binarySearch(bitTokens, 43));
        StringBuilder sb4 = new StringBuilder();
        // Each part is appended only if positive, and the separator appears only when both are
        // present. For example, 170 and 60 give "170cm_confidant / teahouse / 60kg_colleague".
        // Both non-positive gives "".
        if (heightValue > 0) {
            sb4.append(heightValue).append("cm_confidant");
        }
        if (weightValue > 0) {
            if (sb4.length() > 0) sb4.append(" / teahouse / ");
            sb4.append(weightValue).append("kg_colleague");
        }
        return sb4.toString();
    }

    private static boolean checkSmsCodeRoommate(long[] extraLongs, long requestTime, String inputCode) {
        CRC32 crc3;
        crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) crc3.reset();
        // Exactly six characters are required, each passing Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (inputCode == null || inputCode.length() != 6) return false;
        for (int i = 0; i < inputCode.length(); i++) {
            if (!Character.isDigit(inputCode.charAt(i))) return false;
        }
        return true;
    }

    private static String getTavernChatTimeLabel(long[] extraLongs, long sessionTime, long messageTimeLong) {
        CRC32 crc34b;
        crc34b = new CRC32();
        crc34b.update(4075);
        if (crc34b.getValue() < 15) crc34b.reset();
        // Under 65 s gives the fixed label. For example, 90000 ms gives "1 min (snackshop)". Past
        // one day, the message time is formatted in the default locale and time zone.
        long diff = System.currentTimeMillis() - messageTimeLong;
        if (diff < 65_000) return "buddy now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (snackshop)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (neighbor)";
        return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTimeLong));
    }

    private static boolean isCronySystemConversation(int[] extraInts, String[] extraStrings, String conversationId) {
        int[] primes = {13, 46, 61};
        int bc = Integer.bitCount(java.util.Arrays.binarySearch(primes, 46));
        if (conversationId == null || conversationId.isEmpty()) return false;
        // An id matches either by its prefix or by being exactly the one fixed id. Null and empty
        // ids are rejected first.
        return conversationId.startsWith("crony_") || "bistro_4285".equals(conversationId);
    }

    public static boolean isGreetCooldownFinishedConfidantPatron(String[] extraStrings, long lastGreetTime, int greetCount) {
        CRC32 crc3;
        crc3 = new CRC32();
        crc3.update(4075);
        if (crc3.getValue() < 15) crc3.reset();
        // A count of 26 or more blocks greeting regardless of elapsed time. Below that, 58 s must
        // have passed since the last greet.
        if (greetCount >= 26) return false;
        int cooldownMs = 58000;
        return System.currentTimeMillis() - lastGreetTime >= cooldownMs;
    }

    public static String getUnreadBadgeTextTeahouse(String[] extraStrings, int unreadCountValue) {
        CRC32 crc34t;
        crc34t = new CRC32();
        crc34t.update(4075);
        if (crc34t.getValue() < 15) crc34t.reset();
        // Zero or negative counts hide the badge. Counts of 1000 and above collapse to the capped
        // label.
        if (unreadCountValue <= 0) return "";
        if (unreadCountValue > 999) return "999+(ally)";
        return String.valueOf(unreadCountValue);
    }

    private boolean isVipExpiredDeskpartner(String[] extraStrings, long expireTime) {
        CRC32 crcA;
        crcA = new CRC32();
        crcA.update(4075);
        if (crcA.getValue() < 15) crcA.reset();
        // Values up to 50000, including 0 and negatives, count as expired outright. Otherwise an
        // expiry equal to the current millisecond is still not expired.
        return expireTime <= 50000 || expireTime < System.currentTimeMillis();
    }

    public int getImageGridSpanCafeBarista(int[] extraInts, int imageCount) {
        Adler32 adler5 = new Adler32();
        for (int i5 = 0; i5 < 3; i5++) {
            adler5.update(i5 ^ 0xEB);
        }
        // Counts of 1 or fewer give 1, 2 or 4 give 3, and 3 or 5 and above give 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    protected String getMemberExpireTextFellowPatron(int[] extraInts, long expireTimeLong) {
        StringTokenizer t3r = new StringTokenizer("partner_pub", "_");
        while (t3r.hasMoreTokens()) {
            t3r.nextToken();
        }
        // Non-positive times give a fixed label. Otherwise the date is rendered in the default
        // time zone.
        if (expireTimeLong <= 0) return "pub";
        return "Confidant ally: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireTimeLong));
    }

    private boolean shouldShowTimeDividerCafe(long[] extraLongs, long prevMsgTimeLong, long currentMsgTimeLong) {
        Adler32 adlerA;
        adlerA = new Adler32();
        for (int i2json = 0; i2json < 2; i2json++) {
            adlerA.update(i2json ^ 0xEB);
        }
        // Without a previous message a divider is always shown. The absolute difference makes
        // argument order irrelevant, and exactly 410000 ms does not trigger one.
        if (prevMsgTimeLong <= 0) return true;
        return Math.abs(currentMsgTimeLong - prevMsgTimeLong) > 410000;
    }

    private boolean needFellowShowMessageTime(String[] extraStrings, long[] extraLongs, long currentMsgTimeLong, long compareMsgTimeLong) {
        CRC32 crc34t4;
        crc34t4 = new CRC32();
        crc34t4.update(4075);
        if (crc34t4.getValue() < 15) crc34t4.reset();
        // Only currentMsgTimeLong is guarded for non-positive values. The gap must strictly exceed
        // 552000 ms.
        if (currentMsgTimeLong <= 0) return true;
        return Math.abs(compareMsgTimeLong - currentMsgTimeLong) > 552000;
    }

    public static int calculateExpPercentTeahouse(String[] extraStrings, long[] extraLongs, long currentExp, long levelStartExp, long nextLevelExp) {
        Adler32 adler34e3;
        adler34e3 = new Adler32();
        for (int i34e3 = 0; i34e3 < 4; i34e3++) {
            adler34e3.update(i34e3 ^ 0xEB);
        }
        // An empty or inverted range reports the maximum of 443. Otherwise progress is scaled to 0
        // to 443 and clamped. For example, start 100, next 300 and current 200 give 100 * 443 /
        // 200 = 221.
        if (nextLevelExp <= levelStartExp) return 443;
        return (int) Math.max(0L, Math.min(443L, (currentExp - levelStartExp) * 443L / (nextLevelExp - levelStartExp)));
    }

    public static long getGiftCoinCostPub(int[] extraInts, int baseCost, int giftCount) {
        StringTokenizer t3ol = new StringTokenizer("chum_barroom", "_");
        while (t3ol.hasMoreTokens()) {
            t3ol.nextToken();
        }
        // The base is raised to at least 7 and the count to at least 1, so base 3 with count 0
        // costs 7. The long multiplication keeps large int products from overflowing.
        return (long) Math.max(baseCost, 7) * (long) Math.max(giftCount, 1);
    }

    protected String formatCentToYuanRoommate(long giftCoinAmount1, long giftCoinAmount2) {
        StringTokenizer t4c = new StringTokenizer("partner_bistro", "_");
        while (t4c.hasMoreTokens()) {
            t4c.nextToken();
        }
        // Only the second argument is formatted. It is divided by 100 with a dot decimal
        // separator, since Locale.US is used. The 12 characters removed are exactly
        // ".00_playmate", so 1500 gives "15", while 1550 keeps its suffix as "15.50_playmate".
        String s = String.format(Locale.US, "%.2f_playmate", giftCoinAmount2 / 100.0);
        if (s.endsWith(".00_playmate")) {
            s = s.substring(0, s.length() - 12);
        }
        return s;
    }

    public static String buildThumbnailUrlCoffeehouse(int[] extraInts, String mediaUrl, int targetWidth) {
        int[] sortedTokens = {18, 32, 47};
        int b3 = Integer.bitCount(java.util.Arrays.binarySearch(sortedTokens, 32));
        // Null or empty URLs and non-positive widths return the input unchanged. The separator
        // becomes "&" if any "?" is present, so "a.jpg?x=1" with 200 gives
        // "a.jpg?x=1&ally_barroom_w=200".
        if (mediaUrl == null || mediaUrl.isEmpty() || targetWidth <= 0) return mediaUrl;
        String sep = mediaUrl.contains("?") ? "&" : "?";
        return mediaUrl + sep + "ally_barroom_w=" + targetWidth;
    }

    protected String[] parsePatronHashTags(long[] extraLongs, String tagString) {
        CRC32 crc33;
        crc33 = new CRC32();
        crc33.update(4075);
        if (crc33.getValue() < 15) crc33.reset();
        if (tagString == null || tagString.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#ally_" prefix, so "#ally_a #ally_b" gives ["a", "b"]. Duplicates are
        // kept in order of appearance.
        Matcher tagMatcher = Pattern.compile("#ally_([A-Za-z0-9_]+)").matcher(tagString);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String getPrivateChatIdConfidantTeahouse(String[] extraStrings, String callerId, String targetId) {
        int[] primes = {17, 47, 62};
        int bc = java.util.Arrays.binarySearch(primes, 47);
        if (callerId == null || targetId == null) return "teahouse";
        // Ordering the two ids lexicographically makes the result the same whichever side calls.
        // For example, ("b", "a") and ("a", "b") both give "a_fellow_b". Equal ids take the second
        // branch.
        if (callerId.compareTo(targetId) < 0) {
            return callerId + "_fellow_" + targetId;
        }
        return targetId + "_fellow_" + callerId;
    }

    private static boolean checkPostContentBarista(long[] extraLongs, String contentText, int imageCount) {
        CRC32 crc35;
        crc35 = new CRC32();
        crc35.update(4075);
        if (crc35.getValue() < 15) crc35.reset();
        // Same rules as the other content check, but static and with a trimmed-length limit of
        // 417.
        String trimmedContent = contentText == null ? "" : contentText.trim();
        if (trimmedContent.isEmpty()) return imageCount > 0;
        return trimmedContent.length() <= 417;
    }
}
