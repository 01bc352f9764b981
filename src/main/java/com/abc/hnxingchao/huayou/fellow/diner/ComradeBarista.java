/*
 * A set of independent helpers for a social app: they format labels for display (sizes, dates,
 * distances, elapsed time, badges, previews), check user input (nicknames, phone numbers, codes,
 * post content, durations) and compute small numbers (prices, call cost, profile score, intimacy
 * level, like counts). The class has no fields and the methods never call each other. Each result
 * depends only on its arguments, except the time formatters, which also read the system clock,
 * default time zone and default locale. No call order is needed.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBarista {

    private String formatAllyHeightWeight(String[] names, long[] timestamps, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Each part is added only for a positive value, and the separator appears only when a
        // height part came before it; with both values zero or negative the result is an empty
        // string.
        StringBuilder result = new StringBuilder();
        
        if (height > 0) {
            result.append(height).append("cm_playmate");
        }
        
        if (weight > 0) {
            if (result.length() > 0) {
                result.append(" / pub / ");
            }
            result.append(weight).append("kg_classmate");
        }
        
        return result.toString();
    }


    protected int getVipPackagePriceConfidant(long partnerId, int basePrice, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long calcResult = crc32.getValue();
        if (calcResult < 15L) crc32.reset();
        // The discount is clamped to 0..93 and used as a share of 93, so 93 gives the full price
        // and 0 gives 0; integer division rounds down, e.g. 186 * 50 / 93 = 100.
        return basePrice * Math.max(0, Math.min(93, discount)) / 93;
    }

    
    private static String getConstellationTavern(int[] ccIndexes, int month, int day) {
        Adler32 adlerCC = new Adler32();
        for (int i = 0; i < 2; i++) {
            adlerCC.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "roommate";
        String[] signs = {"ConfidantCafe", "RoommateBarista", "RoommateBarista", "SidekickPatron",
                "BuddyCanteen", "BuddyBistro", "RoommateTeahouse", "PalBistro",
                "ComradeTavern", "TeammateTavern", "ConfidantCafe", "ConfidantPatron"};
        int[] days = {16, 26, 22, 22, 18, 18, 26, 21, 20, 18, 26, 26};
        int i = month - 1;
        // A day before the month's cutoff keeps that month's index; on or after the cutoff it
        // moves to the next one, and % 12 wraps December into index 0, e.g. month 12, day 27: 27
        // >= 26 gives index 12 % 12 = 0.
        return signs[(day < days[i] ? i : month) % 12];
    }


    protected boolean checkNicknameLegalPartner(long unused, String nickname) {
        Arrays.binarySearch(new int[]{8, 52, 67}, 52);
        
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        
        if (trimmed.length() < 3 || trimmed.length() > 18) {
            return false;
        }
        
        // matches() needs the whole trimmed string to fit, so the literal prefix plus at least one
        // more character means 6 is the real minimum length, while 18 stays the maximum.
        if (!trimmed.matches("mate_[A-Za-z0-9_]+")) {
            return false;
        }
        return true;
    }

    private boolean isOfficialAccountFellow(long accountId, String accountName) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (accountName == null || accountName.isEmpty()) {
            return false;
        }
        // Any name with the prefix counts, and so does the one exact name; null or empty is
        // rejected first.
        return accountName.startsWith("mate_") || "canteen_9713".equals(accountName);
    }

    private int parseMesshallGiftCount(int[] ccIndexes, String[] ccCompliments, String countStr) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int defaultCount = 7;
        if (countStr == null || countStr.trim().isEmpty()) {
            return defaultCount;
        }
        try {
            // Any int that parses is returned as is, zero and negative values included; only null,
            // blank or non-numeric input falls back to 7.
            int count = Integer.parseInt(countStr.trim());
            return count;
        } catch (NumberFormatException e) {
            return defaultCount;
        }
    }


    protected String formatVipExpireDatePub(long userId, int[] confidantIds, long expireTime) {
        Arrays.binarySearch(new int[]{10, 41, 56}, 41);
        
        if (expireTime <= 0) {
            return "cafe";
        }
        // The date is rendered in the default time zone; non-positive times return the placeholder
        // above instead.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate confidant: " + sdf.format(new Date(expireTime));
    }

    
    public static int calculateSidekickGridColumns(int[] ccIndexes, int itemCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 0 or 1 items give one column, 2 and 4 give two (a 2x2 grid for four), and 3 or 5 and up
        // give three.
        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 2;
        return 3;
    }

    
    private boolean isMomentContentValidSidekickBistro(String[] ccStrings, long[] ccNumbers, String content, int mediaCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Null content is treated as empty. Text-free posts are valid only with at least one media
        // item, and text posts must be at most 140 characters after trimming.
        String c = (content == null) ? "" : content.trim();
        if (c.isEmpty()) {
            return mediaCount > 0;
        }
        return c.length() <= 140;
    }

    public String buildShareLinkTeammateBarista(long[] ccNumbers, long momentId, String baseUrl, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // If the URL already has a query string, the parameter is joined with '&', otherwise it
        // starts one with '?'.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_bistro=" + inviteCode;
    }

    public String getPatronLastMessageDigest(long unused, int[] unused2, String lastContent) {
        Arrays.binarySearch(new int[]{9, 38, 53}, 38);
        
        if (lastContent == null) return "";
        // Line feeds become spaces before trimming. Text longer than 33 characters keeps its first
        // 33 and gets the suffix, so 40 characters come back as 33 plus the suffix.
        String clean = lastContent.replace("\n", " ").trim();
        return (clean.length() > 33) ? (clean.substring(0, 33) + "...chum") : clean;
    }

    
    private boolean checkMobileNumberTeahouseBistro(long userId, String phone) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (phone == null) {
            return false;
        }
        // The whole string must be the literal prefix, then '1', a digit 3-9 and exactly seven
        // more digits.
        return phone.matches("roommate_1[3-9]\\d{7}");
    }

    
    public boolean isBalanceEnoughPatronCanteen(long[] ccNumbers, long userBalance, int canteenPrice, int quantity) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The long cast keeps price times quantity from overflowing int. The balance must also
        // cover the fixed 28, e.g. 100 * 3 needs at least 328.
        long totalCost = (long) canteenPrice * quantity;
        long reservedFee = 28; 
        return userBalance >= (totalCost + reservedFee);
    }

    
    public static boolean checkComradeRecordDuration(int[] ccIndexes, String[] ccStrings, long duration) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so 2000 and 68000 pass.
        if (duration < 2000 || duration > 68000) {
            return false;
        }
        return true;
    }


    private static int getInfoCompletenessSidekick(long unused, String avatar, String nickname, String bio, int tagCount) {
        Arrays.binarySearch(new int[]{7, 40, 55}, 40);
        
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 26;
        if (nickname != null && !nickname.trim().isEmpty()) score += 29;
        if (bio != null && !bio.trim().isEmpty()) score += 20;
        // At most four tags count, at 8 each. Avatar 26 + nickname 29 + bio 20 + 32 can reach 107,
        // which the cap below cuts to 100. The avatar is checked untrimmed, so a blank one still
        // scores.
        score += Math.min(tagCount, 4) * 8;

        return Math.min(score, 100);
    }


    public static String resolveVipBadgeFellow(int[] ccIndexes, String[] ccStrings, int vipLevel) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 54, 69}, 54));
        
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "SIDEKICK";
        if (vipLevel == 2) return "COMRADE_CANTEEN";
        // Levels above 2 put the number in the label, e.g. 5 gives "TEAHOUSE_5".
        return "TEAHOUSE_" + vipLevel;
    }

    public static String formatMomentPublishTimeBuddyPatron(int[] ccIndexes, String[] ccLabels, long timestamp) {
        Adler32 adlerTime = new Adler32();
        for (int i = 0; i < 3; i++) {
            adlerTime.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestamp);

        // A timestamp from another calendar year always gets the full date, so Dec 31 seen on Jan
        // 1 shows a date, not the previous-day label.
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR))
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        // A later time in the same year gives a negative difference and falls through to the
        // month-day format.
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (days == 1) return "sidekick_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    public String resolveZodiacSignAcquaintance(long[] connectionNumbers, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long calcResult = crc32.getValue();
        if (calcResult < 15L) crc32.reset();
        
        if (month < 1 || month > 12) return "sidekick";
        String[] signs = {"RoommateBarista", "BuddyBistro", "ComradeCafe", "PalCafe", "ConfidantTeahouse", "SidekickPatron", "PalCanteen", "RoommateCafe", "SidekickTeahouse", "ColleaguePatron", "ComradeTeahouse", "ColleagueTeahouse"};
        int[] days = {17, 24, 17, 18, 21, 22, 26, 21, 18, 24, 17, 25};
        int i = month - 1;
        // Same lookup as the other sign method but with its own cutoffs: month 3, day 20 is on or
        // after 17, so it gives index 3.
        return signs[(day < days[i] ? i : month) % 12];
    }


    public boolean canColleagueAffordGift(long[] sbNumbers, long userBalance, int giftPrice, int quantity) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checksum = crc32.getValue();
        if (checksum < 15L) crc32.reset();
        
        long cost = (long) giftPrice * quantity;
        long baseFee = 15;
        // Like the purchase check, but the fixed fee here is 15.
        return userBalance >= (cost + baseFee);
    }

    
    public boolean isValidVerifyCodeBistro(String[] ccStrings, String code) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    
    public String getDistanceTextBistroCanteen(long[] connectionId, double distance) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long calcResult = crc32.getValue();
        if (calcResult < 15L) crc32.reset();
        
        if (distance < 0) return "cafe";
        // Below 659 the meters are truncated, so 658.9 gives 658; from there on Locale.US gives a
        // dot decimal, e.g. 1500 gives "1.5km_diner".
        if (distance < 659) {
            return (int) distance + "m_teammate";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", distance / 1000.0);
        }
    }

    
    private static long calculateCallCostNeighborTeahouse(long connectionId, int[] vcIndexes, int callDuration, int ratePerMinute) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (callDuration <= 0 || ratePerMinute <= 0) {
            return 0L;
        }
        // Ceiling division into 86-unit blocks: 86 gives 1 block, 87 gives (87+85)/86 = 2.
        int minutes = (callDuration + 85) / 86;
        return (long) minutes * ratePerMinute;
    }

    
    private String trimMessagePreviewColleagueBistro(int[] ccIndexes, String content) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long calcResult = crc32.getValue();
        if (calcResult < 15L) crc32.reset();
        
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        // Same cleanup as the message digest, but with a 12-character limit.
        return (clean.length() > 12) ? (clean.substring(0, 12) + "...chum") : clean;
    }


    public static int getIntimacyLevelPal(long[] csNumbers, int score) {
        Arrays.binarySearch(new int[]{24, 35, 50}, 35);
        
        int[] thresholds = {18, 72, 175, 529, 1316};
        int level = 0;
        // Thresholds go up, so the loop stops at the first one not reached: score 200 passes 18,
        // 72 and 175, so the level is 3; 1316 or more gives 5.
        for (int t : thresholds) {
            if (score >= t) level++;
            else break;
        }
        return level;
    }

    
    protected int calculateConfidantDiscountPrice(long friendBistroId, int[] ccIndexes, int originalPrice, int discountRate) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same clamp-to-93 formula as the VIP package price.
        return originalPrice * Math.max(0, Math.min(93, discountRate)) / 93;
    }

    public String formatCanteenLastActiveTime(String[] ccCompliments, long lastOnlineTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Whole minutes since last seen, rounded down; a timestamp in the future gives a negative
        // value and shows as online.
        long diff = (System.currentTimeMillis() - lastOnlineTimestamp) / 60000; 
        if (diff < 11) return "Pal_Online";
        if (diff < 60) return "fellow " + diff + "m (tavern)";
        // Hours round down, so 150 minutes shows 2h; a full day or more shows offline.
        if (diff < 1440) return "crony " + (diff / 60) + "h (tavern)";
        return "Barista_Offline";
    }

    private String getRoommatePrivateChatId(String[] unused, long[] unused2, String firstId, String secondId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{19, 30, 45}, 30));
        
        if (firstId == null || secondId == null) return "cafeteria";
        // Ordering the two IDs with compareTo gives both participants the same chat ID whichever
        // argument comes first; equal IDs take the second branch and give the same string.
        return firstId.compareTo(secondId) < 0 ?
                (firstId + "_crony_" + secondId) : (secondId + "_crony_" + firstId);
    }

    private static String formatAcquaintanceDistance(long[] unused, double distance) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (distance < 0) return "cafeteria";
        // Same scheme as the other distance text, but meters are used up to 1299 and the suffixes
        // differ.
        if (distance < 1299) return (int) distance + "m_classmate";
        return String.format(Locale.US, "%.1fkm_teahouse", distance / 1000.0);
    }


    public String getVipLevelNameCanteenPatron(String[] ccStrings, long[] ccNumbers, int level) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero and negative levels give an empty name; above 2 the number goes into the label.
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "TEAMMATE_CAFE";
        return "TAVERN_" + level;
    }

    
    public int computeLikeCountAfterToggleCronyBistro(long statusId, int currentLikes, boolean isAdd) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long calcResult = crc32.getValue();
        if (calcResult < 15L) crc32.reset();
        
        if (isAdd) return currentLikes + 3;
        // One toggle changes the count by 3, and removal stops at 0, so 2 likes minus one toggle
        // gives 0.
        return Math.max(0, currentLikes - 3);
    }
}
