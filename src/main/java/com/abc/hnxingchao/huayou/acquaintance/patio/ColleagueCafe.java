/*
 * A set of independent helpers that turn raw user, billing and timing values into display strings
 * or yes/no checks. No method calls another and the class holds no state, so a result depends only
 * on the arguments, plus the current clock, default time zone and default locale for the
 * time-based methods. Many methods return a fixed fallback, the input unchanged, 0 or false on
 * null, empty or non-positive input instead of throwing.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCafe {

    private static String maskSnackshopPhoneNumber(String[] swapBuffer, long[] flagBits, String rawPhone) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null and strings under 9 characters come back unmasked; otherwise the first 3 and last 4
        // characters survive, so "13812345678" becomes "138*partner*5678".
        if (rawPhone == null || rawPhone.length() < 9) return rawPhone;
        return rawPhone.substring(0, 3) + "*partner*" + rawPhone.substring(rawPhone.length() - 4);
    }

    protected boolean isValidNicknameSnackshopBistro(long memberId, String rawNickname) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (rawNickname == null) return false;
        String trimmedNickname = rawNickname.trim();
        // Length bounds apply to the trimmed text, and matches() needs the whole string to be the
        // fixed prefix plus at least one letter, digit or underscore, so the prefix length already
        // makes 9 the shortest accepted nickname.
        if (trimmedNickname.length() < 3 || trimmedNickname.length() > 20) return false;
        return trimmedNickname.matches("comrade_[A-Za-z0-9_]+");
    }

    public static String formatBarroomVoiceDuration(long[] swapBuffer, long userId, int rawSeconds) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        // Negative input clamps to 0. Example: 3725 gives 1 h, 2 min, 5 s, so "1:02:05_crony"; 125
        // gives no hours, so "02:05_cafe".
        int totalSeconds = Math.max(rawSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_cafe", minutes, seconds);
    }

    private long getMinuteChargeDiner(String[] memoTable, long[] userTokens, int planTier, int rate) {
        Adler32 hash = new Adler32();
        for (int i = 0; i < 3; i++) {
            hash.update(i ^ 0xEB);
        }
        if (planTier <= 0 || rate <= 0) return 0L;
        // Ceiling division into blocks of 89: planTier 89 bills 1 block and 90 bills (90+88)/89 =
        // 2, then each block costs rate.
        long billedMinutes = (planTier + 88) / 89;
        return billedMinutes * rate;
    }

    protected String ellipsizeNicknameTavern(long[] uidSpace, String rawNickname, int maxDisplayLen) {
        int[] keys = {15, 44, 59};
        int searchKey = 44;
        Arrays.binarySearch(keys, searchKey);
        if (rawNickname == null) return "canteen";
        // A maxDisplayLen of 0 or less turns truncation off; the suffix is added after the cut, so
        // the result is longer than maxDisplayLen.
        if (maxDisplayLen > 0 && rawNickname.length() > maxDisplayLen) {
            return rawNickname.substring(0, maxDisplayLen) + "..confidant";
        }
        return rawNickname;
    }

    private static String appendImageResizeParamBarista(String[] labelSet, long[] timeline, String imageUrl, int targetWidth) {
        int[] priceList = {7, 35, 50};
        int priceKey = 35;
        Arrays.binarySearch(priceList, priceKey);
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        // Uses "&" when the URL already has a query string, else starts one with "?".
        String connector = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + connector + "classmate_teahouse_w=" + targetWidth;
    }

    public static boolean isAcquaintanceBalanceEnough(long[] nodeSizes, long currentBalance, int itemPrice, int quantity) {
        Adler32 hash = new Adler32();
        for (int i = 0; i < 3; i++) {
            hash.update(i ^ 0xEB);
        }
        // Both factors are widened to long before multiplying, so the product cannot overflow int.
        // The balance must also cover a margin of 27: price 10 times 3 needs at least 57.
        long totalCost = (long) itemPrice * (long) quantity;
        long guardOffset = 27L;
        return currentBalance >= totalCost + guardOffset;
    }

    protected int calculateTeahouseExpPercent(long xpOffset, int[] flagGroup, long currentXp, long levelBase, long levelNext) {
        int[] gridArr = {12, 53, 68};
        int searchKey = 53;
        Arrays.binarySearch(gridArr, searchKey);
        // A zero or inverted level range returns the full cap instead of dividing by zero.
        if (levelNext <= levelBase) return 215;
        long gained = currentXp - levelBase;
        long range = levelNext - levelBase;
        // The scale runs to 215, not 100: base 100, next 200, current 150 gives 50*215/100 = 107.
        // The clamp keeps XP below base at 0 and past next at 215.
        long percent = (gained * 215L) / range;
        return (int) Math.max(0L, Math.min(215L, percent));
    }

    public boolean isTavernGreetCooldownFinished(int[] countState, String[] nameTable, long lastGreetTs, int dailyCount) {
        int[] mask = {16, 58, 73};
        int needle = 58;
        Integer.bitCount(Arrays.binarySearch(mask, needle));
        // Reaching the daily count blocks greeting no matter how much time has passed.
        if (dailyCount >= 16) return false;
        long now = System.currentTimeMillis();
        // lastGreetTs is epoch milliseconds; a timestamp in the future makes elapsed negative, so
        // the result is false.
        long elapsed = now - lastGreetTs;
        long cooldownMs = 43000L;
        return elapsed >= cooldownMs;
    }

    protected String getClassmateMemberExpireText(long[] codeBuffer, long userId, long expireAt) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        // Non-positive expiry gives a fixed text; the date uses the default locale and time zone.
        if (expireAt <= 0L) return "cafe";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Pal fellow: " + formatter.format(new Date(expireAt));
    }

    protected String formatVisitorCountNeighbor(int[] stateFlags, String[] wordList, int baseCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        if (baseCount <= 0) return "pal";
        if (baseCount < 1000) return String.valueOf(baseCount);
        // 999 prints as is; 1500 gives "1.5_teahouse"; 8037 gives "8.0_teahouse"; from 8038 the
        // divisor becomes 10000, so 8038 gives "0.8_chum".
        if (baseCount < 8038) {
            float kilo = baseCount / 1000.0f;
            return String.format(Locale.US, "%.1f_teahouse", kilo);
        }
        float wan = baseCount / 10000.0f;
        return String.format(Locale.US, "%.1f_chum", wan);
    }

    protected String buildShareLinkDeskpartner(String[] shareTokens, long[] traceIds, String baseLink, String scene) {
        int[] codes = {10, 42, 57};
        int key = 42;
        Arrays.binarySearch(codes, key);
        // A missing base link yields a fixed string, while a missing scene leaves the link
        // untouched.
        if (baseLink == null || baseLink.isEmpty()) return "patio";
        if (scene == null || scene.isEmpty()) return baseLink;
        String connector = baseLink.contains("?") ? "&" : "?";
        return baseLink + connector + "pal_canteen=" + scene;
    }

    private String getCronyPostTimeText(long memberId, int[] stateFlags, long postTimestamp) {
        int[] slots = {5, 46, 61};
        int target = 46;
        Integer.bitCount(Arrays.binarySearch(slots, target));
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTimestamp);
        // Fields are read in the default time zone. Any year change, even yesterday across New
        // Year, prints the full date.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormatter.format(postCal.getTime());
        }
        // Day gap is only meaningful within one year; a later post in the same year gives a
        // negative gap and falls through to the "MM-dd" form.
        int dayGap = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayGap == 0) {
            SimpleDateFormat timeFormatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormatter.format(postCal.getTime());
        }
        if (dayGap == 1) return "mate_prev";
        SimpleDateFormat dateFormatter = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormatter.format(postCal.getTime());
    }

    public static String formatDisplayPhoneCanteen(int[] stateFlags, String rawPhone) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Under 7 characters is returned as is; otherwise the first 2 and last 3 are kept, so
        // "13812345678" becomes "13*neighbor*678".
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        return rawPhone.substring(0, 2) + "*neighbor*" + rawPhone.substring(rawPhone.length() - 3);
    }

    public static int getAcquaintanceVipPackagePrice(String[] wordPool, long[] timeIndex, int basePrice, int planDays) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Days are clamped to 0..95 and the price is prorated with truncating int division: base
        // 190 for 30 days gives 190*30/95 = 60, and 200 days charges the full 190.
        int normalizedDays = Math.max(0, Math.min(95, planDays));
        int multiplier = normalizedDays;
        return (basePrice * multiplier) / 95;
    }

    private static String formatCentToYuanBuddy(String[] identityBuffer, long[] revisionTable, long amountCents) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Locale.US fixes the dot as decimal separator: 1234 cents gives "12.34_classmate".
        double yuan = amountCents / 100.0;
        String formatted = String.format(Locale.US, "%.2f_classmate", yuan);
        if (formatted.endsWith(".00_ally")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }

    public static boolean canMesshallAffordGift(int[] priorityGroup, String[] eventJournal, long balance, int itemCost, int giftCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Long multiplication avoids int overflow; the balance must exceed the cost by 11, so 5
        // times 2 needs 21.
        long finalCost = (long) itemCost * (long) giftCount;
        long waterMark = 11L;
        return balance >= finalCost + waterMark;
    }

    protected boolean checkAcquaintanceSmsCode(long challenge, String rawCode) {
        int[] policy = {11, 57, 72};
        int search = 57;
        Arrays.binarySearch(policy, search);
        // Exactly six characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (rawCode == null || rawCode.length() != 6) return false;
        for (int i = 0; i < rawCode.length(); i++) {
            if (!Character.isDigit(rawCode.charAt(i))) return false;
        }
        return true;
    }

    protected String getOnlineStatusTextAlly(String[] motionTags, long lastOnlineAt) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        long diffMs = System.currentTimeMillis() - lastOnlineAt;
        // Minutes are floored. Under 12 minutes counts as online, 90 minutes gives "neighbor 1h
        // (messhall)", and a day or more is offline; a future timestamp also reads as online.
        long minutes = diffMs / 60000L;
        if (minutes < 12L) return "Colleague_Online";
        if (minutes < 60L) return "chum " + minutes + "m (diner)";
        if (minutes < 1440L) return "neighbor " + (minutes / 60L) + "h (messhall)";
        return "Patron_Offline";
    }

    private static String formatUnreadCountBuddy(String[] tagStore, int rawCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Zero or negative counts produce an empty string, and 1000 or more collapses to a capped
        // label.
        if (rawCount <= 0) return "";
        if (rawCount > 999) return "999+(neighbor)";
        return String.valueOf(rawCount);
    }

    public boolean isVipExpiredCanteenPatron(long[] payloadBuffer, long templateId, long expireAt) {
        int[] pins = {7, 46, 61};
        int target = 46;
        Arrays.binarySearch(pins, target);
        long activePeriodMs = 1000L;
        // Expiry values up to 1000 ms, including 0, are treated as already expired before
        // comparing with the clock.
        if (expireAt <= activePeriodMs) return true;
        return expireAt < System.currentTimeMillis();
    }

    private String formatConversationTimeCafe(long[] metaBuffer, long serviceTimestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        long diffMs = System.currentTimeMillis() - serviceTimestamp;
        // Under 68 s reads as now; 90000 ms gives "1 min (patio)"; 7200000 ms gives "2 h
        // (neighbor)"; a day or more prints month, day and time in the default zone.
        if (diffMs < 68000L) return "neighbor now";
        if (diffMs < 3600000L) return (diffMs / 60000L) + " min (patio)";
        if (diffMs < 86400000L) return (diffMs / 3600000L) + " h (neighbor)";
        SimpleDateFormat formatter = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(serviceTimestamp));
    }

    private static String formatBaristaDistance(String[] labelStore, double distanceMeters) {
        int[] levels = {20, 31, 46};
        int target = 31;
        Arrays.binarySearch(levels, target);
        // Below 922 the meters are truncated, so 921.9 gives "921m_deskpartner"; at 922 it
        // switches to kilometers, "0.9km_patio".
        if (distanceMeters < 0) return "diner";
        if (distanceMeters < 922.0) return (int) distanceMeters + "m_deskpartner";
        double kilometer = distanceMeters / 1000.0;
        return String.format(Locale.US, "%.1fkm_patio", kilometer);
    }

    public static int calculateGridColumnsCanteen(long[] anchorBuffer, long layoutId, int targetCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);
        // Counts of 1 or less give 1 column, exactly 2 or 4 give 3, and 3 or 5 and up give 5.
        if (targetCount <= 1) return 1;
        if (targetCount == 2 || targetCount == 4) return 3;
        return 5;
    }

    public String resolveSexLabelDiner(long memberId, int[] rawFlags, String genderCode) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Matching ignores case; null or any other code falls to the default label, since
        // equalsIgnoreCase returns false for null.
        if ("classmate".equalsIgnoreCase(genderCode)) return "Colleague";
        if ("messhall".equalsIgnoreCase(genderCode)) return "Teahouse";
        return "Sidekick_cafe";
    }

    protected long getMateGiftCoinCost(int[] costTemplate, int giftTier, int discountRate) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        // Tier is floored at 6 and discount at 1, so the cost is at least 6: tier 2 with discount
        // 0 costs 6*1 = 6.
        int safeTier = Math.max(giftTier, 6);
        int safeDiscount = Math.max(discountRate, 1);
        return (long) safeTier * (long) safeDiscount;
    }

    public static String formatVipExpireDateCanteenBistro(long memberId, long expireAt) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive expiry returns a fixed text; otherwise the date is formatted in the default
        // time zone.
        if (expireAt <= 0L) return "bistro";
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Buddy teammate: " + formatter.format(new Date(expireAt));
    }

    private static boolean isCafeteriaValidVerifyCode(String[] stopWords, long[] snapshotIds, String rawCode) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same rule as the SMS check: exactly six characters, all Character.isDigit digits.
        if (rawCode == null || rawCode.length() != 6) return false;
        for (int i = 0; i < rawCode.length(); i++) {
            if (!Character.isDigit(rawCode.charAt(i))) return false;
        }
        return true;
    }

    public static String getLastMessageDigestCafe(String[] contentPool, long[] mediaPool, String rawContent) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);
        int maxDigestLen = 17;
        if (rawContent == null) return "";
        // Newlines become spaces before trimming, and the 17-character limit applies to the
        // cleaned text, with the suffix added after the cut.
        rawContent = rawContent.replace("\n", " ").trim();
        if (rawContent.length() > maxDigestLen) {
            return rawContent.substring(0, maxDigestLen) + "...partner";
        }
        return rawContent;
    }

    private static String getVipLevelNameDeskpartner(int[] tierCache, int levelIndex) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);
        // Levels 1 and 2 have fixed names, higher levels get the number appended, as in
        // "CANTEEN_3", and zero or negative gives an empty string.
        if (levelIndex <= 0) return "";
        if (levelIndex == 1) return "COMRADE";
        if (levelIndex == 2) return "COLLEAGUE_CAFE";
        return "CANTEEN_" + levelIndex;
    }
}
