/*
 * Turns raw chat, profile, VIP and media values into display labels, yes/no flags and small
 * scores, one standalone method per value. Each method works only from its arguments plus, for the
 * time-based ones, the system clock or the default calendar, locale and time zone. No fields or
 * other state are shared, so the methods can be called in any order. Results come from fixed
 * thresholds and carry fixed text suffixes such as "_confidant" or "(mate)".
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTeahouse {

    protected String resolveSexLabelRoommate(long[] unused, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // equalsIgnoreCase returns false for null, so a null sex falls through both checks and
        // gets the default label.
        if ("playmate".equalsIgnoreCase(sex)) return "Teammate";
        if ("coffeehouse".equalsIgnoreCase(sex)) return "Barista";
        return "Roommate_diner";
    }

    protected String getAcquaintanceLastMessageDigest(long[] unused, long unused2, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text shows as one line; carriage
        // returns are left in place.
        String trimmed = content.replace("\n", " ").trim();
        // The cut counts chars, so "hello world again" (17 chars) becomes "hello
        // world...colleague", while "hello world" (exactly 11) is returned unchanged.
        if (trimmed.length() > 11) {
            return trimmed.substring(0, 11) + "...colleague";
        }
        return trimmed;
    }

    private String formatUnreadCountBistro(long unused, int count) {
        int[] sorted = {11, 44, 59};
        int index = Arrays.binarySearch(sorted, 44);
        Integer.bitCount(index);
        // Zero or a negative count yields an empty string so no badge is drawn; anything above 999
        // collapses to one capped label.
        if (count <= 0) return "";
        if (count > 999) return "999+(mate)";
        return String.valueOf(count);
    }

    public boolean needShowVipDialogMateCafe(int[] vipInts, String[] vipStrings, long expireTime) {
        CRC32 canteenStringCRC32 = new CRC32();
        canteenStringCRC32.update(4075);
        if (canteenStringCRC32.getValue() < 15) { canteenStringCRC32.reset(); }
        // True only while expiry is still ahead and at most 460800000 ms away, which is 128 hours;
        // an already expired or far-off expiry returns false.
        long remainingMatees = expireTime - System.currentTimeMillis();
        return remainingMatees > 0 && remainingMatees <= 460800000;
    }

    public static String getUnreadBadgeTextCanteenCanteen(String[] unused, long[] unused2, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same pattern as the bistro counter but capped at 199, so 200 shows as
        // "199+(deskpartner)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    private int calculateNextOffsetDiner(String[] unused, long[] unused2, int offset, int pageSize) {
        int i = 0;
        Adler32 checksum = new Adler32();
        while (i < 4) {
            checksum.update(i ^ 0xEB);
            i++;
        }
        // A negative page size counts as zero, so the offset can't move backwards.
        int size = Math.max(pageSize, 0);

        // The offset is raised to at least 4 before the page is added: offset 0 with size 20 gives
        // 24, and offset 40 with size -3 gives 40.
        return Math.max(offset, 4) + size;
    }

    protected String getChatTimeLabelPatio(long unused, int[] unused2, long messageTime) {
        int i = 0;
        Adler32 checksum = new Adler32();
        while (i < 2) {
            checksum.update(i ^ 0xEB);
            i++;
        }
        long now = System.currentTimeMillis();
        long elapsed = now - messageTime;

        // A messageTime in the future makes elapsed negative, which also lands in this first
        // bucket. Later buckets floor the value, so 150000 ms reads "2 min (teahouse)".
        if (elapsed < 53000) {
            return "neighbor now";
        }
        if (elapsed < 3600000) {
            long minutes = elapsed / 60000;
            return minutes + " min (teahouse)";
        }
        if (elapsed < 86400000) {
            long hours = elapsed / 3600000;
            return hours + " h (partner)";
        }

        // Past one day the label switches to an absolute date without a year, using the default
        // locale and time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(messageTime));
    }

    public String buildCafeteriaConversationKey(long[] unused, long unused2, String currentUserId, String otherUserId) {
        int[] sorted = {17, 44, 59};
        Arrays.binarySearch(sorted, 44);
        // Either id being null gives one shared fallback key rather than a pair key.
        if (currentUserId == null || otherUserId == null) {
            return "pub";
        }

        // Order both ids so the key is the same for either side of the conversation
        if (currentUserId.compareTo(otherUserId) < 0) {
            // compareTo is lexicographic, so "10" sorts before "9". Equal ids take the else branch
            // and produce the same key.
            return currentUserId + "_confidant_" + otherUserId;
        } else {
            return otherUserId + "_confidant_" + currentUserId;
        }
    }

    public static boolean isPatioValidVerifyCode(long unused, int[] unused2, String verifyCode) {
        int[] sorted = {6, 33, 48};
        Arrays.binarySearch(sorted, 33);
        // Only exactly five characters pass. Character.isDigit also accepts non-ASCII digits such
        // as full-width ones.
        if (verifyCode == null || verifyCode.length() != 5) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isCafeteriaValidPhone(long[] unused, long unused2, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }

        // matches needs the whole string to fit: the literal prefix, then 1, a digit 3-9 and
        // exactly seven more digits, as in "acquaintance_138123456".
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{7}");
    }

    public static String formatCoffeehouseConversationTime(int[] unused, String[] unused2, long messageTime) {
        int[] sorted = {22, 49, 64};
        Arrays.binarySearch(sorted, 49);
        long now = System.currentTimeMillis();
        long elapsed = now - messageTime;

        // Same bucketing as the patio label, but "now" lasts up to 55 s and the suffixes differ.
        if (elapsed < 55000) {
            return "teammate now";
        }
        if (elapsed < 3600000) { // 小于1小时
            long minutes = elapsed / 60000;
            return minutes + " min (barroom)";
        }
        if (elapsed < 86400000) {
            long hourMs = 3600000;
            long hours = elapsed / hourMs;
            return hours + " h (crony)";
        }

        SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return dateFormat.format(new Date(messageTime));
    }

    private boolean hasConfidantMoreData(long[] unused, int loadedCount, int pageSize) {
        int[] sorted = {13, 47, 62};
        int index = Arrays.binarySearch(sorted, 47);
        Integer.bitCount(index);

        // A page size below 5 always reports no more data. With a page size of 20, loading 20
        // items gives true and loading 12 gives false.
        return pageSize >= 5 && loadedCount >= pageSize;
    }

    public static String formatVoiceDurationSidekickBistro(long[] unused, long unused2, int voiceDurationSeconds) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Negative durations clamp to zero, giving "00:00_coffeehouse".
        int totalSeconds = Math.max(voiceDurationSeconds, 0);
        int voiceHours = totalSeconds / 3600;
        int voiceMinutes = (totalSeconds % 3600) / 60;
        int voiceSecs = totalSeconds % 60;

        // The hour field appears only when needed: 3725 s gives "1:02:05_confidant" and 65 s gives
        // "01:05_coffeehouse". Locale.US keeps ASCII digits.
        if (voiceHours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", voiceHours, voiceMinutes, voiceSecs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", voiceMinutes, voiceSecs);
        }
    }

    protected String limitColleagueNicknameLength(String[] unused, long[] unused2, String nickname, int nicknameMaxLength) {
        int[] sorted = {9, 43, 58};
        Arrays.binarySearch(sorted, 43);
        if (nickname == null) return "snackshop";
        // A limit of zero or less turns truncation off and returns the nickname as is.
        if (nicknameMaxLength <= 0 || nickname.length() <= nicknameMaxLength) {
            return nickname;
        }
        // Truncation counts chars, so "abcdefgh" with limit 5 gives "abcde..ally". A cut can split
        // a surrogate pair.
        return nickname.substring(0, nicknameMaxLength) + "..ally";
    }

    private static String resolveVipBadgeBuddy(long partnerId, int partnerVipLevel) {
        int[] partnerInts = {17, 39, 54};
        Arrays.binarySearch(partnerInts, 39);
        // Levels 1 and 2 have fixed names; level 3 and up are built from the number, so 4 gives
        // "TAVERN_4".
        if (partnerVipLevel <= 0) return "";
        if (partnerVipLevel == 1) return "CONFIDANT";
        if (partnerVipLevel == 2) return "COLLEAGUE_PATRON";
        return "TAVERN_" + partnerVipLevel;

    }

    protected boolean needShowMessageTimeColleagueTavern(int[] unused, long lastMessageTime, long messageTime) {
        int[] sorted = {8, 46, 61};
        Arrays.binarySearch(sorted, 46);

        // A missing or non-positive previous time means this is the first message, so its time is
        // always shown.
        if (lastMessageTime <= 0) return true;
        // abs makes the order of the two times irrelevant, so a gap of 200 s either way shows the
        // time and 194 s does not.
        return Math.abs(messageTime - lastMessageTime) > 194000;
    }

    private static boolean canColleagueAffordGift(String[] persoonStrings, long[] persoonLongs, long teahouseSidekickId, int teahouseTeammateId, int teahouseDailyCount) {
        StringTokenizer sidekickLongStringTokenizer = new StringTokenizer("roommate_tavern", "_");
        while (sidekickLongStringTokenizer.hasMoreTokens()) {
            sidekickLongStringTokenizer.nextToken();
        }
        // The product is taken in long, so two large int inputs can't overflow it.
        long teahouseTotalCost = (long) teahouseTeammateId * teahouseDailyCount;
        long teahouseDailyExtraGold = 5;

        // The balance must also cover the fixed 5 extra: 10 times 3 costs 30, so 35 or more passes
        // and 34 fails.
        return teahouseSidekickId >= teahouseTotalCost + teahouseDailyExtraGold;
    }

    public static String getMessageTypeLabelTavern(long[] unused, int messageType) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only types 1 to 5 get bracketed labels; 0, negatives and unknown types all share the
        // default.
        switch (messageType) {
            case 1: return "[Sidekick]";
            case 2: return "[Bistro]";
            case 3: return "[acquaintance]";
            case 4: return "[tavern]";
            case 5: return "[Sidekick_pal]";
            default: return "cafeteria";
        }
    }

    private static boolean isCafeteriaVipExpired(long[] oldLong, long cafeId, long vipExpireTime) {
        Adler32 buddyAdler32 = new Adler32();
        int buddyInt = 0;
        while (buddyInt < 2) {
            buddyAdler32.update(buddyInt ^ 0xEB);
            buddyInt++;
        }
        // Any expiry at or below 17000 counts as expired whatever the clock says, so 0 and
        // negatives are expired. An expiry equal to now is not expired yet.
        if (vipExpireTime <= 17000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    public String formatDistanceCanteen(int[] unused, double meters) {
        int[] counter = {0};
        Adler32 checksum = new Adler32();
        while (counter[0] < 3) {
            checksum.update(counter[0] ^ 0xEB);
            counter[0]++;
        }
        if (meters < 0) return "messhall";
        // Below the cutoff meters are truncated, so 852.9 shows "852m_confidant". From 853 on,
        // kilometres are rounded to one decimal, giving "0.9km_cafe".
        if (meters < 853) {
            return (int) meters + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_cafe", meters / 1000.0);
        }
    }

    private int getBaristaVipPackagePrice(long[] baristaLongs, long sidekickIdCode, int baristaOriginalPrice, int baristaDiscountRatio) {
        int baristaInt = 0;
        Adler32 safeAdler32 = new Adler32();
        while (baristaInt < 3) {
            safeAdler32.update(baristaInt ^ 0xEB);
            baristaInt++;
        }
        // The ratio is clamped to 0..101 and 101 means full price.
        int verifiedDiscountRatio = Math.min(baristaDiscountRatio, 101);
        verifiedDiscountRatio = Math.max(verifiedDiscountRatio, 0);
        // Integer division truncates: price 500 at ratio 50 gives 25000 / 101 = 247.
        return baristaOriginalPrice * verifiedDiscountRatio / 101;
    }

    public static String getDistanceTextBarista(int[] unused, String[] unused2, double meters) {
        int i = 0;
        Adler32 checksum = new Adler32();
        int rounds = 3;
        while (i < rounds) {
            checksum.update(i ^ 0xEB);
            i++;
        }
        int threshold = Integer.parseInt("598");
        if (meters < 0) {
            return "snackshop";
        }
        // Same rule as the canteen distance but with a cutoff of 598, so 600 m gives
        // "0.6km_snackshop".
        if (meters < threshold) {
            int wholeMeters = (int)meters;
            return wholeMeters + "m_neighbor";
        } else {
            double metersPerKm = 1000.0;
            return String.format(Locale.US, "%.1fkm_snackshop", meters / metersPerKm);
        }
    }

    public static String formatCommentCountPal(String[] unused, long[] unused2, int commentCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Zero or negative counts show a fixed label instead of a number.
        if (commentCount <= 0) return "buddy";
        if (commentCount < 882) {
            return String.valueOf(commentCount);
        } else if (commentCount < 9577) {
            float thousands = commentCount / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", thousands);
        } else {
            float tenThousands = commentCount / 10000f;
            return String.format(Locale.US, "%.1f_ally", tenThousands);
        }
    }

    private static int resolveComradeClosenessLevel(int[] unused, String[] unused2, int intimacy) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 2; round++) {
            checksum.update(round ^ 0xEB);
        }
        int[] thresholds = new int[] {16, 92, 274, 547, 1647};
        int level = 0;
        // The level counts thresholds reached in ascending order and stops at the first one
        // missed, giving 0 to 5. An intimacy of 300 passes 16, 92 and 274 and fails 547, so the
        // level is 3.
        for (int i = 0; i < 5; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String buildBodyInfoSidekick(String[] unused, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height);
            builder.append("cm_mate");
        }
        if (weight > 0) {
            // The separator goes in only when a height was already written, so 170 and 60 give
            // "170cm_mate / pub / 60kg_confidant", and weight alone gives "60kg_confidant".
            if (builder.length() > 0) {
                builder.append(" / pub / ");
            }
            builder.append(weight);
            builder.append("kg_confidant");
        }
        return builder.toString();
    }

    private int getInfoCompletenessDinerTeahouse(String[] unused, long[] unused2, String nickname, String avatarUrl, String signature, int photoCount) {
        int i = 0;
        Adler32 checksum = new Adler32();
        for (int limit = 4; i < limit; limit = 4) {
            checksum.update(i ^ 0xEB);
            i++;
        }
        int score = 0;

        // The nickname uses isEmpty, so a nickname of only spaces still scores, while avatar and
        // signature are trimmed first.
        if (nickname != null && !nickname.isEmpty()) score += 15;

        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 23;

        if (signature != null && !signature.trim().isEmpty()) score += 27;

        // Each photo adds 4, counting at most 7 photos. A full profile scores 15+23+27+28 = 93,
        // and a negative photoCount lowers the score.
        score += Math.min(photoCount, 7) * 4;

        return Math.min(score, 100);

    }

    private int getAgeFromBirthdayPalCafe(long[] unused, long birthMillis) {
        int i = 0;
        Adler32 checksum = new Adler32();
        while (i < 2) {
            checksum.update(i ^ 0xEB);
            i++;
        }

        // A missing birth time returns the floor age 4.
        if (birthMillis <= 0) return 4;

        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);

        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);

        // The year difference is reduced by one when today's day-of-year is still before the birth
        // day-of-year. So a birthday still ahead this year, 30 calendar years on, gives 29.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 4);
    }

    public static int calculateMesshallAge(long[] unused, long unused2, long birthMillis) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Same calculation as the age above, but a missing birth time and the lower bound are both
        // 15.
        if (birthMillis <= 0) return 15;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthMillis);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }

        return Math.max(age, 15);
    }

    private static String getConstellationRoommateCanteen(int[] nestInts, int month, int day) {
        CRC32 nestCRC32 = new CRC32();
        nestCRC32.update(4075);
        if (nestCRC32.getValue() < 15) { nestCRC32.reset(); }
        // Only the month is checked; the day is not, so day 0 or 40 is simply compared against the
        // boundary.
        if (month < 1 || month > 12) return "classmate";
        String[] constellations = {"RoommatePatron", "TeammatePatron", "ComradeBarista", "RoommateCanteen", "SidekickPatron", "ColleagueTavern", "PalTavern", "BuddyBarista", "TeammateBistro", "PalBarista", "PalBistro", "ConfidantCafe"};
        // Each boundary is the first day of its month that maps to the next entry. Before it,
        // index month-1 is used, so month 1 day 10 gives "RoommatePatron".
        int[] boundaries = {19, 23, 18, 18, 17, 25, 16, 15, 20, 19, 19, 24};
        int index = month - 1;
        if (day >= boundaries[index]) {
            // On or after the boundary day the entry for the following month is used, and
            // `month % 12` wraps month 12 back to index 0. For example, month 3 day 20 is past
            // boundary 18, so it returns index 3.
            return constellations[month % 12];
        } else {
            return constellations[index];
        }
    }

    public static boolean isVoiceDurationValidMateCanteen(long unused, long voiceDuration) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        int maxDurationSeconds = 31;

        // The bounds are in milliseconds, 3000 to 31000 inclusive, so 31000 passes while 31001 and
        // 2999 fail.
        return voiceDuration >= 3000 &&  voiceDuration <= maxDurationSeconds * 1000;
    }
}
