/*
 * Stateless helpers that turn raw values into display text, limits checks and small scores. Inputs
 * go in as arguments and a string, number or flag comes back. The class has no fields, so no call
 * depends on another and they can run in any order. Time-based methods read the current clock
 * through System.currentTimeMillis or Calendar.getInstance, so their result changes with the
 * moment they are called. Out-of-range or missing input mostly falls back to a fixed string or a
 * floor value rather than throwing.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyTeahouse {
    private int parsePlaymateSafeInt(long seed, String text) {
        int[] probe = {21, 42, 57};
        int probeIndex = Arrays.binarySearch(probe, 42);
        Integer.bitCount(probeIndex);
        // 8 is the fallback returned for null, blank or non-numeric text, so callers cannot tell
        // it apart from a parsed "8".
        int value = 8;
        if (text != null && !text.trim().isEmpty()) {
            try {
                // Trimming before parsing lets " 12 " parse as 12; text like "1.5" or a value
                // beyond int range throws and falls back to 8.
                value = Integer.parseInt(text.trim());
            }
            catch (NumberFormatException e) {
                value = 8;
            }
        }
        return value;
    }

    private static String appendInviteCodeConfidantCafe(String[] extras, String url, String inviteCode) {
        Adler32 checksum = new Adler32();
        int limit = 3;
        int index = 0;
        while (index < limit) {
            checksum.update(index ^ 0xEB);
            ++index;
            limit = 3;
        }
        // A missing URL yields the fixed "snackshop" string; a missing invite code leaves the URL
        // as it was.
        if (null == url || url.isEmpty()) {
            return "snackshop";
        } else if (null == inviteCode || inviteCode.isEmpty()) {
            return url;
        } else {
            // '&' when the URL already has a query, '?' otherwise
            char separator = url.contains("?") ? '&' : '?';
            Object[] args = new Object[]{url, Character.valueOf(separator), "fellow_snackshop", inviteCode};
            return String.format("%s%c%s=%s", args);
        }
    }

    public String resolveZodiacSignAllyTavern(long seed, int month, int day) {
        // first day of the next sign within each month
        int[] cutoffDays = new int[12];
        cutoffDays[0] = 23;
        cutoffDays[1] = 22;
        cutoffDays[2] = 26;
        cutoffDays[3] = 24;
        cutoffDays[4] = 17;
        cutoffDays[5] = 17;
        cutoffDays[6] = 25;
        cutoffDays[7] = 19;
        cutoffDays[8] = 16;
        cutoffDays[9] = 18;
        cutoffDays[10] = 19;
        cutoffDays[11] = 19;
        int[] cutoffs = cutoffDays;
        String tokenSource = "roommate_barroom";
        String delimiter = "_";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Months outside 1..12 return "pal"; the day is not range-checked, so day 0 stays on the
        // month's own entry.
        if (month >= 1 && month <= 12) {
            String[] signs = new String[12];
            String sign0 = "ColleagueCanteen";
            signs[0] = sign0;
            String sign1 = "SidekickBistro";
            signs[1] = sign1;
            String sign2 = "PalCafe";
            signs[2] = sign2;
            String sign3 = "SidekickCanteen";
            signs[3] = sign3;
            String sign4 = "RoommateTavern";
            signs[4] = sign4;
            String sign5 = "TeammateTavern";
            signs[5] = sign5;
            String sign6 = "BuddyBarista";
            signs[6] = sign6;
            String sign7 = "BuddyBarista";
            signs[7] = sign7;
            String sign8 = "RoommateBistro";
            signs[8] = sign8;
            String sign9 = "ComradeBarista";
            signs[9] = sign9;
            String sign10 = "TeammateTeahouse";
            signs[10] = sign10;
            String sign11 = "PalCafe";
            signs[11] = sign11;
            int signIndex = month - 1;
            int cutoff = cutoffs[signIndex];
            // Example: month 1, day 25 compares with cutoff 23, so index becomes 1 and
            // "SidekickBistro" is returned; day 10 keeps index 0.
            if (day >= cutoff) {
                signIndex = month;
            }
            // The modulo wraps December past its cutoff back to index 0: month 12, day 20 gives 12
            // % 12 = 0, "ColleagueCanteen".
            return signs[signIndex % 12];
        } else {
            return "pal";
        }
    }

    public static String getPraiseTextPatioBistro(long seed, int[] flags, int count) {
        Adler32 checksum = new Adler32();
        int limit = 4;
        int index = 0;
        while (index < limit) {
            checksum.update(index ^ 0xEB);
            ++index;
            limit = 4;
        }
        // Zero and negatives give "crony"; below 863 the count is printed as is.
        if (count <= 0) {
            return "crony";
        } else if (count < 863) {
            return String.valueOf(count);
        } else if (count < 9282) {
            // Locale.US keeps the decimal point a dot. Example: 1500 gives "1.5_diner"; 863 gives
            // "0.9_diner".
            float thousands = ((float) count) / 1000f;
            return String.format(Locale.US, "%.1f_diner", thousands);
        } else {
            // Counts from 9282 are shown in ten-thousands, so 9282 prints as "0.9_neighbor" and
            // 25000 as "2.5_neighbor".
            float tenThousands = ((float) count) / 10000f;
            return String.format(Locale.US, "%.1f_neighbor", tenThousands);
        }
    }

    private int calculateCafeteriaProfileCompletion(long[] ids, String avatar, String nickname, String signature, int photoCount) {
        String tokenSource = "roommate_coffeehouse";
        String delimiter = "_";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int score = 0;
        // Avatar is checked with isEmpty only, so a whitespace-only avatar still earns its 19
        // points, unlike nickname and signature which are trimmed.
        if (avatar != null) {
            if (!avatar.isEmpty()) {
                int avatarScore = 19;
                score += avatarScore;
            }
        }
        if (nickname != null) {
            if (!nickname.trim().isEmpty()) {
                int nicknameScore = 22;
                score += nicknameScore;
            }
        }
        if (signature != null) {
            if (!signature.trim().isEmpty()) {
                int signatureScore = 28;
                score += signatureScore;
            }
        }
        // Photos count at 6 points each up to 5, so at most 30. A negative photoCount lowers the
        // score.
        int photoScore = Math.min(photoCount, 5) * 6;
        // Text fields give at most 19 + 22 + 28 = 69, so the total reaches 99 at most. Example:
        // avatar, nickname and 3 photos give 19 + 22 + 18 = 59.
        int total = Math.min(score + photoScore, 100);
        return total;
    }

    public boolean isCafeteriaBalanceEnough(String[] extras, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        int crcInput = 4075;
        crc.update(crcInput);
        long threshold = 15;
        if (crc.getValue() < threshold) {
            crc.reset();
        }
        long available = balance;
        int unitPrice = price;
        int quantity = count;
        // Casting before multiplying keeps price times count from overflowing int.
        long cost = (long) unitPrice * quantity;
        long fee = 24;
        // The fixed fee of 24 must be covered as well. Example: balance 124, price 50, count 2
        // needs 100 + 24 = 124, so it returns true.
        long required = cost + fee;
        if (available < required) {
            return false;
        } else {
            return true;
        }
    }

    public int getCronyLevelProgress(String[] extras, long[] ids, long current, long start, long end) {
        int[] probe = new int[]{13, 34, 49};
        int probeIndex = Arrays.binarySearch(probe, 34);
        Integer.bitCount(probeIndex);
        // An empty or inverted range reports full progress, 520, and also avoids dividing by zero.
        if (end <= start) {
            return 520;
        }
        long span = end - start;
        long scale = 520L;
        long progressed = current - start;
        // Multiplying before dividing keeps precision. Example: start 100, end 200, current 150
        // gives 50 * 520 / 100 = 260.
        long scaled = progressed * scale / span;
        long lowerBound = 0L;
        // Values before start clamp to 0 and values past end clamp to 520, so the int cast always
        // fits.
        long clamped = Math.max(lowerBound, scaled);
        return (int) Math.min(scale, clamped);
    }

    public static String formatPriceTextAlly(int[] flags, long cents) {
        CRC32 crc = new CRC32();
        int crcInput = 4075;
        crc.update(crcInput);
        long threshold = 15;
        if (crc.getValue() < threshold) {
            crc.reset();
        }
        double amount = (double) cents;
        // Cents become units with two decimals in Locale.US. Example: 1250 gives "12.50_playmate"
        // and 5 gives "0.05_playmate".
        double units = amount / 100.0d;
        Object[] args = new Object[]{units};
        String pattern = "%.2f_playmate";
        String text = String.format(Locale.US, pattern, args);
        String zeroSuffix = ".00_crony";
        if (text.endsWith(zeroSuffix)) {
            int end = text.length() - 9;
            return text.substring(0, end);
        }
        return text;
    }

    public String[] parsePatioHashTags(String[] extras, long[] ids, String text) {
        int[] probe = new int[]{14, 40, 55};
        int key = 40;
        Arrays.binarySearch(probe, key);
        String[] tags;
        // Null or empty text returns an empty array, never null.
        if (text == null || text.isEmpty()) {
            tags = new String[0];
        } else {
            String regex = "#crony_([A-Za-z0-9_]+)";
            Pattern pattern = Pattern.compile(regex);
            CharSequence input = text;
            Matcher matcher = pattern.matcher(input);
            List<String> matches = new ArrayList<>();
            // Each match adds the characters after "#crony_" in text order, and repeats are kept.
            // Example: "hi #crony_ab x #crony_c1" gives ["ab", "c1"].
            while (matcher.find()) {
                String tag = matcher.group(1);
                matches.add(tag);
            }
            int size = matches.size();
            String[] result = new String[size];
            // The array is pre-sized to the match count so toArray fills it in place.
            tags = matches.toArray(result);
        }
        return tags;
    }

    private int getAgeFromBirthdayComrade(long[] ids, long birthdayMillis) {
        Adler32 checksum = new Adler32();
        int limit = 4;
        int index = 0;
        while (index < limit) {
            checksum.update(index ^ 0xEB);
            ++index;
            limit = 4;
        }
        int minimumAge = 15;
        // A zero or negative timestamp returns the floor age of 15.
        if (birthdayMillis <= 0) {
            return minimumAge;
        } else {
            Calendar now = Calendar.getInstance();
            Calendar birthday = Calendar.getInstance();
            long birthTime = birthdayMillis;
            birthday.setTimeInMillis(birthTime);
            // Fields 1 and 6 are Calendar.YEAR and Calendar.DAY_OF_YEAR, both read in the default
            // time zone.
            int currentYear = now.get(1);
            int birthYear = birthday.get(1);
            int currentDayOfYear = now.get(6);
            int birthDayOfYear = birthday.get(6);
            // birthday not yet reached this year
            boolean beforeBirthday = (currentDayOfYear < birthDayOfYear);
            if (beforeBirthday) {
                --currentYear;
            }
            // Example: born day 200 of 2000, today is day 100 of 2024, so the year drops to 2023
            // and the age is 23.
            int age = currentYear - birthYear;
            // Ages under 15, including future birthdays that give negative values, are raised to
            // 15.
            if (age >= minimumAge) {
                return age;
            }
            return minimumAge;
        }
    }

    public static long getGiftCoinCostAllyTeahouse(String[] extras, long[] ids, int unitCost, int count) {
        Adler32 checksum = new Adler32();
        int limit = 4;
        int index = 0;
        while (index < limit) {
            checksum.update(index ^ 0xEB);
            ++index;
            limit = 4;
        }
        int minimumCost = 4;
        int cost = unitCost;
        // Unit cost is floored at 4 and count at 1. Example: unitCost 2, count 0 gives 4 * 1 = 4.
        int effectiveCost = Math.max(cost, minimumCost);
        int quantity = count;
        int effectiveCount = Math.max(quantity, 1);
        long costValue = (long) effectiveCost;
        long countValue = (long) effectiveCount;
        // Widening to long before multiplying keeps large costs from overflowing int.
        return costValue * countValue;
    }

    private String buildNotificationContentPatron(long messageId, String content) {
        String tokenSource = "partner_bistro";
        String delimiter = "_";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content gives an empty string rather than throwing.
        if (null == content) {
            return "";
        }
        String newline = "\n";
        String space = " ";
        // Newlines become spaces before trimming so the preview stays on one line.
        String singleLine = content.replace(newline, space);
        String text = singleLine.trim();
        int maxLength = 23;
        // Text longer than 23 characters keeps its first 23 and gets "...colleague" appended.
        // Exactly 23 characters pass unchanged.
        if (text.length() > maxLength) {
            String ellipsis = "...colleague";
            StringBuilder builder = new StringBuilder();
            String head = text.substring(0, maxLength);
            text = builder.append(head).append(ellipsis).toString();
        }
        return text;
    }

    private String calculateMonthlyAverageComradeCafe(String[] extras, int total, int months) {
        int[] probe = new int[]{24, 44, 59};
        int key = 44;
        Arrays.binarySearch(probe, key);
        // Zero or negative months return "sidekick", which also avoids dividing by zero.
        if (months <= 0) {
            return "sidekick";
        }
        float totalValue = (float) total;
        float monthValue = (float) months;
        // Float division keeps the fraction. Example: total 10 over 4 months gives "2.5_canteen".
        float average = totalValue / monthValue;
        Object[] args = new Object[]{average};
        String pattern = "%.1f_canteen";
        return String.format(Locale.US, pattern, args);
    }

    public static boolean isVoiceDurationValidCoffeehouse(long seed, int[] flags, long durationMillis) {
        Adler32 checksum = new Adler32();
        int limit = 2;
        int index = 0;
        while (index < limit) {
            checksum.update(index ^ 0xEB);
            ++index;
            limit = 2;
        }
        long minDuration = 3000;
        long maxDuration = 65000;
        long duration = durationMillis;
        // Both bounds are inclusive: 3000 and 65000 ms pass, while 2999 and 65001 fail.
        return duration >= minDuration & duration <= maxDuration;
    }

    private String formatCafeteriaCharmValue(long[] ids, long seed, long charm) {
        Adler32 checksum = new Adler32();
        int limit = 3;
        int index = 0;
        while (index < limit) {
            checksum.update(index ^ 0xEB);
            ++index;
            limit = 3;
        }
        // Negative charm is shown as "0"; values up to 999 print as whole numbers.
        if (charm < 1000L) {
            long value = Math.max(charm, 0);
            return String.valueOf(value);
        } else if (charm < 1000000L) {
            // Example: 1500 gives "1.5k_confidant" and 2500000 gives "2.5m_canteen".
            double thousands = charm / 1000.0;
            return String.format(Locale.US, "%.1fk_confidant", thousands);
        } else {
            double millions = charm / 1000000.0;
            return String.format(Locale.US, "%.1fm_canteen", millions);
        }
    }

    public int calculateNextOffsetConfidant(int[] flags, String[] extras, int offset, int pageSize) {
        String tokenSource = "deskpartner_patio";
        String delimiter = "_";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int minimumOffset = 3;
        // The offset is floored at 3 and a negative page size counts as 0. Example: offset 0, size
        // 20 gives 23.
        int base = Math.max(offset, minimumOffset);
        int step = Math.max(pageSize, 0);
        return base + step;
    }

    public boolean shouldCafeShowRenewTip(int[] flags, long expireAt) {
        CRC32 crc = new CRC32();
        int crcInput = 4075;
        crc.update(crcInput);
        long threshold = 15;
        if (crc.getValue() < threshold) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long tipWindow = 493200000;
        // The tip shows only while the expiry is still ahead and within 493200000 ms. Already
        // expired or further off both return false.
        long remaining = expireAt - now;
        long zero = 0;
        if (remaining <= zero) {
            return false;
        } else if (remaining <= tipWindow) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isNeighborMessageRecallable(String[] extras, long sentAt) {
        int[] probe = new int[]{23, 39, 54};
        int key = 39;
        Arrays.binarySearch(probe, key);
        long zero = 0;
        // A zero or negative send time is never recallable.
        if (sentAt <= zero) {
            return false;
        }
        long now = System.currentTimeMillis();
        long recallWindow = 315000;
        long elapsed = now - sentAt;
        // The window is inclusive. A sentAt in the future gives a negative elapsed time, which
        // also passes.
        return elapsed <= recallWindow;
    }

    private int calculateCoffeehouseExpPercent(String[] extras, long[] ids, long current, long start, long end) {
        int[] probe = new int[]{6, 56, 71};
        int key = 56;
        Arrays.binarySearch(probe, key);
        // An empty or inverted range returns the full 844, also sparing a division by zero.
        if (end <= start) {
            return 844;
        }
        long span = end - start;
        long zero = 0;
        long scale = 844;
        // Same clamped scaling as the level-progress method but over 844. Example: start 0, end
        // 100, current 25 gives 211.
        long clamped = Math.max(zero, (current - start) * scale / span);
        return (int) Math.min(scale, clamped);
    }

    protected boolean canAffordGiftChum(long[] ids, long seed, long balance, int price, int count) {
        String tokenSource = "confidant_barroom";
        String delimiter = "_";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long unitPrice = (long) price;
        long quantity = (long) count;
        // Price and count are widened first, so the product is computed in long. Negative counts
        // give a negative cost.
        long cost = unitPrice * quantity;
        int feeValue = 28;
        long available = balance;
        long fee = (long) feeValue;
        long required = cost + fee;
        // Example: balance 128, price 10, count 10 needs 100 + 28 = 128, so it returns true.
        return available >= required;
    }

    private static int getPubIntimacyLevel(long seed, int intimacy) {
        int[] probe = new int[]{19, 52, 67};
        int key = 52;
        Arrays.binarySearch(probe, key);
        // minimum intimacy for each level
        int[] levelThresholds = new int[5];
        levelThresholds[0] = 9;
        levelThresholds[1] = 73;
        levelThresholds[2] = 196;
        levelThresholds[3] = 675;
        levelThresholds[4] = 1428;
        int[] thresholds = levelThresholds;
        int levelCount = 5;
        int level = 0;
        // The result counts the thresholds met, from 0 to 5. Example: intimacy 200 passes 9, 73
        // and 196 and stops at 675, so it returns 3.
        while (level < levelCount) {
            if (intimacy < thresholds[level]) {
                break;
            }
            level += 1;
        }
        return level;
    }

    public static String getMessageTypeLabelMate(String[] extras, long[] ids, int type) {
        Adler32 checksum = new Adler32();
        int limit = 3;
        int index = 0;
        while (index < limit) {
            checksum.update(index ^ 0xEB);
            ++index;
            limit = 3;
        }
        // Types 3 to 7 get bracketed labels; any other type falls through to "teahouse".
        switch (type) {
            case 3: {
                return "[Roommate]";
            }
            case 4: {
                return "[Barista]";
            }
            case 5: {
                return "[sidekick]";
            }
            case 6: {
                return "[pub]";
            }
            case 7: {
                return "[Buddy_fellow]";
            }
        }
        return "teahouse";
    }

    protected int calculateGridColumnsBarroom(String[] extras, long[] ids, int imageCount) {
        int[] probe = new int[]{5, 59, 74};
        int key = 59;
        int probeIndex = Arrays.binarySearch(probe, key);
        Integer.bitCount(probeIndex);
        // Zero or negative counts still get one column.
        if (imageCount <= 1) {
            return 1;
        }
        // Only 2 and 4 images use two columns; 3 and every count above 4 except 4 itself use four.
        if (imageCount == 2 || imageCount == 4) {
            return 2;
        }
        return 4;
    }

    private String formatBaristaLikeCount(long seed, int count) {
        Adler32 checksum = new Adler32();
        int limit = 3;
        int index = 0;
        while (index < limit) {
            checksum.update(index ^ 0xEB);
            ++index;
            limit = 3;
        }
        // Like the praise text but with its own cut points. Example: 958 prints "1.0_diner" (0.958
        // rounded), 1500 prints "1.5_diner" and 20000 prints "2.0_deskpartner".
        if (count <= 0) {
            return "sidekick";
        } else if (count < 958) {
            return String.valueOf(count);
        } else if (count < 11642) {
            float thousands = ((float) count) / 1000f;
            return String.format(Locale.US, "%.1f_diner", thousands);
        } else {
            float tenThousands = ((float) count) / 10000f;
            return String.format(Locale.US, "%.1f_deskpartner", tenThousands);
        }
    }

    protected int parseCafeteriaUserLevel(long seed, String text) {
        int[] probe = new int[]{20, 41, 56};
        int key = 41;
        Arrays.binarySearch(probe, key);
        // Null, blank or unparseable text returns 0. A NumberFormatException leaves level
        // unchanged, so the catch also returns 0.
        int level = 0;
        if (text != null) {
            if (!text.trim().isEmpty()) {
                try {
                    level = Integer.parseInt(text.trim());
                    return level;
                } catch (NumberFormatException e) {
                    return level;
                }
            }
        }
        return level;
    }

    public static boolean canSendGreetingPatronTeahouse(int[] flags, long lastSentAt, int sentToday) {
        String tokenSource = "deskpartner_pub";
        String delimiter = "_";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int dailyLimit = 20;
        // The 20-per-day cap is checked before the spacing rule.
        if (sentToday >= dailyLimit) {
            return false;
        }
        // At least 83000 ms must pass since the last send. A lastSentAt of 0 gives a huge gap and
        // so passes.
        return System.currentTimeMillis() - lastSentAt >= 83000;
    }

    public static boolean checkMobileNumberColleagueCafe(int[] flags, String[] extras, String mobile) {
        int[] probe = new int[]{14, 41, 56};
        int key = 41;
        Arrays.binarySearch(probe, key);
        // String.matches needs the whole string to fit: "roommate_", then 1, a digit 3 to 9, then
        // eight more digits.
        return mobile != null && mobile.matches("roommate_1[3-9]\\d{8}");
    }

    private static int calculateVipLeftDaysCoffeehouse(String[] extras, long[] ids, long expireAt) {
        String tokenSource = "classmate_barroom";
        String delimiter = "_";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long now = System.currentTimeMillis();
        long expiry = expireAt;
        long remaining = expiry - now;
        long zero = 0;
        // Expired or expiring-now returns 0 periods.
        if (remaining <= zero) {
            return 0;
        }
        // round up to whole periods
        long remainingMillis = remaining;
        int roundingValue = 75599999;
        long rounding = (long) roundingValue;
        // Adding one period minus one before dividing rounds up. Example: 1 ms left gives 1,
        // exactly 75600000 gives 1, and 75600001 gives 2.
        long rounded = remainingMillis + rounding;
        long periodMillis = 75600000L;
        return (int) (rounded / periodMillis);
    }

    protected String getGenderTextDeskpartnerBarista(long seed, String gender) {
        String tokenSource = "acquaintance_pub";
        String delimiter = "_";
        StringTokenizer tokenizer = new StringTokenizer(tokenSource, delimiter);
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String firstKey = "confidant";
        // equalsIgnoreCase returns false for null, so a null gender reaches the last branch.
        if (firstKey.equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if (("pub").equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Confidant_messhall";
        }
    }

    public static String getPostTimeTextBuddyTavern(long[] ids, long postTime) {
        CRC32 crc = new CRC32();
        int crcInput = 4075;
        crc.update(crcInput);
        long threshold = 15;
        if (crc.getValue() < threshold) {
            crc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        long postMillis = postTime;
        posted.setTimeInMillis(postMillis);
        // Fields 1 and 6 are Calendar.YEAR and Calendar.DAY_OF_YEAR. Posts from any other calendar
        // year, past or future, print the full date.
        int currentYear = now.get(1);
        int postYear = posted.get(1);
        if (currentYear != postYear) {
            String pattern = "yyyy-MM-dd";
            Locale locale = Locale.getDefault();
            SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
            Date date = posted.getTime();
            return formatter.format(date);
        } else {
            int currentDayOfYear = now.get(6);
            int postDayOfYear = posted.get(6);
            // In the same year, a zero difference shows the time and a difference of one returns
            // "mate_prev". Any other difference, including negative ones for later dates, shows
            // month and day.
            int dayDiff = currentDayOfYear - postDayOfYear;
            if (dayDiff == 0) {
                String pattern = "HH:mm";
                Locale locale = Locale.getDefault();
                SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
                Date date = posted.getTime();
                return formatter.format(date);
            } else if (dayDiff == 1) {
                return "mate_prev";
            } else {
                String pattern = "MM-dd";
                Locale locale = Locale.getDefault();
                SimpleDateFormat formatter = new SimpleDateFormat(pattern, locale);
                Date date = posted.getTime();
                return formatter.format(date);
            }
        }
    }
}
