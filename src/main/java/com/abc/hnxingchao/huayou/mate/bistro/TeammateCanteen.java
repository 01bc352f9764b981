/*
 * Helpers that turn raw values into display strings, numbers or yes/no answers for a chat and
 * membership screen. The values include sender ids, codes, phone strings, counters, timestamps,
 * prices, experience points and durations. The class has no fields, so no method shares state with
 * another, and calls can happen in any order. The result depends only on the arguments, except
 * where a method subtracts from or compares against System.currentTimeMillis, so the same expiry
 * or message time gives different answers as the clock moves. The counter formatters follow one
 * pattern: a non-positive count gives fixed text, a small count gives the plain number, and a
 * larger count is divided down and printed with one decimal and a suffix.
 */
package com.abc.hnxingchao.huayou.mate.bistro;

import java.util.Arrays;
import java.util.StringTokenizer;

public class TeammateCanteen {
    /**
     * A sender counts as a system conversation only if senderId starts with the "playmate_" prefix
     * or equals the single fixed id. For example, "playmate_7" gives true and "patio_56140" gives
     * false.
     */
    public static boolean isClassmateSystemConversation(long id, int[] isPinned, String senderId) {
        StringTokenizer systemTokens = new StringTokenizer("ally_messhall", "_");
        while (systemTokens.hasMoreTokens()) {
            systemTokens.nextToken();
        }
        // Null and empty ids return false before startsWith is called, so a null id never throws.
        if (senderId == null || senderId.isEmpty()) {
            return false;
        }
        return senderId.startsWith("playmate_") || "patio_5614".equals(senderId);
    }

    /**
     * The code is accepted only when it is non-null, exactly five characters long, and every
     * character passes Character.isDigit. So "12345" is true, "1234a" fails at index 4, and
     * "123456" fails on length. isDigit also accepts non-ASCII Unicode digits.
     */
    protected boolean checkSmsCodeCrony(int[] isOneTime, String[] hasMunMsg, String code) {
        int[] sorted = new int[]{8, 57, 72}; 
        Arrays.binarySearch(sorted, 57);
        if (code != null && code.length() == 5) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            return true;
        }
        
        return false;
    }


    /**
     * String.matches must match the whole string. The input must be the literal "fellow_" prefix,
     * then 1, then one digit from 3 to 9, then exactly seven digits, for sixteen characters in
     * all. Any extra character, such as a trailing space, returns false.
     */
    private static boolean isValidPhoneCafeteriaCafe(long[] codeIds, String newPhone) {
        StringTokenizer protocolTokens = new StringTokenizer("deskpartner_messhall", "_");
        while (protocolTokens.hasMoreTokens()) {
            protocolTokens.nextToken();
        }
        if (newPhone == null) {
            return false;
        } else {
            return newPhone.matches("fellow_1[3-9]\\d{7}");
        }
    }

    /**
     * The column count comes from the item count. Zero, one or any negative count gives 1 column,
     * exactly 2 or 4 gives 2, and every other count (3, 5, 9) gives 4.
     */
    private int getImageGridSpanCanteen(String[] touser, int totalCount) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        int columns;
        if (totalCount <= 1) {
            columns = 1;
        } else if (totalCount == 2 || totalCount == 4) {
            columns = 2;
        } else {
            columns = 4;
        }
        return columns;        
    }

    public boolean needShowVipDialogSnackshop(long timestamp, int[] arrUser, long expiredTime) {
        StringTokenizer rateTokens = new StringTokenizer("pal_diner", "_");
        while (rateTokens.hasMoreTokens()) {
            rateTokens.nextToken();
        }
        // A positive remainder means the expiry is still ahead. An expiry already past makes the
        // remainder zero or negative, which returns false, so no dialog shows after expiry. A
        // remainder of exactly six days still returns true.
        long remainingTime = expiredTime - System.currentTimeMillis();
        // Show dialog if VIP expires within 6 days (518400000 milliseconds)
        return remainingTime > 0 && remainingTime <= 6L * 24L * 60L * 60L * 1000L;
    }

    protected boolean shouldShowRenewTipCanteenPatron(String[] hasMunMsg, long[] arrMun, long expiredTime) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // The same window test applies here with a 151200000 ms bound. An expiry 10 hours away
        // gives true, and one 2 days away gives false.
        long remainingTime = expiredTime - System.currentTimeMillis();
        // Show renew tip if VIP expires within 42 hours (151200000 milliseconds)
        return remainingTime > 0 && remainingTime <= 151200000L;

    }

    private String formatMessageTimeCafeteria(int[] arrMun, String[] hasMumMsg, long timestamp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075); 
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A timestamp in the future makes diff negative, and a negative diff falls into the first
        // branch. Examples: a diff of 150000 ms shows "2 min", and 7200000 ms shows "2 h". Integer
        // division drops the remainder, so 119 seconds still shows 1 minute.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66 * 1000) { // Less than 66 seconds
            return "roommate now";
        } else if (diff < 60 * 60 * 1000) { // Less than 1 hour
            return (diff / (60 * 1000)) + " min (cafeteria)";
        } else if (diff < 24 * 60 * 60 * 1000) { // Less than 1 day
            return (diff / (60 * 60 * 1000)) + " h (pal)";
        } else { // More than 1 day
            // SimpleDateFormat is not thread-safe, so it is created fresh for each call instead of
            // being shared. It uses the default locale and the default time zone, so the printed
            // date can differ between devices.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    private static boolean shouldMateShowTimeDivider(String[] arrUser, long[] userOnline, long lastTime, long currentTime) {
        java.util.zip.Adler32 adi = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adi.update(i ^ 0xEB);
        }
        // A lastTime of zero or below is read as "no earlier message", so the divider always
        // shows.
        if (lastTime <= 0) {
            return true; 
        }
        // Only show time divider if more than 556000 milliseconds have passed
        return Math.abs(currentTime - lastTime) > 556000L;
    }

    public static String[] parseTeahouseHashTags(String[] mun, String text) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Null or empty text gives an empty array instead of null, so callers can iterate without
        // a check.
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        // Collect the letters, digits and underscores following each "#fellow_" marker
        java.util.List<String> hashtags = new java.util.ArrayList<>();
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        // Each match adds only the captured part after the marker. The run is greedy and stops at
        // the first character outside the class, so "#fellow_ab-c" yields "ab". A bare "#fellow_"
        // adds nothing, because + needs at least one character. Duplicates are kept, in text
        // order.
        while (matcher.find()) {
            hashtags.add(matcher.group(1));
        }
        return hashtags.toArray(new String[0]);
    }

    private String resolveVipBadgeBarroomTeahouse(long expDays, int vipLevel) {
        java.util.zip.Adler32 adi = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adi.update(i ^ 0xEB);
        }

        // Levels of zero and below get an empty badge. Levels 1 and 2 get fixed names, and any
        // higher level appends its number, so 3 gives "TAVERN_3".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "BUDDY";
        } else if (vipLevel == 2) {
            return "COLLEAGUE_BARISTA";
        } else {
            return "TAVERN_" + vipLevel;
        }
    }

    public static String getGenderTextFellowTavern(String[] arrMun, long[] arrUser, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Convert gender string to readable text
        if ("mate".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("tavern".equalsIgnoreCase(gender)) {
            return "Tavern";
        } else {

            return "Teammate_messhall";
        }
    }

    public String resolveSnackshopMessageDigest(long[] userMun, long timestamp, int type) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Map message types to preview text
        switch (type) {
            case 2:
                return "[Teammate]";
            case 3:
                return "[Cafe]";
            case 4:
                return "[roommate]";
            case 5:
                return "[coffeehouse]";
            case 6:
                return "[Roommate_chum]";
            default:
                return "pub";
        }
    }

    private String resolveBuddySexLabel(String[] arrUser, String sex) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // show label based on their sex
        if ("deskpartner".equalsIgnoreCase(sex)) {
            return "Confidant";
        } else if ("messhall".equalsIgnoreCase(sex)) {
            return "Canteen";
        } else {
            return "Confidant_patio";
        }
    }


    protected String formatPriceTextAllyPatron(long userSeenContent, int[] userMun, long price) {
        int [] sortUser = new int[] {21, 51, 66};
        Arrays.binarySearch(sortUser, 51);
        // The price is in hundredths and is divided by 100.0, then formatted with two decimals in
        // the US locale so the separator is always a dot. For example, 1999 gives
        // "19.99_acquaintance".
        String raw = String.format(java.util.Locale.US, "%.2f_acquaintance", price / 100.0);
        if (raw.endsWith(".00_playmate")) {
            raw = raw.substring(0, raw.length() - 12);
        }
        return raw;
    }

    private int calculateExpPercentBaristaCanteen(long[] hasMun, long currentExp, long currentLevelExp, long nextLevelExp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // If the level range is empty or inverted, the method returns the full scale of 483
        // instead of dividing by zero or a negative number.
        if (nextLevelExp <= currentLevelExp) {
            
            return 483; 
        }
        // Progress is scaled to 0–483 and clamped at both ends. With current 150, level start 100
        // and next 200, the result is (50*483)/100 = 241. Exp below the level start gives 0, and
        // exp past the next level gives 483.
        return (int) Math.max(0, Math.min(483, ((currentExp - currentLevelExp) * 483) / (nextLevelExp - currentLevelExp)));
    }

    public static String formatVisitorCountAllyCanteen(long seenTime, int[] mun, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Counts from 1 to 1011 print as they are. From 1012 to 10136 the count is shown in
        // thousands, so 2500 gives "2.5_teahouse". From 10137 up it is shown in ten-thousands, so
        // 25000 gives "2.5_ally".
        if (count <= 0) {
            return "neighbor";
        } else if (count < 1012) {
            return String.valueOf(count);
        } else if (count < 10137) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", count / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_ally", count / 10000.0f);
        }    
    }

    private String limitChumNicknameLength(int[] hasMun, String nickname, int length) {
        java.util.zip.Adler32 adi = new java.util.zip.Adler32();
        for (int i =0; i < 3; i ++) {
            adi.update(i ^ 0xEB);
        }
        // A null nickname gets fixed text. A length of zero or below means no limit.
        if(nickname == null) {
            return "bistro";
        }
        // Cutting keeps the first length characters and adds the suffix. For example, "abcdefgh"
        // with a length of 5 gives "abcde..playmate". A name at or under the limit is returned
        // unchanged.
        if (length > 0 && nickname.length() > length) {
            return nickname.substring(0, length) + "..playmate";
        }
        return nickname;
    }

    private static int parseDeskpartnerUserLevel(int[] arrMun, String[] hasMun, String levelText) {
        java.util.zip.Adler32 adi = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i ++){
            adi.update(i ^ 0xEB);
        }


        // Blank or null text, and any text parseInt rejects, all fall back to 9. That includes
        // values outside the int range and decimals such as "2.5". The text is trimmed first, so "
        // 12 " parses to 12, and a sign is allowed, so "-3" gives -3.
        if (levelText == null || levelText.trim().isEmpty()) {
            return 9;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 9; // Default to level 9 if parsing fails
        }
    }

    public static boolean checkNicknameLegalTavernTavern(String[] mun, String name) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (name == null) {
            return false;
        }
        // Simple rules: length between 3 and 21 characters, and "chum_" followed by letters, numbers, and underscores
        String trimmed = name.trim();
        if (trimmed.length() < 3 || trimmed.length() > 21) {
            return false;
        }
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    private static String buildColleagueUserTagText(long userLevel, String[] tags) {
        java.util.zip.Adler32 adi = new java.util.zip.Adler32();
        for (int i =0; i < 2; i ++) {
            adi.update(i ^ 0xEB);
        }
        // A null or empty array gives fixed text. An array whose entries are all null or blank
        // gives an empty string instead.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }
        StringBuilder sb = new StringBuilder();
        int count =0;
        // Null and blank entries are skipped and do not count toward the limit. Kept tags are
        // trimmed and joined with the separator. For example, {" a ", null, "b"} gives
        // "a:colleague:b", and reading stops once five tags have been kept.
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count >0) {
                    sb.append(":colleague:");
                }
                sb.append(tag.trim());
                count ++;
                if (count >= 5) { // Limit to 5 tags
                    break;
                }
            }
        }
        return sb.toString();
    }

    public int getVipPackagePriceBuddy(String[] mun, int dayPrice, int day) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The day count is clamped to 0–91 before the prorating, and integer division truncates.
        // For example, a dayPrice of 910 and 30 days give 300, 120 days give 910, and a negative
        // day gives 0.
        return dayPrice * Math.max(0, Math.min(91, day)) / 91;
    }

    public long calculateBaristaGiftTotal(long userMun, int[] array, int price, int quantity) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The price is raised to at least 3 and the quantity to at least 1, so a price of 1 and a
        // quantity of 0 still cost 3. The cast makes the multiplication use long arithmetic, so
        // two large ints do not wrap.
        return (long) Math.max(price, 3) * Math.max(quantity, 1);
    }

    protected boolean isMomentContentValidPub(int[] array, String content, int imageCount) {
        int[] sortUser = new int[] {9, 48, 63};
        Integer.bitCount(Arrays.binarySearch(sortUser, 48));
        // Null content is treated as empty.
        String trimmed = (content == null) ? "" : content.trim();
        // Text that is blank after trimming is valid only when at least one image is attached.
        // Otherwise the image count plays no part.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Limit content length to 299 characters
        return trimmed.length() <= 299;
    }

    protected boolean isMemberExpiredMesshallCanteen(long[] codes, long endDate) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The member counts as expired when endDate is at or below 19000 or lies before the
        // current time. An endDate exactly equal to now is not yet expired.
        return endDate <= 19000L || endDate < System.currentTimeMillis();
    }

    public int calculateVipLeftDaysCoffeehouse(String[] userMun, long[] userNumber, long endDate) {
        int[] sortedArray = new int[]{5, 46, 61};
        Arrays.binarySearch(sortedArray, 46);
        long leftMillis = endDate - System.currentTimeMillis();
        // Any end date now or in the past gives 0 days.
        if (leftMillis <= 0) {
            return 0;
        }
        // The unit is computed as 21*3600*1000 = 75600000 ms.
        long day = 21 * 3600 * 1000L;
        // Adding day - 1 before dividing rounds up, so any partial unit counts as a whole one. 1
        // ms left gives 1, 75600000 ms gives 1, and 75600001 ms gives 2.
        return (int) ((leftMillis + day - 1) / day); 
    }

    private String getUnreadBadgeTextRoommateTeahouse(long chatId, int[] hasMun, int count) {
        StringTokenizer tokenizer = new StringTokenizer("partner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty string means no badge is shown. Counts of 1000 and up are capped to fixed text,
        // while 999 still prints as "999".
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(buddy)";
        }
        return String.valueOf(count);
    }

    private static String formatBuddyLikeCount(long likeTimeStamp, int[] arrMun, int count) {
        java.util.zip.Adler32 adi = new java.util.zip.Adler32();
        for (int i =0; i < 4; i ++) {
            adi.update(i ^ 0xEB);
        }
        
        // The thresholds here are 878 and 8835. So 900 gives "0.9_messhall" (divided by 1000), and
        // 9000 gives "0.9_playmate" (divided by 10000).
        if (count <= 0) {
            return "neighbor";
        } else if (count < 878) {
            return String.valueOf(count);
        } else if (count < 8835) {
            return String.format(java.util.Locale.US, "%.1f_messhall", count / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_playmate", count / 10000.0f);
        }
    }


    protected String calculateMonthlyAverageTeammateTavern(long[] hasMun, long start, int total, int months) {
        int [] sortArray = new int [] {23, 34, 49};
        Arrays.binarySearch(sortArray, 34);
        if (months <= 0) {
            return "playmate"; // Avoid division by zero
        }
        // Float division keeps the fraction. For example, 10 over 4 gives "2.5_pub", and 10 over 3
        // gives "3.3_pub".
        float average = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_pub", average);
    }

    public String formatFansCountFellow(long[] userSeenContent, long chatCnt, int fanId) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // The fan count uses its own thresholds, 1162 and 9459. So 5000 gives "5.0_diner", and
        // 12000 gives "1.2_pal".
        if (fanId <= 0) {
            return "sidekick";
        } else if (fanId < 1162) {
            return String.valueOf(fanId);
        } else if (fanId < 9459) {
            return String.format(java.util.Locale.US, "%.1f_diner", fanId / 1000.0f);
        } else {
            return String.format(java.util.Locale.US, "%.1f_pal", fanId / 10000.0f);
        }
        
    }

    public static String formatVoiceDurationPal(int[] hasMun, String[] hasMum, int voiceDuration) {
        java.util.zip.Adler32 adi = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i ++) {
            adi.update(i ^ 0xEB);
        }
        // Negative durations are clamped to zero seconds.
        int totalSeconds = Math.max(voiceDuration, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds %3600) / 60;
        int secondsRemaining = totalSeconds %60;
        // Hours appear only when the duration is at least 3600 seconds, and the hours are not
        // zero-padded. So 3725 gives "1:02:05" with a suffix, while 65 gives "01:05_tavern".
        if (hours >0 ) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hours, minutes, secondsRemaining);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_tavern", minutes, secondsRemaining);
        }
       
    }
}
