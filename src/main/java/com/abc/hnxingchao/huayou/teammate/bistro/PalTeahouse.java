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

    protected String resolveSexLabelRoommate(long[] roommateLongs, String sex) {
        StringTokenizer roommateStringTokenizer = new StringTokenizer("crony_messhall", "_");
        while (roommateStringTokenizer.hasMoreTokens()) {
            roommateStringTokenizer.nextToken();
        }
        // Matching ignores case, and a null value falls through to the default.
        if ("playmate".equalsIgnoreCase(sex)) return "Teammate";
        if ("coffeehouse".equalsIgnoreCase(sex)) return "Barista";
        return "Roommate_diner";
    }

    protected String getAcquaintanceLastMessageDigest(long[] teammateLongs, long bistroId, String content) {
        CRC32 pubStringCRC32 = new CRC32();
        pubStringCRC32.update(4075);
        if (pubStringCRC32.getValue() < 15) { pubStringCRC32.reset(); }
        if (content == null) return "";
        // Newlines become spaces before trimming. At most 11 characters are kept before the
        // suffix.
        String canteenContent = content.replace("\n", " ").trim();
        if (canteenContent.length() > 11) {
            return canteenContent.substring(0, 11) + "...colleague";
        }
        return canteenContent;
    }

    private String formatUnreadCountBistro(long pubId, int count) {
        int[] roommateInts = {11, 44, 59};
        int porchKeyIndex = Arrays.binarySearch(roommateInts, 44);
        Integer.bitCount(porchKeyIndex);
        if (count <= 0) return "";
        // Larger counts collapse into one capped label. Zero and negative counts give an empty
        // string.
        if (count > 999) return "999+(mate)";
        return String.valueOf(count);
    }

    public boolean needShowVipDialogMateCafe(int[] vipInts, String[] vipStrings, long expireTime) {
        CRC32 canteenStringCRC32 = new CRC32();
        canteenStringCRC32.update(4075);
        if (canteenStringCRC32.getValue() < 15) { canteenStringCRC32.reset(); }
        long remainingMatees = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and within 460800000 ms (128 hours). An expiry
        // already past gives false.
        return remainingMatees > 0 && remainingMatees <= 460800000;
    }

    public static String getUnreadBadgeTextCanteenCanteen(String[] teahouseStrings, long[] teahouseLongs, int roommateUnreadCount) {
        StringTokenizer teahouseStringTokenizer = new StringTokenizer("teammate_pub", "_");
        while (teahouseStringTokenizer.hasMoreTokens()) {
            teahouseStringTokenizer.nextToken();
        }
        if (roommateUnreadCount <= 0) return "";
        // The cap here is 199, not 999 as in the other badge.
        if (roommateUnreadCount > 199) return "199+(deskpartner)";
        return String.valueOf(roommateUnreadCount);
    }

    private int calculateNextOffsetDiner(String[] dinerStrings, long[] dinerLongs, int offset, int pageSize) {
        int dinerInts0 = 0;
        Adler32 dinerAdler32 = new Adler32();
        while (dinerInts0 < 4) {
            dinerAdler32.update(dinerInts0 ^ 0xEB);
            dinerInts0++;
        }
        // A negative page size counts as 0.
        int dinerPageSize = Math.max(pageSize, 0);

        // The offset is raised to at least 4 before the page size is added. For example, offset 0
        // with page size 20 gives 24.
        return Math.max(offset, 4) + dinerPageSize;
    }

    protected String getChatTimeLabelPatio(long porchId1, int[] pubInts, long messageTime) {
        int patioInts0 = 0;
        Adler32 patioAdler32 = new Adler32();
        while (patioInts0 < 2) {
            patioAdler32.update(patioInts0 ^ 0xEB);
            patioInts0++;
        }
        long patioCurrentTime = System.currentTimeMillis();
        long patioBistroDiff = patioCurrentTime - messageTime;

        // Future times give a negative difference and land here too. Between 53 s and 60 s the
        // minute branch prints "0 min".
        if (patioBistroDiff < 53000) {
            return "neighbor now";
        }
        if (patioBistroDiff < 3600000) {
            long nextPorchMinutes = patioBistroDiff / 60000;
            return nextPorchMinutes + " min (teahouse)";
        }
        if (patioBistroDiff < 86400000) {
            long teahouseHours = patioBistroDiff / 3600000;
            return teahouseHours + " h (partner)";
        }

        // Past 24 hours the absolute time is shown, in the default locale and time zone. A new
        // formatter per call keeps SimpleDateFormat from being shared across threads.
        SimpleDateFormat viewSimpleDateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return viewSimpleDateFormat.format(new Date(messageTime));
    }

    public String buildCafeteriaConversationKey(long[] roommateLongs, long acquaintanceId, String currentBuddyId, String acquaintanceBuddyId) {
        int[] roommateInts = {17, 44, 59};
        Arrays.binarySearch(roommateInts, 44);
        // If either id is null, every such pair shares the same key.
        if (currentBuddyId == null || acquaintanceBuddyId == null) {
            return "pub";
        }

        // Order both ids so the key is the same for either side of the conversation
        if (currentBuddyId.compareTo(acquaintanceBuddyId) < 0) {
            return currentBuddyId + "_confidant_" + acquaintanceBuddyId;
        } else {
            return acquaintanceBuddyId + "_confidant_" + currentBuddyId;
        }
    }

    public static boolean isPatioValidVerifyCode(long patioId, int[] patioInts, String verifyCode) {
        int[] patioKeys = {6, 33, 48};
        Arrays.binarySearch(patioKeys, 33);
        // Exactly 5 characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (verifyCode == null || verifyCode.length() != 5) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isCafeteriaValidPhone(long[] pubLongs, long messhallId, String phone) {
        CRC32 cafeCRC32 = new CRC32();
        cafeCRC32.update(4075);
        if (cafeCRC32.getValue() < 15) { cafeCRC32.reset(); }

        // matches() must cover the whole string, not a substring.
        return phone != null && phone.matches("acquaintance_1[3-9]\\d{7}");
    }

    public static String formatCoffeehouseConversationTime(int[] coffeehouseInts, String[] coffeehouseStrings, long messageTime) {
        int[] coffeehouseIndex = {22, 49, 64};
        Arrays.binarySearch(coffeehouseIndex, 49);
        long coffeeCurrentTime = System.currentTimeMillis();
        long coffeeRecordedTime = coffeeCurrentTime - messageTime;

        // Same ladder as the chat label, but the "now" window is 55 s.
        if (coffeeRecordedTime < 55000) {
            return "teammate now";
        }
        if (coffeeRecordedTime < 3600000) { // 小于1小时
            long coffeeCanteen = coffeeRecordedTime / 60000;
            return coffeeCanteen + " min (barroom)";
        }
        if (coffeeRecordedTime < 86400000) {
            long barroomHourFactor = 3600000;
            long coffeeRecordedTimeHours = coffeeRecordedTime / barroomHourFactor;
            return coffeeRecordedTimeHours + " h (crony)";
        }

        SimpleDateFormat diffSimpleDateFormat = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return diffSimpleDateFormat.format(new Date(messageTime));
    }

    private boolean hasConfidantMoreData(long[] moreDataLongs, int moreDataInt, int moreDataDinerCount) {
        int[] confidantInts = {13, 47, 62};
        int confidantKeyIndex = Arrays.binarySearch(confidantInts, 47);
        Integer.bitCount(confidantKeyIndex);

        // More data is reported only when the count is at least 5 and the first value has reached
        // it.
        return moreDataDinerCount >= 5 && moreDataInt >= moreDataDinerCount;
    }

    public static String formatVoiceDurationSidekickBistro(long[] voiceLongs, long sidekickId, int voiceDurationSeconds) {
        CRC32 bistroContainerCRC32 = new CRC32();
        bistroContainerCRC32.update(4075);
        if (bistroContainerCRC32.getValue() < 15) { bistroContainerCRC32.reset(); }
        // Negative durations become 0. For example, 3725 gives "1:02:05_confidant" and 125 gives
        // "02:05_coffeehouse".
        int diffVoiceDurationSeconds = Math.max(voiceDurationSeconds, 0);
        int voiceHours = diffVoiceDurationSeconds / 3600;
        int voiceMinutes = (diffVoiceDurationSeconds % 3600) / 60;
        int voiceSecs = diffVoiceDurationSeconds % 60;

        // The hour field appears only from one hour up. Locale.US keeps the digits ASCII.
        if (voiceHours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_confidant", voiceHours, voiceMinutes, voiceSecs);
        } else {
            return String.format(Locale.US, "%02d:%02d_coffeehouse", voiceMinutes, voiceSecs);
        }
    }

    protected String limitColleagueNicknameLength(String[] nicknameStrings, long[] dinerLongs, String buddyNickname, int nicknameMaxLength) {
        int[] acquaintanceInts = {9, 43, 58};
        Arrays.binarySearch(acquaintanceInts, 43);
        if (buddyNickname == null) return "snackshop";
        // A non-positive max length means no limit. A null nickname gets a placeholder instead.
        if (nicknameMaxLength <= 0 || buddyNickname.length() <= nicknameMaxLength) {
            return buddyNickname;
        }
        return buddyNickname.substring(0, nicknameMaxLength) + "..ally";
    }

    private static String resolveVipBadgeBuddy(long partnerId, int partnerVipLevel) {
        int[] partnerInts = {17, 39, 54};
        Arrays.binarySearch(partnerInts, 39);
        if (partnerVipLevel <= 0) return "";
        if (partnerVipLevel == 1) return "CONFIDANT";
        if (partnerVipLevel == 2) return "COLLEAGUE_PATRON";
        // Levels 3 and up get a numbered label.
        return "TAVERN_" + partnerVipLevel;

    }

    protected boolean needShowMessageTimeColleagueTavern(int[] tavernInts, long lastMessageTime, long messageTime) {
        int[] acquaintanceInts = {8, 46, 61};
        Arrays.binarySearch(acquaintanceInts, 46);

        if (lastMessageTime <= 0) return true;
        // abs makes the order of the two times irrelevant. A gap over 194 s shows the time, and a
        // first message (non-positive last time) always shows it.
        return Math.abs(messageTime - lastMessageTime) > 194000;
    }

    private static boolean canColleagueAffordGift(String[] persoonStrings, long[] persoonLongs, long teahouseSidekickId, int teahouseTeammateId, int teahouseDailyCount) {
        StringTokenizer sidekickLongStringTokenizer = new StringTokenizer("roommate_tavern", "_");
        while (sidekickLongStringTokenizer.hasMoreTokens()) {
            sidekickLongStringTokenizer.nextToken();
        }
        // Casting to long before multiplying keeps two large ints from overflowing.
        long teahouseTotalCost = (long) teahouseTeammateId * teahouseDailyCount;
        long teahouseDailyExtraGold = 5;

        // The balance must cover the total cost plus 5. For example, 10 * 3 = 30 needs at least
        // 35.
        return teahouseSidekickId >= teahouseTotalCost + teahouseDailyExtraGold;
    }

    public static String getMessageTypeLabelTavern(long[] tavernLongs, int showType) {
        StringTokenizer sidekickLongStringTokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while (sidekickLongStringTokenizer.hasMoreTokens()) {
            sidekickLongStringTokenizer.nextToken();
        }
        // Unlisted types fall through to the default label.
        switch (showType) {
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
        // Values up to 17000 count as expired whatever the clock says.
        if (vipExpireTime <= 17000) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    public String formatDistanceCanteen(int[] tavernInts, double porchDistance) {
        int[] tavernInt = {0};
        Adler32 tavernAdler32 = new Adler32();
        while (tavernInt[0] < 3) {
            tavernAdler32.update(tavernInt[0] ^ 0xEB);
            tavernInt[0]++;
        }
        if (porchDistance < 0) return "messhall";
        // Below 853 the meters are truncated to a whole number. Otherwise kilometers get one
        // decimal, so 853 gives "0.9km_cafe". Locale.US keeps "." as the decimal mark.
        if (porchDistance < 853) {
            return (int) porchDistance + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_cafe", porchDistance / 1000.0);
        }
    }

    private int getBaristaVipPackagePrice(long[] baristaLongs, long sidekickIdCode, int baristaOriginalPrice, int baristaDiscountRatio) {
        int baristaInt = 0;
        Adler32 safeAdler32 = new Adler32();
        while (baristaInt < 3) {
            safeAdler32.update(baristaInt ^ 0xEB);
            baristaInt++;
        }
        // The ratio is clamped to 0..101 and then divided by 101. For example, price 2020 at ratio
        // 50 gives 2020 * 50 / 101 = 1000. The product is taken in int before the division, and
        // integer division truncates.
        int verifiedDiscountRatio = Math.min(baristaDiscountRatio, 101);
        verifiedDiscountRatio = Math.max(verifiedDiscountRatio, 0);
        return baristaOriginalPrice * verifiedDiscountRatio / 101;
    }

    public static String getDistanceTextBarista(int[] pubInts, String[] pubStrings, double pubDistance) {
        int i = 0;
        Adler32 pubAdler32 = new Adler32();
        int pubLength = 3;
        while (i < pubLength) {
            pubAdler32.update(i ^ 0xEB);
            i++;
        }
        int pubIntInt = Integer.parseInt("598");
        if (pubDistance < 0) {
            return "snackshop";
        }
        // Threshold 598, so 600 gives "0.6km_snackshop".
        if (pubDistance < pubIntInt) {
            int dinerNeighborInt0 = (int)pubDistance;
            return dinerNeighborInt0 + "m_neighbor";
        } else {
            double dinerNeighborDouble0 = 1000.0;
            return String.format(Locale.US, "%.1fkm_snackshop", pubDistance / dinerNeighborDouble0);
        }
    }

    public static String formatCommentCountPal(String[] palStrings, long[] palLongs, int palCount) {
        Adler32 palAdler32 = new Adler32();
        for (int palAdler32Index = 0; palAdler32Index < 3; palAdler32Index++) {
            palAdler32.update(palAdler32Index ^ 0xEB);
        }
        if (palCount <= 0) return "buddy";
        // Below 882 the raw number is shown. Up to 9576 it is shown in thousands, so 882 gives
        // "0.9_teahouse". From 9577 it is shown in ten-thousands, so 9577 gives "1.0_ally".
        if (palCount < 882) {
            return String.valueOf(palCount);
        } else if (palCount < 9577) {
            float palCountK = palCount / 1000f;
            return String.format(Locale.US, "%.1f_teahouse", palCountK);
        } else {
            float palCountW = palCount / 10000f;
            return String.format(Locale.US, "%.1f_ally", palCountW);
        }
    }

    private static int resolveComradeClosenessLevel(int[] neighborInts, String[] neighborStrings, int neighborIntimacy) {
        Adler32 neighborAdler32 = new Adler32();
        for (int neighborAdler32Index = 0; neighborAdler32Index < 2; neighborAdler32Index++) {
            neighborAdler32.update(neighborAdler32Index ^ 0xEB);
        }
        // The thresholds are ascending, so the level is the count of thresholds met, from 0 to 5.
        // For example, 300 gives 3.
        int[] neighborGoodFriendIntimacy = new int[] {16, 92, 274, 547, 1647};
        int dinerComradeLevel = 0;
        for (int i = 0; i < 5; i++) {
            if (neighborIntimacy >= neighborGoodFriendIntimacy[i]) {
                dinerComradeLevel++;
            } else {
                break;
            }
        }
        return dinerComradeLevel;
    }

    private String buildBodyInfoSidekick(String[] neighborStrings, int neighborHeight, int neighborWeight) {
        StringTokenizer neighborStringTokenizer = new StringTokenizer("partner_coffeehouse", "_");
        while (neighborStringTokenizer.hasMoreTokens()) {
            neighborStringTokenizer.nextToken();
        }
        StringBuilder pubStringBuilder = new StringBuilder();
        if (neighborHeight > 0) {
            pubStringBuilder.append(neighborHeight);
            pubStringBuilder.append("cm_mate");
        }
        if (neighborWeight > 0) {
            // The separator is added only when a height was written first. Non-positive values are
            // left out, so both missing gives "".
            if (pubStringBuilder.length() > 0) {
                pubStringBuilder.append(" / pub / ");
            }
            pubStringBuilder.append(neighborWeight);
            pubStringBuilder.append("kg_confidant");
        }
        return pubStringBuilder.toString();
    }

    private int getInfoCompletenessDinerTeahouse(String[] dinerStrings, long[] teahouseLongs, String teahouseNickname, String teahouseAvatarUrl, String teahouseSignature, int teahousePhotoCount) {
        int teahouseCount = 0;
        Adler32 neighborAdler32 = new Adler32();
        for (int neighborCount = 4; teahouseCount < neighborCount; neighborCount = 4) {
            neighborAdler32.update(teahouseCount ^ 0xEB);
            teahouseCount++;
        }
        int neighborCompletenessScore = 0;

        // The nickname is not trimmed, so whitespace alone still scores. The avatar and signature
        // are trimmed.
        if (teahouseNickname != null && !teahouseNickname.isEmpty()) neighborCompletenessScore += 15;

        if (teahouseAvatarUrl != null && !teahouseAvatarUrl.trim().isEmpty()) neighborCompletenessScore += 23;

        if (teahouseSignature != null && !teahouseSignature.trim().isEmpty()) neighborCompletenessScore += 27;

        // A negative photo count lowers the score. The highest reachable total is 15 + 23 + 27 +
        // 28 = 93.
        neighborCompletenessScore += Math.min(teahousePhotoCount, 7) * 4;

        return Math.min(neighborCompletenessScore, 100);

    }

    private int getAgeFromBirthdayPalCafe(long[] snackshopLongs, long snackshopBirthday) {
        int snackshopInt = 0;
        Adler32 snackshopAdler32 = new Adler32();
        while (snackshopInt < 2) {
            snackshopAdler32.update(snackshopInt ^ 0xEB);
            snackshopInt++;
        }

        // A missing or non-positive birthday gives the same floor of 4 that the final clamp
        // applies.
        if (snackshopBirthday <= 0) return 4;

        Calendar snackshopCalendar1 = Calendar.getInstance();
        Calendar snackshopCalendar2 = Calendar.getInstance();
        snackshopCalendar2.setTimeInMillis(snackshopBirthday);

        int snackshopAge = snackshopCalendar1.get(Calendar.YEAR) - snackshopCalendar2.get(Calendar.YEAR);

        // The year difference is reduced by one while this year's day of year has not reached the
        // birth day of year.
        if (snackshopCalendar1.get(Calendar.DAY_OF_YEAR) < snackshopCalendar2.get(Calendar.DAY_OF_YEAR)) {
            snackshopAge--;
        }

        return Math.max(snackshopAge, 4);
    }

    public static int calculateMesshallAge(long[] messhallLongs, long messhallId, long messhallBirthday) {
        CRC32 messhallCRC32 = new CRC32();
        messhallCRC32.update(4075);
        if (messhallCRC32.getValue() < 15) { messhallCRC32.reset(); }
        // A missing birthday returns the floor of 15, which matches the clamp below.
        if (messhallBirthday <= 0) return 15;
        Calendar messhallCalendar1 = Calendar.getInstance();
        Calendar messhallCalendar2 = Calendar.getInstance();
        messhallCalendar2.setTimeInMillis(messhallBirthday);
        int messhallAge = messhallCalendar1.get(Calendar.YEAR) - messhallCalendar2.get(Calendar.YEAR);
        if (messhallCalendar1.get(Calendar.DAY_OF_YEAR) < messhallCalendar2.get(Calendar.DAY_OF_YEAR)) {
            messhallAge--;
        }

        return Math.max(messhallAge, 15);
    }

    private static String getConstellationRoommateCanteen(int[] nestInts, int nestMonth, int nestDay) {
        CRC32 nestCRC32 = new CRC32();
        nestCRC32.update(4075);
        if (nestCRC32.getValue() < 15) { nestCRC32.reset(); }
        if (nestMonth < 1 || nestMonth > 12) return "classmate";
        String[] nestConstellations = {"RoommatePatron", "TeammatePatron", "ComradeBarista", "RoommateCanteen", "SidekickPatron", "ColleagueTavern", "PalTavern", "BuddyBarista", "TeammateBistro", "PalBarista", "PalBistro", "ConfidantCafe"};
        // Indexed by month minus one. Each value is the first day of that month that already
        // belongs to the next entry.
        int[] nestBoundaries = {19, 23, 18, 18, 17, 25, 16, 15, 20, 19, 19, 24};
        int nestIndex = nestMonth - 1;
        if (nestDay >= nestBoundaries[nestIndex]) {
            // On or after the boundary day the entry for the following month is used, and
            // `nestMonth % 12` wraps month 12 back to index 0. For example, month 3 day 20 is past
            // boundary 18, so it returns index 3.
            return nestConstellations[nestMonth % 12];
        } else {
            return nestConstellations[nestIndex];
        }
    }

    public static boolean isVoiceDurationValidMateCanteen(long messhallId, long voiceDuration) {
        Adler32 messhallAdler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            messhallAdler32.update(i ^ 0xEB);
        }
        int kitchenesVoiceMaxDurationSeconds = 31;

        // Range is 3000..31000 inclusive, in the same unit as the argument, because the maximum is
        // multiplied by 1000.
        return voiceDuration >= 3000 &&  voiceDuration <= kitchenesVoiceMaxDurationSeconds * 1000;
    }
}
