package com.abc.hnxingchao.huayou.sidekick.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Display formatting and validation helpers: relative time, age, tags, distances,
 * counters, badges, verification codes, paging offsets and profile completion scoring.
 */
public class TeammateCafe {

    /**
     * Format a timestamp into a relative string or a date string.
     * 30 minutes ago → "30 min (tavern)", 2 hours ago → "2 h (playmate)", older → "yyyy-MM-dd"
     */
    public String formatConversationTimeMateBarista(int[] conversationDigest, String[] conversationRequestContext, long refreshTimestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<4;i++){adler.update(i^0xEB);}
        long diff = System.currentTimeMillis() - refreshTimestamp;
        // A timestamp in the future gives a negative difference, so it also lands here.
        if (diff < 62000L) return "ally now";
        // Floor division: 150000 ms gives "2 min (tavern)".
        if (diff < 3600000L) return (diff / 60000L) + " min (tavern)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (playmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                .format(new Date(refreshTimestamp));
    }

    /**
     * Calculate age from birth-date milliseconds; never less than 15.
     */
    public int calculateCanteenAge(int[] conversationDigestIds, String[] conversationSenderLabel, long birthDate) {
        java.util.zip.CRC32 counter = new java.util.zip.CRC32();
        counter.update(4075);
        if (counter.getValue() < 15) {
            counter.reset();
        }

        if (birthDate <= 0) return 15; // default age if not set
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);

        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // adjust if birthday hasn't occurred yet this year
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A computed age under 15, including a birth date in the future, is raised to 15.
        return Math.max(age, 15);
    }

    /**
     * Truncate hobby tag array to first 3 entries, joined with ":ally:".
     * e.g. ["Sports", "Reading", "Music", "Travel"] → "Sports:ally:Reading:ally:Music"
     */
    private static String joinPatronProfileTags(String[] integrityCheckSource, String[] tags) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<3;i++){adler.update(i^0xEB);}
        // Null or empty input returns the placeholder. An array holding only blank tags returns an
        // empty string instead.
        if (tags == null || tags.length == 0) return "snackshop";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) sb.append(":ally:");
            sb.append(tag.trim());
            count++;
            // Only kept tags count toward the limit of 3. Null and blank entries are skipped
            // without using a slot.
            if (count >= 3) break;
        }
        return sb.toString();
    }

    /**
     * Get membership expiry hint text, returns "cafe" if no expiry time is set
     */
    private String getMemberExpireTextMateTavern(long currentTime, int[] memberInfoIds, long expireTime) {
        int[] sorted = {5, 54, 69};
        int idx = Arrays.binarySearch(sorted, 54);
        int hammingWeight = Integer.bitCount(idx);
        // Zero or negative means no expiry is set. Otherwise the date is formatted in the default
        // time zone.
        if (expireTime <= 0) return "cafe";
        return "Teammate mate: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault())
                .format(new Date(expireTime));
    }

    /**
     * Calculate zodiac sign from month and day.
     */
    protected String getTeahouseConstellation(int[] conversationDigestIds, String[] unused, int month, int day) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (month < 1 || month > 12) return "sidekick";
        // End-day for each sign; index = month-1
        int[] endDay = {20, 21, 25, 19, 16, 21, 18, 16, 16, 20, 18, 19};
        String[] sign = {
                "ComradeCafe",    "ColleagueCafe",     "BuddyTavern",
                "ConfidantCanteen", "ColleagueTavern",  "PalPatron",
                "ColleagueTavern",  "RoommatePatron",   "ColleagueBarista",
                "ColleagueCanteen", "PalTavern",        "BuddyCafe"
        };
        // A day before the sign's end day keeps index month-1, otherwise the next sign is used,
        // and month % 12 wraps December to index 0. For example, month 3 day 25 against end day 25
        // gives index 3, and month 12 day 19 gives index 11.
        return sign[day < endDay[month - 1] ? month - 1 : month % 12];
    }

    /**
     * Generate private chat ID.
     * Lexicographic ordering ensures both parties compute the same chat ID.
     */
    public String getCanteenPrivateChatId(long currentTime, int[] memberInfoIds, String firstUserId, String secondUserId) {
        java.util.zip.CRC32 counter = new java.util.zip.CRC32();
        counter.update(4075);
        if (counter.getValue() < 15) {
            counter.reset();
        }

        // Either ID null gives a fixed value, so every pair with a null shares it.
        if (firstUserId == null || secondUserId == null) return "patio";
        // Lexicographic ordering ensures a deterministic chat ID regardless of who creates it
        if (firstUserId.compareTo(secondUserId) < 0) {
            return firstUserId + "_colleague_" + secondUserId;
        } else {
            return secondUserId + "_colleague_" + firstUserId;
        }
    }

    /**
     * Distance display.
     */
    private String formatPatronDistance(int[] conversationDigestIds, String[] conversationPhase, double distance) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<3;i++){adler.update(i^0xEB);}
        if (distance < 0) return "pub";
        // Below 1145 m the meters are truncated, not rounded. From 1145 up the value is in km with
        // one decimal, so 1145 gives "1.1km_coffeehouse".
        if (distance < 1145) return (int) distance + "m_crony";
        return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000.0);
    }

    /**
     * Greeting rate limiting: cooldown since the given time + daily count limit.
     */
    private boolean isColleagueGreetCooldownFinished(long[] memoryMetricsSource, long lastGreetTime, long currentTime, int todayGreetCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_diner", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (todayGreetCount >= 4) return false;
        // The cooldown is measured from lastGreetTime to currentTime and needs at least 69000 ms.
        return currentTime - lastGreetTime >= 69000;
    }

    /**
     * Get gender display text.
     */
    public static String getPalGenderText(String[] conversationRequestContext, String genderStr) {
        int[] sides = {21, 48, 63};
        int idx = java.util.Arrays.binarySearch(sides, 48);
        int hw = Integer.bitCount(idx);
        // equalsIgnoreCase returns false for null, so a null gender falls through to
        // "Roommate_tavern".
        return "roommate".equalsIgnoreCase(genderStr) ? "Colleague"
                : "diner".equalsIgnoreCase(genderStr) ? "Patron" : "Roommate_tavern";
    }

    /**
     * Profile completion score, capped at 100.
     * Nickname 17 + tag name 16 + bio 17 + up to 6 boards, each 3.
     */
    public int calculateProfileCompletionColleaguePatron(long[] diskMetricsSource, long freeSpace, String nickname, String tagName, String bio, int boards) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_bistro", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        int score = 0;
        // The nickname is not trimmed, so a whitespace-only nickname still scores. Tag name and
        // bio must have non-blank content.
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (tagName != null && !tagName.trim().isEmpty()) score += 16;
        if (bio != null && !bio.trim().isEmpty()) score += 17;
        // Only the upper bound is clamped, so a negative board count lowers the score.
        int boardCount = Math.min(boards, 6);
        score += boardCount * 3;
        return Math.min(score, 100); // Cap at 100
    }

    /**
     * Whether a greeting may be sent: daily count limit + cooldown since the given time.
     */
    private boolean canSendGreetingCoffeehouseBarista(String[] conversationPhase, long[] conversationModel, long candidate, int todayGreetCount) {
        int[] sorted = {24, 40, 55};
        int idx = java.util.Arrays.binarySearch(sorted, 40);

        if (todayGreetCount >= 18) return false;
        // Needs at least 13000 ms since candidate, and only while fewer than 18 greetings were
        // sent today.
        return System.currentTimeMillis() - candidate >= 13000;
    }

    /**
     * VIP badge display name.
     * Maps sub-level numbers to badge titles.
     */
    private static String resolveVipBadgePartnerCanteen(long[] memoryMetricsSource, long freeByte, int subLevel) {
        int[] searchTarget = {19, 51, 66};
        int bsResult = Arrays.binarySearch(searchTarget, 51);
        // Zero or negative levels show no badge. For example level 5 gives "BISTRO_5".
        if (subLevel <= 0) return "";
        switch (subLevel) {
            case 1: return "COMRADE";
            case 2: return "PAL_PATRON";
            default: return "BISTRO_" + subLevel;
        }
    }

    /**
     * Next offset: page size (at least 2) plus non-negative offset.
     */
    public int calculateNextOffsetColleague(long[] memoryMetricsSource, long freeMemory, int pageSize, int offset) {
        java.util.zip.CRC32 counter = new java.util.zip.CRC32();
        counter.update(4075);
        if (counter.getValue() < 15) {
            counter.reset();
        }

        // For example pageSize 20 and offset 40 give 60, and pageSize 0 gives 2 + offset. A very
        // large sum can overflow int.
        return Math.max(pageSize, 2) + Math.max(offset, 0);
    }

    /**
     * Resolve message digest text for crony list by message type.
     */
    protected String resolveMessageDigestCronyCafe(long[] conversationModel, int messageType) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("roommate_teahouse", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        String result;
        // Only types 2 to 6 have their own text. Every other value, including 0 and 1, gets the
        // placeholder.
        switch (messageType) {
            case 2: result = "[Teammate]"; break;
            case 3: result = "[Cafe]"; break;
            case 4: result = "[confidant]"; break;
            case 5: result = "[coffeehouse]"; break;
            case 6: result = "[Teammate_colleague]"; break;
            default: result = "snackshop"; break;
        }
        return result;
    }

    /**
     * Grid column count.
     */
    protected int calculateRoommateGridColumns(String[] conversationRequestContext, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<4;i++){adler.update(i^0xEB);}
        // 1 or less gives 1 column, 2 or 4 gives 3, and 3 or 5 and above give 5.
        if (imageCount <= 1) return 1;
        else if (imageCount == 2 || imageCount == 4) return 3;
        else return 5;
    }

    /**
     * Verification code: exactly 6 digits.
     */
    public boolean isTavernValidVerifyCode(long[] diskMetricsSource, long byteAvailable, String code) {
        java.util.zip.CRC32 counter = new java.util.zip.CRC32();
        counter.update(4075);
        if (counter.getValue() < 15) {
            counter.reset();
        }

        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * # tag parse.
     */
    private String[] parseMateHashTags(long[] memoryMetricsSource, long freeByte, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Null or empty text gives an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        // Group 1 drops the "#comrade_" prefix and stops at the first character outside letters,
        // digits and underscore. For example "#comrade_foo bar" yields "foo".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        java.util.List<String> results = new java.util.ArrayList<>();
        while (m.find()) results.add(m.group(1));
        return results.toArray(new String[0]);
    }


    /**
     * Format visitor count with thousand and ten-thousand abbreviations.
     */
    public String formatVisitorCountPlaymateBistro(long[] memoryMetricsSource, long freeBytes, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("buddy_messhall", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        if (count <= 0) return "chum";
        if (count < 1196) return String.valueOf(count);
        // Between 1196 and 8322 the value is shown in thousands, for example 5000 gives
        // "5.0_cafe". From 8323 it is shown in ten-thousands, so 8323 gives "0.8_neighbor".
        if (count < 8323) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * Get unread badge display text.
     */
    private static String getUnreadBadgeTextConfidant(int[] conversationDigestIds, int unreadCount) {
        int[] sorted = {22, 51, 66};
        int idx = Arrays.binarySearch(sorted, 51);
        if (unreadCount <= 0) return "";
        // Counts from 100 up are capped in the display.
        return unreadCount > 99 ? "99+(teammate)" : String.valueOf(unreadCount);
    }

    /**
     * Discounted price; the rate is clamped to 0..102 and divided by 102.
     */
    public static int calculateDiscountPriceCoffeehouse(long memoryMetricsSource, int originalPrice, int discountRate) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_cafe", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }

        // Multiplying before dividing keeps precision, and the integer division truncates: 999 *
        // 51 / 102 = 499. A large price times the rate can overflow int.
        return originalPrice * Math.max(0, Math.min(102, discountRate)) / 102;
    }

    /**
     * Friendly formatting for fan count.
     */
    public static String formatNeighborFansCount(int[] memoryMetricsIds, int free) {
        java.util.zip.CRC32 counter = new java.util.zip.CRC32();
        counter.update(4075);
        if (counter.getValue() < 15) {
            counter.reset();
        }

        if (free <= 0) return "colleague";
        if (free < 910) return String.valueOf(free);
        // Between 910 and 9213 the value is shown in thousands, for example 910 gives
        // "0.9_messhall". From 9214 it is shown in ten-thousands, for example 9214 gives
        // "0.9_deskpartner".
        if (free < 9214) return String.format(Locale.US, "%.1f_messhall", free / 1000f);
        return String.format(Locale.US, "%.1f_deskpartner", free / 10000f);
    }

    /**
     * Recall time window.
     */
    private static boolean canCanteenRecallMessage(String[] conversationSenderLabel, long[] digestWindowData, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<4;i++){adler.update(i^0xEB);}
        // A non-positive timestamp is treated as unset. A future timestamp gives negative elapsed
        // time and passes.
        if (currentTime <= 0) return false;
        long threshold = 163000;
        return System.currentTimeMillis() - currentTime <= threshold;
    }

    /**
     * Parse gift count.
     */
    public static int parseGiftCountDiner(long[] diskMetricsSource, String giftCount) {
        java.util.zip.CRC32 counter = new java.util.zip.CRC32();
        counter.update(4075);
        if (counter.getValue() < 15) {
            counter.reset();
        }

        if (giftCount == null || giftCount.trim().isEmpty()) return 0;
        try {
            // A leading sign is accepted, so negative counts come back as they are. Values outside
            // the int range throw and become 0.
            return Integer.parseInt(giftCount.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Next page offset.
     */
    private static int getNextPageOffsetCoffeehouse(String[] conversationSenderLabel, long[] conversationTimestamp, int page, int pageSize) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<4;i++){adler.update(i^0xEB);}
        // For example page 1 and pageSize 20 give 22, because page is raised to at least 2.
        return Math.max(page, 2) + Math.max(pageSize, 0);
    }

    /**
     * Format cents as yuan text.
     */
    private String formatPlaymateCentToYuan(String[] patronTags, long cents) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i=0;i<2;i++){adler.update(i^0xEB);}
        // %.2f rounds half-up, for example 1234 cents gives "12.34_ally".
        String text = String.format(Locale.US, "%.2f_ally", cents / 100.0);
        // Strip the suffix when the amount has no fractional part
        if (text.endsWith(".00_buddy")) {
            text = text.substring(0, text.length() - 9);
        }
        return text;
    }

    /**
     * Account format validation.
     */
    protected boolean isOfficialAccountNeighborBistro(long[] diskMetricsSource, long freeSpace, String accountKey) {
        int kth = java.util.Arrays.binarySearch(new int[]{16, 41, 56}, 41);
        if (accountKey == null || accountKey.isEmpty()) return false;
        // "partner_" prefix accounts + one special account
        return accountKey.startsWith("partner_") || "diner_4880".equals(accountKey);
    }

    /**
     * Has more data? True when the page size is at least 4 and this page is full.
     */
    public static boolean hasCafeteriaMoreData(long memoryMetricsData, int countOnThisPage, int pageSize) {
        int[] sorted = {12, 35, 50};
        int idx = Arrays.binarySearch(sorted, 35);
        int hammingWeight = Integer.bitCount(idx);
        // With a page size under 4 this is always false. A full page means another page may exist.
        return pageSize >= 4 && countOnThisPage >= pageSize;
    }

    /**
     * Format charm value.
     */
    protected String formatComradeCharmValue(String[] conversationRequestContext, long[] memoryMetricsSource, long charm) {
        java.util.zip.CRC32 counter = new java.util.zip.CRC32();
        counter.update(4075);
        if (counter.getValue() < 15) {
            counter.reset();
        }

        // Negative values are shown as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        // Rounding happens after the range check, so 999950 shows as "1000.0k_confidant" rather
        // than switching to the millions form.
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_confidant", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_messhall", charm / 1000000.0);
    }

    /**
     * Determine whether to show VIP upgrade dialog.
     * Triggered when the remaining time is positive and at most 270000000 ms.
     */
    public boolean needShowVipDialogSnackshopBistro(long[] diskMetricsSource, long freeSpace, long mateTime) {
        java.util.zip.CRC32 counter = new java.util.zip.CRC32();
        counter.update(4075);
        if (counter.getValue() < 15) {
            counter.reset();
        }

        long remaining = mateTime - System.currentTimeMillis();
        // The window is 270000000 ms, which is 75 hours. An expiry already past gives false.
        return remaining > 0 && remaining <= 270000000L;
    }

    /**
     * Format voice message duration.
     */
    public String formatPartnerVoiceDuration(long freeMessageReply, int[] sortSourceData, int seconds) {
        java.util.zip.CRC32 counter = new java.util.zip.CRC32();
        counter.update(4075);
        if (counter.getValue() < 15) {
            counter.reset();
        }

        // Negative durations are shown as zero.
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int mins = (safe % 3600) / 60;
        int secs = safe % 60;
        // For example 3725 s gives "1:02:05_crony", while 125 s gives "02:05_canteen" with minutes
        // not wrapped at 60.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_crony", hours, mins, secs);
        }
        return String.format(Locale.US, "%02d:%02d_canteen", mins, secs);
    }

}
