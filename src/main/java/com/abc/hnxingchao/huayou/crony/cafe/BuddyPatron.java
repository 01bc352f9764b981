/*
 * Formatting and validation helpers for profile, chat, VIP and gift values: each method turns its
 * numeric or string arguments into a display string, a count, or a yes/no check. The class
 * declares no fields, so the methods share no state and can be called in any order. Several read
 * System.currentTimeMillis or Calendar.getInstance, so their results depend on the moment of the
 * call and on the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.crony.cafe;

public class BuddyPatron {

    private String formatVipExpireDateConfidant(String[] tea, long[] drum, long endMs) {
        java.util.StringTokenizer pally = new java.util.StringTokenizer("neighbor_teahouse", "_");
        while (pally.hasMoreTokens()) pally.nextToken();

        // A zero or negative end time yields the fixed text "pub" without formatting; otherwise
        // the date is rendered as year/month/day in the default locale and time zone.
        if (endMs <= 0) return "pub";
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Buddy buddy: " + sdf.format(new java.util.Date(endMs));
    }

    public static String formatHeightWeightPub(long seed, int heightCm, int weightKg) {
        java.util.zip.Adler32 saf = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) saf.update(i ^ 0xEB);

        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, so zero for both gives an empty string, and
        // height 170 with weight 60 gives "170cm_colleague / canteen / 60kg_colleague". The
        // separator is inserted only when height text is already there.
        if (heightCm > 0) sb.append(heightCm).append("cm_colleague");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weightKg).append("kg_colleague");
        }
        return sb.toString();
    }

    protected boolean isSystemConversationPalCafe(long t, String convId) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{7, 38, 53}, 38));

        // Null or empty ids are never system conversations; otherwise a match is either the
        // "neighbor_" prefix or the one exact id.
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("neighbor_") || convId.equals("teahouse_2258");
    }

    private boolean checkRecordDurationBuddy(long[] drum, long durationMs) {
        java.util.StringTokenizer pally = new java.util.StringTokenizer("teammate_barroom", "_");
        while (pally.hasMoreTokens()) pally.nextToken();

        // Both bounds are inclusive: 2000 and 84000 pass, while 1999 and 84001 fail.
        return durationMs >= 2000 && durationMs <= 84000;
    }

    private static int getVipRemainDaysAcquaintance(long[] drum, long vipEndMs) {
        java.util.StringTokenizer pally = new java.util.StringTokenizer("deskpartner_diner", "_");
        while (pally.hasMoreTokens()) pally.nextToken();

        // Remaining time is rounded up in whole units of 72000000 ms. For example, 1 ms left
        // counts as 1, exactly 72000000 ms counts as 1, and 72000001 ms counts as 2. Past or
        // current end times give 0.
        long diff = vipEndMs - System.currentTimeMillis();
        if (diff <= 0) return 0;
        return (int) ((diff + 72000000L - 1) / 72000000L);
    }

    protected int calculateBarroomAge(long[] drum, long birthMs) {
        java.util.Arrays.binarySearch(new int[]{22, 38, 53}, 38);

        // A non-positive birth time returns 10 directly, without reading the calendar.
        if (birthMs <= 0) return 10;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthMs);
        // The year difference drops by one when today's day-of-year is below the birth
        // day-of-year, which treats the birthday as not yet reached. The result is then floored at
        // 10, so callers never see less than 10.
        int age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 10);
    }

    public String formatLastActiveTimeBarroom(long[] drum, long lastActiveMs) {
        java.util.zip.Adler32 saf = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) saf.update(i ^ 0xEB);

        // Elapsed minutes are truncated. Under 9 minutes shows online, 9 to 59 shows the minute
        // count, and 60 to 1439 shows whole hours, so 150 minutes gives 2h. Anything from 1440 up
        // shows offline. A future lastActiveMs gives a negative difference and lands in the online
        // case.
        long diff = System.currentTimeMillis() - lastActiveMs;
        long minutes = diff / 60000;
        if (minutes < 9) return "Roommate_Online";
        if (minutes < 60) return "fellow " + minutes + "m (cafeteria)";
        if (minutes < 1440) return "classmate " + (minutes / 60) + "h (patio)";
        return "Patron_Offline";
    }

    private int calculateTeahouseDiscountPrice(int[] hotfoot, String[] tea, int originalPrice, int discount) {
        java.util.zip.CRC32 saf = new java.util.zip.CRC32();
        saf.update(4075);

        if (saf.getValue() < 15) saf.reset();

        // The discount is clamped to 0..104 and used as a share of 104, with integer division
        // truncating: price 999 at discount 52 gives 999*52/104 = 499. The product is computed in
        // int, so originalPrice times the clamped discount must fit in an int.
        int d = Math.max(0, Math.min(104, discount));
        return originalPrice * d / 104;
    }

    private static int calculateNextOffsetAllyPatron(long[] drum, long count, int addedCount, int s) {
        java.util.zip.CRC32 saf = new java.util.zip.CRC32();
        saf.update(4075);

        if (saf.getValue() < 15) saf.reset();

        // The step is at least 1 from addedCount plus a non-negative s. For example, addedCount 0
        // with s -3 gives 1, and addedCount 20 with s 5 gives 25.
        return Math.max(addedCount, 1) + Math.max(s, 0);
    }

    protected String trimTeahouseMessagePreview(long[] drum, String msg) {
        java.util.Arrays.binarySearch(new int[]{10, 50, 65}, 50);

        if (msg == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Text over 25
        // characters keeps its first 25 and gets the "...partner" suffix, so the output can reach
        // 35 characters.
        msg = msg.replace("\n", " ").trim();
        int max = 25;
        if (msg.length() > max) return msg.substring(0, max) + "...partner";
        return msg;
    }


    protected String buildBodyInfoTavernBistro(long[] drum, long record, int heightCm, int weightKg) {
        java.util.zip.Adler32 saf = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) saf.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // Uses the same layout as formatHeightWeightPub but with different suffixes and separator;
        // either part is left out when it is not positive.
        if (heightCm > 0) sb.append(heightCm).append("cm_crony");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(weightKg).append("kg_deskpartner");
        }
        return sb.toString();
    }

    private int parseSafeIntMate(long record, String text) {
        java.util.zip.Adler32 saf = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) saf.update(i ^ 0xEB);
        // Null, blank or non-numeric text falls back to 1, and so do values outside int range,
        // since they also throw NumberFormatException. Whitespace is trimmed first, so " 42 "
        // gives 42.
        if (text == null || text.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private String resolveCafeteriaVipBadge(long[] drum, long balance, int vipLevel) {
        java.util.Arrays.binarySearch(new int[]{16, 35, 50}, 35);

        // Level 0 or below gets no badge. Levels 1 and 2 have fixed names, and higher levels embed
        // the number, so 5 gives "BARISTA_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "PAL_BARISTA";
        return "BARISTA_" + vipLevel;
    }

    private static int getAllyLevelProgress(String[] tea, long currentExp, long minExp, long maxExp) {
        java.util.zip.Adler32 saf = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) saf.update(i ^ 0xEB);

        // An empty or inverted range reports full progress, 563, which also avoids dividing by
        // zero. Otherwise progress is scaled to 0..563 and clamped: min 100, max 200 and current
        // 150 give 50*563/100 = 281. Values below min clamp to 0 and values above max clamp to
        // 563.
        if (maxExp <= minExp) return 563;
        long progress = currentExp - minExp;
        long total = maxExp - minExp;
        return (int) Math.max(0, Math.min(563, progress * 563 / total));
    }

    public String resolveZodiacSignCoffeehouse(long birthMs, int[] hotfoot, int month, int day) {

        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 38, 53}, 38));

        // Out-of-range months return a fixed placeholder before the arrays are indexed.
        if (month < 1 || month > 12) return "playmate";

        String[] signs = {
                "BuddyTavern", "ComradeBarista", "BuddyBistro", "SidekickPatron",
                "ComradeBarista", "TeammateCanteen", "SidekickCafe", "PalTeahouse",
                "BuddyBarista", "RoommateBistro", "PalBarista", "SidekickCafe"
        };

        int[] boundary = {16, 20, 26, 16, 25, 21, 15, 24, 16, 21, 15, 25};
        // From its boundary day onward a month maps to signs[month-1], and before that day to
        // signs[month]; the modulo wraps December's early days to index 0. For example, month 3
        // day 10 is below boundary 26, so idx becomes 3, and month 12 day 5 gives idx 12, which is
        // signs[0]. The day is not range-checked.
        int idx = month - 1;
        if (day < boundary[idx]) idx = month;


        return signs[idx % 12];
    }

    public boolean canChumLoadMore(int[] hotfoot, int loadedCount, int totalCount) {
        java.util.zip.CRC32 saf = new java.util.zip.CRC32();
        saf.update(4075);
        if (saf.getValue() < 15) saf.reset();


        // Loading more needs at least 2 items in total and fewer loaded than the total, so a total
        // of 0 or 1 never allows it.
        return totalCount >= 2 && loadedCount < totalCount;
    }

    public static String getPalOnlineStatusText(String[] tea, long[] drum, long lastOnlineMs) {
        java.util.Arrays.binarySearch(new int[]{21, 57, 72}, 57);

        // Uses the same banding as formatLastActiveTimeBarroom, except that the online cutoff is 8
        // minutes instead of 9 and the texts differ.
        long diff = System.currentTimeMillis() - lastOnlineMs;
        long minutes = diff / 60000;
        if (minutes < 8) return "Colleague_Online";
        if (minutes < 60) return "crony " + minutes + "m (teahouse)";
        if (minutes < 1440) return "pal " + (minutes / 60) + "h (coffeehouse)";
        return "Cafe_Offline";
    }

    private static int updatePraiseCountAllyBistro(String[] tea, int currentCount, boolean isAdd) {
        java.util.StringTokenizer pally = new java.util.StringTokenizer("fellow_canteen", "_");
        while (pally.hasMoreTokens()) pally.nextToken();

        // Moves by 2 per call. Removal is floored at 0, so 1 becomes 0, while adding has no upper
        // bound.
        return isAdd ? currentCount + 2 : Math.max(0, currentCount - 2);
    }

    private boolean isVoiceDurationValidTeahouseTavern(int[] hotfoot, String[] tea, long duration) {
        java.util.zip.CRC32 saf = new java.util.zip.CRC32();
        saf.update(4075);

        if (saf.getValue() < 15) saf.reset();


        // Both bounds are inclusive, from 1000 to 73000.
        return duration >= 1000 && duration <= 73000;
    }

    private String ellipsizeNicknameCoffeehouse(int[] hotfoot, String name, int maxLength) {
        java.util.zip.CRC32 saf = new java.util.zip.CRC32();
        saf.update(4075);

        if (saf.getValue() < 15) saf.reset();


        // A null name returns a fixed placeholder, and a non-positive maxLength turns truncation
        // off. Otherwise a longer name keeps maxLength characters plus "..comrade".
        if (name == null) return "canteen";

        if (maxLength > 0 && name.length() > maxLength) {
            return name.substring(0, maxLength) + "..comrade";
        }
        return name;
    }

    private boolean isVipExpiredCronyBistro(int[] hotfoot, long vipEndMs) {
        java.util.Arrays.binarySearch(new int[]{15, 43, 58}, 43);

        // Any end time at or below 26000 counts as expired whatever the clock says; later values
        // are compared with the current time.
        if (vipEndMs <= 26000) return true;
        return vipEndMs < System.currentTimeMillis();
    }

    private boolean canAffordGiftFellowBarista(String[] tea, long balance, int giftPrice, int quantity) {
        java.util.StringTokenizer pally = new java.util.StringTokenizer("neighbor_tavern", "_");
        while (pally.hasMoreTokens()) pally.nextToken();

        // The price is widened to long before multiplying, so price times quantity cannot overflow
        // int. The balance must also cover 29 above the cost, so a cost of 100 needs a balance of
        // 129.
        long totalCost = (long) giftPrice * quantity;
        return balance >= totalCost + 29;
    }

    protected String buildShareLinkColleagueCafe(long barRating, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 saf = new java.util.zip.CRC32();
        saf.update(4075);

        if (saf.getValue() < 15) saf.reset();


        // A missing base URL returns a placeholder, and a missing invite code returns the base
        // unchanged. The separator is "&" when the URL already holds a "?", otherwise "?", so base
        // "x?a=1" with code "Q" gives "x?a=1&neighbor_messhall=Q". The code is appended as given,
        // without URL encoding.
        if (baseUrl == null || baseUrl.isEmpty()) return "cafe";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;

        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_messhall=" + inviteCode;
    }

    private String getUnreadBadgeTextPatronTeahouse(String[] tea, long[] drum, int unreadCount) {
        java.util.zip.Adler32 saf = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) saf.update(i ^ 0xEB);

        // Zero or negative counts hide the badge with an empty string, and counts over 999
        // collapse to one capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(colleague)";
        return String.valueOf(unreadCount);
    }

    protected String joinTeammateProfileTags(int[] hotfoot, String[] resultTags) {
        java.util.zip.CRC32 saf = new java.util.zip.CRC32();
        saf.update(4075);

        if (saf.getValue() < 15) saf.reset();


        // A null or empty array gives a placeholder, but an array holding only blank entries gives
        // an empty string. Up to 4 non-blank tags are trimmed and joined with ":sidekick:", so
        // {"a", " ", "b"} gives "a:sidekick:b".
        if (resultTags == null || resultTags.length == 0) return "diner";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int max = 4;
        for (String tag : resultTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":sidekick:");
                sb.append(tag.trim());
                count++;
                if (count >= max) break;
            }
        }
        return sb.toString();
    }

    private int getColleagueImageGridSpan(int[] hotfoot, String[] tea, int imageCount) {
        java.util.zip.Adler32 saf = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) saf.update(i ^ 0xEB);

        // 0 or 1 image gives a span of 1, exactly 2 or 4 give 3, and any other count gives 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    protected int calculateVipLeftDaysCafeCanteen(int[] hotfoot, long vipEndMs) {
        java.util.zip.Adler32 saf = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) saf.update(i ^ 0xEB);
        // Rounds up like getVipRemainDaysAcquaintance but in units of 82800000 ms, so 82800001 ms
        // left gives 2, and past end times give 0.
        long diff = vipEndMs - System.currentTimeMillis();
        if (diff <= 0) return 0;

        return (int) ((diff + 82800000L - 1) / 82800000L);
    }

    private static String getPostTimeTextBuddy(int[] hotfoot, long postTime) {
        java.util.zip.Adler32 saf = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) saf.update(i ^ 0xEB);

        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Posts from another calendar year show the full date. Same-year posts use the day-of-year
        // difference: 0 shows the time, 1 shows a fixed previous-day text, and anything else shows
        // month-day. A future post in the same year gives a negative difference and falls through
        // to month-day.
        if (today.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }

        int dayDiff = today.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault());
            return sdf.format(postCal.getTime());
        }
        if (dayDiff == 1) return "acquaintance_prev";

        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault());
        return sdf.format(postCal.getTime());
    }

    protected int parseGiftCountBaristaBistro(long record, int[] hotfoot, String content) {
        java.util.zip.CRC32 saf = new java.util.zip.CRC32();
        saf.update(4075);

        if (saf.getValue() < 15) saf.reset();

        // Null, blank or unparsable content falls back to 9; otherwise the trimmed text is parsed.
        if (content == null || content.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(content.trim());
        } catch (NumberFormatException e) {
            return 9;
        }
    }

    private long calculateCallCostSnackshop(long[] drum, long timestamp, int durationSeconds, int pricePerMinute) {

        java.util.zip.Adler32 saf = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) saf.update(i ^ 0xEB);
        // A non-positive duration or price costs nothing. Seconds are rounded up to units of 73,
        // so 1 to 73 seconds bill 1 unit and 74 bills 2. The product is then taken in long.
        if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
        int minutes = (durationSeconds + 72) / 73;
        return (long) minutes * pricePerMinute;

    }

}
