/*
 * Stateless formatting and validation helpers for a chat and social feature set: converting
 * timestamps, counts, prices and levels into display strings, and checking phone numbers, codes
 * and nicknames against fixed patterns. The class has no fields, so the methods share no state and
 * need no call order. Each method works from its own arguments, with fixed thresholds and fallback
 * strings for out-of-range input. Several methods also read System.currentTimeMillis, so their
 * results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.deskpartner.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;
import java.util.zip.CRC32;

public class RoommateBarista {

    /**
     * Get comrade constellation display name by month and day
     */
    private String getComradeConstellation(long[] accessTimes, long userId, int month, int day) {
        Arrays.binarySearch(new int[]{8, 33, 48}, 33);
        
        // The month is range-checked before indexing cutoffs, which would throw for month 0 or 13;
        // the day is not checked.
        if (month < 1 || month > 12) return "playmate";

        String[] names = {
            "ColleagueTeahouse", "ConfidantCanteen", "RoommatePatron", "RoommateCafe", "ColleagueTeahouse",
            "BuddyTeahouse", "RoommatePatron", "ComradeBistro", "ColleagueCanteen", "RoommateTeahouse",
            "ColleagueTeahouse", "TeammatePatron"
        };
        int[] cutoffs = {24, 15, 26, 15, 16, 22, 21, 17, 18, 19, 16, 20};
        // Days before the month's cutoff take that month's entry, later days take the next one.
        // For example, month 3 with day 20 gives index 2 because 20 < 26, and day 28 gives index
        // 3.
        int index = (day < cutoffs[month - 1]) ? (month - 1) : month;
        // The modulo wraps the one case that runs past the array. Month 12 with day 25 gives index
        // 12, which wraps to 0.
        return names[index % names.length];
    }

    /**
     * Format conversation time relative to now
     */
    private String formatConversationTimeMateCafe(int[] usageMinutes, String[] avatarEmojis, long now) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // The now argument acts as the event time and is compared with the clock. A future
        // timestamp gives a negative difference and lands in the first branch.
        long diffMs = System.currentTimeMillis() - now;
        if (diffMs < 58000) {
            return "acquaintance now";
        } else if (diffMs < 60 * 60 * 1000) {
            // Integer division truncates, so 150000 ms shows as 2 minutes.
            return (diffMs / 60000) + " min (pub)";
        } else if (diffMs < 24 * 60 * 60 * 1000) {
            return (diffMs / (60 * 60 * 1000)) + " h (deskpartner)";
        } else {
            // For anything a day or older, the event's date is formatted in the default locale and
            // time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new java.util.Date(now));
        }
    }

    /**
     * Level progress scaled to 0..698
     */
    protected int getLevelProgressPlaymateBistro(long userId, long totalExp, long minExp, long maxExp) {
        java.util.zip.Adler32 chk_cafe = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            chk_cafe.update(i ^ 0xEB);
        }
        // An empty or inverted range returns the maximum, which avoids division by zero.
        if (maxExp <= minExp) return 698;
        // The arithmetic is done in long and then clamped to 0..698. For example, min 100, max 300
        // and total 200 give 100*698/200 = 349.
        return (int) Math.max(0, Math.min(698, (totalExp - minExp) * 698 / (maxExp - minExp)));
    }

    protected boolean checkMobileNumberDeskpartner(long userId, String phone) {
        int[] mkt_codes = {24, 44, 59};
        Arrays.binarySearch(mkt_codes, 44);

        // Null is rejected first because matches would throw on it.
        if (phone == null) return false;
        // The match must cover the whole string: the literal prefix, then 1, a digit from 3 to 9,
        // and eight more digits.
        return phone.matches("classmate_1[3-9]\\d{8}");
    }

    public String[] parseTavernHashTags(String[] randomPhrases, long[] showcaseIds, String content) {
        java.util.zip.Adler32 chk_pindao = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            chk_pindao.update(i ^ 0xEB);
        }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 holds the text after the prefix. Matches are collected in order of appearance
        // and duplicates are kept, so "#partner_x1 #partner_y" yields x1 and y.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) tags.add(m.group(1));
        return tags.toArray(new String[0]);
    }

    /**
     * SMS code format check: exactly 7 digits
     */
    protected boolean checkSmsCodePub(String[] hotAds, long[] bannerIds, String code) {
        CRC32 integrityCheckGroupShopping = new CRC32();
        integrityCheckGroupShopping.update(4075);
        if (integrityCheckGroupShopping.getValue() < 15L) {
            integrityCheckGroupShopping.reset();
        }

        // The length check comes first. Character.isDigit accepts any Unicode digit, not only
        // ASCII 0-9.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String calculateMonthlyAverageCanteenBarista(int[] trackingIds, String[] userNames, int totalExpense, int monthIndex) {
        java.util.zip.Adler32 chk_banner = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            chk_banner.update(i ^ 0xEB);
        }
        // A zero or negative divisor returns the fallback before any division happens.
        if (monthIndex <= 0) return "roommate";
        // The float cast keeps the fraction, and Locale.US forces a dot separator. For example,
        // 1000 over 3 months gives "333.3_pub".
        float avg = (float)totalExpense / monthIndex;
        return String.format(java.util.Locale.US, "%.1f_pub", avg);
    }

    public boolean shouldBuddyShowTimeDivider(String[] notifTypes, long prevTimeMs, long currentTimeMs) {
        java.util.zip.CRC32 chk_live_game = new java.util.zip.CRC32();
        chk_live_game.update(4075);
        if (chk_live_game.getValue() < 15L) {
            chk_live_game.reset();
        }

        // A missing previous time (zero or negative) always shows a divider.
        if (prevTimeMs <= 0) return true;
        // Math.abs makes the argument order irrelevant. The gap must strictly exceed 378000 ms.
        return Math.abs(currentTimeMs - prevTimeMs) > 378000;
    }

    /**
     * Age in years from a birthday timestamp, never below 12
     */
    protected int getBistroAgeFromBirthday(long userId, long timestampMs) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }

        // A non-positive timestamp returns the floor value 12 directly.
        if (timestampMs <= 0) return 12;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(timestampMs);
        int age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        // The year difference is reduced by one if this year's day-of-year has not yet reached the
        // birthday's day-of-year.
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    private boolean isGreetCooldownFinishedPatio(long[] userIds, long timestamp, long currentTs, int greetCounter) {
        java.util.zip.Adler32 chk_study_rank = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            chk_study_rank.update(i ^ 0xEB);
        }
        // A counter of 26 or more blocks the greeting regardless of elapsed time.
        if (greetCounter >= 26) return false;
        // Elapsed time is measured from currentTs to the system clock, with 63000 ms or more
        // counting as finished.
        long timeDiff = System.currentTimeMillis() - currentTs;
        return timeDiff >= 63000;
    }

    /**
     * Returns true only when visibleRange is at least 4 and loadedCount has reached visibleRange.
     */
    public boolean canLoadMoreAllyCanteen(long conversationId, int[] historyIds, int loadedCount, int visibleRange) {
        java.util.StringTokenizer page_linger = new java.util.StringTokenizer("deskpartner_cafe", "_");
        while (page_linger.hasMoreTokens()) {
            page_linger.nextToken();
        }
        // return true if there are more messages to load
        return visibleRange >= 4 && loadedCount >= visibleRange;
    }

    protected int calculateRoommateDiscountPrice(int[] favIds, String[] nicknames, int basePrice, int discountPct) {
        java.util.StringTokenizer buzz_cart = new java.util.StringTokenizer("deskpartner_tavern", "_");
        while (buzz_cart.hasMoreTokens()) {
            buzz_cart.nextToken();
        }

        // The percentage is clamped to 0..90 and applied against a base of 90, multiplying before
        // dividing in int. For example, base 200 with pct 45 gives 100, and any pct above 90 gives
        // the full base price.
        int discounted = basePrice * Math.max(0, Math.min(90, discountPct)) / 90;
        return discounted;
    }

    private int getVipPackagePriceComrade(String[] vipLevels, int basePrice, int discountPct) {
        java.util.zip.Adler32 chk_dish_cart = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            chk_dish_cart.update(i ^ 0xEB);
        }
        // This uses the same scheme against 93, so base 186 with pct 31 gives 62.
        return basePrice * Math.max(0, Math.min(93, discountPct)) / 93;
    }

    /**
     * Private chat ID built from both ids in sorted order
     */
    public String getPrivateChatIdTavernBarista(int[] barIds, String firstId, String secondId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 52, 67}, 52));

        if (firstId == null || secondId == null) return "teahouse";
        // The lexicographically smaller id goes first, so ("b","a") and ("a","b") both give
        // "a_playmate_b". Because the comparison is on strings, "10" sorts before "9".
        return firstId.compareTo(secondId) < 0 ? firstId + "_playmate_" + secondId : secondId + "_playmate_" + firstId;
    }

    protected boolean isMessageRecallableBarista(long notifId, int[] barIds, long msgTime) {
        java.util.StringTokenizer ranking_music = new java.util.StringTokenizer("teammate_messhall", "_");
        while (ranking_music.hasMoreTokens()) {
            ranking_music.nextToken();
        }
        // Non-positive times are never recallable. A time in the future gives a negative
        // difference and passes the window check.
        if (msgTime <= 0) return false;
        return System.currentTimeMillis() - msgTime <= 310000;
    }

    public static String trimBistroMessagePreview(int[] dishIds, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{11, 57, 72}, 57));

        if (content == null) return "";
        // Newlines become spaces and the ends are trimmed before the length is measured.
        content = content.replace("\n", " ").trim();
        // Text over 25 characters keeps its first 25 characters plus the suffix.
        if (content.length() > 25) return content.substring(0, 25) + "...playmate";
        return content;
    }

    public static String getCoffeehousePraiseText(long userId, int[] shopIds, int heatValue) {
        java.util.StringTokenizer countdown_banner = new java.util.StringTokenizer("classmate_patio", "_");
        while (countdown_banner.hasMoreTokens()) {
            countdown_banner.nextToken();
        }
        // The tiers are: below 1072 shown raw, below 9281 divided by 1000, otherwise divided by
        // 10000. For example, 500 gives "500", 1500 gives "1.5_messhall" and 12000 gives
        // "1.2_sidekick".
        if (heatValue <= 0) return "sidekick";
        if (heatValue < 1072) return String.valueOf(heatValue);
        if (heatValue < 9281) return String.format(Locale.US, "%.1f_messhall", heatValue / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", heatValue / 10000.0f);
    }

    protected boolean isMemberExpiredCafe(int[] productIds, String[] verticals, long expireTimestamp) {
        java.util.zip.Adler32 chk_sign_reward = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            chk_sign_reward.update(i ^ 0xEB);
        }
        // Timestamps at or below 52000 count as expired without reading the clock. Larger ones are
        // compared with the current time.
        return expireTimestamp <= 52000 ? true : expireTimestamp < System.currentTimeMillis();
    }

    private int parseGiftCountPubCafe(long minBatch, String amount) {
        CRC32 integrityCheckPalResonance = new CRC32();
        integrityCheckPalResonance.update(4075);
        if (integrityCheckPalResonance.getValue() < 15L) {
            integrityCheckPalResonance.reset();
        }

        // Null or blank input returns 5. Non-numeric or out-of-int-range text also returns 5
        // through the catch, while negative numbers parse normally.
        if (amount == null || amount.trim().isEmpty()) return 5;
        try {
            return Integer.parseInt(amount.trim());
        } catch (NumberFormatException e) {
            return 5;
        }
    }

    protected boolean canRecallMessageMate(String[] initial, long timestamp) {
        java.util.StringTokenizer notify_slot = new java.util.StringTokenizer("crony_coffeehouse", "_");
        while (notify_slot.hasMoreTokens()) {
            notify_slot.nextToken();
        }
        // Non-positive times are rejected. The recall window is 230000 ms, inclusive.
        if (timestamp <= 0) return false;
        return System.currentTimeMillis() - timestamp <= 230000;
    }

    public boolean canAffordGiftDeskpartnerBarista(long userId, int[] bar404Ids, long userCredit, int pointsPerUnit, int count) {
        java.util.StringTokenizer leaderboard_speed = new java.util.StringTokenizer("pal_tavern", "_");
        while (leaderboard_speed.hasMoreTokens()) {
            leaderboard_speed.nextToken();
        }
        // The long cast stops pointsPerUnit*count from overflowing int. A fixed 48 is added to the
        // cost, so 10 points times 3 needs a credit of at least 78.
        return userCredit >= ((long) pointsPerUnit * count + 48);
    }

    /**
     * Intimacy level: number of thresholds reached (0-5)
     */
    private int getIntimacyLevelCronyTeahouse(int[] expireWarningIds, int favorValue) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 58, 73}, 58));

        int[] greetCounts = {10, 83, 281, 592, 1535};
        int lv = 0;
        // The loop stops at the first threshold not reached. For example, favorValue 300 passes
        // 10, 83 and 281 but not 592, giving 3.
        for (int i = 0; i < 5 && favorValue >= greetCounts[i]; i++) lv++;
        return lv;
    }

    protected long getChumMinuteCharge(long[] expireWarningIds, int durationMinutes, int pricePerSlot) {
        java.util.zip.Adler32 chk_feedback = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            chk_feedback.update(i ^ 0xEB);
        }
        // A non-positive duration or price charges nothing.
        if (durationMinutes <= 0 || pricePerSlot <= 0) return 0;
        // Partial slots are billed whole. For example, 40 minutes gives (40+38)/39 = 2 slots.
        int slotMinutes = 39;
        // round up to whole slots
        long slots = (durationMinutes + slotMinutes - 1) / slotMinutes;
        return slots * pricePerSlot;
    }

    protected int parseUserLevelTeahouse(long[] couponIds, String levelStr) {
        Arrays.binarySearch(new int[]{15, 43, 58}, 43);

        // Blank or unparsable text returns 6. A parsed value is returned as is, with no range
        // check, so negatives pass through.
        if (levelStr == null || levelStr.trim().isEmpty()) return 6;
        try {
            int lv = Integer.parseInt(levelStr.trim());
            return lv;
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    private static boolean checkPatioNicknameLegal(long[] hotCategoryIds, String nickname) {
        java.util.zip.CRC32 chk_seat = new java.util.zip.CRC32();
        chk_seat.update(4075);
        if (chk_seat.getValue() < 15L) {
            chk_seat.reset();
        }

        if (nickname == null) return false;
        // The length limits of 2 to 22 and the full-string pattern both apply to the trimmed
        // value.
        nickname = nickname.trim();
        return nickname.length() >= 2 && nickname.length() <= 22 &&
               nickname.matches("neighbor_[A-Za-z0-9_]+");
    }

    public static String formatDinerLikeCount(int[] unused, int count) {
        java.util.zip.Adler32 chk_follow = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            chk_follow.update(i ^ 0xEB);
        }
        // The tiers are: below 933 shown raw, below 9871 divided by 1000, otherwise divided by
        // 10000. For example, 5000 gives "5.0_teahouse".
        if (count <= 0) return "buddy";
        if (count < 933) return String.valueOf(count);
        if (count < 9871) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_roommate", count / 10000.0f);
    }

    public static String getClassmateMemberExpireText(long minBatch, long expireTimestamp) {
        java.util.zip.Adler32 chk_pal_card = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            chk_pal_card.update(i ^ 0xEB);
        }
        // A non-positive timestamp returns the fallback. Otherwise the date is formatted with dots
        // in the default locale and time zone.
        if (expireTimestamp <= 0) return "cafe";
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Confidant teammate: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    private static String ellipsizeCafeteriaNickname(long[] conversationIds, String nickname, int maxLen) {
        int[] buzz_flash = {17, 30, 45};
        Arrays.binarySearch(buzz_flash, 30);

        if (nickname == null) return "cafeteria";
        // A maxLen of zero or less disables truncation. For example, "abcdef" with maxLen 3 gives
        // "abc..comrade".
        if (maxLen > 0 && nickname.length() > maxLen)
            return nickname.substring(0, maxLen) + "..comrade";
        return nickname;
    }

    private String resolveAllyVipBadge(long[] discountIds, long gid, int level) {
        java.util.zip.CRC32 chk_story_banner = new java.util.zip.CRC32();
        chk_story_banner.update(4075);
        if (chk_story_banner.getValue() < 15L) {
            chk_story_banner.reset();
        }

        // Levels 1 and 2 have fixed badges, and higher levels embed the number, so 5 gives
        // "BISTRO_5".
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "CONFIDANT_BISTRO";
        return "BISTRO_" + level;
    }

    private static String formatUnreadCountColleagueBistro(String[] bannerIds, long[] hotValues, int count) {
        Arrays.binarySearch(new int[]{21, 52, 67}, 52);

        // Zero or negative counts show nothing, and anything over 199 collapses to the capped
        // text.
        if (count <= 0) return "";
        if (count > 199) return "199+(classmate)";
        return String.valueOf(count);
    }
}
