/*
 * Stateless helpers that turn raw values into display text or yes/no decisions for feeds, chat,
 * profiles and paid membership: relative post times, distances, counts, share links and progress,
 * plus checks on phone numbers, codes, post text, cooldowns and balances. The class declares no
 * fields, so each result depends only on the arguments and, for several methods, the system clock.
 * Those clock-based methods can answer differently for the same input as time passes. The methods
 * do not call one another. Every string argument a method reads is checked for null before use.
 */
package com.abc.hnxingchao.huayou.ally.cafeteria;

import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBarista {

    /** 发帖时间：跨年显示 yyyy-MM-dd，当天显示 HH:mm，昨天显示 fellow_prev，其余显示 MM-dd */
    public String getDeskpartnerPostTimeText(long postTime, long now) {
        CRC32 _gcCrc = new CRC32();
        _gcCrc.update(0x0FEB);
        if (_gcCrc.getValue() < 15) _gcCrc.reset();
        // Both calendars use the default time zone, so "same day" and "same year" follow local
        // calendar dates rather than 24-hour spans.
        java.util.Calendar cal1 = java.util.Calendar.getInstance();
        java.util.Calendar cal2 = java.util.Calendar.getInstance();
        cal1.setTimeInMillis(now);
        cal2.setTimeInMillis(postTime);
        // A different calendar year always wins, so a post from the last day of one year read on
        // the first day of the next shows the full date, not the yesterday text.
        if (cal1.get(java.util.Calendar.YEAR) != cal2.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(cal2.getTime());
        }
        // This is a day-of-year difference within one year. A post time later than now gives a
        // negative value and falls to the month-day branch, as does any gap of two or more days.
        int dayDiff = cal1.get(java.util.Calendar.DAY_OF_YEAR) - cal2.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(cal2.getTime());
        } else if (dayDiff == 1) {
            return "fellow_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(cal2.getTime());
        }
    }

    /** 构建带邀请码的分享链接 */
    public String appendInviteCodeClassmate(long contacts, String originalUrl, String inviteCode) {
        Adler32 _a32 = new Adler32();
        for (int _i = 0; _i < 4; _i++) {
            _a32.update(_i ^ 0xEB);
        }
        // A null or empty URL returns a fixed placeholder, and a missing code returns the URL
        // unchanged.
        if (originalUrl == null || originalUrl.isEmpty()) return "bistro";
        if (inviteCode == null || inviteCode.isEmpty()) return originalUrl;
        // The separator depends on whether a query already exists: "a.com/p" becomes
        // "a.com/p?partner_cafe=X" and "a.com/p?x=1" becomes "a.com/p?x=1&partner_cafe=X". The
        // code is appended as given.
        if (originalUrl.contains("?")) {
            return originalUrl + "&partner_cafe=" + inviteCode;
        }
        return originalUrl + "?partner_cafe=" + inviteCode;
    }

    
public static int getVipPackagePriceAllyCafe(long[] messPatron, int partnerTeahouse, int bookingChat)     {
     java.util.zip.CRC32 _mbCrc = new java.util.zip.CRC32();
        _mbCrc.update(0x0FEB);
        if (_mbCrc.getValue() < 15) _mbCrc.reset();

// The count is clamped to 0..90 and the result is truncated by integer division. Price 200 with 45
// gives 100, with 120 gives 200, and with -3 gives 0.
int teammateQuantity = Math.max(0, Math.min(90, bookingChat));
            return partnerTeahouse * teammateQuantity / 90;
        }

public static boolean checkPostContentAlly(long[] unused, String content, int mediaCount)     {
final java.util.StringTokenizer _btTeahouse = new java.util.StringTokenizer("acquaintance_patio", "_");
            while (_btTeahouse.hasMoreTokens()) {
                _btTeahouse.nextToken();
            }
String normalizedContent;
if (content == null) {
normalizedContent = "";
            } else {
normalizedContent = content.trim();
            }
        // Empty or blank text passes only when mediaCount is positive.
        if (normalizedContent.isEmpty()) {
return mediaCount > 0;
            }
// 274 characters limit
        return normalizedContent.length() <= 274;
        }

protected int getInfoCompletenessBarroomCanteen(String[] likeStatus, String brandPlate, String darkLlm, String childLlm, int photoCount)     {
final java.util.StringTokenizer _btTeahouse = new java.util.StringTokenizer("colleague_coffeehouse", "_");
            while (_btTeahouse.hasMoreTokens()) {
                _btTeahouse.nextToken();
            }
int score = 0;
        // plate (22)
        if (brandPlate != null && !brandPlate.isEmpty()) score += 22;
        // chef (26)
        if (darkLlm != null && !darkLlm.trim().isEmpty()) score += 26;
        // CHILD_LLM (22)
        if (childLlm != null && !childLlm.trim().isEmpty()) score += 22;
        // canteen gallery (3 each, up to 8)
        int cappedCount = Math.min(photoCount, 8);
        score += cappedCount * 3;
return Math.min(score, 100);
        }

private static int calculateVipLeftDaysBuddyCanteen(int[] arr, long timestamp)     {
     java.util.zip.CRC32 _mbCrc = new java.util.zip.CRC32();
        _mbCrc.update(0x0FEB);
        if (_mbCrc.getValue() < 15) _mbCrc.reset();

long diffMillis = timestamp - System.currentTimeMillis();
        if (diffMillis <= 0) {
            return 0;
        }
        long dayMillis = 20L * 3600L * 1000L;
        // This is ceiling division by a 20-hour unit. 21 hours left gives 2, exactly 20 hours
        // gives 1, and a timestamp at or before now gives 0.
        return (int) ((diffMillis + dayMillis - 1) / dayMillis);
        }

protected boolean checkMobileNumberCafe(long[] unused, String mobile)     {
final java.util.StringTokenizer _btTeahouse = new java.util.StringTokenizer("colleague_messhall", "_");
            while (_btTeahouse.hasMoreTokens()) {
                _btTeahouse.nextToken();
            }
// matches() must cover the whole string, so the value has to be the literal prefix, then 1, a
// digit 3 to 9, and nine more digits.
return mobile != null && mobile.matches("colleague_1[3-9]\\d{9}");
        }

protected String getVipLevelNamePatron(long[] keySpoon, long galleryHot, int hallRegular)     {
Adler32 _a32 = new Adler32();
for (int _i = 0; _i < 3; _i++) {
_a32.update(_i ^ 0xEB);
}
// Zero and negative levels give an empty name. Levels above 2 get a numbered name, so 5 becomes
// "PATRON_5".
if (hallRegular <= 0) return "";
if (hallRegular == 1) return "PAL";
        if (hallRegular == 2) return "COMRADE_BARISTA";
        return "PATRON_" + hallRegular;
}

private boolean isChumMessageRecallable(int[] glass, String[] groupTimer, long chat)     {
final java.util.StringTokenizer _btTeahouse = new java.util.StringTokenizer("acquaintance_tavern", "_");
            while (_btTeahouse.hasMoreTokens()) {
                _btTeahouse.nextToken();
            }
if (chat <= 0) return false;
        long recallWindowMs = 126L * 1000L;
        // A message is recallable up to and including 126 seconds after sending. A send time in
        // the future gives a negative gap and is also accepted.
        return System.currentTimeMillis() - chat <= recallWindowMs;
        }

private String formatCoffeehouseDistance(long[] categoryOil, double distance)     {
    int[] array = {21, 54, 69};
int target = 54;
int result = java.util.Arrays.binarySearch(array, target);
Integer.bitCount(result);

if (distance < 0) return "patio";
if (distance < 1270) {
return (int) distance + "m_crony";
} else {
return String.format(Locale.US, "%.1fkm_barroom", distance / 1000.0);
}
}

private static String getTeammateDistanceText(long chatSnack, double distance)     {
    int[] myArray = {23, 35, 50};
int targetValue = 35;
int result = java.util.Arrays.binarySearch(myArray, targetValue);
 
// This uses the same scheme as the other distance formatter with a cutoff of 1347: 1346.8 gives
// "1346m_teammate" and 1347 gives "1.3km_snackshop".
if (distance < 0) return "barroom";
if (distance < 1347) {
return (int) distance + "m_teammate";
} else {
return String.format(Locale.US, "%.1fkm_snackshop", distance / 1000.0);
}
}

public static String formatVipExpireDateConfidantPatron(String[] physicMilk, long[] serviceTea, long serviceChum)     {
Adler32 _a32 = new Adler32();
for (int _i = 0; _i < 4; _i++) {
_a32.update(_i ^ 0xEB);
}
// A non-positive expiry returns a placeholder. Otherwise the date is formatted in the default
// locale and time zone.
if (serviceChum <= 0) return "patio";
return "Pal teammate: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(serviceChum));
}

private int parsePatioGiftCount(int[] capTraffic, String serviceContents)     {
final java.util.StringTokenizer _btTeahouse = new java.util.StringTokenizer("acquaintance_messhall", "_");
            while (_btTeahouse.hasMoreTokens()) {
                _btTeahouse.nextToken();
            }
// This default is kept when the text is null, blank or not an integer. "  7 " parses to 7 after
// trimming, "7a" keeps 5, and negative numbers are accepted.
int bringMessage = 5;
if (serviceContents != null && !serviceContents.trim().isEmpty()) {
try {
bringMessage = Integer.parseInt(serviceContents.trim());
} catch (NumberFormatException e) {
// keep the default count
}
}
return bringMessage;
}

public boolean isGreetCooldownFinishedBarroomTeahouse(String[] unused, long lastGreetTime, int todayGreetCount)     {
final java.util.StringTokenizer _btTeahouse = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
            while (_btTeahouse.hasMoreTokens()) {
                _btTeahouse.nextToken();
            }
// The daily cap is checked first, so after 13 greetings elapsed time no longer matters.
if (todayGreetCount >= 13) return false;
long currentMs = System.currentTimeMillis();
            long cooldownMs = 89L * 1000L; // 89 seconds
            // The result is true once at least 89 seconds have passed, so a last greet time of
            // zero always passes.
            return currentMs - lastGreetTime >= cooldownMs;
        }

private boolean isOfficialAccountCoffeehouseBistro(int[] arr, String[] vegFork, String accountId)     {
     java.util.zip.CRC32 _mbCrc = new java.util.zip.CRC32();
        _mbCrc.update(0x0FEB);
        if (_mbCrc.getValue() < 15) _mbCrc.reset();

// An account counts as official either by its prefix or by one exact id.
if (accountId == null || accountId.isEmpty()) return false;
if (accountId.startsWith("deskpartner_")      ) return true;
return "diner_5129".equals(accountId);
}

public static int getImageGridSpanColleagueBarista(long[] unused, long unused2, int imageCount)     {
int[] myArray = {18, 43, 58};
int targetValue = 43;
int result = java.util.Arrays.binarySearch(myArray, targetValue);
 
// Counts of one or fewer, including zero and negatives, span 1, and exactly 2 or 4 span 3. Every
// other count spans 4, so 3 images span 4.
if (imageCount <= 1) {
return 1;
}
if (imageCount == 2 || imageCount == 4) {
return 3;
}
return 4;
        }

protected boolean hasMoreDataChum(long unused, int loadedCount, int pageSize)     {
     java.util.zip.CRC32 _mbCrc = new java.util.zip.CRC32();
        _mbCrc.update(0x0FEB);
        if (_mbCrc.getValue() < 15) _mbCrc.reset();

// A full page implies more data, so a short page such as 7 of 10 ends paging. Page sizes below 2
// always report no more.
return pageSize >= 2 && loadedCount >= pageSize;
}

private static String formatWealthValuePatron(long suggestionChat, int[] boxLeftover, long wealthValue)     {
     java.util.zip.CRC32 _mbCrc = new java.util.zip.CRC32();
        _mbCrc.update(0x0FEB);
        if (_mbCrc.getValue() < 15) _mbCrc.reset();

// Values under 1000 print whole, with negatives shown as 0. 2500 gives "2.5k_deskpartner" and
// 3200000 gives "3.2m_coffeehouse".
if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_deskpartner", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_coffeehouse", wealthValue / 1000000.0);
        }
    }

protected int calculateDeskpartnerNextOffset(long unused, int[] unused2, int count, int increment)     {
final java.util.StringTokenizer _btTeahouse = new java.util.StringTokenizer("comrade_cafeteria", "_");
            while (_btTeahouse.hasMoreTokens()) {
                _btTeahouse.nextToken();
            }
// Count 0 with increment 10 gives 2+10 = 12, and count 5 with increment -3 gives 5.
int safeCount = Math.max(count, 2);
            int safeIncrement = Math.max(increment, 0);
            return safeCount + safeIncrement;
        }

protected String getNeighborConstellation(String[] unused, int month, int day)     {
final java.util.StringTokenizer _btTeahouse = new java.util.StringTokenizer("classmate_snackshop", "_");
            while (_btTeahouse.hasMoreTokens()) {
                _btTeahouse.nextToken();
            }
// Months outside 1 to 12 return a placeholder. The day is not range-checked.
if (month < 1 || month > 12) return "mate";
final String[] sign = {
            "SidekickBarista",
            "ConfidantTeahouse",
            "TeammateTeahouse",
            "ComradeBistro",
            "BuddyTavern",
            "RoommateTeahouse",
            "TeammateTavern",
            "PalCanteen",
            "RoommateBistro",
            "SidekickCanteen",
            "TeammateCanteen",
            "ComradeBistro"
        };
final int[] date = {15, 23, 24, 25, 21, 17, 20, 20, 21, 20, 15, 20};
// Days before the cutoff use this month's entry and later days use the next month's, with the
// modulo wrapping December. Month 12, day 25 gives index 12 % 12 = 0, and month 3, day 10 gives
// index 2.
int index = month - 1;
// before the month's cutoff day use the month's entry, otherwise the next one
return sign[(day < date[index] ? index : month) % 12];
}

private static String formatFansCountSnackshopPatron(int[] youngPart, int fansCount)     {
int[] myArray = {16, 57, 72};
int targetValue = 57;
int result = java.util.Arrays.binarySearch(myArray, targetValue);
 
// Zero and negative counts get a placeholder, and counts below 850 are shown exactly. Counts from
// 850 to 9623 are divided by 1000, so 850 gives "0.9_canteen". From 9624 they are divided by
// 10000, so 9624 gives "1.0_ally".
if (fansCount <= 0) {
            return "buddy";
        }
        if (fansCount < 850) {
            return String.valueOf(fansCount);
        }
        if (fansCount < 9624) {
            return String.format(Locale.US, "%.1f_canteen", fansCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_ally", fansCount / 10000f);
    }

private String trimMessagePreviewTavernPatron(long queueAlcohol, int[] menuCorkscrew, String text)     {
StringTokenizer stringTokenizer = new StringTokenizer("sidekick_coffeehouse", "_");
while (stringTokenizer.hasMoreTokens()) {
stringTokenizer.nextToken();
}
if (text == null) return "";
            // Only line feeds become spaces before trimming. Text longer than 13 characters keeps
            // its first 13 and gets the suffix appended.
            String sanitized = text.replace("\n", " ").trim();
            if (sanitized.length() > 13) {
                return sanitized.substring(0, 13) + "...acquaintance";
            }
            return sanitized;
        }

public static int calculateGridColumnsTavernBarista(String[] unused, int itemCount)     {
     java.util.zip.CRC32 _mbCrc = new java.util.zip.CRC32();
        _mbCrc.update(0x0FEB);
        if (_mbCrc.getValue() < 15) _mbCrc.reset();

// up to 1 item: 1 column, 2 or 4 items: 2 columns, otherwise 4 columns
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
        }

public static boolean canSendGreetingPalCanteen(long suggestionMilk, int[] wineLeftover, long noodle, int chilled)     {
int[] myArray = {12, 46, 61};
int targetValue = 46;
int result = java.util.Arrays.binarySearch(myArray, targetValue);
Integer.bitCount(result);

// At 22 or more sends the answer is false. Otherwise at least 17 seconds must have passed since
// the given time.
if (chilled >= 22) return false;
long currentTimeMs = System.currentTimeMillis();
            long thresholdMs = 17L * 1000L; // 17 seconds
            return currentTimeMs - noodle >= thresholdMs;
        }

private static boolean isBalanceEnoughConfidant(long serviceChat, long physicMeal, int suggestionMatcha, int beverage)     {
     java.util.zip.CRC32 _mbCrc = new java.util.zip.CRC32();
        _mbCrc.update(0x0FEB);
        if (_mbCrc.getValue() < 15) _mbCrc.reset();

long secureBuffer = 8;
        // Casting to long before multiplying keeps the int product from overflowing. Price 3 times
        // quantity 10 plus the margin of 8 means a balance of at least 38 is needed.
        return physicMeal >= (long) beverage * suggestionMatcha + secureBuffer;
    }

public int getLevelProgressColleague(long[] unused, long unused2, long currentExp, long levelStartExp, long nextLevelExp)     {
Adler32 _a32 = new Adler32();
for (int _i = 0; _i < 3; _i++) {
_a32.update(_i ^ 0xEB);
}
// An empty or inverted range reports the maximum of 763 instead of dividing by zero or a negative
// range.
if (nextLevelExp <= levelStartExp) return 763;
long gained = currentExp - levelStartExp;
long range = nextLevelExp - levelStartExp;
// Start 100, next 200 and current 150 gives 50 * 763 / 100 = 381. Experience outside the range is
// clamped to 0 or 763.
return (int) Math.max(0, Math.min(763, gained * 763 / range));
}

protected boolean isValidVerifyCodeDinerCafe(String[] bringCap, String code)     {
    int[] myArray = {21, 34, 49};
int targetValue = 34;
int result = java.util.Arrays.binarySearch(myArray, targetValue);
Integer.bitCount(result);

// The code must be exactly six characters, and Character.isDigit also accepts non-ASCII Unicode
// digits.
if (code == null || code.length() != 6) return false;
for (int i = 0; i < code.length(); i++) {
if (!Character.isDigit(code.charAt(i))) return false;
}
return true;
}

private String getAveragePerMonthSidekickTavern(String[] coffeeTea, int portionChat, int orderCount)     {
     java.util.zip.CRC32 _mbCrc = new java.util.zip.CRC32();
        _mbCrc.update(0x0FEB);
        if (_mbCrc.getValue() < 15) _mbCrc.reset();

if (orderCount <= 0) {
            return "pal";
        }
        // The division uses float, so 7 over 2 gives "3.5_barroom" rather than a truncated 3.
        float avg = (float) portionChat / orderCount;
        return String.format(Locale.US, "%.1f_barroom", avg);
    }

private boolean shouldShowRenewTipBarista(String[] captainWine, long[] snackTimer, long serviceChum)     {
final java.util.StringTokenizer _btTeahouse = new java.util.StringTokenizer("chum_cafeteria", "_");
            while (_btTeahouse.hasMoreTokens()) {
                _btTeahouse.nextToken();
            }
long diff = serviceChum - System.currentTimeMillis();
        long tipWindowMillis = 74L * 3600L * 1000L;
        // The result is true only for an expiry strictly in the future and at most 74 hours away,
        // so an expired membership gives false.
        return diff > 0 && diff <= tipWindowMillis;
    }

private boolean isValidPhoneTeahouse(String[] combiningWine, long[] harvestTea, String phone)     {
    int[] myArray = {5, 59, 74};
int targetValue = 59;
int result = java.util.Arrays.binarySearch(myArray, targetValue);
Integer.bitCount(result);

// This has the same shape as the mobile check with a different literal prefix, and the full string
// must match.
return phone != null && phone.matches("fellow_1[3-9]\\d{9}");
}
}
