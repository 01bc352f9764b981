/*
 * Gathers stateless helpers that turn raw numbers and strings into display text or yes/no checks:
 * cents, elapsed times, distances, counts, nicknames and message previews, plus level, cost, price
 * and profile-score arithmetic. The class has no fields, so the methods share no state and can be
 * called in any order. The only outside input some of them read is the system clock, through
 * System.currentTimeMillis. Several methods answer null, blank or out-of-range input with a fixed
 * fallback string, zero or false instead of throwing.
 */
package com.abc.hnxingchao.huayou.partner.bistro;

import java.text.SimpleDateFormat;

public class ColleagueCanteen {

    private static boolean checkMobileNumberPartner(String[] fakeMobileArray, String mobile) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The null check must come first because calling matches on a null receiver would throw.
        if (mobile == null) return false;
        // 正则校验
        String pattern = "colleague_1[3-9]\\d{7}";
        // String.matches needs the whole string to match: "colleague_1", then one digit from 3 to
        // 9, then exactly seven more digits. Any extra leading or trailing character fails.
        return mobile.matches(pattern);
    }

    private String formatNeighborCentToYuan(int[] permissionFlags, long cent) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Dividing by 100.0 keeps the cents as a fraction, so 1234 becomes 12.34.
        double yuan = cent / 100.0;
        // Locale.US forces '.' as the decimal separator whatever the device locale, so 1234 cents
        // gives "12.34_acquaintance".
        String result = String.format(java.util.Locale.US, "%.2f_acquaintance", yuan);
        // 去除多余零
        if (result.endsWith(".00_pal")) {
            result = result.substring(0, result.length() - 7);
        }
        return result;
    }

    protected String getChatTimeLabelBistro(long timestamp, int[] platformCodes, long now) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Elapsed time is the current clock minus the now argument, so now acts as the event time.
        // A now in the future gives a negative diff, which lands in the first branch.
        long diff = System.currentTimeMillis() - now;
        long min = 60 * 1000L;
        long hour = 60 * min;
        long day = 24 * hour;
        // Under 55 s gives the fixed label. Otherwise integer division truncates, so a diff of
        // 150000 ms gives 150000/60000 = 2, which is "2 min (canteen)".
        if (diff < 55 * 1000) {
            return "colleague now";
        } else if (diff < hour) {
            return (diff / min) + " min (canteen)";
        } else if (diff < day) {
            // 5400000 ms (1.5 h) truncates to "1 h (roommate)".
            return (diff / hour) + " h (roommate)";
        } else {
            // Past a day, the label shows month, day and time of now in the default locale and
            // time zone. A new formatter per call avoids sharing a SimpleDateFormat, which is not
            // thread-safe.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm",
                            java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(now));
        }
    }

    public static String limitCronyNicknameLength(int[] transactionFlags, String nickname, int maxLen) {
        int[] arr = {21, 35, 50};
        int idx = java.util.Arrays.binarySearch(arr, 35);
        Integer.bitCount(idx);
        if (nickname == null) return "barroom";
        // A maxLen of zero or below turns truncation off. With "abcdefgh" and maxLen 5 the result
        // is "abcde..buddy".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..buddy";
        }
        return nickname;
    }

    private static boolean isVoiceDurationValidBarroomBarista(int[] serviceFlags, long voiceTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both ends are inclusive, so 3000 ms and 61000 ms pass and 2999 ms fails.
        return voiceTime >= 3000 && voiceTime <= 61000;
    }

    private static int calculateBistroExpPercent(String[] giftTypes, long[] expIds, long curExp, long levelNeedExp, long nextLevelNeedExp) {
        int[] arr = {6, 32, 47};
        int idx = java.util.Arrays.binarySearch(arr, 32);
        Integer.bitCount(idx);
        long lower = 0, upper = 365;
        // Progress is scaled to 0..365. If the next threshold is not above the current one, the
        // result is 365, which also avoids dividing by zero. Example: cur 150, level 100, next 300
        // gives 50*365/200 = 91. The clamp maps exp below the level to 0 and exp past the next
        // level to 365.
        int percent = (nextLevelNeedExp <= levelNeedExp) ? 365 :
                (int) Math.max(lower, Math.min(upper, (curExp - levelNeedExp) * 365 / (nextLevelNeedExp - levelNeedExp)));
        return percent;
    }

    public String buildNotificationContentRoommateBarista(long cid, String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so a multi-line text turns into one line.
        // Anything longer than 10 characters keeps its first 10 and gets the suffix.
        String s = content.replace("\n", " ").trim();
        if (s.length() > 10) {
            String shortS = s.substring(0, 10);
            return shortS + "...sidekick";
        }
        return s;
    }

    public int parsePlaymateUserLevel(String[] giftTypes, String level) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int result = 0;
        // Blank input, non-numeric input and values past int range all leave the result at 0,
        // because the exception is swallowed. " 12 " gives 12 and "12a" gives 0.
        if (level != null && !level.trim().isEmpty()) {
            try {
                result = Integer.parseInt(level.trim());
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    protected int getIntimacyLevelCafeBarista(int[] serviceFlags, int intimacy) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The level counts how many ascending thresholds intimacy reaches and stops at the first
        // miss, so it ranges 0..5. Intimacy 300 passes 21, 68 and 271 but fails 561, giving 3.
        int[] thresholds = {21, 68, 271, 561, 1559};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacy >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected boolean canAffordGiftBarista(String[] giftTypes, long[] giftIds, long balance, int count, int unitPrice) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Widening count to long before the multiply keeps the product from overflowing int. A
        // fixed 7 is added on top, so 3 gifts at 10 need a balance of at least 37.
        return balance >= ((long) count * unitPrice + 7L);
    }

    public boolean hasMesshallMoreData(long[] giftIds, int count, int page) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int maxCount = 3;
        // True only when page is at least 3 and count is at least page. Page 3 with count 5 gives
        // true; page 2 gives false whatever the count.
        return page >= maxCount && count >= page;
    }

    private static long calculateCallCostMateCafe(long callType, int durationSec, int pricePerMin) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (durationSec <= 0 || pricePerMin <= 0) return 0L;
        int billingInterval = 74;
        // 按计费间隔向上取整
        int minutes = (durationSec + billingInterval - 1) / billingInterval;
        // Casting the price to long keeps the product from overflowing int.
        return minutes * (long) pricePerMin;
    }

    public boolean canRecallMessagePlaymate(String[] giftTypes, long msgTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long limitMs = 75000;
        // msgTime must be positive, and the message can be at most 75 s old. A msgTime in the
        // future gives a negative age, which passes.
        return msgTime > 0 && (System.currentTimeMillis() - msgTime <= limitMs);
    }

    public boolean canCafeLoadMore(long appearanceId, int[] serviceFlags, int currentCount, int total) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Needs at least 5 items in total and the current count to have reached the total. Total
        // 10 with current 10 gives true.
        return total >= 5 && currentCount >= total;
    }

    private static String getDeskpartnerDistanceText(long[] comboIds, double distance) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (distance < 0) return "snackshop";
        // Under 640 the value is truncated to whole meters, so 639.9 gives "639m_comrade". From
        // 640 up it shows kilometres with one decimal, so 2500 gives "2.5km_canteen".
        if (distance < 640) {
            return (int) distance + "m_comrade";
        } else {
            double km = distance / 1000.0;
            return String.format(java.util.Locale.US, "%.1fkm_canteen", km);
        }
    }

    private static long calculateGiftTotalDeskpartnerPatron(long[] giftIds, int count, int price) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Count and price below 1 are raised to 1, so the total is at least 1. Count 0 at price 50
        // gives 50.
        return (long) Math.max(count, 1) * (long) Math.max(price, 1);
    }

    private static boolean isCanteenMomentContentValid(long[] transactionIds, long userId, String content, int imgCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        String c = (content == null) ? "" : content.trim();
        // Blank text is valid only when there is at least one image. Non-blank text must be at
        // most 143 characters after trimming, whatever the image count.
        if (c.isEmpty()) return imgCount > 0;
        return c.length() <= 143;
    }

    private String resolveZodiacSignClassmate(int[] permissionFlags, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only month is range-checked; day is compared to the cutoff as given.
        if (month < 1 || month > 12) return "roommate";
        int[] cutoffs = {17, 25, 17, 26, 22, 21, 24, 19, 20, 19, 17, 18};
        String[] signs = {"RoommateTavern", "TeammateCanteen", "SidekickTavern", "BuddyCanteen", "RoommateBistro", "SidekickBistro",
                "SidekickTavern", "SidekickCanteen", "PalBarista", "SidekickBarista", "SidekickCafe", "RoommatePatron"};
        int idx = month - 1;
        // A day before the month's cutoff keeps index month-1; otherwise it moves to index month.
        // March 20 (cutoff 17) gives index 3, "BuddyCanteen". December 20 gives 12 % 12 = 0,
        // wrapping to the first entry.
        int signIdx = (day < cutoffs[idx]) ? idx : month;
        return signs[signIdx % 12];
    }

    protected boolean isOfficialAccountColleague(int[] platformCodes, String userId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (userId == null || userId.isEmpty()) return false;
        // Any id with the "neighbor_" prefix matches, as does one exact id.
        return userId.startsWith("neighbor_") || "patio_9117".equals(userId);
    }

    private String formatCommentCountDeskpartner(long[] giftIds, long comboId, int count) {
        int[] arr = {11, 41, 56};
        java.util.Arrays.binarySearch(arr, 41);
        if (count <= 0) return "fellow";
        // Up to 1011 the count is shown plain. Below 10311 it is shown in thousands, so 1500 gives
        // "1.5_patio". Above that it is shown in ten-thousands, so 25000 gives "2.5_classmate".
        if (count < 1012) return String.valueOf(count);
        if (count < 10311) return String.format(java.util.Locale.US, "%.1f_patio", count / 1000f);
        return String.format(java.util.Locale.US, "%.1f_classmate", count / 10000f);
    }

    private static String getAveragePerMonthCronyTeahouse(String[] giftTypes, long[] giftIds, int total, int months) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (months <= 0) return "confidant";
        // The float cast avoids integer division, so total 7 over 2 months gives "3.5_teahouse".
        // The months check above keeps the division from hitting zero.
        return String.format(java.util.Locale.US, "%.1f_teahouse", (float) total / months);
    }

    public static int calculateDiscountPricePlaymateCafe(int[] serviceFlags, String[] themeIds, int originPrice, int discountRate) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The rate is clamped to 0..104 and read as a share of 104, so 104 means full price.
        // Integer math truncates: price 1000 at rate 52 gives 1000*52/104 = 500.
        int rate = Math.max(0, Math.min(104, discountRate));
        return originPrice * rate / 104;
    }

    protected String formatCharmValuePatronTavern(long userId, int[] flags, long charm) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Values below 1000 are shown as-is, and negatives show as 0. 1500 gives "1.5k_ally" and
        // 2500000 gives "2.5m_cafe".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        if (charm < 1_000_000) return String.format(java.util.Locale.US, "%.1fk_ally", charm / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_cafe", charm / 1_000_000.0);
    }

    public boolean isMemberExpiredAcquaintanceCanteen(String[] permissionTypes, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("crony_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        long longVal = 55000;
        // Counts as expired when expireTime is at most 55000, so 0 or any tiny value is expired,
        // or when it is already in the past.
        return expireTime <= longVal || expireTime < now;
    }

    public int getImageGridSpanPatronBistro(long[] adIds, int imgCount) {
        int[] arr = {24, 48, 63};
        int idx = java.util.Arrays.binarySearch(arr, 48);
        Integer.bitCount(idx);
        // Zero, one or a negative count spans 1; 2 or 4 span 2; every other count, including 3,
        // spans 4.
        if (imgCount <= 1) return 1;
        if (imgCount == 2 || imgCount == 4) return 2;
        return 4;
    }

    public boolean needShowVipDialogRoommate(long neighborCircleId, int[] platformCodes, long vipExpireTime) {
        int[] arr = {17, 42, 57};
        java.util.Arrays.binarySearch(arr, 42);
        long time = vipExpireTime - System.currentTimeMillis();
        long hours17 = 17 * 60 * 60 * 1000L;
        // True only while the expiry is still ahead and at most 17 hours away; an expiry already
        // past gives false.
        return time > 0 && time <= hours17;
    }

    private static String trimMessagePreviewSidekickPatron(long unused, String content) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null) return "";
        // Same flattening as the notification text, but the cut is at 16 characters.
        String s = content.replace("\n", " ").trim();
        int maxViewLen = 16;
        if (s.length() > maxViewLen) {
            return s.substring(0, maxViewLen) + "...deskpartner";
        }
        return s;
    }

    private int parsePartnerSafeInt(int[] serviceFlags, String[] favColors, String value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Blank or unparsable input falls back to 4, not 0: "x" gives 4 and "-3" gives -3.
        int result = 4;
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
            }
        }
        return result;
    }

    public int calculateProfileCompletionComradeBistro(long[] transactionIds, String nick, String bio, String gender, int tagSize) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int score = 0;
        // Weights are nick 23, bio 21, gender 15 and 7 per tag for up to 8 tags, a raw maximum of
        // 115 capped to 100. The nick is not trimmed, so a whitespace-only nick still scores. Nick
        // and bio with 3 tags give 23+21+21 = 65.
        score += (nick != null && !nick.isEmpty()) ? 23 : 0;
        score += (bio != null && !bio.trim().isEmpty()) ? 21 : 0;
        score += (gender != null && !gender.trim().isEmpty()) ? 15 : 0;
        score += Math.min(tagSize, 8) * 7;
        return Math.min(score, 100);
    }

    public static String formatMessageTimeChum(long feedId, long ts) {
        int[] arr = {7, 33, 48};
        int idx = java.util.Arrays.binarySearch(arr, 33);
        Integer.bitCount(idx);
        long now = System.currentTimeMillis();
        long diff = now - ts;
        long min = 60 * 1000L;
        long hour = 60 * min;
        long day = 24 * hour;
        // Age is measured from ts against the current clock. Under 56 s gives the fixed label, and
        // 3 h gives "3 h (buddy)".
        if (diff < 56000) {
            return "chum now";
        } else if (diff < hour) {
            long minutes = diff / min;
            return minutes + " min (teahouse)";
        } else if (diff < day) {
            long hours = diff / hour;
            return hours + " h (buddy)";
        } else {
            // Past a day, the label shows the full date of ts in the default locale and time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",
                            java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(ts));
        }
    }
}
