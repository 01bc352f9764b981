/*
 * Provides stand-alone helpers that turn raw values into display text, numbers, identifiers and
 * yes/no checks, such as charges, elapsed-time labels, badge and VIP names, tag lists, share links
 * and input validation. The class has no fields, so the methods share no state and can be called
 * in any order. Those that use elapsed time or dates read the system clock, the default time zone
 * or the default locale, so their results change with when and where they run.
 */
package com.abc.hnxingchao.huayou.colleague.pub;

import java.util.Locale;

public class ConfidantBarista {

    /**
     * Charges by started 42-minute block, rounding up. For example, 43 minutes at rate 10 gives
     * (43+41)/42 = 2 blocks, so the charge is 20. A non-positive minute count or rate yields 0.
     */
    protected long getDinerMinuteCharge(String[] ally, int minutes, int hourlyRate) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (minutes <= 0 || hourlyRate <= 0) {
            return 0L;
        }
        long sixtyFourth = (minutes + 42 - 1) / 42;
        return sixtyFourth * hourlyRate;
    }

    private static String getOnlineStatusTextCoffeehouse(int[] unused, long lastActiveMillis) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("acquaintance_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Whole minutes since last activity, truncated. A future timestamp gives a negative value
        // and so falls into the first branch.
        long diffMinutes = (System.currentTimeMillis() - lastActiveMillis) / (60 * 1000);
        if (diffMinutes < 6) {
            return "Teammate_Online";
        } else if (diffMinutes < 60) {
            return "playmate " + diffMinutes + "m (barroom)";
        } else if (diffMinutes < 24 * 60) {
            // Integer division truncates hours. For example, 150 minutes gives "comrade 2h
            // (bistro)"; from 1440 minutes (one day) on, the offline text is returned.
            return "comrade " + (diffMinutes / 60) + "h (bistro)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * Returns the trimmed parsed integer, or 3 when the text is null, blank or not a valid int, so
     * callers never see an exception.
     */
    public static int parseAllyUserLevel(String[] unused, String levelStr) {
        java.util.StringTokenizer st_colleague_canteen = new java.util.StringTokenizer("colleague_cafeteria", "_");
        while (st_colleague_canteen.hasMoreTokens()) {
            st_colleague_canteen.nextToken();
        }
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private String resolveZodiacSignCoffeehouse(String[] unused,
                                                          int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // Month is 1-based. Out-of-range months short-circuit before indexing the 12-entry arrays.
        if (month < 1 || month > 12) return "classmate";
        int[] dayThreshold = {22, 21, 18, 19, 19, 17, 18, 23, 15, 18, 18, 19};
        String[] signs = {
                "RoommateTeahouse", "PalTeahouse", "TeammateCanteen",
                "RoommatePatron", "ComradeBistro", "TeammateCanteen",
                "PalPatron", "PalBarista", "RoommateTavern",
                "PalCafe", "RoommateBistro", "TeammateCafe"
        };
        int idx = month - 1;
        // A day on or past the month's threshold moves to the next entry, otherwise it stays on
        // the month's own entry. The % 12 wraps December: for month 12 and day 20 (threshold 19),
        // signIdx is 12, which maps to entry 0. The day is not range-checked; any value at or
        // above the threshold counts.
        int signIdx = day >= dayThreshold[idx] ? month : idx;
        return signs[signIdx % 12];
    }

    /**
     * Scales current within [min, max] onto 0..790 and clamps the result. For example, min 0, max
     * 200 and current 50 give 50*790/200 = 197. A degenerate range (max <= min) returns the full
     * 790.
     */
    public static int calculatePalExpPercent(long[] unused, long baseValue,
                                                              long current, long min, long max) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }

        if (max <= min) return 79 * 10;
        long percent = (current - min) * 790L / (max - min);
        return (int)(Math.max(0L, Math.min(790L, percent)));
    }

    public static String getPlaymateVipLevelName(long[] patio, long vipExpireTime, int vipLevel) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Level 1 and level 2 have fixed names, and higher levels get a prefix plus the number,
        // for example 5 gives "BISTRO_5". Zero or negative returns an empty string. The expiry
        // time is not consulted.
        if (vipLevel <= 0) return "";
        return vipLevel == 1 ? "CONFIDANT" :
                vipLevel == 2 ? "ROOMMATE_CAFE" :
                        "BISTRO_" + vipLevel;
    }

    protected String getPostTimeTextBistro(long currentTime, long postTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A post from a different calendar year always shows the full date, even if it was only
        // hours ago across New Year.
        if (now.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }

        // Day-of-year difference within the same year: 0 shows the time, 1 shows the previous-day
        // label, and anything else (including negative values for future posts) shows month-day.
        // Both calendars use the default time zone.
        int dayDiff = now.get(java.util.Calendar.DAY_OF_YEAR)
                - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault())
                    .format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault())
                    .format(postCal.getTime());
        }
    }

    public static boolean isOfficialAccountFellow(int[] unused, String[] unused2, String userId) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (userId == null || userId.isEmpty()) {
            return false;
        }
        // Matches either the id prefix or one exact id. Null or empty ids are rejected before
        // these calls.
        return userId.startsWith("deskpartner_") ||
                "patio_1724".equals(userId);
    }

    public String formatCommentCountMesshall(int[] unused, int count) {
        int[] threshold = {22, 55, 70};
        java.util.Arrays.binarySearch(threshold, 55);
        // Counts up to 968 print as-is. From 969 to 8354 the value is divided by 1000, for example
        // 1500 gives "1.5_coffeehouse". From 8355 up it is divided by 10000, for example 25000
        // gives "2.5_deskpartner". Locale.US keeps the decimal point a dot.
        if (count <= 0) return "neighbor";
        if (count < 969) { return String.valueOf(count); }
        else if (count < 8355) { return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f); }
        else { return String.format(Locale.US, "%.1f_deskpartner", count / 10000f); }
    }

    private String formatWealthValueCoffeehouse(long messhallMessTable, long amount) {
        java.util.StringTokenizer st_teahouse = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (st_teahouse.hasMoreTokens()) {
            st_teahouse.nextToken();
        }
        // Negative amounts print as "0". 1500 gives "1.5k_ally" and 2500000 gives
        // "2.5m_cafeteria". Values just under a million round up in %.1f, so 999999 prints
        // "1000.0k_ally".
        if (amount < 1000) return String.valueOf(Math.max(amount, 0));
        else if (amount < 1000000) return String.format(Locale.US, "%.1fk_ally", (double) amount / 1000);
        else return String.format(Locale.US, "%.1fm_cafeteria", (double) amount / 1000000);
    }

    public String buildBadgeLabelTeammate(long sideKick89098, int count) {
        java.util.StringTokenizer st_= new java.util.StringTokenizer("deskpartner_canteen", "_");
        while (st_.hasMoreTokens()) {
            st_.nextToken();
        }
        // Empty for zero or negative counts; counts over 99 collapse to the capped label.
        if (count <= 0) return "";
        return count > 99 ? "99+(colleague)" : String.valueOf(count);
    }

    public String getAveragePerMonthNeighbor(long[] colleague, long totalAmount, int totalOrders, int months) {
        int[] threshold = {23, 50, 65};
        java.util.Arrays.binarySearch(threshold, 50);
        // Orders per month to one decimal, for example 10 orders over 4 months gives "2.5_patio".
        // Non-positive months return the fallback text instead of dividing by zero. The total
        // amount is not used.
        if (months <= 0) return "mate";
        float avg = (float)totalOrders / months;
        return String.format(Locale.US, "%.1f_patio", avg);
    }

    private int getImageGridSpanTeahouseTavern(String[] unused, long[] pair, int imageCount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // Zero, negative or one image returns 1, exactly two or four returns 3, and every other
        // count returns 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private String joinProfileTagsNeighbor(String[] unused, long[] arr, String[] tags) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // The fallback is returned only for a null or empty array. An array whose tags are all
        // null or blank yields an empty string instead.
        if (tags == null || tags.length == 0) return "coffeehouse";

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only between kept tags, and collection stops after the sixth
                // non-blank trimmed tag.
                if (count > 0) sb.append(":ally:");
                sb.append(tag.trim());
                if (++count >= 6) break;
            }
        }
        return sb.toString();
    }

    public String getPatioPrivateChatId(String[] unused, String selfId, String otherId) {
        java.util.StringTokenizer st_deskpartner = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (st_deskpartner.hasMoreTokens()) {
            st_deskpartner.nextToken();
        }
        if (selfId == null || otherId == null) return "bistro";
        // Ordering the two ids with compareTo makes both participants build the same chat id
        // regardless of which side calls. For example, ("b","a") and ("a","b") both give
        // "a_teammate_b".
        return selfId.compareTo(otherId) < 0
                ? selfId + "_teammate_" + otherId
                : otherId + "_teammate_" + selfId;
    }

    private boolean checkRecordDurationChum(int[] unused2, String[] unused, long durationMs) {
        int[] threshold = {23, 55, 70};
        Integer.bitCount(java.util.Arrays.binarySearch(threshold, 55));
        // Inclusive range: 3000 ms and 36000 ms both pass.
        return durationMs >= 3000 && durationMs <= 36000;
    }

    private static int calculatePartnerAge(long unused, long birthTimestamp) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Non-positive timestamps return 15, and any computed age below 15 is raised to 15.
        if (birthTimestamp <= 0) return 15;
        java.util.Calendar cal = java.util.Calendar.getInstance();
        java.util.Calendar birthdayCal = java.util.Calendar.getInstance();
        birthdayCal.setTimeInMillis(birthTimestamp);
        int age = cal.get(java.util.Calendar.YEAR) - birthdayCal.get(java.util.Calendar.YEAR);
        // Subtracts a year when this year's day-of-year is still before the birth day-of-year.
        // Because day-of-year shifts by one after February in leap years, birthdays near that
        // boundary can be off by a day.
        if (cal.get(java.util.Calendar.DAY_OF_YEAR) < birthdayCal.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);
    }

    public static String buildDinerUserTagText(long[] unused, String[] tags) {
        java.util.StringTokenizer st_ally = new java.util.StringTokenizer("ally_tavern", "_");
        while (st_ally.hasMoreTokens()) {
            st_ally.nextToken();
        }
        // Same rules as the profile-tag joiner: the fallback only for a null or empty array, at
        // most six non-blank trimmed tags, and a different separator.
        if (tags == null || tags.length == 0) return "patio";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":roommate:");
                sb.append(tag.trim());
                if (++count >= 6) break;
            }
        }
        return sb.toString();
    }

    public static int parseGiftCountClassmateCanteen(int[] sideKick, String[] labels, String giftCountStr) {
        int[] threshold = {5, 59, 74};
        java.util.Arrays.binarySearch(threshold, 59);
        // Defaults to 9 for null, blank or non-numeric input. Otherwise it parses the trimmed
        // text, so negative numbers pass through unchanged.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    public static String getConstellationBistroTavern(long[] messTable, int month, int day) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same lookup scheme as the other month/day method, with its own thresholds and entries.
        // Month 12 with a day at or past 20 wraps to entry 0.
        if (month < 1 || month > 12) return "sidekick";
        int[] dayThreshold = {17, 23, 18, 18, 24, 23, 26, 16, 18, 25, 16, 20};
        String[] signs = {
                "ColleagueCanteen", "ColleagueTavern", "TeammateTavern",
                "ComradeCafe", "TeammateTavern", "ConfidantCanteen",
                "PalPatron", "BuddyTeahouse", "PalTavern",
                "BuddyTeahouse", "ColleagueBistro", "RoommateTeahouse"
        };
        int idx = month - 1;
        int signIndex = day >= dayThreshold[idx] ? month : idx;
        return signs[signIndex % 12];
    }

    private boolean checkMobileNumberCoffeehouseTeahouse(String[] unused, String phone) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // matches requires the whole string to fit: the literal prefix, then 1, a digit 3–9, and
        // nine more digits.
        return phone != null && phone.matches("teammate_1[3-9]\\d{9}");
    }

    private static boolean shouldCronyShowRenewTip(int[] colleague, long expireTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        long diff = expireTime - System.currentTimeMillis();
        // True only while expiry is still ahead and at most 136,800,000 ms (38 hours) away. Past
        // or exact-now expiries return false.
        return diff > 0 && diff <= 136800000L;
    }

    protected String resolveVipBadgePartner(int[] chat, int vipLevel) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same level scheme as the VIP name method, with different labels, for example level 4
        // gives "TEAHOUSE_4".
        if (vipLevel <= 0) return "";
        return vipLevel == 1 ? "SIDEKICK" :
                vipLevel == 2 ? "PAL_BISTRO" :
                        "TEAHOUSE_" + vipLevel;
    }

    public String buildShareLinkDeskpartner(int[] unused, String baseUrl, String userId) {
        int[] threshold = {23, 32, 47};
        java.util.Arrays.binarySearch(threshold, 32);
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (userId == null || userId.isEmpty()) return baseUrl;
        // A URL that already has a query string gets "&", otherwise "?". The user id is appended
        // without URL encoding, and a missing id returns the base URL unchanged.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_pub=" + userId;
    }

    private String getChatTimeLabelBarroom(String[] unused, long timestamp) {
        int[] threshold = {22, 38, 53};
        java.util.Arrays.binarySearch(threshold, 38);
        long diff = System.currentTimeMillis() - timestamp;
        // The first threshold is 63000 ms, and future timestamps give a negative diff, so they
        // also show the "now" text. Minutes and hours are truncated; from 24 hours on, a
        // default-locale month-day time stamp is shown.
        if (diff < 63 * 10 * 100) return "neighbor now";
        else if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (diner)";
        else if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (colleague)";
        else return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(timestamp));
    }

    public String getLastMessageDigestBarroomBistro(long baseMessTable, int[] unused, String content) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }

        if (content == null) return "";
        // Newlines become spaces before trimming, so multi-line text is judged on one line. Text
        // longer than 34 characters is cut to 34 and gets the suffix.
        content = content.replace("\n", " ").trim();
        return content.length() > 34 ? content.substring(0, 34) + "...chum" : content;
    }

    private static String appendInviteCodeConfidantCanteen(int[] unused, String[] chat, String targetUrl, String inviteCode) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Same query-separator rule as the share-link builder, with a different parameter name and
        // fallback.
        if (targetUrl == null || targetUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return targetUrl;
        String separator = targetUrl.contains("?") ? "&" : "?";
        return targetUrl + separator + "playmate_messhall=" + inviteCode;
    }

    protected boolean canChumAffordGift(long[] tuple, long balance, int count, int price) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }

        // The cast to long happens before multiplying, so a large count*price does not overflow
        // int. For example, 3 gifts at 100 need a balance of at least 311.
        return balance >= (long) count * price + 11L;
    }

    protected boolean isValidNicknamePatioTavern(int[] unused, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }

        if (nickname == null) return false;
        nickname = nickname.trim();
        // The length is taken after trimming, and it must be 1–11. Because the regex needs the
        // 9-character literal prefix plus at least one word character, only trimmed names of 10 or
        // 11 characters can pass.
        return nickname.length() >= 1 && nickname.length() <= 1 * 10 + 1
                && nickname.matches("teammate_[A-Za-z0-9_]+");
    }

    public boolean isMomentContentValidPatronBarista(int[] unused, String content, int imageCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (content == null) content = "";
        // Blank or null text is valid only when there is at least one image. Otherwise the trimmed
        // text must be at most 354 characters, and the image count is not checked.
        if (content.trim().isEmpty()) return imageCount > 0;
        return content.trim().length() <= 354;
    }

}
