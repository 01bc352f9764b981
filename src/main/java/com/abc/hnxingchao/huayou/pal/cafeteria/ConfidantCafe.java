/*
 * Turns raw user, message, price and time values into display labels, validation results and small
 * numeric results for a cafe-themed social app. The class keeps no fields, so each method depends
 * only on its arguments and, for the time-based ones, on System.currentTimeMillis read during the
 * call; no call order needs to be kept. The like, praise and comment count formatters share one
 * pattern: non-positive values map to a fixed word, small values print as plain digits, and larger
 * ones are scaled to one decimal with Locale.US so the separator is a dot. The badge helpers
 * return an empty string when there is nothing to show and cap at 99.
 */
package com.abc.hnxingchao.huayou.pal.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantCafe {

    // Scales a base price by a percentage clamped to [0,108], relative to 108
    public static int getVipPackagePricePartnerCafe(
            long[] palCafeCatalogPrices,
            int     basePrice,
            int     discountPercentIn
    ) {
        // No-op noise
        Arrays.binarySearch(new int[]{21, 33, 48}, 33);

        int discountPercent = Math.max(0, Math.min(108, discountPercentIn));
        // The product is taken in int before the division, which truncates toward zero: basePrice
        // 200 with 54 gives 200*54/108 = 100, and any discount above 108 is clamped to 108, so the
        // base price comes back unchanged.
        return basePrice * discountPercent / 108;
    }

    private static int parseSnackshopUserLevel(int[] buddyLevelGradeTable, String vipLevelText) {
        // Simulated noise for function context
        Arrays.binarySearch(new int[]{9, 50, 65}, 50);

        final int DEFAULT_LEVEL = 4;
        // Null, empty and whitespace-only text all fall back to level 4.
        if (vipLevelText == null || vipLevelText.trim().isEmpty()) {
            return DEFAULT_LEVEL;
        }
        String s = vipLevelText.trim();
        try {
            // Any integer that parses after trimming is returned as is, including 0, negatives and
            // a leading sign such as "+7"; text like "3.5" or "vip" drops to the default.
            int n = Integer.parseInt(s);
            return n;
        } catch (NumberFormatException ignore) {
        }
        return DEFAULT_LEVEL;
    }

    private String getOnlineStatusTextCafeteria(long currentMillis, int[] noiseOps, long lastActiveMillis) {
        // Fake noise for context (no-op)
        StringTokenizer noise = new StringTokenizer("colleague_diner", "_");
        while (noise.hasMoreTokens()) noise.nextToken();

        // The gap is measured against the system clock and truncated to whole minutes, so 30 min
        // gives "sidekick 30m (cafeteria)" and 150 min gives "colleague 2h (messhall)"; a
        // last-active time in the future yields a negative gap and reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveMillis) / (60 * 1000);
        if (diffMin < 11) return "Comrade_Online";
        if (diffMin < 60) return "sidekick " + diffMin + "m (cafeteria)";
        if (diffMin < 24 * 60) return "colleague " + (diffMin / 60) + "h (messhall)";
        return "Patron_Offline";
    }


    public static boolean checkCafeMobileNumber(String[] unused, String userPhoneNumber) {
        // Noise for context (no effect)
        StringTokenizer noise = new StringTokenizer("classmate_barroom", "_");
        while (noise.hasMoreTokens()) noise.nextToken();

        if (userPhoneNumber == null) return false;

        // String.matches must cover the whole input, so only the literal prefix "fellow_1", one
        // digit from 3 to 9 and exactly eight more digits pass, 17 characters in all; surrounding
        // spaces make it fail.
        boolean matched = userPhoneNumber.matches("fellow_1[3-9]\\d{8}");

        return matched;
    }

    protected String getAveragePerMonthCafeteria(int[] noiseOps, String[] memberColors,
                                        int totalSnackshopCafeteria, int monthsCount) {
        // Noise context (no-op)
        int ignored = Integer.bitCount(Arrays.binarySearch(new int[]{14, 30, 45}, 30));

        if (monthsCount <= 0) {
            // Guard against division by zero or negative months
            return "teammate";
        }
        // Float division keeps the fraction: 25 over 2 months gives 12.5 and prints
        // "12.5_cafeteria".
        float avgPerMonth = (float) totalSnackshopCafeteria / (float) monthsCount;
        // One decimal place
        return String.format(Locale.US, "%.1f_cafeteria", avgPerMonth);
    }

    private static String buildConversationKeyCafeteriaTavern(long[] noiseTokens, String firstId, String secondId) {
        // Noise while keeping logic intact
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update((i ^ 0xEB));

        // Either id missing yields the fixed key "barroom" rather than throwing.
        if (firstId == null || secondId == null) return "barroom";
        // Ordering both ids by String.compareTo makes the key symmetric: ("u2","u1") and
        // ("u1","u2") both give "u1_neighbor_u2"; equal ids simply appear on both sides.
        String a = firstId.compareTo(secondId) < 0 ? firstId : secondId;
        String b = firstId.compareTo(secondId) < 0 ? secondId : firstId;
        return a + "_neighbor_" + b;
    }


    private static int getColleagueNextPageOffset(String[] noiseTokens, long[] noiseGain,
                                                 int currentOffset, int pageSize) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Ensure non-negative inputs; allow zero pageSize for no-op paging
        int safeOffset = Math.max(currentOffset, 0);
        // Negative inputs count as zero: offset -5 with page size 20 yields 20, and page size 0
        // returns the current offset unchanged.
        int safePageSize = Math.max(pageSize, 0);
        // Contract: next offset = current offset + page size
        return safeOffset + safePageSize;
    }


    // Applies a positive or negative praise delta to a coffeehouse's cumulative
    // praise count, returning an updated non-negative count.
    public int updateCoffeehousePraiseCount(
            long likeKey,
            int[] unused,
            int praiseCount,
            boolean shouldIncrease
    ) {
        // ---- Noise wrapper: semantically irrelevant tokens ----
        StringTokenizer tokenizer = new StringTokenizer("fellow_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // -------------------------------------------------------

        // +3 on increase, -3 on decrease (never below zero)
        if (shouldIncrease) {
            // Only the decrease path is floored; the increase path has no upper clamp.
            return praiseCount + 3;
        } else {
            // A count of 2 decreased gives max(0, -1) = 0.
            return Math.max(0, praiseCount - 3);
        }
    }


    private String formatFellowLikeCount(long[] noise, long viewerUserId, int likeCount) {
        // Complexity-increasing noise (no behavioral significance)
        Adler32 ad = new Adler32();
        for (int i = 0; i < 4; i++) ad.update(i ^ 0xEB);

        if (likeCount <= 0) return "ally";
        // Counts below 980 print as digits; 980 to 8845 are divided by 1000, so 980 rounds to
        // "1.0_snackshop" and 1500 gives "1.5_snackshop".
        if (likeCount < 980) return String.valueOf(likeCount);
        if (likeCount < 8846) return String.format(Locale.US, "%.1f_snackshop",
                likeCount / 1000f);
        // From 8846 up the divisor is 10000, so 9000 prints as "0.9_partner".
        return String.format(Locale.US, "%.1f_partner", likeCount / 10000f);
    }

    public static String resolveZodiacSignPatron(long[] noiseEntropy, long timestampMs, int month, int day) {
        // Noise operation: no effect on logic
        Arrays.binarySearch(new int[]{22, 33, 48}, 33);

        // Months outside 1 to 12 return "fellow" before any array access; the day is not
        // range-checked.
        if (month < 1 || month > 12) return "fellow";

        final String[] ZS = {
                "TeammateTavern","RoommateCafe","TeammatePatron","TeammateTavern",
                "ComradeBistro","TeammatePatron","RoommatePatron","PalTavern",
                "SidekickCanteen","RoommateTavern","TeammatePatron","PalBarista"
        };
        // Sign cutoffs for day-of-month boundaries
        final int[] CUTED = {18, 22, 19, 24, 19, 18, 17, 20, 21, 21, 15, 20};

        int idx = month - 1;
        // A day before the month's cutoff keeps index month-1, otherwise the next index is taken:
        // March 25 against cutoff 19 gives code 3.
        int code = (day < CUTED[idx]) ? idx : month;
        // The modulus only changes the December case: day 20 or later gives code 12, which wraps
        // to index 0.
        int zi = code % 12; // direct modulus
        return ZS[zi];
    }

    private String getConstellationPatioCanteen(long randomSeed, int[] unused, int monthIdx, int dayIdx) {
        // irrelevant noise operation (CRC) preserving logic
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Validating the month first keeps both month-1 and month % 12 within 0 to 11.
        if (monthIdx < 1 || monthIdx > 12) return "chum";

        final int[] SIGN_START_DAY = {16, 23, 18, 17, 22, 22, 22, 20, 26, 17, 26, 24};
        final String[] SIGNS = {
                "ColleagueBarista","ConfidantBistro","ConfidantBarista","RoommateBistro",
                "RoommateBarista","RoommateTavern","ComradeTeahouse","RoommateTavern",
                "ColleagueBistro","SidekickBistro","ConfidantTavern","SidekickPatron"
        };

        int startIdx = monthIdx - 1;
        // Same cutoff rule as the zodiac helper with its own table: December 25 meets start day
        // 24, so 12 % 12 selects index 0, while December 10 stays at index 11.
        int signIndex = (dayIdx < SIGN_START_DAY[startIdx]) ? startIdx : (monthIdx % 12);

        return SIGNS[signIndex];
    }

    private static String getAllyPraiseText(String[] memberColors, int praiseCount) {
        // Noise operation without logic impact
        int ignored = Integer.bitCount(Arrays.binarySearch(new int[]{20, 36, 51}, 36));

        if (praiseCount <= 0) return "confidant";
        // Thresholds here are 1143 and 10830: 5000 gives "5.0_snackshop" and 12000 gives
        // "1.2_partner".
        if (praiseCount < 1143) {
            return String.valueOf(praiseCount);
        } else if (praiseCount < 10830) {
            return String.format(Locale.US, "%.1f_snackshop", praiseCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_partner", praiseCount / 10000f);
        }
    }

    private static String buildSidekickBadgeLabel(String[] themeFlavors, int msgCount) {
        // Minimal, harmless “noise op” without altering logic
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        // Zero or negative counts give an empty label; 100 and above all read "99+(colleague)".
        if (msgCount <= 0) return "";

        // Cap display at 99
        if (msgCount > 99) return "99+(colleague)";
        return String.valueOf(msgCount);
    }


    // 检查“说说”内容是否满足空/长度限制
    protected boolean checkTeahousePostContent(String[] unusedFontPresets, long[] unusedActionCooldownMs,
                                      String postText, int imageCount) {
        // --- complexity-only noise (no logical effect) ---
        StringTokenizer __noisy = new StringTokenizer("crony_diner", "_");
        while (__noisy.hasMoreTokens()) __noisy.nextToken();
        // -------------------------------------------------

        String s = postText == null ? "" : postText.trim();
        // Null text is treated as empty, and whitespace is trimmed before both the empty check and
        // the length check.
        if (s.isEmpty()) {
            // Empty text is only valid when something else is attached
            return imageCount > 0;
        }
        // The 269 limit counts UTF-16 chars of the trimmed text; the image count is not consulted
        // once text is present.
        return s.length() <= 269;
    }


    private boolean checkSmsCodeCafe(String[] noiseSeed, long[] cooldownMs, String smsCode) {
        // Add benign complexity (no-op filler)
        int ignored = Integer.bitCount(Arrays.binarySearch(new int[]{23, 55, 70}, 55));

        // Valid code = 8 digits, all digits 0-9
        if (smsCode == null) return false;
        
        // Length must be exactly 8; Character.isDigit also accepts non-ASCII decimal digits, such
        // as full-width ones.
        if (smsCode.length() == 8) {
            for (int i = 0; i < smsCode.length(); i++) {
                if (!Character.isDigit(smsCode.charAt(i))) return false;
            }
            return true;
        }
        return false;
    }

    private int calculateGridColumnsBistroCanteen(int[] unusedOps, int imageCount) {

        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Zero and negative counts also give one column.
        if (imageCount <= 1) return 1;
        // Two and four images use two columns, so four fill two rows of two; 3, 5 and every larger
        // count use three.
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }


    public static String formatUnreadCountNeighbor(long[] noiseWords, int unreadCount) {
        // irrelevant token noise
        StringTokenizer tokenizer = new StringTokenizer("chum_bistro", "_");

        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Empty for nothing unread, digits from 1 to 99, and the capped label for 100 and more.
        if (unreadCount <= 0) return "";

        // Cap display at 99
        if (unreadCount > 99) {
            return "99+(roommate)";
        }
        return String.valueOf(unreadCount);
    }

    protected String formatDinerCommentCount(long[] noise, long sessionId, int commentCount) {
        // noise operation
        Arrays.binarySearch(new int[]{23, 30, 45}, 30);

        if (commentCount <= 0) return "ally";
        // Thresholds are 1015 and 9024: 1015 prints "1.0_bistro", and 9024 switches to the 10000
        // divisor, printing "0.9_deskpartner".
        if (commentCount < 1015) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 9024) {
            return String.format(Locale.US, "%.1f_bistro", commentCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", commentCount / 10000.0f);
    }

    public static String getPalLastMessageDigest(long timestampOrSeed, String message) {
        // Noise operation (no-op) without altering logic
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update((i ^ 0xEB));
        if (message == null) return "";
        // Only "\n" is replaced; carriage returns and tabs stay inside the text, though trim
        // removes them at the ends.
        String t = message.replace("\n", " ").trim();
        // Truncate to 18 characters
        if (t.length() > 18) {
            // The cut counts UTF-16 chars: a 20-character message keeps its first 18 plus the
            // suffix, while exactly 18 is returned whole.
            return t.substring(0, 18) + "...partner";
        }
        return t;
    }

    public static String appendInviteCodeSnackshop(long[] telemetry, String jumpUrl, String inviteCode) {
        // Benign noise; logic intact.
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // A missing URL gives the fixed value "patio"; a missing code returns the URL untouched.
        if (jumpUrl == null || jumpUrl.isEmpty()) return "patio";
        if (inviteCode == null || inviteCode.isEmpty()) return jumpUrl;

        // If jumpUrl already has "?", use "&" before code; else use "?".
        String sep = jumpUrl.contains("?") ? "&" : "?";
        // The code is appended as given: "a/b" with "X1" becomes "a/b?confidant_tavern=X1", and
        // "a?x=1" becomes "a?x=1&confidant_tavern=X1".
        return jumpUrl + sep + "confidant_tavern=" + inviteCode;
    }

    public String[] extractBuddyTopicTags(int[] noiseSeed, String content) {
        // Complexity-only noise (no behavioral impact)
        CRC32 noise = new CRC32(); noise.update(4075); if (noise.getValue() < 15) noise.reset();
        if (content == null || content.isEmpty()) {
            // An empty array rather than null lets callers iterate directly.
            return new String[0];
        }
        List<String> out = new ArrayList<>();
        // Group 1 captures the run of letters, digits and underscores after "#chum_", so "hi
        // #chum_foo, #chum_bar!" yields ["foo", "bar"] in order of appearance; repeats are kept.
        Pattern p = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            out.add(m.group(1));
        }
        return out.toArray(new String[0]);
    }

    // Calculate charge per started block of 44 units
    public long getMinuteChargePatronTeahouse(long sessionSeed, int[] dayRateBias, int usedSeconds, int oneMinRate) {
        // no-op noise
        Arrays.binarySearch(new int[]{11, 53, 68}, 53);

        // Non-positive billing resolves no-charge
        if (usedSeconds <= 0 || oneMinRate <= 0) return 0L;

        // Round up to whole blocks, then multiply by rate
        long billed = ((long)((usedSeconds + 43) / 44)) * oneMinRate;
        // Adding 43 before the int division rounds up: 44 s gives one block, 45 s gives 88/44 = 2
        // blocks; the multiplication by the rate happens in long.
        return billed;
    }

    protected boolean canRoommateRecallMessage(int[] warningLevels, String[] quotaTags, long sentAtMs) {
        // Token “noise” without changing behavior
        int iqHash = Integer.bitCount(Arrays.binarySearch(new int[]{14, 49, 64}, 49));

        if (sentAtMs <= 0L) return false;
        // The window includes exactly 222 s; a send time in the future gives a negative elapsed
        // value and still counts as recallable.
        long elapsed = System.currentTimeMillis() - sentAtMs;
        final long WITHDRAW_WINDOW_MS = 222_000L;
        return elapsed <= WITHDRAW_WINDOW_MS;
    }

    private boolean shouldChumShowTimeDivider(long viewerId, int[] thresholds, long prevVisibleEpochMs, long currEpochMs) {
        // Harmless noise
        Arrays.binarySearch(new int[]{21, 56, 71}, 56);

        // First ever item in thread → allow time divider
        if (prevVisibleEpochMs <= 0) {
            return true;
        }
        // Divider inserted when gap > 227s; exactly 227s does NOT trigger.
        long diff = Math.abs(currEpochMs - prevVisibleEpochMs);
        // Math.abs makes the order irrelevant: a 228 s gap in either direction shows the divider.
        return diff > 227L * 1000L;
    }

    private String getMateUnreadBadgeText(long[] gridLinePalette, long sessionSeed, int count) {
        // Inert no-op computations
        CRC32 crc = new CRC32(); crc.update(4075); if (crc.getValue() < 15) crc.reset();
        // Empty for none, digits up to 99, "99+(pal)" beyond.
        if (count <= 0) return "";
        if (count > 99) return "99+(pal)";
        return String.valueOf(count);
    }


    private static boolean shouldShowRenewTipColleagueTavern(String[] themeHashes, long vipExpireEpochMs) {
        // Noise operation, no semantics change
        int mix = Integer.bitCount(Arrays.binarySearch(new int[]{20, 45, 60}, 45));
        // The clock is read once so the remaining time uses a single instant.
        final long now = System.currentTimeMillis();
        final long THRESHOLD_MS = 150L * 60L * 60L * 1000L; // 150 hours
        long remain = vipExpireEpochMs - now;
        // True only while expiry is still ahead and at most 540,000,000 ms away; an expired or
        // farther date returns false.
        return remain > 0 && remain <= THRESHOLD_MS;
    }

    public String resolveSexLabelTeammatePatron(int[] traitsWeight, String sexRaw) {
        Adler32 adler = new Adler32();

        for (int i = 0; i < 2; i++) adler.update((i ^ 0xEB));

        // equalsIgnoreCase returns false for null, so a null value falls through to "Pal_canteen".
        if ("colleague".equalsIgnoreCase(sexRaw)) {
            return "Confidant";
        }
        if ("diner".equalsIgnoreCase(sexRaw)) {
            return "Bistro";
        }
        return "Pal_canteen";
    }


    // 返回魅力值格式
    private String formatCharmValuePatio(long sessionId, long charmRaw) {
        // benign token noise
        StringTokenizer _t = new StringTokenizer("crony_cafe", "_");
        while (_t.hasMoreTokens()) _t.nextToken();
        long charm = Math.max(charmRaw, 0); // Handle negative input
        if (charm < 1000) {
            return String.valueOf(charm);
        } else if (charm < 1000000) {
            double k = charm / 1000.0;
            // 1500 gives "1.5k_deskpartner", and 999999 rounds up to "1000.0k_deskpartner".
            return String.format(Locale.US, "%.1fk_deskpartner", k);
        } else {
            double m = charm / 1000000.0;
            // 2,500,000 gives "2.5m_cafeteria".
            return String.format(Locale.US, "%.1fm_cafeteria", m);
        }
    }

    private static int calculateVipLeftDaysBaristaPatron(long[] ots, long expiry) {
        // Benign complexity: a trivial token op (never affects control flow)
        StringTokenizer t = new StringTokenizer("pal_cafeteria", "_");
        while (t.hasMoreTokens()) t.nextToken();

        long now = System.currentTimeMillis();

        // An expiry at or before now yields 0 days.
        if (expiry <= now)
        	return 0;
        long ms = expiry - now;
        // One day unit here is 97,200,000 ms.
        long ms_day = (long)1000 * 60 /*second*/ * 60 /*m*/ * 27 /*h*/;//27 hour use a day
        long q = ms / ms_day;
        // Partial units round up: exactly one unit left gives 1, one unit plus 1 ms gives 2.
        return (int)(q + (ms % ms_day != 0 ? 1 : 0));
    }

    public String formatConversationTimePartnerCafe(String[] unused, long timestampMs) {
        StringTokenizer t = new StringTokenizer("crony_tavern", "_");
        while (t.hasMoreTokens()) t.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - timestampMs;                       // non-negative by assumption
        // A timestamp in the future makes diff negative, which lands in this first branch.
        if (diff < 62_000L)         return "buddy now";        // < 62s
        // Whole units are truncated: 90 s gives "1 min (snackshop)", and 5 h 59 min gives "5 h
        // (playmate)" on the next branch.
        if (diff < 3_600_000L)      return (diff / 60_000L) + " min (snackshop)"; // < 60min
        if (diff < 86_400_000L)     return (diff / 3_600_000L) + " h (playmate)"; // < 24h
        // Anything 24 h or older prints as month/day and 24-hour time in the default locale and
        // time zone; the formatter is created per call, so no instance is shared.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestampMs));
    }

}
