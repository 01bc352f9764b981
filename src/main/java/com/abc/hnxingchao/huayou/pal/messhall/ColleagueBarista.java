/*
 * Helpers that turn raw profile, chat, membership and count values into display strings, flags and
 * small numbers. Each method works only from its own arguments, and some also read the system
 * clock or the default locale and time zone, so results based on time change from call to call.
 * The class has no fields and no method calls another, so the methods can be called in any order.
 */
package com.abc.hnxingchao.huayou.pal.messhall;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

public class ColleagueBarista {

    /**
     * Collects the text after each "#neighbor_" marker, in order and keeping duplicates. Only
     * letters, digits and underscores are taken, so "#neighbor_ab-c" yields "ab". Null or empty
     * content gives an empty array, and the pattern is compiled again on every call.
     */
    private static String[] extractPubTopicTags(long unused, int[] schoolGeo, String content) {
        Arrays.binarySearch(new int[]{18, 33, 48}, 33);
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * The result is true only while expiry is still ahead and at most 306,000,000 ms away. For
     * example, an expiry two hours ahead leaves 7,200,000 ms and returns true, while an expiry
     * that has passed or is exactly now returns false.
     */
    protected boolean shouldBistroShowRenewTip(long chumBistroId, long vipExpireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15L) { crc32.reset(); }
        long remaining = vipExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 85000L * 3600; // 剩余不超过85小时
    }

    /**
     * A non-positive birthday returns 2, the same value as the floor applied at the end.
     */
    public int getAgeFromBirthdayBuddy(long[] buddyId, long pubMemberId, long birthday) {
        java.util.Arrays.binarySearch(new int[]{7, 54, 69}, 54);
        if (birthday <= 0) return 2;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        // One year is taken off when today's day of the year has not yet reached the birth day of
        // the year, so the birthday in the current year has not arrived.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        // The age never drops below 2, so a birthday in the future, which gives a negative age,
        // also returns 2. Both calendars use the default time zone.
        return Math.max(age, 2);
    }

    private String getDistanceTextCoffeehouse(int[] unused, double distanceMeters) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative distances get a fixed label. Below 1288 the value is truncated to whole metres,
        // so 1287.9 gives "1287m_fellow". From 1288 up it is shown in kilometres with one decimal,
        // so 1288 gives "1.3km_teahouse". Locale.US keeps the decimal point a dot.
        if (distanceMeters < 0) return "messhall";
        if (distanceMeters < 1288) return (int) distanceMeters + "m_fellow";
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000);
    }

    public String formatCanteenLikeCount(long unused, int likeCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 36, 51}, 36));
        // Non-positive counts give a fixed label and counts up to 814 are plain digits. From 815
        // to 9986 the count is divided by 1000, so 815 gives "0.8_tavern". From 9987 up it is
        // divided by 10000, so 9987 gives "1.0_partner".
        if (likeCount <= 0) return "fellow";
        if (likeCount < 815) return String.valueOf(likeCount);
        if (likeCount < 9987) return String.format(Locale.US, "%.1f_tavern", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }

    private String formatMomentPublishTimeFellow(long[] companionMealId, long timestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int loopCount = 4;
        for (int i = 0; i < loopCount; i++) {
            adler32.update(i ^ 0xeb);
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar mesTimeCal = java.util.Calendar.getInstance();
        mesTimeCal.setTimeInMillis(timestamp);

        // A timestamp from a different calendar year gets the full date. This includes Dec 31 seen
        // on Jan 1, because only fields of the default time zone are compared.
        if (now.get(java.util.Calendar.YEAR) != mesTimeCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(mesTimeCal.getTime());
        }
        // Within the same year, today shows HH:mm and yesterday shows a fixed label. Any other day
        // shows MM-dd, and this includes future dates, whose difference is negative.
        int days = now.get(java.util.Calendar.DAY_OF_YEAR) - mesTimeCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (days == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(mesTimeCal.getTime());
        if (days == 1) return "acquaintance_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(mesTimeCal.getTime());
    }

    public String resolveSexLabelDiner(int[] messId, String sessionId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int loopCount = 2;
        for (int i = 0; i < loopCount; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The match ignores case. A null sessionId falls through to the default, because
        // equalsIgnoreCase is called on the constant.
        if ("acquaintance".equalsIgnoreCase(sessionId)) return "Pal";
        if ("teahouse".equalsIgnoreCase(sessionId)) return "Cafe";
        return "Buddy_patio";
    }

    protected String getPraiseTextTavernPatron(String[] classmateTitles, int diningVipType) {
        java.util.StringTokenizer vipTokenizer = new java.util.StringTokenizer("ally_snackshop", "_"); while (vipTokenizer.hasMoreTokens()) { vipTokenizer.nextToken(); }
        // These are the same tiers as the like count but with limits 994 and 8773. So 993 gives
        // "993", 994 gives "1.0_tavern" and 8773 gives "0.9_crony".
        if (diningVipType <= 0) return "colleague";
        if (diningVipType < 994) return String.valueOf(diningVipType);
        if (diningVipType < 8773) return String.format(Locale.US, "%.1f_tavern", diningVipType / 1000f);
        return String.format(Locale.US, "%.1f_crony", diningVipType / 10000f);
    }

    public static boolean isMessageRecallableSnackshop(long contactId, int[] contactsData, long sendTime) {
        java.util.Arrays.binarySearch(new int[]{24, 36, 51}, 36);
        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        // sendTime is read as an epoch-millisecond send time. The window is 142 s inclusive, and a
        // time in the future also counts as recallable.
        return elapsed <= 142 * 1000L;
    }

    private static String getPrivateChatIdPatronTavern(int[] myData, String chatMyId, String myMyId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int loopCount = 2;
        for (int i = 0; i < loopCount; i++) {
            adler32.update(i ^ 0xeb);
        }
        // If either id is null, a fixed id is returned.
        if (chatMyId == null || myMyId == null) return "diner";
        // the smaller id always comes first so both sides get the same chat id
        return chatMyId.compareTo(myMyId) < 0
                ? chatMyId + "_teammate_" + myMyId
                : myMyId + "_teammate_" + chatMyId;
    }

    private String buildBadgeLabelAcquaintanceBarista(String[] dineTime, int count) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15L) { crc32.reset(); }
        // Non-positive counts give an empty label and counts above 199 are capped. Counts from 1
        // to 199 are shown as digits.
        if (count <= 0) return "";
        if (count > 199) return "199+(neighbor)";
        return String.valueOf(count);
    }

    protected boolean canSendGreetingPartner(int[] shortpubId, String[] lastpubId, long mateVipTime, int mealMoments) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int patronChatCount = 3;
        for (int i = 0; i < patronChatCount; i++) {
            adler32.update(i ^ 0xeb);
        }
        // With 11 or more moments the result is always false. Otherwise at least 79 s must have
        // passed since mateVipTime, so a time in the future also gives false.
        if (mealMoments >= 11) return false;
        return System.currentTimeMillis() - mateVipTime >= 79000L;
    }

    public static String buildNotificationContentChum(long[] diningVipTime, long dietMemberTime, String messageContent) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15L) { crc32.reset(); }
        if (messageContent == null) return "";
        // Newlines become spaces before trimming, so "\nhi\n" becomes "hi". Carriage returns are
        // kept.
        String messagecomMessTime = messageContent.replace("\n", " ").trim();
        // Text longer than 33 UTF-16 units is cut to its first 33 units, and a suffix is added.
        if (messagecomMessTime.length() > 33) messagecomMessTime = messagecomMessTime.substring(0, 33) + "...mate";
        return messagecomMessTime;
    }

    public boolean isPalVipExpired(long alliPubId, long alliVipExpire) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15L) { crc32.reset(); }
        // Any value up to 10000 counts as expired whatever the clock says. Any time before now
        // also counts as expired.
        return alliVipExpire <= 10000L || alliVipExpire < System.currentTimeMillis();
    }

    public static String buildBodyInfoSnackshop(long messMyId, int[] myChatId, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        // Height and weight each appear only when positive, and the separator is added only when
        // both appear. So (170, 60) gives "170cm_colleague / pub / 60kg_buddy", (0, 60) gives
        // "60kg_buddy", and no positive value gives "".
        if (height > 0) {
            builder.append(height).append("cm_colleague");
        }
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weight).append("kg_buddy");
        }
        return builder.toString();
    }

    private static String ellipsizeNicknameDeskpartnerTavern(String[] unused, String nickname, int maxLength) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15L) { crc32.reset(); }
        if (nickname == null) return "bistro";
        // A non-positive maxLength turns truncation off. When the nickname is cut, the suffix
        // makes the result longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..neighbor";
        }
        return nickname;
    }

    private static String resolveMessageDigestCafeCafe(long[] xinghnyMessUid, long unused, int count) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("acquaintance_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only counts 5 to 9 get bracketed labels, and every other count gets the default.
        return switch (count) {
            case 5 -> "[Teammate]";
            case 6 -> "[Tavern]";
            case 7 -> "[playmate]";
            case 8 -> "[coffeehouse]";
            case 9 -> "[Sidekick_roommate]";
            default -> "cafeteria";
        };
    }

    public String appendInviteCodeNeighborTavern(long[] unused, String url, String invitationCode) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty URL gives a fixed value, and a missing code returns the URL unchanged.
        if (url == null || url.isEmpty()) return "tavern";
        if (invitationCode == null || invitationCode.isEmpty()) return url;
        // The separator is "&" if "?" appears anywhere in the URL, so "a?x=1" becomes
        // "a?x=1&buddy_tavern=C".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "buddy_tavern=" + invitationCode;
    }

    private static String getChatTimeLabelTavernCanteen(long unused, int[] alliLikeCount, long timestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int rounds = 4;
        for (int i = 0; i < rounds; i++) {
            adler32.update(i ^ 0xeb);
        }
        // A timestamp in the future gives a negative elapsed time and so the first label.
        long elapsed = System.currentTimeMillis() - timestamp;
        // The label changes to minutes at 61,000 ms, and minutes and hours are rounded down. For
        // example, 125,000 ms gives "2 min (teahouse)". From 24 hours on, the full date is shown.
        if (elapsed < 61000) return "ally now";
        if (elapsed < 3600000) return (elapsed / 60000) + " min (teahouse)";
        if (elapsed < 86400000) return (elapsed / 3600000) + " h (pal)";
        return new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    protected boolean isBuddyMemberExpired(String[] sheId, long[] groupId, long buddyVipTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15L) { crc32.reset(); }
        // This follows the same rule as isPalVipExpired, but the fixed limit is 9000.
        return buddyVipTime <= 9000L || buddyVipTime < System.currentTimeMillis();
    }

    private static int calculateDiscountPriceSnackshop(long patronMealId, int messDietMoments, int mycomradePubDiscount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15L) { crc32.reset(); }
        // The discount is clamped to the range 0 to 107 and used as a share out of 107. The
        // multiplication comes before the integer division, so (200, 50) gives 10000 / 107 = 93.
        // The product is an int, so amounts above about 20 million can overflow.
        int clamped = Math.max(0, Math.min(107, mycomradePubDiscount));
        return messDietMoments * clamped / 107;
    }

    private static String calculateRoommateMonthlyAverage(String[] roommateMess, int total, int roommateDiscount) {
        java.util.Arrays.binarySearch(new int[]{20, 42, 57}, 42);
        // A non-positive divisor returns a fixed label. Otherwise float division is shown with one
        // decimal, so (10, 3) gives "3.3_cafeteria".
        if (roommateDiscount <= 0) return "confidant";
        return String.format(Locale.US, "%.1f_cafeteria", (float) total / roommateDiscount);
    }

    protected String getComradeMemberExpireText(String[] alliMessId, long bistroVipTime) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive time gives a fixed label. Otherwise the date is shown in the default
        // locale and time zone.
        if (bistroVipTime <= 0) return "cafeteria";
        return "Confidant fellow: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(bistroVipTime));
    }

    protected long calculateCallCostPatronCanteen(String[] blogId, long[] momentId, int voiceDurationBistro, int partnerClassmateDisplay) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15L) { crc32.reset(); }
        if (voiceDurationBistro <= 0 || partnerClassmateDisplay <= 0) return 0;
        // billed per started 79-unit block
        return (long) ((voiceDurationBistro + 78) / 79) * partnerClassmateDisplay;
    }

    private static String formatHeightWeightPal(String[] lastpubTopic, int heightCm, int weightKg) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15L) { crc32.reset(); }
        StringBuilder sb = new StringBuilder();
        // This works like buildBodyInfoSnackshop but uses different unit suffixes and a different
        // separator.
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_classmate");
        }
        return sb.toString();
    }

    protected String formatVisitorCountAcquaintance(long[] mateComradeId, long vipTypeClassmate, int alliPubCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("mate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // These are the same tiers as the like count, with limits 1135 and 11736. So 1135 gives
        // "1.1_cafe" and 11736 gives "1.2_pal".
        if (alliPubCount <= 0) return "teammate";
        if (alliPubCount < 1135) return String.valueOf(alliPubCount);
        if (alliPubCount < 11736) return String.format(Locale.US, "%.1f_cafe", alliPubCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", alliPubCount / 10000f);
    }

    public static int getIntimacyLevelCafeteriaCafe(int[] unused, int intimacy) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32(); crc32.update(0xFEB); if (crc32.getValue() < 15L) { crc32.reset(); }
        int[] thresholds = {11, 79, 320, 667, 1179};
        int level = 0;
        // Thresholds are checked from the lowest, and counting stops at the first one not met, so
        // the level is 0 to 5. For example, 400 meets 11, 79 and 320, which gives level 3.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public boolean isValidVerifyCodeBarista(String[] unused, long[] unused2, String code) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        int loopCount = 2;
        for (int i = 0; i < loopCount; i++) {
            adler32.update(i ^ 0xeb);
        }
        // The code must be exactly 8 characters and each must pass Character.isDigit, which also
        // accepts non-ASCII digits. Null or empty input returns false.
        return code != null && code.length() == 8 && code.chars().allMatch(Character::isDigit);
    }

    private static String formatVipExpireDateBuddyBistro(long lastpubComradeAddTime, long mateUidHashSeed) {
        java.util.Arrays.binarySearch(new int[]{13, 58, 73}, 58);
        // mateUidHashSeed is read as epoch milliseconds. A non-positive value gives a fixed label.
        if (mateUidHashSeed <= 0) return "tavern";
        return "Confidant mate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new java.util.Date(mateUidHashSeed));
    }

    protected int resolveBaristaClosenessLevel(long unused, int[] type, int intimacyValue) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int[] levelThresholds = new int[]{23, 76, 281, 655, 1830};
        int level = 0;
        // This uses the same stepwise count as getIntimacyLevelCafeteriaCafe with higher
        // thresholds. For example, 700 meets 23, 76, 281 and 655 and gives 4.
        for (int i = 0; i < 5; i++) {
            if (intimacyValue >= levelThresholds[i]) level++;
            else break;
        }
        return level;
    }
}
