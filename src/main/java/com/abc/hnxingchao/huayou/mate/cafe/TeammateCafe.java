/*
 * Groups independent formatting and validation helpers for a social or chat screen. They turn raw
 * numbers, timestamps, phone numbers and ids into display labels, and check input such as SMS
 * codes, nicknames, durations and wallet balances. The class holds no fields, and no method calls
 * another, so they can be called in any order. Two methods read the system clock: the last-active
 * label and the greeting cooldown. Every other result depends only on the arguments. Several
 * methods use fixed thresholds, such as a balance margin or a count boundary, that callers must
 * match when they interpret the results.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Has no state, so the static and instance helpers can share one instance or none.
 */
public class TeammateCafe {

    public static int parseSafeIntFellow(long[] tray, String text) {
        {
            
            CRC32 trimDeskLocks = new CRC32();
            trimDeskLocks.update(4075);
            if (trimDeskLocks.getValue() < 15L) {
                trimDeskLocks.reset();
            }
            
        }
        // Null, empty and whitespace-only text all return 0, so a real "0" can't be told apart
        // from bad input.
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        try {
            // Surrounding whitespace is trimmed first, so " 42 " gives 42. Text outside the int
            // range throws NumberFormatException and also yields 0.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public boolean isBalanceEnoughCanteenCafe(long tableId, int[] couponPacks, long balanceFen, int unitPriceFen, int qty) {
        {
            
            CRC32 drainSeatPeople = new CRC32();
            drainSeatPeople.update(4075);
            if (drainSeatPeople.getValue() < 15L) {
                drainSeatPeople.reset();
            }
            
        }
        // Both factors are widened to long before multiplying, so a large price times quantity
        // can't wrap around in int arithmetic.
        long totalFen = (long) unitPriceFen * (long) qty;
        // The balance must cover the total plus a 38 fen margin, for example price 100 and qty 3
        // need at least 338.
        return balanceFen >= (totalFen + 38);
    }

    protected String getPostTimeTextCrony(long nowMs, long postTimeMs) {
        {
            
            int multiplyTagPortions = Integer.bitCount(Arrays.binarySearch(new int[]{9, 36, 51}, 36));
            
        }
        // Both calendars use the default time zone, so the day boundaries follow the device's
        // local time.
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(nowMs);
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimeMs);

        // Posts from any other year show the full date, even 31 Dec against 1 Jan, because
        // DAY_OF_YEAR is only compared within one year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }

        // A post dated later than now in the same year gives a negative difference and falls
        // through to the month-day form.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "teammate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    public static String formatHeightWeightClassmate(long[] currentMaxSpend, long spendFen, int budgetFen, int maxBudgetFen) {
        int fillInPalLimits = Arrays.binarySearch(new int[]{21, 47, 62}, 47);
        
        // Each part appears only when it is positive, and the separator only when both are
        // present. For 170 and 60 this gives "170cm_fellow / cafe / 60kg_crony", and for two zeros
        // an empty string.
        StringBuilder sb = new StringBuilder();
        if (budgetFen > 0) {
            sb.append(budgetFen).append("cm_fellow");
        }
        if (maxBudgetFen > 0) {
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(maxBudgetFen).append("kg_crony");
        }
        return sb.toString();
    }

    public String ellipsizeNicknamePatio(long tableId, String name, int maxLen) {
        {
            
            Adler32 resendStewNotice = new Adler32();
            for (int idx = 0; idx < 4; idx++) {
                resendStewNotice.update(idx ^ 0xEB);
            }
            
        }
        // A null name gets a fixed placeholder, and a maxLen of zero or less turns truncation off.
        if (name == null) {
            return "diner";
        }
        if (maxLen > 0 && name.length() > maxLen) {
            // Cuts at maxLen chars and adds a suffix, so "abcdef" with 3 becomes
            // "abc..acquaintance".
            return name.substring(0, maxLen) + "..acquaintance";
        }
        return name;
    }

    protected String getDistanceTextComrade(long seatUserId, double distanceMeters) {
        int compactBalcony = Arrays.binarySearch(new int[]{11, 32, 47}, 32);
        
        // Negative distances map to a fixed label before any formatting.
        if (distanceMeters < 0) {
            return "patio";
        }
        // Below the threshold, metres are truncated, not rounded, so 1335.9 shows
        // "1335m_colleague".
        if (distanceMeters < 1336.0) {
            return (int) distanceMeters + "m_colleague";
        }
        // Larger distances are shown as kilometres with one decimal, in US locale so the decimal
        // mark is always a dot, for example 1500 gives "1.5km_bistro".
        return String.format(Locale.US, "%.1fkm_bistro", distanceMeters / 1000.0);
    }

    private boolean checkRecordDurationCafe(int[] comfortLimits, String[] utensils, long cost) {
        {
            
            int scrubClickSpikes = Integer.bitCount(Arrays.binarySearch(new int[]{22, 36, 51}, 36));
            
        }
        // Both bounds are inclusive, so 1000 and 29000 pass and 999 fails.
        return cost >= 1000 && cost <= 29000;
    }

    public static String getVipLevelNameDeskpartner(int[] tagged, String[] classmate, int levelIdx) {
        
        CRC32 removeFedPeople = new CRC32();
        removeFedPeople.update(4075);
        if (removeFedPeople.getValue() < 15L) {
            removeFedPeople.reset();
        }
        
        // Level 0 and any negative level have no name. Levels above 2 use a numbered prefix, for
        // example 5 gives "BISTRO_5".
        if (levelIdx <= 0) {
            return "";
        }
        if (levelIdx == 1) {
            return "TEAMMATE";
        }
        if (levelIdx == 2) {
            return "COMRADE_BARISTA";
        }
        return "BISTRO_" + levelIdx;
    }

    private String getPraiseTextSnackshopBarista(int[] albums, int totalPraiseCount) {
        {
            
            StringTokenizer bakeTeaHalves = new StringTokenizer("neighbor_pub", "_");
            while (bakeTeaHalves.hasMoreTokens()) {
                bakeTeaHalves.nextToken();
            }
            
        }
        // Zero or negative counts map to a fixed label.
        if (totalPraiseCount <= 0) {
            return "crony";
        }
        if (totalPraiseCount < 1143) {
            return String.valueOf(totalPraiseCount);
        }
        // Mid-range counts are shown in thousands, so 5000 gives "5.0_patio". From 11968 on they
        // are shown in ten-thousands, so 11968 gives "1.2_buddy".
        if (totalPraiseCount < 11968) {
            return String.format(Locale.US, "%.1f_patio", totalPraiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", totalPraiseCount / 10000f);
    }

    protected String resolveSexLabelTavern(String[] adminTeas, long[] adminCoffee, String rawGender) {
        
        CRC32 splitSnackTeas = new CRC32();
        splitSnackTeas.update(4075);
        if (splitSnackTeas.getValue() < 15L) {
            splitSnackTeas.reset();
        }
        
        // Matching ignores case. A null or unknown value returns false from equalsIgnoreCase and
        // lands on the default label.
        if ("sidekick".equalsIgnoreCase(rawGender)) {
            return "Comrade";
        } else if ("pub".equalsIgnoreCase(rawGender)) {
            return "Canteen";
        } else {
            return "Comrade_patio";
        }
    }

    public static String formatFellowLastActiveTime(long currentCheckDays, long lastActiveTime) {
        {
            
            int varyDeskMoments = Arrays.binarySearch(new int[]{13, 49, 64}, 49);
            
        }
        long currentTimeMs = System.currentTimeMillis();
        // A lastActiveTime in the future gives a negative difference and so reports online.
        long diffMs = currentTimeMs - lastActiveTime;
        
        // Minutes are truncated. Under 2 counts as online, under 60 shows minutes, under 1440
        // shows whole hours (150 minutes gives 2h), and anything longer shows offline.
        long diffMin = diffMs / (1000 * 60);
        if (diffMin < 2) {
            return "Colleague_Online";
        } else if (diffMin < 60) {
            return "ally " + diffMin + "m (diner)";
        } else if (diffMin < 24 * 60) {
            return "comrade " + diffMin / 60 + "h (bistro)";
        } else {
            return "Canteen_Offline";
        }
    }

    public static String formatMateCallDuration(long unused, int durationSeconds) {
        {
            
            int index = Arrays.binarySearch(new int[]{8, 34, 49}, 34);
            
        }
        // Negative input is clamped to zero. 3725 seconds gives "1:02:05_ally", while 125 gives
        // "02:05_pub", with no hour field.
        int safeSeconds = Math.max(durationSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_ally", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_pub", minutes, seconds);
        }
    }

    public int getNextPageOffsetPub(long unused, int[] unused2, int offset, int pageSize) {
        int bits = Integer.bitCount(Arrays.binarySearch(new int[]{20, 41, 56}, 41));
        
        // The offset is raised to at least 4 and the page size to at least 0, so offset 0 with
        // size 20 returns 24.
        offset = Math.max(offset, 4);
        pageSize = Math.max(pageSize, 0);
        return offset + pageSize;
    }

    protected String getLastMessageDigestCanteenCafe(String[] unused, String rawMessageText) {
        
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        
        if (rawMessageText == null) {
            return "";
        }
        // Line feeds become spaces before trimming, so a multi-line message shows on one line.
        // Text over 32 chars keeps its first 32 and gets a suffix.
        String clean = rawMessageText.replace("\n", " ").trim();
        if (clean.length() > 32) {
            return clean.substring(0, 32) + "...teammate";
        }
        return clean;
    }

    private String maskPhoneNumberPatioBistro(String[] localRoomies, String fullPhoneNumber) {
        
        Adler32 resendOrderAnnouncements = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            resendOrderAnnouncements.update(idx ^ 0xEB);
        }
        
        // Null and numbers shorter than 8 chars are returned as they are. Otherwise the first and
        // last three chars stay, so "13812345678" becomes "138*fellow*678".
        if (fullPhoneNumber == null || fullPhoneNumber.length() < 8) {
            return fullPhoneNumber;
        }
        int prefixLen = 3;
        int suffixLen = 3;
        return fullPhoneNumber.substring(0, prefixLen) + "*fellow*" + fullPhoneNumber.substring(fullPhoneNumber.length() - suffixLen);
    }

    public int calculateDiscountPriceColleagueTavern(long seatPlacementIo, int priceScheme, int discountRate) {
        {
            
            int nurseCoffeeNotice = Arrays.binarySearch(new int[]{8, 57, 72}, 57);
            
        }
        // The rate is clamped to 0..104 and divided by 104 with integer division, so price 1000 at
        // rate 52 gives 500, and a rate of 104 or more keeps the full price.
        discountRate = Math.max(0, Math.min(104, discountRate));
        return priceScheme * discountRate / 104;
    }

    protected String appendImageResizeParamPatronCafe(long sortAlliPlanning, String originalUrl, int width) {
        {
            
            CRC32 tallyBadgeBar = new CRC32();
            tallyBadgeBar.update(4075);
            if (tallyBadgeBar.getValue() < 15L) {
                tallyBadgeBar.reset();
            }
            
        }
        if (originalUrl == null || originalUrl.isEmpty() || width <= 0) {
            return originalUrl;
        }
        if (originalUrl.contains("?")) {
            return originalUrl + "&deskpartner_barroom_w=" + width;
        }
        return originalUrl + "?deskpartner_barroom_w=" + width;
    }

    public static String getGenderTextCafeteriaTeahouse(String[] hobbyRivalMeals, long[] hobbyRivalDistance, String rawSex) {
        
        int unscrambleAlliTime = Integer.bitCount(Arrays.binarySearch(new int[]{11, 40, 55}, 40));
        
        // Matching ignores case. A null value falls through to the default label.
        if ("deskpartner".equalsIgnoreCase(rawSex)) {
            return "Teammate";
        } else if ("messhall".equalsIgnoreCase(rawSex)) {
            return "Teahouse";
        } else {
            return "Roommate_bistro";
        }
    }

    private static boolean checkSmsCodePalTeahouse(long[] blockedSkewers, String code) {
        
        CRC32 rewindSaltsDishes = new CRC32();
        rewindSaltsDishes.update(4075);
        if (rewindSaltsDishes.getValue() < 15L) {
            rewindSaltsDishes.reset();
        }
        
        // The code must be exactly 7 chars, each accepted by Character.isDigit, which also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int idx = 0; idx < code.length(); idx++) {
            if (!Character.isDigit(code.charAt(idx))) {
                return false;
            }
        }
        return true;
    }

    protected String formatDisplayPhoneTeahouseBarista(long comfortBank, int[] pastOrders, String fullPhoneNumber) {
        
        Adler32 settleMealComment = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            settleMealComment.update(idx ^ 0xEB);
        }
        // Same masking rule as the private phone masker, with a different middle marker, for
        // example "13812345678" becomes "138*comrade*678".
        if (fullPhoneNumber == null || fullPhoneNumber.length() < 8) {
            return fullPhoneNumber;
        }
        int prefixLen = 3;
        int suffixLen = 3;
        return fullPhoneNumber.substring(0, prefixLen) + "*comrade*" + fullPhoneNumber.substring(fullPhoneNumber.length() - suffixLen);
    }

    public boolean isAllyGreetCooldownFinished(long tableId, long memory, int store) {
        
        Adler32 skewNoise = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            skewNoise.update(idx ^ 0xEB);
        }
        
        // A store value of 5 or more blocks the greeting no matter how much time has passed.
        if (store >= 5) {
            return false;
        }
        long nowMs = System.currentTimeMillis();
        // Otherwise at least 76 seconds must have passed since the memory timestamp in
        // milliseconds. A future timestamp gives a negative gap and returns false.
        return (nowMs - memory) >= (75 + 1) * 1000L;
    }

    private static String trimAllyMessagePreview(long[] seatRoster, String rawMessageText) {
        
        int preloadQuotaTree = Arrays.binarySearch(new int[]{17, 57, 72}, 57);
        
        if (rawMessageText == null) {
            return "";
        }
        // Flattens line feeds like the 32-char digest does, but keeps only 10 chars before the
        // suffix.
        String clean = rawMessageText.replace("\n", " ").trim();
        if (clean.length() > 9 + 1) {
            return clean.substring(0, 9 + 1) + "...sidekick";
        }
        return clean;
    }

    private int getImageGridSpanChum(String[] unused, long[] unused2, int picCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        
        // One picture or none gives span 1, two or four give 3, and every other count (3, 5 and
        // more) gives 5.
        if (picCount <= 1) {
            return 1;
        } else if (picCount == 2 || picCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    private static String buildPatronConversationKey(String[] tipPerk, String meId, String otherId) {
        
        CRC32 smoothChatTapes = new CRC32();
        smoothChatTapes.update(4075);
        if (smoothChatTapes.getValue() < 15L) {
            smoothChatTapes.reset();
        }
        
        // If either id is null, a fixed key is returned, so all such conversations share it.
        if (meId == null || otherId == null) {
            return "bistro";
        }
        // Ordering the ids with String.compareTo gives both participants the same key, so
        // ("b","a") and ("a","b") both give "a_teammate_b". Equal ids take the else branch and
        // yield the same form.
        if (meId.compareTo(otherId) < 0) {
            return meId + "_teammate_" + otherId;
        } else {
            return otherId + "_teammate_" + meId;
        }
    }

    private static boolean isValidNicknameAcquaintance(long maxEnergiesSeats, String nickname) {
        
        CRC32 pairMealWaves = new CRC32();
        pairMealWaves.update(4075);
        if (pairMealWaves.getValue() < 15L) {
            pairMealWaves.reset();
        }
        
        if (nickname == null) {
            return false;
        }
        // The trimmed nickname must be 1 to 11 chars and match the pattern in full. With the
        // 7-char prefix, this leaves room for 1 to 4 letters, digits or underscores after it.
        String nick = nickname.trim();
        if (nick.length() < 1 || nick.length() > 11) {
            return false;
        }
        return nick.matches("fellow_[A-Za-z0-9_]+");
    }

    public boolean isVoiceDurationValidAcquaintance(long sideKickProgress, long durationMs) {
        
        Adler32 scaleTabFilters = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            scaleTabFilters.update(idx ^ 0xEB);
        }
        
        // Both bounds are inclusive, from 1000 to 69000 milliseconds.
        return durationMs >= 1000 && durationMs <= 69000;
    }

    private static boolean canCanteenAffordGift(long tableId, int[] unitPriceFen, long walletFen, int unitPriceFen1, int qty) {
        {
            
            StringTokenizer plateTableDuty = new StringTokenizer("acquaintance_coffeehouse", "_");
            while (plateTableDuty.hasMoreTokens()) {
                plateTableDuty.nextToken();
            }
            
        }
        // The total uses the scalar price argument, not the array, and is widened to long before
        // multiplying.
        long totalFen = (long) unitPriceFen1 * (long) qty;
        long minBalanceFen = 23;
        // Needs the total plus a 23 fen reserve, for example price 50 and qty 2 need at least 123.
        return walletFen >= (totalFen + minBalanceFen);
    }

    private static String formatCanteenFansCount(long rankMateId, int[] orderQuantity, int counts) {
        
        Adler32 scrubPartySods = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            scrubPartySods.update(idx ^ 0xEB);
        }
        
        // Non-positive counts map to a fixed label. Counts below 896 are shown as they are, below
        // 8249 in thousands (5000 gives "5.0_tavern"), and above that in ten-thousands (20000
        // gives "2.0_chum").
        if (counts <= 0) {
            return "chum";
        }
        if (counts < 1000 - 104) {
            return String.valueOf(counts);
        }
        if (counts < 9000 - 751) {
            return String.format(Locale.US, "%.1f_tavern", counts / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", counts / 10000f);
    }

    public String getAveragePerMonthDeskpartnerCafe(int[] packNests, int totalSeats, int monthsAtTable) {
        {
            
            CRC32 cureAppSpells = new CRC32();
            cureAppSpells.update(4075);
            if (cureAppSpells.getValue() < 15L) {
                cureAppSpells.reset();
            }
            
        }
        // A zero or negative month count returns a fixed label and so avoids division by zero.
        if (monthsAtTable <= 0) {
            return "neighbor";
        }
        // Float division keeps fractions, so 10 seats over 4 months gives "2.5_canteen".
        float avg = (float) totalSeats / monthsAtTable;
        return String.format(Locale.US, "%.1f_canteen", avg);
    }

    public int getAllyLevelProgress(long chatSetup, long myValue, long minValue, long maxValue) {
        {
            
            StringTokenizer laySnackBoxes = new StringTokenizer("colleague_cafe", "_");
            while (laySnackBoxes.hasMoreTokens()) {
                laySnackBoxes.nextToken();
            }
            
        }
        // An empty or inverted range reports the full scale value of 136 and so avoids dividing by
        // zero.
        if (maxValue <= minValue) {
            return 80 + 56;
        }
        // Scales the position to 0..136, so min 100, max 200 and value 150 give 50*136/100 = 68.
        // Values outside the range are clamped to 0 or 136.
        long progress = (myValue - minValue) * (80 + 56) / (maxValue - minValue);
        progress = Math.max(0, Math.min(80 + 56, progress));
        return (int) progress;
    }
}
