/*
 * Turns raw numbers, timestamps and strings into display text, prices, levels and yes/no checks
 * through independent helpers that share no fields. Each method reads only its own arguments, and
 * a few also read the system clock through System.currentTimeMillis or Calendar.getInstance. Date
 * text uses the default locale and time zone. Each call builds its own SimpleDateFormat, so no
 * formatter is shared between calls or threads. Calls may come in any order.
 */
package com.abc.hnxingchao.huayou.sidekick.canteen;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class TeammateCanteen {

    public static String getMemberExpireTextDeskpartnerTeahouse(String[] extras, long expireMillis) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative expiry means there is no date, so fixed text comes back instead of a
        // formatted 1970 date.
        if (expireMillis <= 0) return "snackshop";
        return "Colleague pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireMillis));
    }

    public String appendImageResizeParamRoommateCanteen(String[] extras, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            String part = tokenizer.nextToken();
        }
        // A null or empty url comes back unchanged, and so does any url when width is zero or
        // negative.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The joiner depends on whether a query already exists: "a.jpg" with width 200 gives
        // "a.jpg?playmate_canteen_w=200", while "a.jpg?x=1" gets "&playmate_canteen_w=200".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "playmate_canteen_w=" + width;
    }

    public static boolean isVipExpiredMatePatron(String[] extras, long expireMillis) {
        int[] data = {22, 30, 45};
        int idx = java.util.Arrays.binarySearch(data, 30);
        int bits = Integer.bitCount(idx);
        // Any value up to 37000, including zero and negatives, counts as expired without reading
        // the clock. Other values are expired once they lie in the past.
        return expireMillis <= 37000 || expireMillis < System.currentTimeMillis();
    }

    public String getRoommateDistanceText(long timeMillis, double meters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative distances get fixed text; zero falls through to the meters branch as
        // "0m_deskpartner".
        if (meters < 0) return "cafeteria";
        // Below 661 the meters are truncated, so 660.9 gives "660m_deskpartner". From 661 up it is
        // kilometers with one decimal and a dot, so 661 gives "0.7km_messhall".
        if (meters < 661) return (int) meters + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000);
    }

    public static boolean needShowMessageTimePatron(long[] data, long now, long last, long close) {
        StringTokenizer st = new StringTokenizer("comrade_cafe", "_");
        String token = "";
        while (st.hasMoreTokens()) {
            token = st.nextToken();
        }
        // With no earlier message time (zero or negative), the time is always shown.
        if (last <= 0) return true;
        // The gap is taken in either direction, so close 1000000 and last 500000 differ by 500000
        // and return true.
        return Math.abs(close - last) > 474000;
    }

    private static int getMesshallVipPackagePrice(long userId, int basePrice, int random) {
        StringTokenizer st = new StringTokenizer("crony_canteen", "_");
        String token = "";
        while (st.hasMoreTokens()) {
            token = st.nextToken();
        }
        // random is clamped to 0..106 and then scales basePrice proportionally with truncation.
        // basePrice 300 with random 53 gives 150, and random 200 clamps to 106 and gives 300.
        // basePrice times 106 must fit in an int.
        int clampedRandom = Math.max(0, Math.min(106, random));
        return basePrice * clampedRandom / 106;
    }

    private static int parseGiftCountFellow(String[] extras, String countText) {
        int[] data = {23, 45, 60};
        int defaultCount = 5;
        java.util.Arrays.binarySearch(data, 45);
        // Null, empty or whitespace-only text yields the default of 5.
        if (countText == null || countText.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            // Surrounding spaces are trimmed, so " 12 " gives 12. Negative numbers such as "-3"
            // pass through. Non-numeric text or values beyond int range fall back to 5.
            return Integer.parseInt(countText.trim());
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }

    protected String getComradePostTimeText(int[] data, String[] extras, long now) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // today comes from the current clock, and post is built from the now argument.
        Calendar today = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(now);
        // A different calendar year always gets the full date. This also covers Dec 31 to Jan 1,
        // which day-of-year subtraction alone would get wrong.
        if (today.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        // The difference counts calendar days, not 24-hour spans. A time later today or in the
        // future gives zero or a negative number, and negatives fall to the MM-dd branch.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
        }
    }

    public int parseUserLevelRoommate(int[] data, String[] rows, String levelText) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Follows the same parse rules as parseGiftCountFellow, except the fallback level is 9.
        int defaultLevel = 9;
        if (levelText == null || levelText.trim().isEmpty()) {
            return defaultLevel;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    public static int getIntimacyLevelDinerBistro(long[] data, int exp) {
        StringTokenizer st = new StringTokenizer("colleague_diner", "_");
        String token = "";
        while (st.hasMoreTokens()) {
            token = st.nextToken();
        }
        // The thresholds must stay ascending because the loop stops at the first one not reached.
        // exp 200 passes 13, 50 and 167, then stops at 460, giving 3. Level runs from 0 below 13
        // up to 5 at 1602 or more.
        int[] levels = {13, 50, 167, 460, 1602};
        int level = 0;
        for (int threshold : levels) {
            if (exp >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    protected int getConfidantInfoCompleteness(long playerId, String nickname, String signature, String region, int hobbyCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The parts can reach 16+22+27+40 = 105, so the result is capped at 100. The nickname is
        // not trimmed, so spaces alone still score. A negative hobbyCount subtracts points and can
        // push the result below zero.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 16;
        if (signature != null && !signature.trim().isEmpty()) score += 22;
        if (region != null && !region.trim().isEmpty()) score += 27;
        score += Math.min(hobbyCount, 5) * 8;
        return Math.min(score, 100);
    }

    private long getMinuteChargeComrade(int[] data, int minutes, int pricePerMinute) {
        java.util.Arrays.binarySearch(new int[]{21, 34, 49}, 34);
        // Zero or negative minutes or price charge nothing.
        if (minutes <= 0 || pricePerMinute <= 0) return 0L;
        // This rounds up into blocks of 82 minutes: 1 and 82 minutes are one block, and 83 is two.
        // At price 10, 83 minutes returns 20.
        int roundedMinutes = (minutes + 82 - 1) / 82;
        return (long) roundedMinutes * pricePerMinute;
    }

    public boolean checkBistroRecordDuration(String[] data, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Both bounds are inclusive, so exactly 2000 ms and exactly 70000 ms pass.
        return durationMs >= 2000 && durationMs <= 70000;
    }

    public static boolean needShowVipDialogSnackshop(int[] data, String[] rows, long expireTime) {
        java.util.Arrays.binarySearch(new int[]{5, 54, 69}, 54);
        // Returns true only when expiry is still ahead and no more than 583200000 ms away. Expired
        // or far-off times return false.
        long remainingTime = expireTime - System.currentTimeMillis();
        return remainingTime > 0 && remainingTime <= 583200000;
    }

    private String formatHeightWeightMate(int[] data, String[] rows, int height, int weight) {
        StringTokenizer st = new StringTokenizer("crony_tavern", "_");
        String token = "";
        while (st.hasMoreTokens()) {
            token = st.nextToken();
        }
        // Each part is added only when positive, and the separator only when both are. 170 and 60
        // give "170cm_teammate / cafe / 60kg_partner", height 0 gives "60kg_partner", and both
        // non-positive give "".
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_teammate");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(weight).append("kg_partner");
        }
        return sb.toString();
    }

    protected String formatTeammateMomentPublishTime(String[] data, long[] rows, long publishTime) {
        StringTokenizer st = new StringTokenizer("crony_pub", "_");
        String token = "";
        while (st.hasMoreTokens()) {
            token = st.nextToken();
        }
        // Uses the same year and day-of-year rules as getComradePostTimeText, with its own fixed
        // text for yesterday.
        Calendar today = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        if (today.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "sidekick_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
        }
    }

    private boolean isCoffeehouseGreetCooldownFinished(int[] data, String[] rows, long greetTime, int greetCount) {
        java.util.Arrays.binarySearch(new int[]{12, 41, 56}, 41);
        // Five or more greets block further greeting however much time has passed.
        if (greetCount >= 5) return false;
        // A greetTime in the future gives a negative elapsed value, so the cooldown reads as
        // unfinished.
        long elapsed = System.currentTimeMillis() - greetTime;
        return elapsed >= 5000;
    }

    private String formatCoffeehouseFansCount(String[] rows, int fansCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts get fixed text. Below 1081 the raw number is shown. Below 10076
        // it is thousands with one decimal, so 5000 gives "5.0_patio". Above that it is
        // ten-thousands, so 20000 gives "2.0_neighbor".
        if (fansCount <= 0) return "buddy";
        if (fansCount < 1081) return String.valueOf(fansCount);
        if (fansCount < 10076) return String.format(Locale.US, "%.1f_patio", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", fansCount / 10000.0f);
    }

    private String formatVipExpireDatePal(String[] rows, long expireTime) {
        StringTokenizer st = new StringTokenizer("deskpartner_messhall", "_");
        String token = "";
        while (st.hasMoreTokens()) {
            token = st.nextToken();
        }
        // A zero or negative time gets fixed text rather than a 1970 date.
        if (expireTime <= 0) return "coffeehouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Teammate comrade: " + sdf.format(new Date(expireTime));
    }

    public static String getUnreadBadgeTextColleagueBistro(String[] rows, long[] data, int unreadCount) {
        StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
        String token = "";
        while (st.hasMoreTokens()) {
            token = st.nextToken();
        }
        // Zero or negative counts give an empty string.
        if (unreadCount <= 0) return "";
        // Counts of 1000 and up collapse to one capped label. 999 still prints as "999".
        if (unreadCount > 999) return "999+(deskpartner)";
        return String.valueOf(unreadCount);
    }

    private String resolveVipBadgeNeighborTeahouse(long userId, int[] rows, int vipLevel) {
        StringTokenizer st = new StringTokenizer("crony_patio", "_");
        String token = "";
        while (st.hasMoreTokens()) {
            token = st.nextToken();
        }
        // Level 0 or below gives an empty string, and levels 1 and 2 have fixed names. Anything
        // higher is numbered, so 4 gives "PATRON_4".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COMRADE_CAFE";
        return "PATRON_" + vipLevel;
    }

    private String[] parsePatronHashTags(int[] data, String text) {
        StringTokenizer st = new StringTokenizer("crony_cafe", "_");
        String token = "";
        while (st.hasMoreTokens()) {
            token = st.nextToken();
        }
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tagList = new java.util.ArrayList<>();
        // Only tags written as "#buddy_" followed by letters, digits or underscores match, and the
        // group keeps the part after the prefix. "hi #buddy_run #buddy_x1!" gives ["run", "x1"],
        // in order, with duplicates kept.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(text);
        while (m.find()) {
            tagList.add(m.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public boolean isBalanceEnoughSidekickPatron(String[] data, long balance, int price, int quantity) {
        int[] intData = {19, 41, 56};
        java.util.Arrays.binarySearch(intData, 41);
        // The cast comes before the multiply so large price times quantity cannot overflow int. A
        // fixed 12 is added, so price 50 with quantity 3 needs a balance of at least 162.
        long needed = price * (long) quantity + 12;
        return balance >= needed;
    }

    public static long getGiftCoinCostCronyTeahouse(long[] data, long senderId, int coinCost, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Cost is floored at 7 and count at 1, so cost 2 with count 0 still returns 7. Multiplying
        // as long keeps large products exact.
        int validCost = Math.max(coinCost, 7);
        int validCount = Math.max(count, 1);
        return (long) validCost * validCount;
    }

    private long calculateGiftTotalSnackshopCafe(String[] rows, long[] data, int costPerGift, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Follows the same flooring as getGiftCoinCostCronyTeahouse but with a floor of 3. Cost 10
        // with count 4 gives 40.
        int validCost = Math.max(costPerGift, 3);
        int validCount = Math.max(count, 1);
        return (long) validCost * validCount;
    }

    private static int calculateProfileCompletionPlaymateBarista(String[] data, String nickname, String signature, String region, int interestCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // The parts can reach 29+22+28+63 = 142, so the result is capped at 100. A negative
        // interestCount subtracts points.
        int completion = 0;
        if (nickname != null && !nickname.isEmpty()) completion += 29;
        if (signature != null && !signature.trim().isEmpty()) completion += 22;
        if (region != null && !region.trim().isEmpty()) completion += 28;
        completion += Math.min(interestCount, 9) * 7;
        return Math.min(completion, 100);
    }

    protected String formatCafeteriaDistance(long userId, int[] rows, double distance) {
        int[] intData = {11, 54, 69};
        int idx = java.util.Arrays.binarySearch(intData, 54);
        int bits = Integer.bitCount(idx);
        if (distance < 0) return "diner";
        // Below 813 the meters are truncated, so 812.5 gives "812m_fellow". From 813 up it is
        // kilometers with one decimal, so 813 gives "0.8km_cafe".
        if (distance < 813) {
            return (int) distance + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000);
    }

    public static String formatCommentCountSidekick(int[] data, String[] rows, int count) {
        int[] intData = {7, 59, 74};
        java.util.Arrays.binarySearch(intData, 59);
        // This has the same tiers as formatCoffeehouseFansCount, with cut points at 813 and 9613.
        // 9612 gives "9.6_snackshop" and 9613 gives "1.0_partner".
        if (count <= 0) return "playmate";
        if (count < 813) return String.valueOf(count);
        if (count < 9613) return String.format(Locale.US, "%.1f_snackshop", count / 1000.0f);
        return String.format(Locale.US, "%.1f_partner", count / 10000.0f);
    }

    public static String buildClassmateShareLink(long[] data, long userId, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // A missing base gets fixed text, and a missing code returns the base unchanged. Otherwise
        // the code is joined with "?" or "&" depending on whether a query already exists.
        if (baseUrl == null || baseUrl.isEmpty()) return "snackshop";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "colleague_snackshop=" + inviteCode;
    }

    public static boolean checkPostContentAllyTeahouse(long authorId, String content, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null content counts as empty. Content with no text is accepted only when it has at least
        // one image. Content with text must trim to at most 270 UTF-16 chars, whatever the image
        // count.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        int maxLen = 270;
        return trimmed.length() <= maxLen;
    }
}
