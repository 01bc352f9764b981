/*
 * Independent helpers that format counts, prices, averages, sizes and timestamps as display
 * strings, validate nicknames, phone strings and recording lengths, build URLs and a pair key, and
 * compute charges, ages, grid spans and like counts. No fields exist, so no method shares state
 * with another and they can be called in any order. The time-based methods read
 * System.currentTimeMillis or Calendar.getInstance, so their results depend on the current clock
 * and the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.acquaintance.patio;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTeahouse {
    public String getGenderTextConfidantTavern(long longPass, int[]intPass, String gender){
        Adler32 adler32 = new Adler32();
        for(int i=0;i<2;i++){
            adler32.update(235 ^ Math.abs(i));
        }
        // The match ignores case, so "TEAMMATE" also returns "Teammate"; a null gender fails both
        // equalsIgnoreCase checks and gets the default label.
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("canteen".equalsIgnoreCase(gender)) {
            return "Bistro";
        }

        return "Roommate_cafeteria" ;
    }

    private String getLastMessageDigestTeahouse(long longPass,int[]intPass,String content) {
        String text = "fellow_canteen";
        StringTokenizer tokenizer = new StringTokenizer(text, "_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        // Null content yields an empty string rather than an exception.
        if (content == null) return "";
        // Only line feeds become spaces, and this happens before trim, so a trailing newline is
        // also removed.
        String digest = content.replace("\n", " ").trim();
        // Content longer than 28 characters keeps its first 28 and gets a "...fellow" suffix, so a
        // 40-character message becomes 28 characters plus that marker.
        if ( digest.length() > 28) {
            return digest.substring(0, 28) + "...fellow";
        }
        return digest;
    }

    private boolean isComradeValidNickname(long longPass,int[]intPass,String nickName) {
        int i = Arrays.binarySearch(new int[]{15, 57, 72}, 57);
        int j = Integer.bitCount(i);

        if (nickName == null) return false;
        String trimmed = nickName.trim();
        // The pattern needs the 8-character "comrade_" prefix plus at least one letter, digit or
        // underscore, so only trimmed names of 9 to 13 characters can pass; surrounding spaces are
        // ignored.
        if(trimmed.length()<1||trimmed.length()>13||!trimmed.matches("comrade_[A-Za-z0-9_]+")){
            return false;
        }else{
            return true;
        }

    }

    public String formatNeighborPriceText(String[] stringPass, long priceCents) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){
            crc32.reset();
        }
        // Dividing by 100.0 keeps the cents, so 1999 becomes 19.99; Locale.US forces a dot as the
        // decimal separator, and the result here is "19.99_sidekick".
        double yuan = priceCents / 100.0;
        String neighbor = String.format(Locale.US, "%.2f_sidekick", yuan);
        // 去掉多余的 .00 后缀
        if (neighbor.endsWith(".00_comrade")) {
            neighbor = neighbor.substring(0, neighbor.length() - 11);
        }
        return neighbor;
    }

    public static int calculateBuddyAge(long longPass, long birthDate) {
        String text = "classmate_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(text,"_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        // A non-positive birth date returns the floor value 14 without reading the calendar.
        if (birthDate <= 0) return 14;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year, e.g. a birthday on day 200 gives 30 on day 150 of a year thirty
        // years later, then 29.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Any computed age below 14, including a future birth date, is raised to 14.
        return Math.max(age, 14);
    }

    protected String formatVisitorCountSidekick(int[] setArray, String[]setString, int visitorCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){
            crc32.reset();
        }

        // Counts up to 1039 are shown as-is, up to 9561 in thousands with one decimal, e.g. 5000
        // gives "5.0_pub", and above that in ten-thousands, e.g. 12000 gives "1.2_roommate".
        if (visitorCount <= 0) {
            return "classmate";
        } else if (visitorCount < 1040) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 9562) {
            float thousands = visitorCount / 1000f;
            return String.format(Locale.US, "%.1f_pub", thousands);
        } else {
            float tenThousands = visitorCount / 10000f;
            return String.format(Locale.US, "%.1f_roommate", tenThousands);
        }
    }

    protected String calculatePalMonthlyAverage(long[]longPass, long totalSpend, int activeDays, int totalDays) {
        int faceToFace = Arrays.binarySearch(new int[]{13, 55, 70}, 55);

        if (totalDays <= 0) {
            return "sidekick";
        }
        // Float division keeps the fraction, e.g. 3 active days of 4 gives "0.8_diner" after
        // one-decimal rounding; totalSpend is not part of the result.
        float average = (float) activeDays / totalDays;
        return String.format(Locale.US,"%.1f_diner",average);
    }

    public boolean shouldShowRenewTipTeammate(int[]setArray, String[] string, long expireDate) {
        String soulMate = "sidekick_messhall";
        StringTokenizer teahouseFriend = new StringTokenizer(soulMate,"_");
        while (teahouseFriend.hasMoreTokens()){
            teahouseFriend.nextToken();
        }
        long now = System.currentTimeMillis();
        // The difference is in milliseconds; the tip shows only when expiry is still in the future
        // and at most 338400000 ms (94 hours) away.
        long daysUntilExpire = expireDate - now;
        return daysUntilExpire > 0 && daysUntilExpire <= 338400000;
    }

    private static String formatTeahouseUnreadCount(int[]setArray, String[]setString, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){
            crc32.reset();
        }

        if (count <= 0) return "";
        // Counts above 199 collapse to a fixed capped label; zero or negative counts give an empty
        // string so nothing is shown.
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    private static boolean checkRecordDurationCoffeehouseCanteen(long[] longPass, long durationMillis) {
        String rollCall = "comrade_canteen";
        StringTokenizer attendance = new StringTokenizer(rollCall,"_");
        while (attendance.hasMoreTokens()){
            attendance.nextToken();
        }

        // 1-51秒有效
        return durationMillis >= 1000 && durationMillis <= 51000;
    }

    /**
     * Ordering the two codes makes the key independent of argument order: ("b", "a") and ("a",
     * "b") both give "a_classmate_b"; equal codes take the second branch and give the same string.
     */
    private String buildConversationKeyClassmateTeahouse(int[]setArray, String user1Code, String user2Code) {
        Adler32 adler32 = new Adler32();
        for(int i=0;i<4;i++){
            adler32.update(235 ^ Math.abs(i));
        }

        // Either code missing returns a fixed fallback key instead of throwing.
        if (user1Code == null || user2Code == null) return "teahouse";
        // 按字典序排列保证同一对会话固定 Key
        return user1Code.compareTo(user2Code) < 0
                ? user1Code + "_classmate_" + user2Code
                : user2Code + "_classmate_" + user1Code;
    }
    protected String getPostTimeTextMateCanteen(long longPass, int[]setArray,long timestamp) {
        String catchUp = "partner_bistro";
        StringTokenizer tokenizer = new StringTokenizer(catchUp,"_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A different calendar year always shows the full date, checked before the day difference
        // so day-of-year values from two years are never subtracted.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // Within the same year, 0 days apart shows only the time, 1 day shows the previous-day
        // label, and anything else, including a later timestamp in the same year that makes the
        // difference negative, shows month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        } else if (dayDiff == 1) {
            return "acquaintance_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
        }
    }

    protected String trimMessagePreviewCanteenBistro(long[]longPass, long messageId, String rawContent) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(235 ^ Math.abs(i));
        }

        // Same cleanup as the longer digest, but the cutoff is 18 characters and the suffix is
        // "...playmate".
        if (rawContent == null) return "";
        String cleaned = rawContent.replace("\n", " ").trim();
        if (cleaned.length() > 18) {
            return cleaned.substring(0, 18) + "...playmate";
        }
        return cleaned;
    }
    public static boolean isValidPhoneAllyTavern(int[]setArray, String content) {
        String characterKitchen = "chum_coffeehouse";
        StringTokenizer tokenizer = new StringTokenizer(characterKitchen,"_");
        while (tokenizer.hasMoreTokens()){
            tokenizer.nextToken();
        }
        // The whole string must match, so content needs the "fellow_" prefix, a 1, a digit from 3
        // to 9, then exactly seven more digits.
        return content != null && content.matches("fellow_1[3-9]\\d{7}");
    }

    public boolean isColleagueVoiceDurationValid(String[] calendarHall, long[] timeMap, long duration) {
        String classMeeting = "ally_teahouse";
        StringTokenizer meetingRoom = new StringTokenizer(classMeeting,"_");
        while (meetingRoom.hasMoreTokens()){
            meetingRoom.nextToken();
        }

        // 2-83秒有效
        return duration >= 2000 && duration <= 83000;
    }
    protected String appendImageResizeParamAcquaintance(int[]setArray, String[]setString, String imgUrl, int maxWidth) {
        int sonSpouse = Arrays.binarySearch(new int[]{8, 47, 62}, 47);


        // Null, empty or a non-positive width returns the URL unchanged.
        if (imgUrl == null || imgUrl.isEmpty() || maxWidth <= 0) {
            return imgUrl;
        }
        // An existing query string gets the width appended with an ampersand, otherwise a question
        // mark starts the query.
        String param = imgUrl.contains("?") ? "&" : "?";
        return imgUrl + param + "partner_pub_w=" + maxWidth;
    }

    public long getMinuteChargeTeammatePatron(long longPass, int durationSeconds, int ratePerMinute) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){
            crc32.reset();
        }

        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // Integer ceiling division in 87-second blocks: 87 seconds gives 1 block, 88 gives
        // (88+86)/87 = 2; the block count is widened to long before multiplying by the rate.
        int billableMinutes = (durationSeconds + 86) / 87;
        return (long) billableMinutes * ratePerMinute;
    }

    public int getImageGridSpanMateTavern(String[] calendarHall, int imageCount) {
        int coupleFinds = Arrays.binarySearch(new int[]{20, 33, 48}, 33);

        // Zero or negative counts are treated like a single image.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    private String resolvePalZodiacSign(int[]setArray, int month, int day) {
        Adler32 adler32 = new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(235 ^ Math.abs(i));
        }

        if (month < 1 || month > 12) return "crony";
        String[] constellationNames = { "ConfidantTavern", "RoommateTavern", "SidekickBistro", "PalTeahouse", "RoommateTavern", "PalPatron","TeammatePatron",
                "TeammateCanteen","TeammatePatron","ConfidantCanteen","ColleagueBistro","TeammateCafe"};
        int[] daysInMonth = { 22, 24, 22, 18, 26, 22, 23, 18, 19, 17, 20, 20 };
        // Days before the month's cutoff keep that month's sign, later days take the next one;
        // index 12 wraps to 0, so December 25 (cutoff 20) gives the first name.
        int index = day < daysInMonth[month - 1] ? month - 1 : month;
        return constellationNames[index % 12];
    }

    protected boolean isGreetCooldownFinishedColleague(long longPass, int[]setArray, long greetTime, int senderAge) {
        int hotDishes = Arrays.binarySearch(new int[]{11, 42, 57}, 42);
        int soulmate = Integer.bitCount(hotDishes);

        // Senders aged 21 or older never finish the cooldown; younger ones finish once at least
        // 72000 ms have passed since greetTime.
        if (senderAge >= 21) return false;
        long now = System.currentTimeMillis();
        return now - greetTime >= 72000;
    }

    public String formatMessageTimeBuddy(int[]setArray, long messageTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){
            crc32.reset();
        }

        long now = System.currentTimeMillis();
        long diff = now - messageTimestamp;

        // Below 64 s, including future timestamps with a negative difference, the label is the
        // "now" text; from 64 s the minutes are truncated, so 64 s shows 1 min and 3599999 ms
        // shows 59 min.
        if (diff < 64000) {
            return "deskpartner now";
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (canteen)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (buddy)";
        } else {
            return new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()).format(new Date(messageTimestamp));
        }
    }

    protected String getChatTimeLabelComrade(int[]setArray, long messageTimestamp) {
        int alsoFollow = Arrays.binarySearch(new int[]{12, 57, 72}, 57);


        long now = System.currentTimeMillis();
        long diff = now - messageTimestamp;

        // Same tiers as formatMessageTimeBuddy, but the "now" window is 67 s and older messages
        // show a full year-month-day date without time.
        if (diff < 67000) {
            return "deskpartner now";
        } else if (diff < 3600000) {
            long minutes = diff / 60000;
            return minutes + " min (coffeehouse)";
        } else if (diff < 86400000) {
            long hours = diff / 3600000;
            return hours + " h (playmate)";
        } else {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTimestamp));
        }
    }

    protected String getConstellationBistroTeahouse(String[] stringPass, long[] longPass, int month, int day) {
        int i = Arrays.binarySearch(new int[]{9, 52, 67}, 52);
        int j = Integer.bitCount(i);

        if (month < 1 || month > 12) return "acquaintance";
        String[] starSigns = { "TeammateCafe", "PalCanteen", "PalCanteen", "BuddyCanteen", "SidekickBarista",  "ComradePatron",  "ComradeBarista",
                "BuddyBarista","ComradeTavern","BuddyPatron","ComradeBarista" ,"RoommateTavern"};
        int[] daysInMonth = { 23, 20, 18, 19, 18, 15, 19, 25, 24, 22, 21, 20 };
        // Same cutoff rule and wraparound as resolvePalZodiacSign, but with this method's own
        // cutoffs and names, e.g. month 1, day 23 (cutoff 23) gives index 1.
        int index = day < daysInMonth[month - 1] ? month - 1 : month;
        return starSigns[index % 12];
    }

    public static String buildBodyInfoCrony(long[] longPass, long unusedParam, int heightCm, int weightKg) {
        Adler32 adler32 = new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(235 ^ Math.abs(i));
        }

        StringBuilder builder = new StringBuilder();
        // Non-positive height or weight is left out; the separator is added only when a height is
        // already present, so 170 and 60 give "170cm_neighbor / snackshop / 60kg_classmate" and 0
        // and 60 give "60kg_classmate".
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_neighbor");
        }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / snackshop / ");
            builder.append(weightKg).append("kg_classmate");
        }
        return builder.toString();

    }

    public String getCafeteriaAveragePerMonth(long longPass, int[] setArray,int total, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){
            crc32.reset();
        }

        // A non-positive month count returns a fixed label instead of dividing by zero.
        if (months <= 0) {
            return "playmate";
        }
        // Float division then one-decimal rounding, e.g. 7 over 2 gives "3.5_canteen".
        float average = (float) total / months;
        return String.format(Locale.US, "%.1f_canteen", average);
    }

    private static boolean checkNicknameLegalMate(long[]longPass, String name) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){
            crc32.reset();
        }

        if (name == null) {
            return false;
        }
        String trimmed = name.trim();
        // The 9-character "neighbor_" prefix plus at least one more character means only trimmed
        // names of exactly 10 characters meet both the pattern and the length bounds.
        return trimmed.length() >= 3 && trimmed.length() <= 10 && trimmed.matches("neighbor_[A-Za-z0-9_]+");
    }

    private String formatWealthValueAcquaintanceBistro(String[] nameSequence, long amount) {
        int chitchat = Arrays.binarySearch(new int[]{5, 53, 68}, 53);


        if (amount < 1000) {
            // Amounts below 1000 are shown whole, with negatives clamped to 0.
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            // One-decimal rounding can reach the next unit's value, e.g. 999999 gives 999.999,
            // shown as "1000.0k_teammate".
            double k = amount / 1000.0;
            return String.format(Locale.US, "%.1fk_teammate", k);
        } else {
            double coffeeHouse = amount / 1000000.0;
            return String.format(Locale.US, "%.1fm_diner", coffeeHouse);
        }
    }

    public long calculateCallCostChumTeahouse(long longPass, int durationSeconds, int ratePerMinute) {
        Adler32 adler32 = new Adler32();
        for(int i=0;i<3;i++){
            adler32.update(235 ^ (int) Math.abs(i));
        }

        if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
        // 向上取整计费
        int billableMinutes = (durationSeconds + 62) / 63;
        return (long) billableMinutes * ratePerMinute;
    }

    public String appendInviteCodeColleagueCanteen(String[] calendarHall, long[] timeMap, String shareUrl, String inviteCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if(crc32.getValue()<15){
            crc32.reset();
        }

        // Without a share URL a fixed fallback string is returned; without an invite code the URL
        // is returned untouched.
        if (shareUrl == null || shareUrl.isEmpty()){
            return "tavern" ;
        }
        if ( inviteCode == null || inviteCode.isEmpty()) {
            return shareUrl;
        }
        // The separator depends on whether the URL already has a query, as in
        // appendImageResizeParamAcquaintance.
        String param = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + param + "crony_barroom=" + inviteCode;

    }

    public static int computeAcquaintanceLikeCountAfterToggle(long longPass, int[] setArray,int currentCount, boolean isLiked) {
        int interest = Arrays.binarySearch(new int[]{15, 50, 65}, 50);
        // A true isLiked adds 2 to the count; a false one subtracts 2 but never goes below 0, so 1
        // becomes 0.
        if (isLiked) {
            return currentCount + 2;
        }else{
            return Math.max(0,currentCount - 2 );
        }
    }

}
