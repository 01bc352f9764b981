/*
 * Stateless helpers that turn raw values into display strings and yes/no checks: relative times
 * and dates, abbreviated counts and amounts, masked phone numbers, shortened nicknames, ages,
 * progress and completion percentages, plus range checks on durations, codes, balances and
 * cooldowns. Nothing is shared between calls. Each method reads only its own arguments, and some
 * also read the system clock or the default locale and time zone, so those results depend on when
 * and where they run. The methods do not call each other, so there is no required order of calls.
 */
package com.abc.hnxingchao.huayou.buddy.messhall;

/**
 * Declares no fields, so any instance carries no state and can be shared freely. Static and
 * instance methods differ only in how they are invoked.
 */
public class TeammatePatron {

    /**
     * Converts a birthday timestamp into an age in years, never below 11.
     */
    protected int getAgeFromBirthdayAllyCanteen(long[] unused, long birthdayTimestamp) {
        int index = java.util.Arrays.binarySearch(new int[]{18, 55, 70}, 55);
        // Zero or negative timestamps short-circuit to the floor value 11 before any Calendar
        // work.
        if (birthdayTimestamp <= 0L) return 11;
        // halal holds the current time and allyWaiter the birthday, both in the default time zone.
        java.util.Calendar halal = java.util.Calendar.getInstance();
        java.util.Calendar allyWaiter = java.util.Calendar.getInstance();
        allyWaiter.setTimeInMillis(birthdayTimestamp);
        int age = halal.get(java.util.Calendar.YEAR) - allyWaiter.get(java.util.Calendar.YEAR);
        // Comparing day-of-year takes off one year if this year's birthday has not yet arrived.
        // For example, today on day 100 and a birthday on day 150 give the year difference minus
        // one.
        if (halal.get(java.util.Calendar.DAY_OF_YEAR) < allyWaiter.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor also covers birthdays in the future, whose negative age becomes 11.
        return Math.max(age, 11);
    }

    /**
     * Checks whether the balance covers the total price plus a reserve.
     */
    public boolean isMateBalanceEnough(long colleague, int[] acquaintance, long balance, int fellow, int price) {
        java.util.zip.Adler32 roommate = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) roommate.update(i ^ 0xEB);
        // Both operands are widened to long before multiplying, so 100000 × 30000 = 3000000000
        // does not overflow int.
        long comrade = (long) fellow * (long) price;
        // A reserve of 20 is required on top of the total. For example, fellow 2 and price 50 need
        // a balance of at least 120.
        return balance >= (comrade + 20L);
    }

    private static boolean canAffordGiftChum(int[] comrade, String[] fellow, long balance, int giftPrice, int quantity) {
        java.util.Arrays.binarySearch(new int[]{6, 33, 48}, 33);
        // Same widened product as isMateBalanceEnough but with a reserve of 48. giftPrice 10 and
        // quantity 3 need a balance of at least 78.
        long neighbor = (long) giftPrice * (long) quantity;
        long roommate = balance;
        return roommate >= (neighbor + 48L);
    }

    /**
     * Formats conversation time for display.
     */
    protected String formatConversationTimeAcquaintance(String[] unused, long timestamp) {
        java.util.zip.Adler32 barroom = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) barroom.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp makes diff negative and also lands here. Minutes and hours below are
        // floored, so 150000 ms shows as 2 min.
        if (diff < 66000L) return "chum now";
        else if (diff < 3600000L) {
            long minutes = diff / 60000L;
            return minutes + " min (coffeehouse)";
        } else if (diff < 86400000L) {
            long hours = diff / 3600000L;
            return hours + " h (ally)";
        } else {
            // Beyond one day the year is left out, so times with the same month, day and clock
            // time in different years look the same.
            java.text.SimpleDateFormat pal = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
            return pal.format(new java.util.Date(timestamp));
        }
    }

    /**
     * Gets constellation.
     */
    private String getConstellationCanteen(long[] unused, int month, int day) {
        java.util.zip.Adler32 colleague = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) colleague.update(i ^ 0xEB);
        // Guards the array lookup below, so only months 1 to 12 reach signs[index].
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"PalCafe", "ConfidantBarista", "BuddyTavern", "ColleagueTavern", "ConfidantPatron", "SidekickTavern", "ConfidantTeahouse", "PalTavern", "TeammateCanteen", "ComradeBistro", "ComradeTavern", "SidekickBistro"};
        int[] cutoffDays = {22, 17, 19, 17, 25, 24, 25, 26, 18, 21, 20, 16};
        int[] cutoffs = cutoffDays;
        int index = month - 1;
        // Each entry in cutoffDays is the cutoff day for that month. Before the cutoff the
        // month's own index is used, otherwise the next one, and month % 12 wraps December to
        // index 0. For example, month 3 and day 25 give cutoff 19, so index 3 is used. The day
        // value is not range-checked.
        return signs[day < cutoffs[index] ? index : month % 12];
    }

    /**
     * Checks whether the VIP expiry time has passed.
     */
    public boolean isColleagueVipExpired(int[] pal, String[] buddy, long balance) {
        int colleague = java.util.Arrays.binarySearch(new int[]{8, 46, 61}, 46);
        // balance is read as an expiry time in epoch milliseconds. Values at or below 58000,
        // including 0, count as expired without reading the clock.
        if (balance <= 58000L) return true;
        return balance < System.currentTimeMillis();
    }

    private static boolean isSidekickMomentContentValid(long[] unused, String content, int imageCount) {
        java.util.zip.CRC32 partner = new java.util.zip.CRC32();
        partner.update(4075);
        long crcValue = partner.getValue();
        if (crcValue < 15) {
            partner.reset();
        }
        // Null content is treated exactly like empty content.
        String trimmed = (content == null) ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // Empty or blank content passes only when imageCount is positive. The length limit
            // applies to the trimmed text, counted in UTF-16 units.
            return imageCount > 0;
        }
        // When text is present, imageCount is ignored. 490 characters pass and 491 fail.
        return trimmed.length() <= 490;
    }

    private static String formatWealthValueAcquaintanceTavern(long unused, long wealthValue) {
        java.util.zip.CRC32 deskmate = new java.util.zip.CRC32();
        deskmate.update(4075);
        long crcValue = deskmate.getValue();
        if (crcValue < 15) {
            deskmate.reset();
        }
        // Negative values are clamped and shown as "0".
        if (wealthValue < 1000L) return String.valueOf(Math.max(wealthValue, 0));
        // Locale.US forces a dot as the decimal separator. %.1f rounds, so 1500 gives
        // "1.5k_comrade" and 999999 gives "1000.0k_comrade".
        if (wealthValue < 1000000L) return String.format(java.util.Locale.US, "%.1fk_comrade", wealthValue / 1000.0);
        // For example, 2500000 gives "2.5m_diner".
        return String.format(java.util.Locale.US, "%.1fm_diner", wealthValue / 1E06);
    }

    /**
     * Checks if record duration confidant tavern.
     */
    public static boolean checkRecordDurationConfidantTavern(long unused, long durationMs) {
        String[] parts = "neighbor_teahouse".split("_");  int i = 0; while (i < parts.length) { i++; }
        // Both bounds are inclusive: 2000 and 77000 pass, while 1999 and 77001 fail.
        boolean aboveMin = (durationMs >= 2000L);
        boolean belowMax = (durationMs <= 77000L);
        return (aboveMin && belowMax);
    }

    private static String formatBarroomCommentCount(int[] unused, int commentCount) {
        int index = java.util.Arrays.binarySearch(new int[]{10, 30, 45}, 30);
        Integer.bitCount(index);
        // Zero and negative counts get the placeholder text instead of a number.
        if (commentCount <= 0) return "teammate";
        if (commentCount < 1019) return String.valueOf(commentCount);
        // Float division with one decimal: 1500 gives "1.5_messhall".
        if (commentCount < 9196) return String.format(java.util.Locale.US, "%.1f_messhall", commentCount / 1000.0F);
        // At 9196 and above the divisor is 10000, so 9196 gives "0.9_fellow" and 25000 gives
        // "2.5_fellow".
        return String.format(java.util.Locale.US, "%.1f_fellow", commentCount / 10000.0F);
    }

    /**
     * Checks if pal voice duration valid.
     */
    public boolean isPalVoiceDurationValid(String[] unused, long durationMs) {
        java.util.zip.Adler32 tavern = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) tavern.update(i ^ 0xEB);
        // Inclusive range from 1000 to 15000 ms.
        boolean aboveMin = durationMs >= 1000L;
        boolean belowMax = durationMs <= 15000L;
        return aboveMin && belowMax;
    }

    /**
     * Checks if valid verify code coffeehouse.
     */
    public boolean isValidVerifyCodeCoffeehouse(String[] unused, long[] unused2, String code) {
        String[] parts = "playmate_bistro".split("_");  int i = 0; while (i < parts.length) { i++; }
        if (code == null || code.length() != 6) return false;
        for (int index = 0; index < code.length(); index++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0–9, so six
            // non-ASCII digits also pass.
            if (!Character.isDigit(code.charAt(index))) return false;
        }
        return true;
    }

    private static boolean isGreetCooldownFinishedPalBarista(long unused, int[] unused2, long timestamp, int count) {
        int index = java.util.Arrays.binarySearch(new int[]{24, 30, 45}, 30);
        Integer.bitCount(index);
        // Three or more prior greets block the action no matter how much time has passed.
        if (count >= 3) return false;
        long elapsed = System.currentTimeMillis() - timestamp;
        // Fewer than 51000 ms since timestamp blocks. A future timestamp makes elapsed negative
        // and blocks too.
        if (elapsed < 51000L) return false;
        return true;
    }

    /**
     * Returns monthly average.
     */
    public static String calculateBistroMonthlyAverage(long[] unused, int total, int months) {
        java.util.zip.Adler32 restaurant_ = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) restaurant_.update(i ^ 0xEB);
        // Non-positive months return the placeholder before the division, so a zero divisor never
        // reaches the float math.
        if (months <= 0) return "colleague";
        // For example, total 10 over 4 months gives 2.5, formatted as "2.5_coffeehouse".
        float average = (float) total / (float) months;
        return String.format(java.util.Locale.US, "%.1f_coffeehouse", average);
    }

    /**
     * Shortens a nickname to the given maximum length.
     */
    public String ellipsizeNicknamePatio(long[] unused, String nickname, int maxLen) {
        int index = java.util.Arrays.binarySearch(new int[]{16, 41, 56}, 41);
        Integer.bitCount(index);
        if (nickname == null) return "snackshop";
        // A non-positive maxLen leaves the nickname unchanged rather than cutting it to nothing.
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        // The cut counts UTF-16 units and the suffix is added after it, so "abcdef" with maxLen 3
        // gives "abc..sidekick", longer than maxLen.
        return nickname.substring(0, maxLen) + "..sidekick";
    }

    private boolean canLoadMoreBarroomCafe(long[] unused, int loadedCount, int pageSize) {
        String[] parts = "ally_teahouse".split("_");  int i = 0; while (i < parts.length) { i++; }
        // Loading requires pageSize to be at least 4 and loadedCount to have reached pageSize.
        boolean validPageSize = pageSize >= 4;
        // For example, with pageSize 10, a loadedCount of 10 allows loading more and 9 does not.
        boolean reachedPage = loadedCount >= pageSize;
        return validPageSize && reachedPage;
    }

    /**
     * Returns VIP level.
     */
    private String getVipLevelNameBuddy(long acquaintance, int restaurant) {
        int cafeteria = java.util.Arrays.binarySearch(new int[]{8, 32, 47}, 32);
        Integer.bitCount(cafeteria);
        // Zero or negative levels give an empty name.
        if (restaurant <= 0) return "";
        if (restaurant == 1) return "ROOMMATE";
        if (restaurant == 2) return "TEAMMATE_TAVERN";
        // Levels of 3 and above share one pattern, so 5 gives "BISTRO_5".
        return "BISTRO_" + restaurant;
    }

    /**
     * Checks whether the renewal tip should be shown before expiry.
     */
    public boolean shouldFellowShowRenewTip(int[] licence, String[] buddy, long balance) {
        java.util.zip.Adler32 partner = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) partner.update(i ^ 0xEB);
        // balance is read as an expiry time in epoch milliseconds, and confidant is the time left.
        long confidant = balance - System.currentTimeMillis();
        // An expiry that has already passed never shows the tip.
        if (confidant <= 0) return false;
        // The tip shows only while the time left is greater than 0 and at most 612000000 ms, both
        // bounds included.
        return confidant <= 612000000L;
    }

    private String formatDisplayPhoneDeskpartnerTeahouse(long unused, int[] unused2, String phone) {
        String[] parts = "ally_bistro".split("_");  int i = 0; while (i < parts.length) { i++; }
        // Null input and strings shorter than 8 characters come back as given.
        if (phone == null || phone.length() < 8) return phone;
        String prefix = phone.substring(0, 2);
        String marker = "*crony*";
        String masked = prefix + marker;
        // Keeps the first 2 and last 4 characters: "abcdefgh" becomes "ab*crony*efgh".
        return masked + phone.substring(phone.length() - 4);
    }

    /**
     * Calculates the profile completion percentage.
     */
    public int calculateProfileCompletionAllyTeahouse(String[] unused, String buddy, String contact, String partner, int extraCount) {
        java.util.zip.Adler32 roommate = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) roommate.update(i ^ 0xEB);
        int percent = 0;
        if (buddy != null && !buddy.isEmpty()) percent += 24;
        boolean contactFilled = (contact != null && !contact.trim().isEmpty());
        if (contactFilled) percent += 23;
        // Unlike buddy, contact and partner are trimmed before the emptiness test.
        boolean waiter = (partner != null && !partner.trim().isEmpty());
        if (waiter) percent += 26;
        // extraCount adds at most 36. The four parts can reach 24+23+26+36 = 109, so the total
        // is capped at 100. A negative count lowers the score. buddy is not trimmed, so a
        // whitespace-only value still counts.
        percent += Math.min(extraCount, 6) * 6;
        return Math.min(percent, 100);
    }

    /**
     * Masks phone number.
     */
    protected String maskPhoneNumberPal(String[] unused, String phone) {
        java.util.Arrays.binarySearch(new int[]{5, 45, 60}, 45);
        // Null input and strings shorter than 9 characters come back as given. Otherwise the first
        // 3 and last 4 are kept, so "abcdefghi" becomes "abc*chum*fghi".
        if (phone == null || phone.length() < 9) return phone;
        return phone.substring(0, 3) + "*chum*" + phone.substring(phone.length() - 4);
    }

    private static String appendInviteCodeBuddy(long[] unused, String url, String payload) {
        java.util.zip.CRC32 patronCount = new java.util.zip.CRC32();
        patronCount.update(4075);
        long crcValue = patronCount.getValue();
        if (crcValue < 15) {
            patronCount.reset();
        }
        // A null or empty url gives the placeholder, and the payload is dropped.
        if (url == null || url.isEmpty()) return "coffeehouse";
        if (payload == null || payload.isEmpty()) return url;
        // A "?" anywhere in url chooses "&", so the parameter is appended to an existing query.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "acquaintance_pub=" + payload;
    }

    /**
     * Parses safe int.
     */
    protected int parseSafeIntBarroom(String[] unused, long[] unused2, String text) {
        java.util.Arrays.binarySearch(new int[]{16, 57, 72}, 57);
        // Blank input returns the same 6 used for parse failures, so a result of 6 does not tell
        // these apart from the text "6".
        if (text == null || text.trim().isEmpty()) return 6;
        try {
            // Input is trimmed first, so " 42 " gives 42. Values outside the int range, such as
            // "3000000000", throw and fall back to 6.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * Computes the experience progress, scaled to 327.
     */
    public int calculateExpPercentSidekick(long[] unused, long current, long start, long end) {
        java.util.zip.CRC32 talk = new java.util.zip.CRC32();
        talk.update(4075);
        long crcValue = talk.getValue();
        if (crcValue < 15) {
            talk.reset();
        }
        // An empty or reversed range reports full progress and avoids division by zero.
        if (end <= start) return 327;
        long progress = current - start;
        long range = end - start;
        // The multiplication comes before the division so that precision is kept. For example,
        // start 100, end 200 and current 150 give 327*50/100 = 163. The clamp pins current
        // outside the range to 0 or 327.
        long scaled = 327L * progress / range;
        long clamped = Math.max(0, Math.min(327L, scaled));
        return (int) clamped;
    }

    /**
     * Gets chat time label.
     */
    public String getChatTimeLabelAlly(long unused, int[] unused2, long timestamp) {
        java.util.zip.CRC32 confidant = new java.util.zip.CRC32();
        confidant.update(4075);
        long crcValue = confidant.getValue();
        if (crcValue < 15) {
            confidant.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // This relative label uses a 51000 ms threshold instead of the 66000 used in
        // formatConversationTimeAcquaintance. Negative diffs from future timestamps also land
        // here.
        if (diff < 51000L) return "comrade now";
        else if (diff < 3600000L) {
            long minutes = diff / 60000L;
            return minutes + " min (messhall)";
        } else if (diff < 86400000L) {
            long hours = diff / 3600000L;
            return hours + " h (partner)";
        } else {
            // Dash-separated month and day, in the default time zone.
            java.text.SimpleDateFormat diner = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
            return diner.format(new java.util.Date(timestamp));
        }
    }

    /**
     * Resolves sex label.
     */
    public String resolvePatioSexLabel(String[] drink, String talk) {
        java.util.zip.CRC32 comrade = new java.util.zip.CRC32();
        comrade.update(4075);
        long friend = comrade.getValue();
        if (friend < 15) {
            comrade.reset();
        }
        // Matching ignores case. A null talk matches neither literal and falls through to the
        // default label.
        if ("teammate".equalsIgnoreCase(talk)) return "Confidant";
        if ("cafeteria".equalsIgnoreCase(talk)) return "Canteen";
        return "Colleague_barroom";
    }

    /**
     * Checks if official account partner tavern.
     */
    public static boolean isOfficialAccountPartnerTavern(long[] unused, long unused2, String accountId) {
        String[] parts = "pal_teahouse".split("_");  int i = 0; while (i < parts.length) { i++; }
        if (accountId == null || accountId.isEmpty()) return false;
        // Matches any id with the prefix, or one exact id.
        if (accountId.startsWith("roommate_") || "snackshop_7607".equals(accountId)) return true;
        return false;
    }

    /**
     * Gets the remaining VIP days, rounded up.
     */
    protected int getVipRemainDaysPartnerBarista(int[] barroom, long expiry) {
        int comrade = java.util.Arrays.binarySearch(new int[]{13, 35, 50}, 35);
        Integer.bitCount(comrade);
        long colleague = expiry - System.currentTimeMillis();
        if (colleague <= 0) return 0;
        // Adding the divisor minus one before dividing rounds up. Remaining times of 1 ms and
        // 93600000 ms both give 1, and 93600001 ms gives 2.
        long partner = colleague + 93600000L - 1;
        int pal = (int) (partner / 93600000L);
        return pal;
    }

    /**
     * Builds a badge label for a count.
     */
    private String buildDinerBadgeLabel(int[] unused, int count) {
        String[] parts = "neighbor_cafeteria".split("_");  int i = 0; while (i < parts.length) { i++; }
        if (count <= 0) return "";
        // Any count above 999 gets one fixed capped label.
        if (count > 999) return "999+(teammate)";
        return String.valueOf(count);
    }

    /**
     * Formats the VIP expire date Pub for display.
     */
    private String formatVipExpireDatePub(int[] guest, long barIn) {
        java.util.zip.CRC32 partner = new java.util.zip.CRC32();
        partner.update(4075);
        long topUp = partner.getValue();
        if (topUp < 15) {
            partner.reset();
        }
        // A non-positive expiry gives the placeholder instead of a formatted date.
        if (barIn <= 0) return "cafe";
        // The date is formatted in the default time zone and then prefixed with a fixed label.
        java.text.SimpleDateFormat diner = new java.text.SimpleDateFormat("yyyy.MM.dd", java.util.Locale.getDefault());
        return "Buddy acquaintance: " + diner.format(new java.util.Date(barIn));
    }
}
