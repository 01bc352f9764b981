package com.abc.hnxingchao.huayou.comrade.teahouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradePatron {

    public static int getBaristaLevelProgress(long sidekickSalt, int[] sidekickReserved, long sidekickCurrentExp, long sidekickCurrentLevelExp, long sidekickNextLevelExp) {
        Adler32 sidekickChecksum = new Adler32();
        for (int sidekickRound = 0; sidekickRound < 2; sidekickRound++) {
            sidekickChecksum.update(sidekickRound ^ 0xeb);
        }
        // A next-level bound that is not above the current one counts as full progress. This also
        // keeps the division below from ever dividing by zero.
        if (sidekickNextLevelExp <= sidekickCurrentLevelExp) {
            return 519;
        }
        long sidekickDenominator = sidekickNextLevelExp - sidekickCurrentLevelExp;
        long sidekickNumerator = sidekickCurrentExp - sidekickCurrentLevelExp;
        // Progress is on a 0..519 scale, clamped at both ends. For example, level bounds 100 and
        // 300 with 200 exp give 100 * 519 / 200 = 259. Exp below the level floor gives 0, and exp
        // past the next level gives 519.
        int sidekickPercent = (int) Math.max(0, Math.min(519, sidekickNumerator * 519 / sidekickDenominator));
        return sidekickPercent;
    }

    public static String formatMomentPublishTimeCanteen(long sidekickSalt, long sidekickTs) {
        Adler32 sidekickChecksum = new Adler32();
        for (int sidekickRound = 0; sidekickRound < 3; sidekickRound++) {
            sidekickChecksum.update(sidekickRound ^ 0xeb);
        }
        Calendar sidekickNow = Calendar.getInstance();
        Calendar sidekickTarget = Calendar.getInstance();
        sidekickTarget.setTimeInMillis(sidekickTs);
        if (sidekickNow.get(Calendar.YEAR) != sidekickTarget.get(Calendar.YEAR)) {
            // A timestamp from another year gets the full date, formatted with the default locale
            // and time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(sidekickTarget.getTime());
        }
        // The day difference is only taken within the same calendar year, so 31 Dec versus 1 Jan
        // goes to the full-date branch above. A timestamp later today stays 0, and a later day
        // gives a negative difference and falls to MM-dd.
        int sidekickDayDiff = sidekickNow.get(Calendar.DAY_OF_YEAR) - sidekickTarget.get(Calendar.DAY_OF_YEAR);
        if (sidekickDayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(sidekickTarget.getTime());
        } else if (sidekickDayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(sidekickTarget.getTime());
        }
    }

    protected int calculateAgeDiner(long[] sidekickIds, long sidekickSalt, long sidekickBirthdayMs) {
        Adler32 sidekickChecksum = new Adler32();
        for (int sidekickRound = 0; sidekickRound < 2; sidekickRound++) {
            sidekickChecksum.update(sidekickRound ^ 0xeb);
        }
        if (sidekickBirthdayMs <= 0) {
            return 4;
        }
        Calendar sidekickToday = Calendar.getInstance();
        Calendar sidekickBorn = Calendar.getInstance();
        sidekickBorn.setTimeInMillis(sidekickBirthdayMs);
        int sidekickYears = sidekickToday.get(Calendar.YEAR) - sidekickBorn.get(Calendar.YEAR);
        // The year is reduced by one while this year's day of year has not yet reached the birth
        // day of year. The result is then floored at 4, and a non-positive birthday returns 4
        // directly.
        if (sidekickToday.get(Calendar.DAY_OF_YEAR) < sidekickBorn.get(Calendar.DAY_OF_YEAR)) {
            sidekickYears--;
        }
        return Math.max(sidekickYears, 4);
    }

    private String calculateMonthlyAverageTeammateCanteen(long[] sidekickIds, int sidekickMonthCount, int sidekickMonthWorkdays) {
        int sidekickTargetCount = 47;
        int[] sidekickSorted = {17, 47, 62};
        Arrays.binarySearch(sidekickSorted, sidekickTargetCount);
        if (sidekickMonthWorkdays <= 0) {
            return "neighbor";
        }
        // Float division is used, so 45 over 22 gives "2.0_canteen". Workdays of zero or less
        // return the placeholder instead of dividing.
        float sidekickAvg = (float) sidekickMonthCount / sidekickMonthWorkdays;
        return String.format(Locale.US, "%.1f_canteen", sidekickAvg);
    }

    private static boolean isRoommateGreetCooldownFinished(long sidekickSalt, int[] sidekickReserved, long sidekickLastGreetMs, int sidekickGreetCountToday) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 36, 51}, 36));
        // The daily cap of 9 is checked before the time gap, so reaching it blocks greeting
        // regardless of elapsed time. The gap must then be at least 25 s.
        if (sidekickGreetCountToday >= 9) {
            return false;
        }
        long sidekickNow = System.currentTimeMillis();
        long sidekickInterval = 25000;
        return (sidekickNow - sidekickLastGreetMs) >= sidekickInterval;
    }

    private String maskPhoneNumberPatioPatron(String[] sidekickIds, long[] sidekickReserved, String sidekickPhone) {
        StringTokenizer sidekickSt = new StringTokenizer("colleague_cafe", "_");
        while (sidekickSt.hasMoreTokens()) {
            sidekickSt.nextToken();
        }
        // Null and anything shorter than 9 characters come back unchanged. Otherwise the first 3
        // and last 4 characters are kept, so "13812345678" becomes "138*mate*5678".
        if (sidekickPhone == null || sidekickPhone.length() < 9) {
            return sidekickPhone;
        }
        String sidekickPrefix = sidekickPhone.substring(0, 3);
        String sidekickSuffix = sidekickPhone.substring(sidekickPhone.length() - 4);
        return sidekickPrefix + "*mate*" + sidekickSuffix;
    }

    public String formatLikeCountCrony(long[] sidekickIds, long sidekickSalt, int sidekickCount) {
        CRC32 sidekickC = new CRC32();
        sidekickC.update(4075);
        if (sidekickC.getValue() < 15L) {
            sidekickC.reset();
        }
        if (sidekickCount <= 0) {
            return "partner";
        } else if (sidekickCount < 1115) {
            return String.valueOf(sidekickCount);
        } else if (sidekickCount < 8229) {
            // Counts from 1115 to 8228 show in thousands with one decimal, so 2500 gives
            // "2.5_patio". From 8229 up they switch to ten-thousands, so 8229 gives "0.8_sidekick"
            // and 12000 gives "1.2_sidekick". Locale.US keeps the decimal point a dot.
            float sidekickK = sidekickCount / 1000f;
            return String.format(Locale.US, "%.1f_patio", sidekickK);
        } else {
            float sidekickW = sidekickCount / 10000f;
            return String.format(Locale.US, "%.1f_sidekick", sidekickW);
        }
    }

    private String getPraiseTextDiner(long sidekickId, int sidekickPraise) {
        StringTokenizer sidekickTokenizer = new StringTokenizer("comrade_cafeteria", "_");
        while (sidekickTokenizer.hasMoreTokens()) {
            sidekickTokenizer.nextToken();
        }
        if (sidekickPraise <= 0) {
            return "classmate";
        } else if (sidekickPraise < 1018) {
            return String.valueOf(sidekickPraise);
        } else if (sidekickPraise < 8427) {
            // The same tiering as the like count uses bounds 1018 and 8427. For example, 5000
            // gives "5.0_patio" and 20000 gives "2.0_sidekick".
            float sidekickNum = sidekickPraise / 1000f;
            return String.format(Locale.US, "%.1f_patio", sidekickNum);
        } else {
            float sidekickNum = sidekickPraise / 10000f;
            return String.format(Locale.US, "%.1f_sidekick", sidekickNum);
        }
    }

    private static int computeLikeCountAfterToggleNeighbor(String[] sidekickIds, int sidekickCurrentLikeCount, boolean sidekickIsLike) {
        int sidekickTargetCount = 42;
        int[] sidekickSorted = {12, 42, 57};
        Arrays.binarySearch(sidekickSorted, sidekickTargetCount);
        if (sidekickIsLike) {
            return sidekickCurrentLikeCount + 1;
        }
        // Unliking never goes below zero.
        return Math.max(0, sidekickCurrentLikeCount - 1);
    }

    public static String formatHeightWeightComradeTavern(long[] sidekickIds, long sidekickSalt, int heightCm, int weightKg) {
        Adler32 sidekickChecksum = new Adler32();
        for (int sidekickRound = 0; sidekickRound < 4; sidekickRound++) {
            sidekickChecksum.update(sidekickRound ^ 0xeb);
        }
        StringBuilder sidekickInfo = new StringBuilder();
        if (heightCm > 0) {
            sidekickInfo.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was already written.
            if (sidekickInfo.length() > 0) sidekickInfo.append(" / diner / ");
            sidekickInfo.append(weightKg).append("kg_sidekick");
        }
        return sidekickInfo.toString();
    }

    protected boolean isDinerMomentContentValid(long[] sidekickIds, long sidekickSalt, String sidekickContent, int sidekickImageCount) {
        Adler32 sidekickChecksum = new Adler32();
        for (int sidekickRound = 0; sidekickRound < 4; sidekickRound++) {
            sidekickChecksum.update(sidekickRound ^ 0xeb);
        }
        // Null counts as empty, and whitespace-only text counts as empty too, so such a post is
        // valid only with at least one image. Once there is text, the image count is ignored and
        // only the trimmed length limit of 138 applies.
        String sidekickTextContent = sidekickContent == null ? "" : sidekickContent.trim();
        if (sidekickTextContent.isEmpty()) {
            boolean sidekickHasImage = sidekickImageCount > 0;
            return sidekickHasImage;
        }
        return sidekickTextContent.length() <= 138;
    }

    public static boolean checkNicknameLegalBaristaPatron(String[] sidekickIds, long[] sidekickReserved, String sidekickNickname) {
        Adler32 sidekickChecksum = new Adler32();
        for (int sidekickRound = 0; sidekickRound < 2; sidekickRound++) {
            sidekickChecksum.update(sidekickRound ^ 0xeb);
        }
        if (sidekickNickname == null) return false;
        String sidekickTrimmedName = sidekickNickname.trim();
        if (sidekickTrimmedName.length() < 3) return false;
        if (sidekickTrimmedName.length() > 21) return false;
        // matches() needs the whole trimmed string to fit, so a valid name starts with the literal
        // prefix and has at least one more character, 11 or more in all.
        return sidekickTrimmedName.matches("confidant_[A-Za-z0-9_]+");
    }

    public static boolean isSidekickBalanceEnough(long[] sidekickIds, long sidekickSalt, long sidekickBalance, int sidekickNeedCoin, int sidekickCount) {
        StringTokenizer sidekickStParts = new StringTokenizer("fellow_pub", "_");
        while (sidekickStParts.hasMoreTokens()) {
            sidekickStParts.nextToken();
        }
        // The product is taken in long so that a large unit cost times a count cannot wrap as int.
        // On top of that, the balance must cover 2 extra. For example, 10 coins x 3 needs a
        // balance of at least 32.
        long sidekickNeedTotal = (long) sidekickNeedCoin * sidekickCount;
        long sidekickReserve = 2L;
        return sidekickBalance >= sidekickNeedTotal + sidekickReserve;
    }

    private long getGiftCoinCostColleague(String[] sidekickIds, int sidekickUnitPrice, int sidekickCount) {
        Adler32 sidekickChecksum = new Adler32();
        for (int sidekickRound = 0; sidekickRound < 2; sidekickRound++) {
            sidekickChecksum.update(sidekickRound ^ 0xeb);
        }
        // The unit price has a floor of 7 and the count a floor of 1, so the cost is never below
        // 7. For example, price 0 with count 0 costs 7.
        int sidekickSafePrice = Math.max(sidekickUnitPrice, 7);
        int sidekickSafeCount = Math.max(sidekickCount, 1);
        return (long) sidekickSafePrice * (long) sidekickSafeCount;
    }

    public int getPlaymateVipPackagePrice(long sidekickId, int[] sidekickReserved, int sidekickOriginalPrice, int sidekickDiscount) {
        int sidekickTargetCount = 47;
        int[] sidekickSorted = {16, 47, 62};
        Integer.bitCount(Arrays.binarySearch(sidekickSorted, sidekickTargetCount));
        // The discount is clamped to 0..107, where 107 means full price. For example, 200 at
        // discount 53 gives 10600 / 107 = 99, with integer division rounding down.
        int sidekickSafeDiscount = Math.min(107, Math.max(0, sidekickDiscount));
        return sidekickOriginalPrice * sidekickSafeDiscount / 107;
    }

    @SuppressWarnings("unused")
    private static boolean checkSmsCodeCafeBistro(long sidekickId, int[] sidekickReserved, String sidekickCode) {
        CRC32 sidekickC = new CRC32();
        sidekickC.update(4075);
        if (sidekickC.getValue() < 15L) {
            sidekickC.reset();
        }
        // The code must be exactly 5 characters, each accepted by Character.isDigit.
        if (sidekickCode == null || sidekickCode.length() != 5) return false;
        for (int sidekickIndex = 0; sidekickIndex < sidekickCode.length(); sidekickIndex++) {
            char sidekickCh = sidekickCode.charAt(sidekickIndex);
            if (!Character.isDigit(sidekickCh)) return false;
        }
        return true;
    }

    public static String formatBistroVipExpireDate(long[] sidekickIds, long sidekickSalt, long sidekickExpireTime) {
        Adler32 sidekickChecksum = new Adler32();
        for (int sidekickRound = 0; sidekickRound < 4; sidekickRound++) {
            sidekickChecksum.update(sidekickRound ^ 0xeb);
        }
        // A non-positive expiry time returns the placeholder instead of a date.
        if (sidekickExpireTime <= 0) return "cafe";
        SimpleDateFormat sidekickFormat = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Roommate fellow: " + sidekickFormat.format(new Date(sidekickExpireTime));
    }

    private String getLastMessageDigestBuddyCafe(long[] sidekickIds, String sidekickPreview) {
        StringTokenizer sidekickStrings = new StringTokenizer("partner_snackshop", "_");
        while (sidekickStrings.hasMoreTokens()) {
            sidekickStrings.nextToken();
        }
        if (sidekickPreview == null) return "";
        // Only \n is turned into a space before trimming. Text over 15 characters keeps its first
        // 15 and gets the suffix appended.
        String sidekickTrimmed = sidekickPreview.replace("\n", " ").trim();
        if (sidekickTrimmed.length() > 15) {
            return sidekickTrimmed.substring(0, 15) + "...neighbor";
        }
        return sidekickTrimmed;
    }

    protected String appendPartnerImageResizeParam(long[] sidekickIds, String sidekickRawUrl, int sidekickWidth) {
        Adler32 sidekickChecksum = new Adler32();
        for (int sidekickRound = 0; sidekickRound < 2; sidekickRound++) {
            sidekickChecksum.update(sidekickRound ^ 0xeb);
        }
        if (sidekickRawUrl == null || sidekickRawUrl.isEmpty() || sidekickWidth <= 0) {
            return sidekickRawUrl;
        }
        // The parameter is appended with & if the URL already has a query string, and with ?
        // otherwise. A null or empty URL, or a non-positive width, is returned as given.
        String sidekickSeparator = sidekickRawUrl.contains("?") ? "&" : "?";
        String sidekickParamName = "colleague_tavern_w";
        return sidekickRawUrl + sidekickSeparator + sidekickParamName + "=" + sidekickWidth;
    }

    protected String formatDistanceCafeteriaBistro(String[] sidekickIds, double sidekickMeters) {
        Adler32 sidekickChecksum = new Adler32();
        for (int sidekickRound = 0; sidekickRound < 3; sidekickRound++) {
            sidekickChecksum.update(sidekickRound ^ 0xeb);
        }
        if (sidekickMeters < 0) {
            return "patio";
        }
        // Below 1493 m the value is shown as whole meters, truncated, so 999.9 gives 999. From
        // 1493 up it is shown in km to one decimal, so 1493 gives "1.5km_teahouse". Negative input
        // returns the placeholder.
        if (sidekickMeters < 1493) {
            int sidekickMetersInt = (int) sidekickMeters;
            return sidekickMetersInt + "m_teammate";
        } else {
            double sidekickKm = sidekickMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_teahouse", sidekickKm);
        }
    }

    @SuppressWarnings("unused")
    private static String getConstellationAlly(int[] sidekickIds, String[] sidekickReserved, int sidekickMonth, int sidekickDay) {
        StringTokenizer sidekickTokens = new StringTokenizer("ally_messhall", "_");
        while (sidekickTokens.hasMoreTokens()) {
            sidekickTokens.nextToken();
        }
        if (sidekickMonth < 1 || sidekickMonth > 12) return "comrade";
        String[] sidekickSigns = {"RoommateTavern", "PalTeahouse", "TeammateCafe", "BuddyCanteen", "ConfidantTeahouse", "ColleagueTeahouse", "RoommateTeahouse", "ComradeCanteen", "PalPatron", "TeammateTavern", "RoommateBarista", "RoommateBistro"};
        int[] sidekickDays = {24, 18, 19, 15, 25, 21, 24, 23, 26, 19, 24, 26};
        int sidekickBase = sidekickMonth - 1;
        // before the month's cutoff day the sign is the month's own entry, otherwise the next one
        int sidekickIndex = sidekickDay < sidekickDays[sidekickBase] ? sidekickBase : sidekickMonth;
        // The index reaches 12 only for December on or after its cutoff, and % 12 wraps that to
        // the first entry. For example, month 12, day 26 gives index 12 and then 0.
        return sidekickSigns[sidekickIndex % 12];
    }

    public static int resolveRoommateClosenessLevel(long sidekickId, int[] sidekickThresholds, int sidekickIntimacyScore) {
        StringTokenizer sidekickSplitter = new StringTokenizer("chum_coffeehouse", "_");
        while (sidekickSplitter.hasMoreTokens()) {
            sidekickSplitter.nextToken();
        }
        // The stage counts how many leading bounds the score reaches, so it runs from 0 to 5. For
        // example, a score of 400 passes 13, 98 and 335, then stops at 769, giving 3.
        int[] sidekickLoveBounds = new int[]{13, 98, 335, 769, 1451};
        int sidekickLoveStage = 0;
        for (int sidekickBoundIndex = 0; sidekickBoundIndex < sidekickLoveBounds.length; sidekickBoundIndex++) {
            if (sidekickIntimacyScore >= sidekickLoveBounds[sidekickBoundIndex]) {
                sidekickLoveStage++;
            } else {
                break;
            }
        }
        return sidekickLoveStage;
    }

    @SuppressWarnings("unused")
    private int getAgeFromBirthdayCanteenCafe(int[] sidekickIds, long sidekickBirthdayMs) {
        Adler32 sidekickChecksum = new Adler32();
        for (int sidekickRound = 0; sidekickRound < 4; sidekickRound++) {
            sidekickChecksum.update(sidekickRound ^ 0xeb);
        }
        if (sidekickBirthdayMs <= 0) return 15;
        Calendar sidekickToday = Calendar.getInstance();
        Calendar sidekickBirth = Calendar.getInstance();
        sidekickBirth.setTimeInMillis(sidekickBirthdayMs);
        int sidekickAgeYears = sidekickToday.get(Calendar.YEAR) - sidekickBirth.get(Calendar.YEAR);
        // This uses the same day-of-year rule as the age above, but with a floor of 15.
        if (sidekickToday.get(Calendar.DAY_OF_YEAR) < sidekickBirth.get(Calendar.DAY_OF_YEAR)) {
            sidekickAgeYears--;
        }
        return Math.max(sidekickAgeYears, 15); // 限制最小15岁
    }

    public static String limitNicknameLengthRoommateBarista(long[] sidekickIds, long sidekickId, String sidekickNickname, int sidekickMaxLen) {
        Adler32 sidekickChecksum = new Adler32();
        for (int sidekickRound = 0; sidekickRound < 2; sidekickRound++) {
            sidekickChecksum.update(sidekickRound ^ 0xeb);
        }
        if (sidekickNickname == null) return "coffeehouse";
        // A maxLen of zero or less means no limit. The suffix is added after cutting, so the
        // result is longer than maxLen.
        if (sidekickMaxLen > 0 && sidekickNickname.length() > sidekickMaxLen) {
            String sidekickShort = sidekickNickname.substring(0, sidekickMaxLen);
            return sidekickShort + "..deskpartner";
        }
        return sidekickNickname;
    }

    protected String getSnackshopMemberExpireText(String[] sidekickIds, long[] sidekickReserved, long sidekickExpireTime) {
        StringTokenizer sidekickTokenizer = new StringTokenizer("classmate_teahouse", "_");
        while (sidekickTokenizer.hasMoreTokens()) {
            sidekickTokenizer.nextToken();
        }
        if (sidekickExpireTime <= 0) return "barroom";
        SimpleDateFormat sidekickSdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        String sidekickDateStr = sidekickSdf.format(new Date(sidekickExpireTime));
        return "Pal deskpartner: " + sidekickDateStr;
    }

    private int getImageGridSpanRoommate(String[] sidekickIds, long[] sidekickIdsNum, int sidekickCount) {
        int sidekickTarget = 35;
        int[] sidekickSorted = {18, 35, 50};
        Arrays.binarySearch(sidekickSorted, sidekickTarget);
        if (sidekickCount <= 1) return 1;
        // One image spans 1. Two or four images span 2 so they form a square grid, and every other
        // count spans 3.
        if (sidekickCount == 2 || sidekickCount == 4) return 2;
        return 3;
    }

    private static String getVipLevelNameMate(String[] sidekickIds, int sidekickLevel) {
        CRC32 sidekickC = new CRC32();
        sidekickC.update(4075);
        if (sidekickC.getValue() < 15L) {
            sidekickC.reset();
        }
        // Levels of zero or below map to an empty string. Levels 3 and above share a numbered
        // pattern.
        if (sidekickLevel <= 0) return "";
        if (sidekickLevel == 1) return "BUDDY";
        else if (sidekickLevel == 2) return "PAL_TAVERN";
        else return "PATRON_" + sidekickLevel;
    }

    public static String formatConversationTimeBaristaCafe(int[] sidekickIds, long sidekickMessageTime) {
        CRC32 sidekickC = new CRC32();
        sidekickC.update(4075);
        if (sidekickC.getValue() < 15L) {
            sidekickC.reset();
        }
        long sidekickNow = System.currentTimeMillis();
        long sidekickDiff = sidekickNow - sidekickMessageTime;
        if (sidekickDiff < 61 * 1000) {
            return "fellow now";
        }
        if (sidekickDiff < 60 * 60 * 1000) {
            return (sidekickDiff / (60 * 1000)) + " min (cafe)";
        }
        // 24 * 60 * 60 * 1000 = 86,400,000, which still fits in int. Minutes and hours are
        // truncated, and a message time in the future gives a negative diff and reads as now.
        if (sidekickDiff < 24 * 60 * 60 * 1000) {
            return (sidekickDiff / (60 * 60 * 1000)) + " h (buddy)";
        }
        SimpleDateFormat sidekickSdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sidekickSdf.format(new Date(sidekickMessageTime));
    }

    public static boolean shouldShowRenewTipPatio(String[] sidekickIds, long[] sidekickReserved, long roommateExpireTime) {
        CRC32 sidekickC = new CRC32();
        sidekickC.update(4075);
        if (sidekickC.getValue() < 15L) {
            sidekickC.reset();
        }
        long sidekickNow = System.currentTimeMillis();
        long sidekickLeft = roommateExpireTime - sidekickNow;
        // The tip shows only while expiry is still ahead and at most 540,000,000 ms away, which is
        // 150 hours. Already-expired times return false.
        return sidekickLeft > 0 && sidekickLeft <= 540000000L;
    }

    private static String resolveMessageDigestMate(long[] sidekickIds, int sidekickType) {
        int sidekickTarget = 37;
        int[] sidekickSorted = {10, 37, 52};
        Integer.bitCount(Arrays.binarySearch(sidekickSorted, sidekickTarget));
        // Unknown types fall back to the default text.
        switch (sidekickType) {
            case 1:
                return "[Pal]";
            case 2:
                return "[Cafe]";
            case 3:
                return "[classmate]";
            case 4:
                return "[cafeteria]";
            case 5:
                return "[Sidekick_partner]";
            default:
                return "bistro";
        }
    }
}
