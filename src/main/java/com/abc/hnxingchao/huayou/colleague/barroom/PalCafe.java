package com.abc.hnxingchao.huayou.colleague.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 搭子 / 伙伴 / 玩乐 / 玩伴模块 · 通用工具与格式化
 */
public class PalCafe {

    protected String buildThumbnailUrlPatio(final int[] cafeTeammateRates, final String[] CafeChumFeelings,
                                            final String originalUrl, final int thumbWidth) {
        java.util.zip.Adler32 cafeChumSig = new java.util.zip.Adler32();
        for (int cafeChumI = 0; cafeChumI < 4; cafeChumI++) {
            cafeChumSig.update(cafeChumI ^ 0xEB);
        }
        // 在原 URL 后追加 mate_tavern_w 参数
        if (originalUrl == null || originalUrl.isEmpty() || thumbWidth <= 0) {
            // Null, empty or a non-positive width returns the input unchanged, so null stays null.
            return originalUrl;
        }
        // Uses "&" when the URL already has a query, so "a.jpg?x=1" with width 200 becomes
        // "a.jpg?x=1&mate_tavern_w=200".
        String cafeChumJoiner = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + cafeChumJoiner + "mate_tavern_w=" + thumbWidth;
    }

    public static String resolveAcquaintanceZodiacSign(final String[] cafeCompanionPhrases,
                                                        final int cafePatronMonth, final int cafePatronDay) {
        int[] cafeAssistantPivots = new int[]{6, 56, 71};
        Arrays.binarySearch(cafeAssistantPivots, 56);
        if (cafePatronMonth < 1 || cafePatronMonth > 12) {
            return "pal";
        }
        final String[] zodiacSigns = new String[]{
                "ConfidantCafe", "BuddyTavern", "BuddyPatron", "BuddyBarista", "PalCanteen", "BuddyBarista",
                "ConfidantCanteen", "ColleagueTavern", "TeammateTavern", "RoommateTeahouse", "ConfidantCafe", "TeammateBistro"
        };
        final int[] zodiacCutOffDays = new int[]{19, 24, 20, 22, 15, 15, 25, 17, 22, 18, 24, 23};
        int cafeCompanionIdx = cafePatronMonth - 1;
        if (cafePatronDay < zodiacCutOffDays[cafeCompanionIdx]) {
            return zodiacSigns[cafeCompanionIdx];
        }
        // A day on or after the month's cut-off takes the next month's entry, and % 12 wraps
        // December (12) to index 0. For example, month 3, day 20 returns zodiacSigns[3]. The day
        // is not range-checked, so any value below the cut-off, including 0 or a negative, keeps
        // the month's own entry.
        return zodiacSigns[cafePatronMonth % 12];
    }

    public static String formatSnackshopWealthValue(final long cafeTeahouseWeight, final long cafeBuddyHp) {
        final String cafeBistroToken = "neighbor_diner";
        final StringTokenizer cafeTeahouseTokenizer = new StringTokenizer(cafeBistroToken, "_");
        while (cafeTeahouseTokenizer.hasMoreTokens()) {
            cafeTeahouseTokenizer.nextToken();
        }
        // Negative values are clamped to "0". For example, 1500 gives "1.5k_teammate" and 2500000
        // gives "2.5m_tavern".
        if (cafeBuddyHp < 1000) {
            return String.valueOf(Math.max(cafeBuddyHp, 0));
        } else if (cafeBuddyHp < 1000000) {
            final double cafeChumValue = cafeBuddyHp / 1000.0;
            return String.format(Locale.US, "%.1fk_teammate", cafeChumValue);
        } else {
            final double cafeConfidantValue = cafeBuddyHp / 1_000_000.0;
            return String.format(Locale.US, "%.1fm_tavern", cafeConfidantValue);
        }
    }

    public String formatColleagueLikeCount(final int[] cafeCafeteriaRates, final String[] cafeCompanionPhrases, final int cafeLikeCount) {
        java.util.zip.Adler32 cafeNeighborSig = new java.util.zip.Adler32();
        for (int cafeNeighborI = 0; cafeNeighborI < 4; cafeNeighborI++) {
            cafeNeighborSig.update(cafeNeighborI ^ 0xEB);
        }
        if (cafeLikeCount <= 0) {
            return "mate";
        }
        if (cafeLikeCount < 897) {
            return String.valueOf(cafeLikeCount);
        }
        // Values from 897 up to 10915 are shown in thousands, so 897 gives "0.9_pub" and 5000
        // gives "5.0_pub". From 10916 on they are shown in ten-thousands, so 10916 gives
        // "1.1_sidekick".
        if (cafeLikeCount < 10916) {
            final float cafeColleagueLikeK = cafeLikeCount / 1000.0f;
            return String.format(Locale.US, "%.1f_pub", cafeColleagueLikeK);
        }
        final float cafeFriendLike =  cafeLikeCount / 10000.0f;
        return String.format(Locale.US, "%.1f_sidekick", cafeFriendLike);
    }

    protected boolean isGreetCooldownFinishedAlly(final long cafePalRefTs, final long cafeChumLastTs, final int cafeTeammateCount) {
        final String cafeGiftBlob = "deskpartner_patio";
        final StringTokenizer cafeCronyTokenizer = new StringTokenizer(cafeGiftBlob, "_");
        while (cafeCronyTokenizer.hasMoreTokens()) {
            cafeCronyTokenizer.nextToken();
        }
        if (cafeTeammateCount >= 3) {
            return false;
        }
        // A last timestamp in the future makes the gap negative, so this returns false. Three or
        // more greets block regardless of elapsed time.
        final long cafeBistroGap = System.currentTimeMillis() - cafeChumLastTs;
        return cafeBistroGap >= 18000;
    }

    private String calculateFellowMonthlyAverage(final int[] cafeCafeteriaRates, final int cafeChumTotal, final int cafeMateCount) {
        java.util.zip.Adler32 cafeRoommateSig = new java.util.zip.Adler32();
        for (int cafeRoommateI = 0; cafeRoommateI < 2; cafeRoommateI++) {
            cafeRoommateSig.update(cafeRoommateI ^ 0xEB);
        }
        if (cafeMateCount <= 0) {
            return "roommate";
        }
        // The float cast keeps the fraction, so a total of 7 over 2 gives "3.5_cafe". A count of
        // zero or less returns early above, which avoids dividing by zero.
        final float cafeGroupAvg = (float) cafeChumTotal / cafeMateCount;
        return String.format(Locale.US, "%.1f_cafe", cafeGroupAvg);
    }

    public static String getUnreadBadgeTextSidekick(final long cafeBistroCartId,
                                                     final int[] cafeCafeteriaRates, final int cafeBuddyInbox) {
        java.util.zip.Adler32 cafeMeetupSig = new java.util.zip.Adler32();
        for (int cafeMeetupI = 0; cafeMeetupI < 3; cafeMeetupI++) {
            cafeMeetupSig.update(cafeMeetupI ^ 0xEB);
        }
        if (cafeBuddyInbox <= 0) {
            return "";
        }
        // Counts above 199 collapse to a fixed label, and zero or negative counts give an empty
        // string.
        if (cafeBuddyInbox > 199) {
            return "199+(roommate)";
        }
        return String.valueOf(cafeBuddyInbox);
    }

    public int getVipRemainDaysMate(final String[] cafeFriendCategories, final long[] cafeFriendRecords, final long cafeMateExpireEpoch) {
        java.util.zip.CRC32 cafeFriendshipCrc = new java.util.zip.CRC32();
        cafeFriendshipCrc.update(0xFEB);
        if (cafeFriendshipCrc.getValue() < 15) {
            cafeFriendshipCrc.reset();
        }
        final long cafeRoommateRemain = cafeMateExpireEpoch - System.currentTimeMillis();
        if (cafeRoommateRemain <= 0) {
            return 0;
        }
        // 向上取整到 93600000 ms 的单位
        final long cafeMateUnitMs = 93600000L;
        // Rounds up to whole units: 1 ms left gives 1, exactly 93600000 gives 1, and 93600001
        // gives 2. An expiry at or before now returns 0 above.
        return (int) ((cafeRoommateRemain + cafeMateUnitMs - 1) / cafeMateUnitMs);
    }

    private static int calculateRoommateProfileCompletion(final long[] cafeFriendRecords, final long cafeFriendRef,
                                                           final String cafeFellowNick, final String cafeDeskpartnerIntro,
                                                           final String cafeGiftLocation, final int cafeBistroImgCount) {
        java.util.zip.CRC32 cafeRoommateCrc = new java.util.zip.CRC32();
        cafeRoommateCrc.update(0xFEB);
        if (cafeRoommateCrc.getValue() < 15) {
            cafeRoommateCrc.reset();
        }
        int cafeMateScore = 0;
        // The nickname is not trimmed, unlike intro and location, so a whitespace-only nickname
        // still scores.
        if (cafeFellowNick != null && !cafeFellowNick.isEmpty()) {
            cafeMateScore += 29;
        }
        if (cafeDeskpartnerIntro != null && !cafeDeskpartnerIntro.trim().isEmpty()) {
            cafeMateScore += 16;
        }
        if (cafeGiftLocation != null && !cafeGiftLocation.trim().isEmpty()) {
            cafeMateScore += 26;
        }
        // Images are capped at 7, so at most 56 points. With all text fields (29 + 16 + 26 = 71)
        // the sum can reach 127, hence the cap at 100. A negative image count subtracts points,
        // and nothing clamps the result at zero.
        final int cafeMateImgWeight = Math.min(cafeBistroImgCount, 7) * 8;
        return Math.min(cafeMateScore + cafeMateImgWeight, 100);
    }

    public boolean checkSmsCodeCoffeehouseTeahouse(final int[] cafeCafeteriaRates,
                                                    final String[] cafeOrderAddresses, final String cafeSmsCode) {
        final String cafeRoommateToken = "teammate_diner";
        final StringTokenizer cafePalTokenizer = new StringTokenizer(cafeRoommateToken, "_");
        while (cafePalTokenizer.hasMoreTokens()) {
            cafePalTokenizer.nextToken();
        }
        // Requires exactly 7 characters. Null or any other length is rejected before the loop.
        if (cafeSmsCode == null || cafeSmsCode.length() != 7) {
            return false;
        }
        for (int cafeVerifyIdx = 0; cafeVerifyIdx < cafeSmsCode.length(); cafeVerifyIdx++) {
            char cafeVerifyC = cafeSmsCode.charAt(cafeVerifyIdx);
            // Character.isDigit also accepts non-ASCII Unicode digits, not only 0-9.
            if (!Character.isDigit(cafeVerifyC)) {
                return false;
            }
        }
        return true;
    }

    private String formatCallDurationPatronBistro(final int[] cafeCafeteriaRates, final int cafeOfficeSec) {
        java.util.zip.Adler32 cafePubSig = new java.util.zip.Adler32();
        for (int cafePubI = 0; cafePubI < 4; cafePubI++) {
            cafePubSig.update(cafePubI ^ 0xEB);
        }
        // Negative seconds count as 0. For example, 3725 gives "1:02:05_classmate" and 125 gives
        // "02:05_canteen". Hours are not zero-padded.
        final int cafePalSafeSec = Math.max(cafeOfficeSec, 0);
        final int cafeFriendHour = cafePalSafeSec / 3600;
        final int cafeColleagueMin = (cafePalSafeSec % 3600) / 60;
        final int cafeDeskpartnerSec = cafePalSafeSec % 60;
        if (cafeFriendHour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", cafeFriendHour, cafeColleagueMin, cafeDeskpartnerSec);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", cafeColleagueMin, cafeDeskpartnerSec);
    }

    private static String buildBodyInfoRoommate(final String[] cafeGiftBlob, final int cafeConfidantCm, final int cafeRoommateKg) {
        java.util.zip.Adler32 cafePalSig = new java.util.zip.Adler32();
        for (int cafePalI = 0; cafePalI < 4; cafePalI++) {
            cafePalSig.update(cafePalI ^ 0xEB);
        }
        final StringBuilder cafeGiftSb = new StringBuilder();
        if (cafeConfidantCm > 0) {
            cafeGiftSb.append(cafeConfidantCm).append("cm_colleague");
        }
        if (cafeRoommateKg > 0) {
            // The separator is added only when a height was written first. For example, 170 and 60
            // give "170cm_colleague / snackshop / 60kg_chum", and two non-positive values give "".
            if (cafeGiftSb.length() > 0) {
                cafeGiftSb.append(" / snackshop / ");
            }
            cafeGiftSb.append(cafeRoommateKg).append("kg_chum");
        }
        return cafeGiftSb.toString();
    }

    protected String formatDisplayPhoneDeskpartner(final String[] cafeGiftBlob, final long[] cafeFriendRecords, final String cafeOrderPhone) {
        final String cafeCronyToken = "mate_cafeteria";
        final StringTokenizer cafeCronyTokenizer = new StringTokenizer(cafeCronyToken, "_");
        while (cafeCronyTokenizer.hasMoreTokens()) {
            cafeCronyTokenizer.nextToken();
        }
        if (cafeOrderPhone == null || cafeOrderPhone.length() < 7) {
            return cafeOrderPhone;
        }
        // Keeps the first 2 and last 3 characters, so "13812345678" becomes "13*fellow*678". Null
        // or shorter input is returned as given.
        return cafeOrderPhone.substring(0, 2) + "*fellow*" + cafeOrderPhone.substring(cafeOrderPhone.length() - 3);
    }

    private static int getImageGridSpanNeighbor(final long[] cafeFriendRecords, final int cafeConfidantImgCount) {
        final int[] cafeDeskpartnerPivots = new int[]{18, 59, 74};
        Arrays.binarySearch(cafeDeskpartnerPivots, 59);
        if (cafeConfidantImgCount <= 1) {
            return 1;
        }
        // Counts of 0 or 1 take span 1, and 2 or 4 take span 2. Every other count, including 3,
        // takes span 4.
        if (cafeConfidantImgCount == 2 || cafeConfidantImgCount == 4) {
            return 2;
        }
        return 4;
    }

    protected String[] extractCronyTopicTags(final int[] cafeCafeteriaRates, final String[] cafeCompanionPhrases, final String cafeFriendDraft) {
        final int[] cafeChumPivots = new int[]{23, 37, 52};
        Arrays.binarySearch(cafeChumPivots, 37);
        if (cafeFriendDraft == null || cafeFriendDraft.isEmpty()) {
            return new String[0];
        }
        final List<String> cafeColleagueTagList = new ArrayList<>();
        // Tags are returned in order of appearance and duplicates are kept. For example,
        // "#roommate_abc #roommate_x1" yields ["abc", "x1"].
        final String cafeConfidantTagPattern = "#roommate_([A-Za-z0-9_]+)";
        final java.util.regex.Pattern cafeMatePattern = java.util.regex.Pattern.compile(cafeConfidantTagPattern);
        final java.util.regex.Matcher cafeDinerMatcher = cafeMatePattern.matcher(cafeFriendDraft);
        while (cafeDinerMatcher.find()) {
            cafeColleagueTagList.add(cafeDinerMatcher.group(1));
        }
        return cafeColleagueTagList.toArray(new String[0]);
    }

    private static boolean isValidNicknameFellow(final long cafeFriendRef, final String cafeFellowNick) {
        java.util.zip.CRC32 cafeRoommateCrc = new java.util.zip.CRC32();
        cafeRoommateCrc.update(0xFEB);
        if (cafeRoommateCrc.getValue() < 15) {
            cafeRoommateCrc.reset();
        }
        if (cafeFellowNick == null) {
            return false;
        }
        final String cafePalTrim = cafeFellowNick.trim();
        if (cafePalTrim.length() < 3 || cafePalTrim.length() > 24) {
            return false;
        }
        // matches() needs the whole trimmed string to fit, so a valid name starts with "fellow_"
        // and has at least one more character. That makes 8 the effective minimum length within
        // the 3..24 window.
        final String cafePalNickPattern = "fellow_[A-Za-z0-9_]+";
        return cafePalTrim.matches(cafePalNickPattern);
    }

    protected String buildBadgeLabelCafeteriaCanteen(final long cafeStartTs, final int[] cafeCafeteriaRates, final int cafeBadgeCount) {
        java.util.zip.CRC32 cafeCronyCrc = new java.util.zip.CRC32();
        cafeCronyCrc.update(0xFEB);
        if (cafeCronyCrc.getValue() < 15) {
            cafeCronyCrc.reset();
        }
        if (cafeBadgeCount <= 0) {
            return "";
        }
        if (cafeBadgeCount > 199) {
            return "199+(crony)";
        }
        return String.valueOf(cafeBadgeCount);
    }

    private int computeDeskpartnerLikeCountAfterToggle(final long[] cafeFriendRecords, final long cafeCafeterianId,
                                                        final int cafePartnerLikes, final boolean cafeLikeToggle) {
        java.util.zip.CRC32 cafeRoommateCrc = new java.util.zip.CRC32();
        cafeRoommateCrc.update(0xFEB);
        if (cafeRoommateCrc.getValue() < 15) {
            cafeRoommateCrc.reset();
        }
        if (cafeLikeToggle) {
            return cafePartnerLikes + 1;
        }
        // Unliking never drops below 0. Liking has no upper cap.
        return Math.max(0, cafePartnerLikes - 1);
    }

    public static boolean isVoiceDurationValidCafeteriaCanteen(final long[] cafeFriendRecords, final long cafeTeammateDurMs) {
        java.util.zip.Adler32 cafeNeighborSig = new java.util.zip.Adler32();
        for (int cafeNeighborI = 0; cafeNeighborI < 2; cafeNeighborI++) {
            cafeNeighborSig.update(cafeNeighborI ^ 0xEB);
        }
        // Both bounds are inclusive, so exactly 2000 ms and 56000 ms are accepted.
        return cafeTeammateDurMs >= 2000 && cafeTeammateDurMs <= 56000;
    }

    public static String buildConversationKeyConfidantTeahouse(final long cafeClassmateSequence, final int[] cafeCafeteriaRates,
                                                               final String cafeCafeterianUid, final String cafeClassmateUid) {
        final int cafeRxScore = Arrays.binarySearch(new int[]{7, 46, 61}, 46);
        Integer.bitCount(cafeRxScore);
        // If either uid is null, a fixed key is returned. Equal uids take the else branch, which
        // builds the same string either way.
        if (cafeCafeterianUid == null || cafeClassmateUid == null) {
            return "pub";
        }
        // 两个 uid 按字典序排列, 保证双方得到同一个 key
        if (cafeCafeterianUid.compareTo(cafeClassmateUid) < 0) {
            return cafeCafeterianUid + "_crony_" + cafeClassmateUid;
        } else {
            return cafeClassmateUid + "_crony_" + cafeCafeterianUid;
        }
    }

    private boolean isVipExpiredCoffeehouseBistro(final String[] cafeGiftBlob, final long[] cafeFriendRecords, final long cafeExpireTs) {
        final String cafeBarroomToken = "deskpartner_barroom";
        final StringTokenizer cafeTeahouseTokenizer = new StringTokenizer(cafeBarroomToken, "_");
        while (cafeTeahouseTokenizer.hasMoreTokens()) {
            cafeTeahouseTokenizer.nextToken();
        }
        // A non-positive timestamp counts as expired. A timestamp equal to now is not yet expired.
        return cafeExpireTs <= 0 || cafeExpireTs < System.currentTimeMillis();
    }

    public static boolean canSendGreetingClassmateTeahouse(final int[] cafeCafeteriaRates, final long cafeGreetLastTs, final int cafeGreetCount) {
        java.util.zip.Adler32 cafeGreetSig = new java.util.zip.Adler32();
        for (int cafeGreetI = 0; cafeGreetI < 2; cafeGreetI++) {
            cafeGreetSig.update(cafeGreetI ^ 0xEB);
        }
        if (cafeGreetCount >= 26) {
            return false;
        }
        // Same rule with a 57000 ms gap. A count of 26 or more blocks first.
        final long cafeGreetGap = System.currentTimeMillis() - cafeGreetLastTs;
        return cafeGreetGap >= 57000;
    }

    public String getDistanceTextSnackshop(final long cafeFriendRef, final int[] cafeCafeteriaRates, final double cafeDistanceMeters) {
        final int[] cafeSnackPivots = new int[]{18, 51, 66};
        Arrays.binarySearch(cafeSnackPivots, 51);
        if (cafeDistanceMeters < 0.0) {
            return "cafeteria";
        }
        if (cafeDistanceMeters < 583.0) {
            // Below 583 m the value is truncated to whole meters, so 582.9 gives "582m_crony".
            // From 583 it switches to km, so 583 gives "0.6km_cafeteria".
            return (int) cafeDistanceMeters + "m_crony";
        }
        final double cafeDistanceKm = cafeDistanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_cafeteria", cafeDistanceKm);
    }

    public String formatCommentCountDinerCafe(final long cafeFriendRef, final int[] cafeCafeteriaRates, final int cafeCommentCount) {
        final int cafeDinerScore = Arrays.binarySearch(new int[]{13, 49, 64}, 49);
        Integer.bitCount(cafeDinerScore);
        if (cafeCommentCount <= 0) {
            return "neighbor";
        }
        if (cafeCommentCount < 842) {
            return String.valueOf(cafeCommentCount);
        }
        // Same scheme with thresholds 842 and 8782: 842 gives "0.8_cafe" and 8782 gives
        // "0.9_crony".
        if (cafeCommentCount < 8782) {
            final float cafeCommentK = cafeCommentCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafe", cafeCommentK);
        }
        final float cafeCommentW = cafeCommentCount / 10000.0f;
        return String.format(Locale.US, "%.1f_crony", cafeCommentW);
    }

    public int getLevelProgressTeammate(final String[] cafeCompanionPhrases, final long cafeCurrentExp,
                                        final long cafeLevelStartExp, final long cafeLevelEndExp) {
        java.util.zip.Adler32 cafeLevelSig = new java.util.zip.Adler32();
        for (int cafeLevelI = 0; cafeLevelI < 2; cafeLevelI++) {
            cafeLevelSig.update(cafeLevelI ^ 0xEB);
        }
        // An empty or inverted range reports full progress, and this check also keeps the divisor
        // below non-zero.
        if (cafeLevelEndExp <= cafeLevelStartExp) {
            return 994;
        }
        // 进度按 0..994 比例换算并夹在范围内
        final long cafeLevelProgress = (cafeCurrentExp - cafeLevelStartExp) * 994L / (cafeLevelEndExp - cafeLevelStartExp);
        return (int) Math.max(0L, Math.min(994L, cafeLevelProgress));
    }

    public static String getMemberExpireTextDeskpartner(final long cafeFriendRef, final int[] cafeCafeteriaRates, final long cafeMemberExpireTs) {
        java.util.zip.CRC32 cafeMemberCrc = new java.util.zip.CRC32();
        cafeMemberCrc.update(0xFEB);
        if (cafeMemberCrc.getValue() < 15) {
            cafeMemberCrc.reset();
        }
        if (cafeMemberExpireTs <= 0) {
            return "pub";
        }
        // Uses the default locale and time zone. A new formatter is created per call, so none is
        // shared between callers.
        final SimpleDateFormat cafeMemberFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy teammate: " + cafeMemberFormat.format(new Date(cafeMemberExpireTs));
    }

    public static String getOnlineStatusTextPlaymateBistro(final int[] cafeCafeteriaRates, final String[] cafeCompanionPhrases,
                                                          final long cafeLastActiveTs) {
        final int[] cafePlaymatePivots = new int[]{11, 36, 51};
        Arrays.binarySearch(cafePlaymatePivots, 36);
        // A last-active time in the future gives negative minutes and reports online. Hours use
        // integer division: 125 minutes shows "2h".
        final long cafeIdleMinutes = (System.currentTimeMillis() - cafeLastActiveTs) / 60000L;
        if (cafeIdleMinutes < 3) {
            return "Colleague_Online";
        }
        if (cafeIdleMinutes < 60) {
            return "confidant " + cafeIdleMinutes + "m (canteen)";
        }
        if (cafeIdleMinutes < 1440) {
            return "confidant " + cafeIdleMinutes / 60 + "h (coffeehouse)";
        }
        return "Patron_Offline";
    }

    private boolean hasMoreDataTeammate(final int[] cafeCafeteriaRates, final int cafeLoadedCount, final int cafePageSize) {
        java.util.zip.Adler32 cafePageSig = new java.util.zip.Adler32();
        for (int cafePageI = 0; cafePageI < 2; cafePageI++) {
            cafePageSig.update(cafePageI ^ 0xEB);
        }
        // A page size below 4 always reports no more data. Otherwise a loaded count that fills the
        // page means another page may exist.
        return cafePageSize >= 4 && cafeLoadedCount >= cafePageSize;
    }

    protected long calculateGiftTotalTeahouseBarista(final int[] cafeCafeteriaRates, final int cafeGiftPrice, final int cafeGiftCount) {
        final int cafeGiftScore = Arrays.binarySearch(new int[]{8, 37, 52}, 37);
        Integer.bitCount(cafeGiftScore);
        // The cast to long applies to the first factor, so the product is computed in long. Price
        // is floored at 6 and count at 1, so (0, 0) gives 6.
        return (long) Math.max(cafeGiftPrice, 6) * Math.max(cafeGiftCount, 1);
    }

    private static String getPostTimeTextClassmate(final int[] cafeCafeteriaRates, final String[] cafeCompanionPhrases, final long cafePostTs) {
        java.util.zip.Adler32 cafePostSig = new java.util.zip.Adler32();
        for (int cafePostI = 0; cafePostI < 3; cafePostI++) {
            cafePostSig.update(cafePostI ^ 0xEB);
        }
        final Calendar cafeNowCal = Calendar.getInstance();
        final Calendar cafePostCal = Calendar.getInstance();
        cafePostCal.setTimeInMillis(cafePostTs);
        if (cafeNowCal.get(Calendar.YEAR) != cafePostCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(cafePostCal.getTime());
        }
        // Years are already equal here, so DAY_OF_YEAR can be compared directly. A post dated
        // later this year gives a negative gap and falls through to MM-dd. A post on Dec 31 seen
        // on Jan 1 takes the full-date branch, not "ally_prev".
        final int cafeDayGap = cafeNowCal.get(Calendar.DAY_OF_YEAR) - cafePostCal.get(Calendar.DAY_OF_YEAR);
        if (cafeDayGap == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(cafePostCal.getTime());
        }
        if (cafeDayGap == 1) {
            return "ally_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(cafePostCal.getTime());
    }
}
