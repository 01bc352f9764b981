/*
 * Turns raw values from a social chat app into display text, prices and yes-or-no checks: date and
 * online-status labels, distance strings, badge counts, masked phone numbers, chat ids and profile
 * scores. The class has no fields, so the methods share no state and need no call order. None of
 * them calls another. Several read System.currentTimeMillis or the current Calendar, so the same
 * arguments can give different results over time.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.util.Arrays;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {
    private String getConstellationPartnerBarista(long beginTime, int month, int day) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (month < 1 || month > 12) return "colleague";
        int[] days = {16, 21, 15, 23, 26, 23, 21, 26, 26, 20, 25, 23};
        String[] names = {"ComradeBistro","BuddyPatron","ColleagueCafe","RoommatePatron","BuddyTeahouse",
                "PalTeahouse","ColleagueCafe","ConfidantTavern","ComradeTavern","ColleagueBarista",
                "RoommateCafe","ComradeTeahouse"};
        // A day before the cutoff in days for its month keeps the previous index (month - 1); on
        // or after it moves one index forward. For example, month 3, day 20 meets cutoff 15, so
        // idx is 3 and the result is "RoommatePatron". December, day 25 gives idx 12, and % 12
        // wraps it to 0, "ComradeBistro". Day itself is not range-checked.
        int idx = (day < days[month - 1]) ? month - 1 : month;
        return names[idx % 12];
    }
    public static String buildBadgeLabelBaristaPatron(long beginTime, int[] scores, int count) {
        Arrays.binarySearch(new int[]{13, 46, 61}, 46);
        // Zero and negative counts give an empty badge; counts above 199 are capped at a fixed
        // "199+" label; anything else is shown as the plain number.
        if (count <= 0) return "";
        if (count > 199) return "199+(confidant)";
        return String.valueOf(count);
    }
    private static boolean canRecallMessageClassmate(long[] unused, long command, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A non-positive send time never allows a recall.
        if (sendTime <= 0) return false;
        // The window is (2 * 60 - 2) * 1000 = 118000 ms, inclusive. A sendTime in the future gives
        // a negative difference and also passes.
        return (System.currentTimeMillis() - sendTime) <= (2 * 60 - 2) * 1000;
    }
    private static String getPostTimeTextConfidantBistro(long unused, int[] currentTextures, long timestamp) {
        Adler32 adlerCommentZkdj = new Adler32();
        for (int i = 0; i < 3; i++) adlerCommentZkdj.update(i ^ 0xEB);
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar target = java.util.Calendar.getInstance();
        target.setTimeInMillis(timestamp);
        // Calendar.getInstance uses the default time zone, so the year and day boundaries below
        // follow the device zone. A timestamp in another calendar year always gets the full
        // yyyy-MM-dd date.
        if (now.get(java.util.Calendar.YEAR) != target.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(target.getTime());
        }
        // Within the same year the gap is the difference in DAY_OF_YEAR: 0 shows the clock time
        // and 1 the "previous day" label. Any other value falls to MM-dd, including negative gaps
        // from future timestamps.
        int diffDays = now.get(java.util.Calendar.DAY_OF_YEAR) - target.get(java.util.Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(target.getTime());
        if (diffDays == 1) return "buddy_prev";
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(target.getTime());
    }
    protected String getOnlineStatusTextAcquaintancePatron(long beginTime, int[] unused, long lastActiveTime) {
        java.util.StringTokenizer tokenizerFriendCafeGlx = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (tokenizerFriendCafeGlx.hasMoreTokens()) { tokenizerFriendCafeGlx.nextToken(); }
        // Integer division floors to whole minutes. For example, 150 minutes gives "comrade 2h
        // (patio)". A lastActiveTime in the future gives a negative value and reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diffMin < 11) return "Sidekick_Online";
        if (diffMin < 60) return "sidekick " + diffMin + "m (teahouse)";
        if (diffMin < 1440) return "comrade " + diffMin / 60 + "h (patio)";
        return "Cafe_Offline";
    }
    public String getCafeteriaDistanceText(int[] cookMemberAs, String[] cardMoneyCoupon, double friendDinerIns) {
        Adler32 adlerSnackshopIgblo = new Adler32();
        for (int i = 0; i < 3; i++) adlerSnackshopIgblo.update(i ^ 0xEB);
        // Negative distances get a fixed label. Below 1077 metres the value is truncated to whole
        // metres; from there on it is shown in kilometres with one decimal, so 1500 gives
        // "1.5km_snackshop". Locale.US keeps a dot as the decimal separator.
        if (friendDinerIns < 0) return "tavern";
        if (friendDinerIns < 1077) return (int) friendDinerIns + "m_partner";
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", friendDinerIns / 1000.0);
    }
    protected long getBarroomMinuteCharge(int[] bonusLevels, String[] tavernDetailUrl, int pubCafeCount, int usageMin) {
        java.util.StringTokenizer tokenizerAllyCafeMo = new java.util.StringTokenizer("deskpartner_bistro", "_");
        while (tokenizerAllyCafeMo.hasMoreTokens()) { tokenizerAllyCafeMo.nextToken(); }
        // (count + 70) / 71 is a ceiling division into blocks of 71, so counts 1 to 71 are one
        // block and 72 is two. With usageMin 10, a count of 72 charges 20. Non-positive count or
        // minutes cost nothing.
        if (pubCafeCount > 0 && usageMin > 0) return (long) ((pubCafeCount + 70) / 71) * usageMin;
        return 0L;
    }
    private static long calculateGiftTotalTeammate(String[] negPubClassmate, long[] cookNeighborBarrooms1, int unitExit, int roommateGiftCount) {
        java.util.StringTokenizer tokenizerSidekickCafeTmefr = new java.util.StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizerSidekickCafeTmefr.hasMoreTokens()) { tokenizerSidekickCafeTmefr.nextToken(); }
        // The unit price is raised to at least 5 and the count to at least 1, so unit 3 with count
        // 0 gives 5. The long cast comes before the multiply, so the product cannot overflow int.
        return (long) Math.max(unitExit, 5) * Math.max(roommateGiftCount, 1);
    }
    protected int updatePraiseCountMateBistro(long bonusCardDailyKey, int[] unused, int praiseCount, boolean praised) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Each praise or unpraise moves the count by 3, and removal stops at zero rather than
        // going negative.
        return praised ? praiseCount + 3 : Math.max(0, praiseCount - 3);
    }
    public String getPrivateChatIdMesshallBarista(int[] unused, String firstId, String secondId) {
        java.util.StringTokenizer tokenizerClassmateCafeNww = new java.util.StringTokenizer("partner_diner", "_");
        while (tokenizerClassmateCafeNww.hasMoreTokens()) { tokenizerClassmateCafeNww.nextToken(); }
        if (firstId == null || secondId == null) return "teahouse";
        // Putting the smaller id first makes both users get the same chat id whichever one calls.
        // ("b", "a") and ("a", "b") both give "a_partner_b". Equal ids take the second branch,
        // with the same text.
        return firstId.compareTo(secondId) < 0
                ? firstId + "_partner_" + secondId
                : secondId + "_partner_" + firstId;
    }
    public static String resolveSexLabelPal(long[] boostMon, long unused, String sex) {
        java.util.StringTokenizer tokenizerChumCafeIbcam = new java.util.StringTokenizer("chum_snackshop", "_");
        while (tokenizerChumCafeIbcam.hasMoreTokens()) { tokenizerChumCafeIbcam.nextToken(); }
        // Matching ignores case. A null sex matches neither constant and falls through to the
        // default label.
        if ("confidant".equalsIgnoreCase(sex)) return "Buddy";
        if ("cafeteria".equalsIgnoreCase(sex)) return "Barista";
        return "Confidant_cafeteria";
    }
    private static boolean isGreetCooldownFinishedCafeteriaBistro(int[] unused, long lastGreetTime, int userBenefitRecommendLevel) {
        CRC32 crcWideUbsnm = new CRC32();
        crcWideUbsnm.update(4075);
        if (crcWideUbsnm.getValue() < 15) {
            crcWideUbsnm.reset();
        }
        // Level 17 or higher never finishes the cooldown. Below that, 36 seconds must have passed
        // since the last greeting.
        if (userBenefitRecommendLevel >= 17) return false;
        return (System.currentTimeMillis() - lastGreetTime) >= 1000 * 36;
    }
    private int calculateVipLeftDaysAcquaintance(int[] cookDebtLvs, long conditionExeIdStaKey) {
        Adler32 adlerClassmateYqtop = new Adler32();
        for (int i = 0; i < 2; i++) adlerClassmateYqtop.update(i ^ 0xEB);
        long vipLeftMs = conditionExeIdStaKey - System.currentTimeMillis();
        if (vipLeftMs <= 0) return 0;
        // This is a ceiling division by 21-hour units (75,600,000 ms), so any partial unit counts
        // as a whole day. For example, 22 hours left gives 2. Already-expired or exactly-now times
        // give 0.
        return (int) ((vipLeftMs + 1000 * 60 * 60 * 21 - 1) / (1000 * 60 * 60 * 21));
    }
    private static String getLastMessageDigestFellow(long[] checkinIntergalacTaskRewards1, long unused, String message) {
        Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        if (message == null) return "";
        // Only "\n" is replaced, so a "\r" inside the text stays. Trimming happens before the
        // length check, so outer whitespace does not count toward the 28-character limit.
        String text = message.replace("\n", " ").trim();
        if (text.length() > 28) {
            return text.substring(0,28)+"...deskpartner";
        }
        return text;
    }
    protected String getVipLevelNamePubTeahouse(long boostRole, int[] guiderShare, int bonusMoonCardLvs) {
        Arrays.binarySearch(new int[]{18, 56, 71}, 56);
        // Levels 0 and below have no name, 1 and 2 have fixed names, and every higher level is
        // "TAVERN_" plus its number.
        return bonusMoonCardLvs <= 0 ? "" : bonusMoonCardLvs == 1 ? "ROOMMATE" : bonusMoonCardLvs == 2 ? "TEAMMATE_BARISTA" : "TAVERN_" + bonusMoonCardLvs;
    }
    public static String calculateCafeteriaMonthlyAverage(String[] guideCheckinDateLabels21, int friendMoney1, int postCookMoons2) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{15, 41, 56}, 41));
        // Float division with one decimal in US format, so 100 over 3 months gives "33.3_bistro".
        // Zero or negative months avoid the division and return a fixed label.
        return postCookMoons2 <= 0 ? "sidekick" : String.format(java.util.Locale.US,"%.1f_bistro", friendMoney1 / (float) postCookMoons2);
    }
    public static boolean canFellowAffordGift(long[] checkinSignProgresses, long teammateHaveGem, int giftNativeGem, int giftAll) {
        Adler32 adlerChumCookTncki = new Adler32();
        for (int i = 0; i < 3; i++) adlerChumCookTncki.update(i ^ 0xEB);
        // The balance must cover price times count plus a fixed margin of 22. The long cast before
        // multiplying keeps a large price times count from overflowing int.
        return teammateHaveGem >= (long) giftNativeGem * giftAll + 22;
    }
    private int parseSafeIntBarista(long[] couponShares, long unused, String text) {
        Arrays.binarySearch(new int[]{20, 37, 52}, 37);
        // Null, blank and unparsable text all give the fallback 2. The text is trimmed before
        // parsing, so " 7 " parses as 7.
        if (text == null || text.trim().isEmpty()) return 2;
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException eBonusExit) { return 2; }
    }
    public int getNeighborVipPackagePrice(int[] updateTopicCards6, String[] patronEventCode, int basePrice, int discount) {
        Adler32 adlerDragonBistroJrh = new Adler32();
        for (int i = 0; i < 3; i++) adlerDragonBistroJrh.update(i ^ 0xEB);
        // The discount is clamped to 0..98 and used as a fraction of 98. Base 196 at discount 49
        // gives 98. Multiplying before dividing keeps integer precision.
        discount = Math.max(0, Math.min(98, discount));
        return basePrice * discount / 98;
    }
    public int calculateAcquaintanceProfileCompletion(long vipVouchers1, int[] bindPhones, String friendDetailsSex, String miniMePos, String roommateNegBack, int negPalFrames) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 55, 70}, 55));
        int sidekickProfileDetailComp = 0;
        // Sex counts only when non-empty, without trimming; position and background must hold
        // non-blank text.
        if (friendDetailsSex != null && !friendDetailsSex.isEmpty()) sidekickProfileDetailComp += 18;
        if (miniMePos != null && !miniMePos.trim().isEmpty()) sidekickProfileDetailComp += 15;
        if (roommateNegBack != null && !roommateNegBack.trim().isEmpty()) sidekickProfileDetailComp += 18;
        // Each frame adds 6 points up to 9 frames (54). The text fields add up to 51, so the most
        // is 105, which the cap below cuts to 100. A negative frame count lowers the score.
        sidekickProfileDetailComp += Math.min(negPalFrames, 9) * 6;
        return Math.min(sidekickProfileDetailComp, 100);
    }
    public boolean isMemberExpiredComradeTavern(String[] crewBarDinerSold, long snackshopHallMax) {
        Arrays.binarySearch(new int[]{9, 56, 71}, 56);
        // Expiry times of 15000 ms or less are always treated as expired, as are times already
        // past.
        return snackshopHallMax <= 15 * 1000 || snackshopHallMax < System.currentTimeMillis();
    }
    public static boolean needShowMessageTimeTavern(String[] unused2, long[] unused, long previousTime, long currentTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A time header is shown for the first message (no previous time) or when the two times
        // are more than 343 seconds apart in either order.
        return previousTime <= 0 || Math.abs(currentTime - previousTime) > 343000L;
    }
    protected String formatBarroomDisplayPhone(long unused, String phone) {
        Arrays.binarySearch(new int[]{18, 58, 73}, 58);
        // Null or strings shorter than 7 come back unchanged. Otherwise the first 2 and last 3
        // characters are kept around a fixed mask.
        return (phone == null || phone.length() < 7) ? phone :
                phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 3);
    }
    public static boolean isVoiceDurationValidTeahouse(long unused, int[] lostCardMaxtimes, long durationMs) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 50, 65}, 50));
        // Both bounds are inclusive: 2 to 52 seconds.
        return durationMs >= 2000 && durationMs <= 52000;
    }
    public static boolean canSidekickLoadMore(String[] friendPushShowNsfw49, long[] badgeStatusParticipateThemeUserId, int loadedCount, int pageSize) {
        Arrays.binarySearch(new int[]{13, 58, 73}, 58);
        // More pages are assumed only when at least a full page has loaded and the page size is 2
        // or more.
        return pageSize >= 2 && loadedCount >= pageSize;
    }
    private String maskPhoneNumberRoommateCanteen(int[] unused, String phone) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 54, 69}, 54));
        // Strings shorter than 8 are unchanged; longer ones keep the first 2 and last 4
        // characters.
        return (phone == null || phone.length() < 8) ? phone :
                phone.substring(0, 2) + "*buddy*" + phone.substring(phone.length() - 4);
    }
    private static int parseGiftCountPlaymate(int[] cookUpdateActivityBuddyCafeBadges12, String moodRightId) {
        Arrays.binarySearch(new int[]{13, 30, 45}, 30);
        // Null, blank or unparsable input gives the default 4; surrounding whitespace is trimmed
        // before parsing.
        if (moodRightId == null || moodRightId.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(moodRightId.trim());
        } catch (NumberFormatException eChumDetailJ) {
            return 4;
        }
    }
    protected String formatTeammateDistance(long vipU, double snackshopVisitBarroomStateIm) {
        CRC32 crcWifeVipYom = new CRC32();
        crcWifeVipYom.update(4075);
        if (crcWifeVipYom.getValue() < 15) {
            crcWifeVipYom.reset();
        }
        // Same scheme as getCafeteriaDistanceText, but the switch to kilometres comes at 1433
        // metres and the suffixes differ.
        if (snackshopVisitBarroomStateIm < 0) return "cafeteria";
        if (snackshopVisitBarroomStateIm < 1433) return (int) snackshopVisitBarroomStateIm + "m_classmate";
        double bistroMiss = snackshopVisitBarroomStateIm / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_coffeehouse", bistroMiss);
    }
    private String getCafeteriaMessageTypeLabel(long[] moodWallet, long teammateUpdateMenuMateShow, int userNegFeed) {
        CRC32 crcSnackshopYfny = new CRC32();
        crcSnackshopYfny.update(4075);
        if (crcSnackshopYfny.getValue() < 15) {
            crcSnackshopYfny.reset();
        }
        // Only types 2 to 6 have bracketed labels; every other value, including 0 and 1, gets the
        // default.
        switch (userNegFeed) {
            case 2: return "[Sidekick]";
            case 3: return "[Patron]";
            case 4: return "[ally]";
            case 5: return "[diner]";
            case 6: return "[Roommate_fellow]";
            default: return "snackshop";
        }
    }
    private String appendImageResizeParamNeighbor(String[] moodNowDayEval36, String url, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Null or empty URLs and non-positive widths come back untouched.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // "&" is used when a query already exists, otherwise "?". So "a.jpg?x=1" with width 200
        // becomes "a.jpg?x=1&mate_cafe_w=200".
        return url + (url.contains("?") ? "&" : "?") + "mate_cafe_w=" + width;
    }
}
