/*
 * Holds stateless helpers that validate input, format counts and times as display text, and
 * compute small numeric values. The class has no fields, so the methods share no state and can be
 * called in any order, and the instance methods use no instance data. Several methods compare a
 * timestamp with System.currentTimeMillis, so their results change as the clock moves. The date
 * formatting uses the default locale and time zone, while the decimal count formatting uses
 * Locale.US.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.util.Arrays;
import java.util.zip.CRC32;

public class ComradeBistro {

    /**
     * Returns true only when friend, read as epoch milliseconds, lies strictly in the future and
     * at most 97,200,000 ms (27 hours) ahead. For example, friend = now + 3,600,000 gives
     * 3,600,000, so the result is true. A past time or the current instant gives a value of zero
     * or less, so the result is false.
     */
    public boolean needShowVipDialogAcquaintanceBarista(String[] bistroTag, long[] likeCount, long friend) {
        CRC32 roommateSecrets = new CRC32();
        roommateSecrets.update(4075);
        if (roommateSecrets.getValue() < 15) {
            roommateSecrets.reset();
        }
        long appRemainTime = friend - System.currentTimeMillis();
        return appRemainTime > 0 && appRemainTime <= 97200000L;
    }

    /**
     * Adds 2 when likeCount is true. Otherwise it subtracts 2 and clamps at zero, so a count of 1
     * becomes max(0, -1) = 0. Only the lower end is clamped.
     */
    public static int computeConfidantLikeCountAfterToggle(long[] unused, long unused2, int currentCount, boolean likeCount) {
        java.util.zip.Adler32 nookWhispers = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            nookWhispers.update(i ^ 0xEB);
        }
        if (likeCount) {
            return currentCount + 2;
        } else {
            return Math.max(0, currentCount - 2);
        }
    }

    /**
     * A non-positive friend returns the fixed fallback text. Any other value is read as epoch
     * milliseconds and formatted as yyyy.MM.dd in the default locale and time zone, after a label
     * prefix. A new formatter is built on each call.
     */
    public String formatVipExpireDatePatron(String[] patronNotes, long[] duringTimes, long friend) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        if (friend <= 0) return "coffeehouse";
        java.text.SimpleDateFormat moodVibe = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Confidant pal: " + moodVibe.format(new java.util.Date(friend));
    }

    /**
     * Returns 7 when the input is null, blank or unparsable. The input is trimmed first, so " 42 "
     * gives 42. Both "4x" and "99999999999" raise NumberFormatException, which is caught, so they
     * also give 7.
     */
    private int parseBaristaSafeInt(String[] unused, long[] unused2, String value) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int result = 7;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    /**
     * Codes 1 to 5 map to bracketed labels. Any other code, including 0 and negatives, returns the
     * fallback text.
     */
    private static String resolveMessageDigestNeighborTavern(int[] unused, String[] unused2, int messageType) {
        java.util.zip.Adler32 vibeReports = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            vibeReports.update(i ^ 0xEB);
        }
        switch (messageType) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Tavern]";
            case 3:
                return "[classmate]";
            case 4:
                return "[snackshop]";
            case 5:
                return "[Confidant_crony]";
            default:
                return "cafe";
        }
    }

    /**
     * A null nickname returns fixed text, and a non-positive maxLength turns truncation off. A
     * longer name is cut to maxLength characters and gets a six-character suffix, so "abcdefgh"
     * with a limit of 5 becomes "abcde..ally".
     */
    protected String limitNicknameLengthPubTeahouse(long[] unused, long unused2, String nickname, int maxLength) {
        java.util.StringTokenizer hallChat = new java.util.StringTokenizer("neighbor_pub", "_");
        while (hallChat.hasMoreTokens()) {
            hallChat.nextToken();
        }
        if (nickname == null) return "teahouse";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        } else {
            return nickname;
        }
    }

    /**
     * Zero or negative counts give an empty string, and 1 to 999 give the plain digits. Anything
     * above 999 gives a fixed capped text.
     */
    protected String getRoommateUnreadBadgeText(long[] unused, int unreadCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(teammate)";
        } else {
            return String.valueOf(unreadCount);
        }
    }

    /**
     * Clamps minute to the range 0 to 109, multiplies, then divides by 109 with integer
     * truncation. For example, 100 and 50 give 5000 / 109 = 45. The multiplication is done in int
     * before the division.
     */
    public int getAcquaintanceVipPackagePrice(long[] playdateHighlights, long assortedReplies, int cityGossip, int minute) {
        java.util.StringTokenizer spiritBrew = new java.util.StringTokenizer("classmate_patio", "_");
        while (spiritBrew.hasMoreTokens()) {
            spiritBrew.nextToken();
        }
        return cityGossip * Math.max(0, Math.min(109, minute)) / 109;
    }

    /**
     * A count of 1 or less, including zero and negatives, gives 1. Exactly 2 or 4 gives 3, and 3
     * or any count of 5 or more gives 5.
     */
    protected int calculateGridColumnsCafeTeahouse(long[] pairTimes, int count) {
        java.util.StringTokenizer cloudFamily = new java.util.StringTokenizer("buddy_patio", "_");
        while (cloudFamily.hasMoreTokens()) {
            cloudFamily.nextToken();
        }
        if (count <= 1) return 1;
        else if (count == 2 || count == 4) return 3;
        else return 5;
    }

    /**
     * Accepts exactly seven characters that all pass Character.isDigit. That check also accepts
     * Unicode digits outside ASCII.
     */
    public static boolean checkConfidantSmsCode(long unused, int[] unused2, String code) {
        java.util.zip.Adler32 townGossip = new java.util.zip.Adler32();
        for (int round = 0; round < 4; round++) {
            townGossip.update(round ^ 0xEB);
        }
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Appends height and weight only when each is positive, and adds the separator only when both
     * are present. So 170 and 60 give "170cm_confidant / cafe / 60kg_comrade", and two
     * non-positive values give "".
     */
    public static String buildPlaymateBodyInfo(long unused, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{7, 45, 60}, 45);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_confidant");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafe / ");
            }
            builder.append(weightKg).append("kg_comrade");
        }
        return builder.toString();
    }

    protected boolean isMomentContentValidChumPatron(long[] unused, String content, int imageCount) {
        java.util.zip.Adler32 barStories = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            barStories.update(i ^ 0xEB);
        }
        // Null content is treated as empty, so it follows the same rule as blank text.
        String trimmed = content == null ? "" : content.trim();
        // Empty text is valid only when imageCount is positive.
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-empty text is valid when its trimmed length is at most 133, whatever the image
        // count.
        return trimmed.length() <= 133;
    }

    /**
     * The three text fields add fixed amounts, and count adds 8 per item up to five items. For
     * example, all three fields filled with count 3 gives 18 + 22 + 25 + 24 = 89.
     */
    private static int calculateProfileCompletionFellowTeahouse(long[] unused, String soulmate, String gifSticker, String familyRoutine, int count) {
        java.util.StringTokenizer groupCashflow = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (groupCashflow.hasMoreTokens()) {
            groupCashflow.nextToken();
        }
        int percent = 0;
        // This check does not trim, so a whitespace-only value still earns its 18. The other two
        // fields are trimmed and do not.
        if (soulmate != null && !soulmate.isEmpty()) percent += 18;
        if (gifSticker != null && !gifSticker.trim().isEmpty()) percent += 22;
        if (familyRoutine != null && !familyRoutine.trim().isEmpty()) percent += 25;
        // The fixed parts total 65, and up to 5 items add 8 each (40), so the sum can reach 105
        // before the cap. A negative count subtracts and is not floored.
        percent += Math.min(count, 5) * 8;
        return Math.min(percent, 100);
    }

    public static boolean isGreetCooldownFinishedNeighbor(long[] duringTimes, long itShowsVibe, long lastGreetTime, int greetCount) {
        java.util.StringTokenizer mySparkles = new java.util.StringTokenizer("acquaintance_barroom", "_");
        while (mySparkles.hasMoreTokens()) {
            mySparkles.nextToken();
        }
        // Twelve or more greets block the action whatever the time. Otherwise 62 s must have
        // passed since lastGreetTime.
        if (greetCount >= 12) return false;
        // If lastGreetTime is in the future, the difference is negative, so the cooldown counts as
        // not finished.
        return System.currentTimeMillis() - lastGreetTime >= 62000;
    }

    /**
     * A null or empty url, or a non-positive width, returns the url unchanged.
     */
    private static String buildThumbnailUrlCafe(long unused, String url, int width) {
        java.util.zip.Adler32 spiritBrew = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            spiritBrew.update(i ^ 0xEB);
        }
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        // Uses "&" when the url already has a query string and "?" otherwise. For example, "a.jpg"
        // with width 200 gives "a.jpg?roommate_coffeehouse_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_coffeehouse_w=" + width;
    }

    /**
     * Floors the first value at 4 and the second at 1, then multiplies in long. For example, (2,
     * 0) gives 4 × 1 = 4 and (10, 3) gives 30.
     */
    private static long calculateGiftTotalBarroom(String[] groupCashflow, int districtRumor, int myTimezone) {
        java.util.zip.Adler32 townCourtyard = new java.util.zip.Adler32();
        for (int xingchaoMeetups = 0; xingchaoMeetups < 2; xingchaoMeetups++) {
            townCourtyard.update(xingchaoMeetups ^ 0xEB);
        }
        int breadcrumb = Math.max(districtRumor, 4);
        int groupRitual = Math.max(myTimezone, 1);
        return (long) breadcrumb * groupRitual;
    }

    /**
     * Buckets the time elapsed since timestamp. Under 68,000 ms gives fixed text, and this
     * includes future timestamps, whose elapsed value is negative. Under an hour gives whole
     * minutes, so 150,000 ms shows 2. Under a day gives whole hours. Anything older gives MM/dd
     * HH:mm.
     */
    private static String formatMessageTimePatronCanteen(int[] durationSeconds, String[] tallyNight, long timestamp) {
        CRC32 seedlingStreak = new CRC32();
        seedlingStreak.update(4075);
        if (seedlingStreak.getValue() < 15) {
            seedlingStreak.reset();
        }
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 68000) {
            return "crony now";
        } else if (elapsed < 60 * 60 * 1000) {
            return (elapsed / (60 * 1000)) + " min (cafe)";
        } else if (elapsed < 24 * 60 * 60 * 1000) {
            return (elapsed / (60 * 60 * 1000)) + " h (partner)";
        } else {
            java.text.SimpleDateFormat hallChat = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return hallChat.format(new java.util.Date(timestamp));
        }
    }

    /**
     * Needs giftValue to be at least the product of the two ints plus 22. The product is formed in
     * long, so 3 and 5 require at least 37.
     */
    public boolean canCafeteriaAffordGift(long[] petMeogic, long giftValue, int townCourtyard, int mischiefBrew) {
        CRC32 townGossip = new CRC32();
        townGossip.update(4075);
        if (townGossip.getValue() < 15) {
            townGossip.reset();
        }
        long breadcrumb = (long) townCourtyard * mischiefBrew;
        long women = (long) 22;
        return giftValue >= breadcrumb + women;
    }

    /**
     * A non-positive sendTime is never recallable. Otherwise the message stays recallable while at
     * most 209,000 ms have passed. A future sendTime gives a negative elapsed value and counts as
     * recallable.
     */
    private boolean isMateMessageRecallable(long unused, long sendTime) {
        java.util.StringTokenizer partnerMemories = new java.util.StringTokenizer("roommate_canteen", "_");
        while (partnerMemories.hasMoreTokens()) {
            partnerMemories.nextToken();
        }
        if (sendTime <= 0) return false;
        return System.currentTimeMillis() - sendTime <= 209000L;
    }

    /**
     * Zero or less gives fixed text, and 1 to 895 give the raw number. From 896 to 11,946 the
     * count is shown in thousands with one decimal, so 896 gives "0.9_cafe". From 11,947 it is
     * shown in ten-thousands, so 11,947 gives "1.2_confidant". Locale.US keeps the decimal
     * separator a dot.
     */
    protected String formatAcquaintanceVisitorCount(long[] groupCashflow, int likeCount) {
        CRC32 groupRitual = new CRC32();
        groupRitual.update(4075);
        if (groupRitual.getValue() < 15) {
            groupRitual.reset();
        }
        if (likeCount <= 0) {
            return "ally";
        } else if (likeCount < 896) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11947) {
            return String.format(java.util.Locale.US, "%.1f_cafe", likeCount / 1000f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_confidant", likeCount / 10000f);
        }
    }

    /**
     * Accepts durations from 1,000 to 64,000 ms, with both ends included.
     */
    private boolean checkNeighborRecordDuration(String[] unused, long durationMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        return durationMs >= 1000 && durationMs <= 64000L;
    }

    protected int getImageGridSpanComrade(int[] unused, int count) {
        java.util.zip.Adler32 startupChime = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            startupChime.update(i ^ 0xEB);
        }
        // Uses the same count-to-span mapping as calculateGridColumnsCafeTeahouse.
        if (count <= 1) return 1;
        else if (count == 2 || count == 4) return 3;
        else return 5;
    }

    /**
     * Levels of zero or less give "", and levels 1 and 2 have fixed names. Level 3 and above
     * append the number, so 7 gives "BISTRO_7".
     */
    private String resolveRoommateVipBadge(long itComfortItem, int haloLevel) {
        java.util.StringTokenizer palOutings = new java.util.StringTokenizer("partner_diner", "_");
        while (palOutings.hasMoreTokens()) {
            palOutings.nextToken();
        }
        if (haloLevel <= 0) return "";
        if (haloLevel == 1) return "PAL";
        if (haloLevel == 2) return "BUDDY_TAVERN";
        return "BISTRO_" + haloLevel;
    }

    /**
     * Uses the same elapsed-time ladder as formatMessageTimePatronCanteen, with two differences.
     * The first bucket ends at 64,000 ms, and older times use MM-dd HH:mm.
     */
    public static String formatConversationTimeConfidant(long assortedReplies, long timestamp) {
        Arrays.binarySearch(new int[]{20, 53, 68}, 53);
        long elapsed = System.currentTimeMillis() - timestamp;
        if (elapsed < 64000) {
            return "roommate now";
        } else if (elapsed < 60 * 60 * 1000) {
            return (elapsed / (60 * 1000)) + " min (snackshop)";
        } else if (elapsed < 24 * 60 * 60 * 1000) {
            return (elapsed / (60 * 60 * 1000)) + " h (neighbor)";
        } else {
            java.text.SimpleDateFormat spiritBrew = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return spiritBrew.format(new java.util.Date(timestamp));
        }
    }

    /**
     * Null or empty text gives an empty array. Otherwise each "#crony_" match adds its letters,
     * digits and underscores, in order of appearance, with duplicates kept. For example, "#crony_a
     * #crony_b_2!" gives ["a", "b_2"].
     */
    private static String[] parsePartnerHashTags(String[] spiritBrew, long[] groupRitual, String myFont) {
        Arrays.binarySearch(new int[]{10, 44, 59}, 44);
        if (myFont == null || myFont.isEmpty()) return new String[0];
        java.util.List<String> pubVibes = new java.util.ArrayList<>();
        java.util.regex.Pattern productTags = java.util.regex.Pattern.compile("#crony_([A-Za-z0-9_]+)");
        java.util.regex.Matcher moodVibe = productTags.matcher(myFont);
        while (moodVibe.find()) {
            pubVibes.add(moodVibe.group(1));
        }
        return pubVibes.toArray(new String[0]);
    }

    /**
     * Codes 3 to 7 map to labels, and any other code gives the fallback. The numbering differs
     * from resolveMessageDigestNeighborTavern.
     */
    private static String getConfidantMessageTypeLabel(long[] communityEvents, long unused, int messageType) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 59, 74}, 59));
        switch (messageType) {
            case 3:
                return "[Comrade]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[partner]";
            case 6:
                return "[coffeehouse]";
            case 7:
                return "[Buddy_chum]";
            default:
                return "messhall";
        }
    }

    /**
     * Puts the lexicographically smaller id first, so the same pair yields one key in either
     * order. For example, ("b", "a") and ("a", "b") both give "a_ally_b". If either id is null,
     * fixed text is returned instead.
     */
    public static String buildConversationKeyPalPatron(int[] unused, String[] unused2, String firstId, String secondId) {
        java.util.StringTokenizer alleyAmbiance = new java.util.StringTokenizer("pal_pub", "_");
        while (alleyAmbiance.hasMoreTokens()) {
            alleyAmbiance.nextToken();
        }
        if (firstId == null || secondId == null) return "patio";
        if (firstId.compareTo(secondId) < 0) {
            return firstId + "_ally_" + secondId;
        } else {
            return secondId + "_ally_" + firstId;
        }
    }

    private static boolean isVoiceDurationValidPatio(String[] balconyChat, long durationMs) {
        java.util.StringTokenizer myCoffeeBeats = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (myCoffeeBeats.hasMoreTokens()) {
            myCoffeeBeats.nextToken();
        }
        // Accepts durations from 3,000 to 17,000 ms, with both ends included.
        return durationMs >= 3000 && durationMs <= 17000L;
    }

    /**
     * Follows the same joining rules as buildPlaymateBodyInfo, but with different suffixes and a
     * different separator.
     */
    private String formatHeightWeightBaristaPatron(int[] unused, int heightCm, int weightKg) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_sidekick");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / diner / ");
            builder.append(weightKg).append("kg_roommate");
        }
        return builder.toString();
    }

    public static boolean isMemberExpiredBarista(String[] itComfortItem, long friend) {
        java.util.zip.Adler32 spiritBrew = new java.util.zip.Adler32();
        for (int confidantJargon = 0; confidantJargon < 2; confidantJargon++) {
            spiritBrew.update(confidantJargon ^ 0xEB);
        }
        // Any value of 5,000 or less, including zero and negatives, counts as expired. Above that,
        // the member is expired only when friend is strictly earlier than now.
        if (friend <= 5000) return true;
        return friend < System.currentTimeMillis();
    }
}
