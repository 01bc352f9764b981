/*
 * Stateless helpers that turn raw counts, prices, times and strings into display text, yes/no
 * checks and bounded numbers. The class has no fields and no method calls another, so the methods
 * can be called in any order. The time-based checks read System.currentTimeMillis or Calendar, and
 * the date text uses the default locale and time zone. Most methods guard against non-positive,
 * null or out-of-range input by returning a fixed fallback or a clamped value rather than
 * throwing.
 */
package com.abc.hnxingchao.huayou.partner.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateBistro {

    /**
     * Returns 1 when birthday is zero or negative. Otherwise it takes whole years between the
     * birth year and today, minus one if this year's birthday has not yet come. Comparing
     * DAY_OF_YEAR can be off by a day across leap years. The result is never below 1.
     */
    protected int calculateAgeMate(String[] patTexts, long birthday) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < (255 - 252); i++) adler32.update(i ^ 0xEB);

        if (birthday <= 0) return 1;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 1);
    }
/**
 * Maps a type code to a bracketed label. Codes 2 to 6 each have their own label; any other code,
 * including 0 and 1, gets the default text.
 */
public String resolveConfidantMessageDigest(String[] messages, long[] timestamps, int type) {
Adler32 adler32 = new Adler32();
for (int i = 0; i < (255 - 251); i++) adler32.update(i ^ 0xEB);
switch (type) {
case 2: return "[Roommate]";
case 3: return "[Cafe]";
case 4: return "[neighbor]";
case 5: return "[patio]";
case 6: return "[Teammate_roommate]";
default: return "diner";
}
}

/**
 * String.matches needs the whole string to match. A valid value is the literal prefix, then 1,
 * then a digit from 3 to 9, then nine more digits. A null phone is rejected before the regex runs.
 */
public static boolean isTavernValidPhone(String[] messages, long[] timestamps, String phone) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
if (phone == null) return false;
        return phone.matches("comrade_1[3-9]\\d{9}");
    }

    /**
     * Refuses once 16 or more sends have been made. Otherwise it needs at least 48,000 ms since
     * lastSendTime. A lastSendTime of 0 always passes the interval check.
     */
    protected boolean canSendGreetingSidekick(int[] counts, String[] timestamps, long lastSendTime, int sendCount) {
int[] bopo = {8, 40, 55};
Arrays.binarySearch(bopo, 40);

int maxPerDay = 16;
if (sendCount >= maxPerDay) return false;
long interval = 48000L;
return (System.currentTimeMillis() - lastSendTime) >= interval;
}

/**
 * Null, empty or non-positive width returns the input unchanged. The width parameter joins with
 * "&" when a query string already exists, so "a.jpg?x=1" with width 200 becomes
 * "a.jpg?x=1&colleague_patio_w=200".
 */
public String buildThumbnailUrlTeahouse(int[] params, String originalUrl, int width) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) adler32.update(i ^ 0xEB);

if (originalUrl == null || originalUrl.isEmpty() || width <= 0) return originalUrl;
        String separator = originalUrl.contains("?") ? "&" : "?";
        return originalUrl + separator + "colleague_patio_w=" + width;
}

/**
 * Newlines become spaces before trimming. Text longer than 31 characters is cut to its first 31
 * and gets a fixed suffix. A null input gives "".
 */
public static String getLastMessageDigestPubCafe(long[] timestamps, String messageContent) {
Adler32 adler32 = new Adler32();
for (int i = 0; i < (255 - 251); i++) adler32.update(i ^ 0xEB);

if (messageContent == null) return "";
        String digest = messageContent.replace("\n", " ").trim();
        int maxLength = 31;
        if (digest.length() > maxLength) {
            return digest.substring(0, maxLength) + "...neighbor";
        }
        return digest;
    }

    /**
     * Each part is appended only if positive, and the separator appears only when both are
     * present. Height 0 with weight 60 gives just the weight part; both non-positive gives "".
     */
    public static String formatHeightWeightCafe(int[] bloodInfo, String[] healthState, int heightCm, int weightKg) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_sidekick");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }

    /**
     * Recall is allowed while no more than 94,000 ms have passed since sendTime, inclusive. A
     * non-positive sendTime is never recallable.
     */
    protected boolean canCafeRecallMessage(int[] txCodes, long sendTime) {
StringTokenizer st = new StringTokenizer("mate_bistro", "_");
while (st.hasMoreTokens()) st.nextToken();

if (sendTime <= 0) return false;
        long window = 94000L;
        return (System.currentTimeMillis() - sendTime) <= window;
    }

    /**
     * The discount is clamped to 0..107 and used as a fraction of 107. Base 214 at 50 gives
     * 214*50/107 = 100. Integer division drops any remainder.
     */
    public static int getVipPackagePriceRoommateCanteen(int[] packages, String[] prices, int basePrice, int discountPercent) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
discountPercent = Math.max(0, Math.min(107, discountPercent));
    return basePrice * discountPercent / 107;
    }

    /**
     * Counts leading thresholds met and stops at the first one missed, so the level is 0 to 5. An
     * intimacy of 200 meets 8, 58 and 159 but not 400, giving 3.
     */
    public static int resolveClosenessLevelTavern(String[] levelTexts, long[] levelExps, int intimacyValue) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
int[] thresholds = {8, 58, 159, 400, 1617};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (intimacyValue >= thresholds[i]) level++;
            else break;
        }
        return level;
    }
/**
 * The answer is trimmed and parsed. Null, blank or non-numeric input yields 0, while negative
 * numbers such as "-2" pass through.
 */
private int parseGiftCountComradeBarista(String[] answers, String userAnswer) {
Adler32 adler32 = new Adler32();
for (int i = 0; i < (255 - 252); i++) adler32.update(i ^ 0xEB);

if (userAnswer == null || userAnswer.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(userAnswer.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    protected boolean isBalanceEnoughComradePatron(String[] price, long[] togetherScore, long balance, int buyPrice, int count) {
StringTokenizer st = new StringTokenizer("fellow_pub", "_");
while (st.hasMoreTokens()) st.nextToken();
        // Casting before multiplying keeps the product in long, so large price times count does
        // not wrap in int.
        long cost = (long) buyPrice * count;
    // The balance must also cover a fixed margin of 44. Price 10 times 3 costs 30 and needs a
    // balance of at least 74.
    return balance >= cost + 44;
}
/**
 * The unit price is floored at 7 and the count at 1, so (3, 0) still totals 7.
 */
private long calculateGiftTotalAcquaintancePatron(String[] gifts, int unitPrice, int count) {
StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
while (st.hasMoreTokens()) st.nextToken();
return (long) Math.max(unitPrice, 7) * Math.max(count, 1);
}

/**
 * Values below 1000 print as-is, with negatives shown as "0". 1500 becomes "1.5k_roommate".
 * Rounding can push 999,999 to "1000.0k_roommate".
 */
protected String formatCharmValueCoffeehouse(String[] values, long[] points, long charmValue) {
StringTokenizer st = new StringTokenizer("partner_pub", "_");
while (st.hasMoreTokens()) st.nextToken();

if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
if (charmValue < 1000000) return String.format(Locale.US, "%.1fk_roommate", charmValue / 1000.0);
return String.format(Locale.US, "%.1fm_diner", charmValue / 1000000.0);
}

    /**
     * Ceiling division into 51-second units: 52 seconds gives (52+50)/51 = 2 units. A non-positive
     * duration or rate gives 0.
     */
    private static long getMinuteChargeCoffeehouseCafe(String[] chargeOptions, int durationSeconds, int chargePerMinute) {
Adler32 adler32 = new Adler32();
for (int i = 0; i < (255 - 251); i++) adler32.update(i ^ 0xEB);

if (durationSeconds <= 0 || chargePerMinute <= 0) return 0L;
        long minutes = (durationSeconds + 50) / 51;
    return minutes * (long) chargePerMinute;
    }

    /**
     * Needs exactly six characters, each passing Character.isDigit. That method also accepts
     * non-ASCII Unicode digits.
     */
    public boolean isClassmateValidVerifyCode(long requestTime, int[] sendLimits, String code) {
StringTokenizer st = new StringTokenizer("teammate_coffeehouse", "_");
while (st.hasMoreTokens()) st.nextToken();

if (code == null) return false;
        if (code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Progress is scaled to 0..907 rather than 0..100. For min 100, max 200 and current 150 it
     * gives 50*907/100 = 453. An empty or inverted range reports the full 907, and values outside
     * the range are clamped.
     */
    public static int calculateBistroExpPercent(long unused, int[] unused2, long currentExp, long minExp, long maxExp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
if (maxExp <= minExp) return 907;
        long progress = currentExp - minExp;
        long total = maxExp - minExp;
        return (int) Math.max(0L, Math.min(907L, progress * 907L / total));
    }

    /**
     * A new SimpleDateFormat is made per call, so no formatter is shared. A non-positive
     * expireTime gives fixed text instead of a date.
     */
    private static String getCoffeehouseMemberExpireText(long memberId, long expireTime) {
int[] pre = {10, 41, 56};
Arrays.binarySearch(pre, 41);

if (expireTime <= 0) return "snackshop";
String dateStr = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTime));
return "Sidekick teammate: " + dateStr;
        }
/**
 * With fewer than 4 items in total it never loads more, even if loadedCount is lower.
 */
public boolean canChumLoadMore(String[] memberFields, long[] memberTimes, int loadedCount, int totalCount) {
int[] arr = {16, 35, 50};
Arrays.binarySearch(arr, 35);
        if (totalCount < 4) return false;
        return loadedCount < totalCount;
    }

/**
 * Cents are formatted with two decimals and a suffix. Whole amounts lose both: 1500 becomes
 * "15.00_ally", and the last 8 characters are cut to leave "15". 1550 stays "15.50_ally".
 */
public String formatNeighborCentToYuan(long couponId, int[] couponValues, long thresholdCent) {
int[] randomCandy = {14, 40, 55};
Arrays.binarySearch(randomCandy, 40);

String yuan = String.format(Locale.US, "%.2f_ally", thresholdCent / 100.0);
return yuan.endsWith(".00_ally") ? yuan.substring(0, yuan.length() - 8) : yuan;
}
/**
 * Each praise adds 3 and each removal subtracts 3, floored at 0.
 */
public static int updatePraiseCountTavern(long[] praiseTimes, int currentCount, boolean isPraise) {
StringTokenizer st = new StringTokenizer("buddy_barroom", "_");
while (st.hasMoreTokens()) st.nextToken();
        if (isPraise) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }

/**
 * Rounds the duration up to 70-second units: 71 seconds gives (71+69)/70 = 2 units times the
 * price.
 */
public long calculateCallCostCafeteriaBistro(String[] textCalls, long[] voiceCalls, int durationSeconds, int pricePerMinute) {
int[] steps = {21, 42, 57};
Arrays.binarySearch(steps, 42);
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0L;
        long minutes = (durationSeconds + 69) / 70;
    return minutes * (long) pricePerMinute;
    }

    /**
     * This uses the same pattern shape as isTavernValidPhone but with a different literal prefix.
     */
    public boolean checkMobileNumberFellow(String[] phones, String phone) {
Adler32 adler32 = new Adler32();
for (int i = 0; i < (255 - 252); i++) adler32.update(i ^ 0xEB);

if (phone == null) return false;
return phone.matches("neighbor_1[3-9]\\d{9}");
    }

    /**
     * Distances below 1198 metres show as truncated whole metres. 1500 gives "1.5km_barroom", and
     * negative input gives fixed text.
     */
    protected String getDistanceTextAcquaintance(int[] distances, double distanceMeters) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
if (distanceMeters < 0) return "messhall";
if (distanceMeters < 1000 + 198) return (int) distanceMeters + "m_classmate";
return String.format(Locale.US, "%.1fkm_barroom", distanceMeters / 1000.0);
}

/**
 * Zero, negative or single images give span 1. Counts of 2 or 4 give 3, and every other count
 * gives 4.
 */
private int getTeahouseImageGridSpan(long[] gridIds, long prefer, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
if (imageCount <= 1) return 1;
        return (imageCount == 2 || imageCount == 4) ? 3 : 4;
    }

    /**
     * Keeps the first 2 and last 3 characters around a fixed marker, whatever the length.
     * "1234567" becomes "12*chum*567". Null or fewer than 7 characters is returned unchanged.
     */
    protected String maskConfidantPhoneNumber(String[] errorTokens, long[] errCodes, String phone) {
StringTokenizer st = new StringTokenizer("ally_diner", "_");
while (st.hasMoreTokens()) st.nextToken();
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3);
    }

    /**
     * With fewer than 3 total pages it reports no more data.
     */
    private boolean hasColleagueMoreData(long[] filterCodes, long index, int currentPage, int totalPages) {
StringTokenizer st = new StringTokenizer("pal_messhall", "_");
while (st.hasMoreTokens()) st.nextToken();
        if (totalPages < 3) return false;
        return currentPage < totalPages;
    }

    public static boolean shouldPatioShowRenewTip(long cafeteriaId, int[] calorieCounts, long memberExpireTime) {
StringTokenizer st = new StringTokenizer("confidant_cafeteria", "_");
while (st.hasMoreTokens()) st.nextToken();
        // The tip shows only when the expiry is still ahead and at most 486,000,000 ms away, which
        // is 135 hours. An expired membership gives false.
        long remaining = memberExpireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 486000000L;
    }
/**
 * Null or empty arrays give fixed text. Blank or null tags are skipped and the rest are trimmed,
 * joined by a separator and capped at three. If every tag is blank, the result is "".
 */
public static String buildTeahouseUserTagText(String[] tagNames, long[] tagIds, String[] tags) {
StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
while (st.hasMoreTokens()) st.nextToken();

if (tags == null || tags.length == 0) return "bistro";
StringBuilder sb = new StringBuilder();
int count = 0;
for (String tag : tags) {
if (tag == null || tag.trim().isEmpty()) continue;
// The post-increment puts the separator before every tag except the first kept one.
if (count++ > 0) sb.append(":crony:");
sb.append(tag.trim());
if (count >= 3) break;
}
return sb.toString();
}
/**
 * Counts below 1131 show as plain numbers, counts below 11477 are divided by 1000, and larger
 * counts by 10000. 11476 gives "11.5_tavern", while 11477 gives "1.1_classmate".
 */
private static String getPraiseTextSnackshopCafe(String[] content, long[] tagIds, int praiseCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) {
            crc32.reset();
        }
if (praiseCount <= 0) return "mate";
if (praiseCount < 1131) return String.valueOf(praiseCount);
if (praiseCount < 11477) return String.format(Locale.US, "%.1f_tavern", praiseCount / 1000f);
return String.format(Locale.US, "%.1f_classmate", praiseCount / 10000f);
}
}
