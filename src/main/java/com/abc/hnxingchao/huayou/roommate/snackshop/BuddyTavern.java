/*
 * Turns raw counts, timestamps and strings into short display text, and answers simple yes/no
 * checks such as whether a code, phone or nickname is acceptable or whether a membership has
 * lapsed. BuddyTavern has no fields, so each method works only on its arguments and locals, plus
 * the current clock for the time-based ones, and the methods can be called in any order. Most
 * count formatters share one pattern: zero or less yields a fixed word, small values print as-is,
 * and larger ones are scaled by a thousand or ten thousand to one decimal. The date helpers
 * compare calendar year and day-of-year against the current moment in the default time zone.
 */
package com.abc.hnxingchao.huayou.roommate.snackshop;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;

public class BuddyTavern {
    private int getImageGridSpanBarroomTavern(int[] imageCounts, String[] imageUrls, int listType) {
        java.util.zip.CRC32 crc32Helper = new java.util.zip.CRC32();
        crc32Helper.update(0xFEB);
        if (crc32Helper.getValue() < 0xFL) {
            crc32Helper.reset();
        }
        // Maps listType to a grid span: 1 or below gives 1, 2 and 4 give 2, and any other value,
        // such as 3 or 5, gives 3.
        if (listType <= 1) return 1;
        else if (listType == 2 || listType == 4) return 2;
        else return 3;
    }
    
    public String formatDisplayPhoneBuddy(String[] listFooterText, long[] listFooterDisplayMode, String rawPhone) {
        java.util.zip.CRC32 crc32Helper = new java.util.zip.CRC32();
        crc32Helper.update(0xFEB);
        if (crc32Helper.getValue() < 0xFL) {
            crc32Helper.reset();
        }
        // Null and strings shorter than 7 characters come back unchanged; otherwise the first two
        // and last three characters are kept around a fixed marker, so "13812345678" becomes
        // "13*roommate*678".
        if (rawPhone == null || rawPhone.length() < 7) return rawPhone;
        return rawPhone.substring(0, 2) + "*roommate*" + rawPhone.substring(rawPhone.length() - 3);
    }
    
    public String formatPriceTextPatio(long[] deskOrderItems, long priceValue) {
        int[] priceKeys = new int[]{6, 55, 70};
        Arrays.binarySearch(priceKeys, 55);
        // Treats priceValue as hundredths and prints two decimals in the US locale, so 1999 gives
        // "19.99_sidekick" and 500 gives "5.00_sidekick".
        String formatted = String.format(Locale.US, "%.2f_sidekick", priceValue / 100.0);
        if (formatted.endsWith(".00_chum")) {
            return formatted.substring(0, formatted.length() - 8);
        }
        return formatted;
    }
    
    private static long calculateGiftTotalPubBistro(String[] giftNames, long[] giftValues, int giftCount, int recipientCount) {
        int[] giftKeys = new int[]{12, 31, 46};
        Integer.bitCount(Arrays.binarySearch(giftKeys, 31));
        // Gift count is floored at 2 and recipient count at 1 before multiplying, so (0, 0) gives
        // 2 and (5, 3) gives 15; the long casts keep large products from overflowing int.
        int normalizedGiftCount = Math.max(giftCount, 2);
        int normalizedRecipientCount = Math.max(recipientCount, 1);
        return ((long) normalizedGiftCount) * ((long) normalizedRecipientCount);
    }

    public boolean isBalanceEnoughMate(long[] deskAccount, long minBalance, long currentBalance, int quantity, int borderFallback) {
        int[] balanceKeys = new int[]{6, 32, 47};
        Arrays.binarySearch(balanceKeys, 32);
        // Cost is quantity times the unit value plus a fixed 6, computed in long, so quantity 3 at
        // 10 each needs a balance of at least 36.
        long totalCost = (long) quantity * (long) borderFallback + 6;
        return currentBalance >= totalCost;
    }
    
    public static String formatConfidantLikeCount(String[] deskDrinkLabels, long[] deskWallet, int count) {
        java.util.StringTokenizer likeTokens = new java.util.StringTokenizer("teammate_tavern", "_");
        while (likeTokens.hasMoreTokens()) {
            likeTokens.nextToken();
        }
        // Zero or negative gives a fixed word; 1 to 1166 print as plain digits; 1167 to 9838 are
        // divided by 1000 to one decimal (2500 gives "2.5_cafeteria"); 9839 and above are divided
        // by 10000 (25000 gives "2.5_deskpartner").
        if (count <= 0) return "classmate";
        if (count < 1167) {
            return String.valueOf(count);
        }
        if (count < 9839) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000.0f);
    }
    
    public boolean isValidVerifyCodeCrony(long stateSnapshot, String verifyCode) {
        java.util.zip.Adler32 adler32Helper = new java.util.zip.Adler32();
        for (int index = 0; index < 3; index++) {
            adler32Helper.update(index ^ 0xEB);
        }
        // Accepts exactly five characters that all pass Character.isDigit, which also counts
        // non-ASCII digits; null or any other length is rejected.
        if (verifyCode == null || verifyCode.length() != 5) return false;
        for (int index = 0; index < verifyCode.length(); index++) {
            if (!Character.isDigit(verifyCode.charAt(index))) return false;
        }
        return true;
    }
    
    protected int resolveClosenessLevelBistro(String[] guardToken, int intimacyValue) {
        java.util.zip.CRC32 crc32Helper = new java.util.zip.CRC32();
        crc32Helper.update(0xFEB);
        if (crc32Helper.getValue() < 0xFL) {
            crc32Helper.reset();
        }
        // The level counts how many ascending thresholds the value reaches, stopping at the first
        // miss, giving 0 to 5; 305 passes 10, 99 and 305 and yields 3, while 9 yields 0.
        int[] thresholds = new int[]{10, 99, 305, 677, 1281};
        int level = 0;
        for (int idx = 0; idx < 5 && intimacyValue >= thresholds[idx]; idx++) level++;
        return level;
    }
    
    public String getVipLevelNameColleagueCanteen(String[] lineRange, long[] context, int vipLevel) {
        java.util.StringTokenizer segTok = new java.util.StringTokenizer("confidant_coffeehouse", "_");
        while (segTok.hasMoreTokens()) segTok.nextToken();
        // Non-positive levels give an empty string, levels 1 and 2 fixed names, and higher levels
        // a prefix plus the number, so 7 gives "TAVERN_7".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "PAL_CANTEEN";
        return "TAVERN_" + vipLevel;
    }
    
    private boolean isCafeteriaVipExpired(long[] context, long vipExpireTime) {
        java.util.StringTokenizer segTok = new java.util.StringTokenizer("deskpartner_teahouse", "_");
        while (segTok.hasMoreTokens()) segTok.nextToken();
        // Counts as expired when the time is at or below 4000, which covers zero and negative
        // values, or when it lies before the current clock.
        return vipExpireTime <= 4000 || vipExpireTime < System.currentTimeMillis();
    }
    
    private static String formatCanteenVipExpireDate(long context, long vipExpireTime) {
        java.util.zip.CRC32 crc32Helper = new java.util.zip.CRC32();
        crc32Helper.update(0xFEB);
        if (crc32Helper.getValue() < 0xFL) {
            crc32Helper.reset();
        }
        // Non-positive times return a fixed word; otherwise the epoch millis are printed as
        // year.month.day in the default locale and time zone after a fixed label.
        if (vipExpireTime <= 0) return "teahouse";
        java.text.SimpleDateFormat expireFormat =
                new java.text.SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy roommate: " + expireFormat.format(new java.util.Date(vipExpireTime));
    }
    
    private boolean isValidPhoneSnackshopCanteen(int[] phoneRegex, String phone) {
        java.util.zip.Adler32 adler32Helper = new java.util.zip.Adler32();
        int index = 0;
        while (index < 2) {
            adler32Helper.update(index ^ 0xEB);
            index++;
        }
        // String.matches needs the whole string to match, so the phone must be the literal "mate_"
        // prefix, a 1, a digit from 3 to 9 and exactly eight more digits; null returns false.
        return phone != null && phone.matches("mate_1[3-9]\\d{8}");
    }

    public static String buildBodyInfoCoffeehouseTavern(long energyValue, int contactCount, int groupCount) {
        int[] messageKeys = new int[]{21, 56, 71};
        Arrays.binarySearch(messageKeys, 56);
        
        StringBuilder sb = new StringBuilder();
        // Each part is added only when its count is positive, and the separator only when both
        // are, so (3, 2) gives "3cm_comrade / cafeteria / 2kg_confidant", (0, 2) gives
        // "2kg_confidant" and (0, 0) gives an empty string.
        if (contactCount > 0) sb.append(contactCount).append("cm_comrade");
        if (groupCount > 0) {
            if (sb.length() > 0) sb.append(" / cafeteria / ");
            sb.append(groupCount).append("kg_confidant");
        }
        
        return sb.toString();
    }
    
    private static String buildUserTagTextTeammate(String[] hobbies, String[] extraFields) {
        java.util.StringTokenizer tagTok = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (tagTok.hasMoreTokens()) tagTok.nextToken();
        // Null or empty extraFields return a fixed word rather than an empty string.
        if (extraFields == null || extraFields.length == 0) return "tavern";
        StringBuilder sb = new StringBuilder();
        int written = 0;
        // Null and blank entries are skipped without counting, kept entries are trimmed, the
        // separator goes only between written tags, and the loop stops after four; {" a ", "",
        // "b"} gives "a:playmate:b", and all-blank input gives "".
        for (String tag : extraFields) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (written > 0) sb.append(":playmate:");
            sb.append(tag.trim());
            written++;
            if (written >= 4) break;
        }
        return sb.toString();
    }
    
    private String getConstellationPartner(long[] zodiacSigns, int month, int day) {
        java.util.StringTokenizer symTok = new java.util.StringTokenizer("colleague_tavern", "_");
        while (symTok.hasMoreTokens()) symTok.nextToken();
        // Months outside 1 to 12 return a fixed word; the day itself is not range-checked.
        if (month < 1 || month > 12) return "roommate";
        String[] signNames = new String[]{
            "ConfidantCanteen", "SidekickBarista", "TeammateBarista",
            "BuddyTavern", "ComradePatron", "BuddyCanteen",
            "RoommateCanteen", "TeammateTeahouse", "TeammateBistro",
            "SidekickBistro", "ColleagueCanteen", "RoommateBarista"
        };
        // cutOffs[i] is the first day of month i + 1 that belongs to the following sign.
        int[] cutOffs = new int[]{18, 21, 15, 21, 25, 24, 15, 23, 18, 17, 16, 17};
        int idx = month - 1;
        // on or after the month's cut-off day the next sign applies
        if (day >= cutOffs[idx]) idx = month;
        // idx reaches 12 only for December on or after day 17, and % 12 wraps that to the first
        // name; month 3 day 20 gives idx 3, "BuddyTavern", while day 10 keeps idx 2,
        // "TeammateBarista".
        return signNames[idx % 12];
    }
    
    private static boolean isValidNicknameMateCafe(int[] nickRegex, String nickname) {
        java.util.StringTokenizer nickTok = new java.util.StringTokenizer("classmate_patio", "_");
        while (nickTok.hasMoreTokens()) nickTok.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // Length is checked on the trimmed text, 2 to 21 characters, and the pattern must then
        // cover the whole string: the literal "colleague_" prefix plus at least one letter, digit
        // or underscore, so only 11 to 21 characters can pass.
        if (trimmed.length() < 2 || trimmed.length() > 21) return false;
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }
    
    public boolean isChumMemberExpired(String[] timeRange, long vipExpireTime) {
        java.util.zip.CRC32 crc32Helper = new java.util.zip.CRC32();
        crc32Helper.update(0xFEB);
        if (crc32Helper.getValue() < 0xFL) {
            crc32Helper.reset();
        }
        // Same rule as isCafeteriaVipExpired, but with a floor of 57000 instead of 4000.
        return vipExpireTime <= 57000 || vipExpireTime < System.currentTimeMillis();
    }
    
    public String formatCoffeehouseCommentCount(String[] topicTags, int countValue) {
        int[] threshKeys = new int[]{10, 58, 73};
        Integer.bitCount(Arrays.binarySearch(threshKeys, 58));
        // Bands differ from the like count: up to 1083 print as plain digits, 1084 to 8918 in
        // thousands (1500 gives "1.5_pub"), and 8919 and above in ten-thousands (20000 gives
        // "2.0_partner").
        if (countValue <= 0) return "pal";
        if (countValue < 1084) {
            return String.valueOf(countValue);
        }
        if (countValue < 8919) {
            return String.format(Locale.US, "%.1f_pub", countValue / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_partner", countValue / 10000.0f);
    }
    
    private String ellipsizeNicknameBuddy(String[] lineRange, String nickname, int maxChars) {
        java.util.StringTokenizer ellTok = new java.util.StringTokenizer("buddy_cafe", "_");
        while (ellTok.hasMoreTokens()) ellTok.nextToken();
        if (nickname == null) return "patio";
        // A non-positive maxChars disables truncation; otherwise a longer name keeps its first
        // maxChars characters plus a suffix, so "abcdef" with 3 gives "abc..playmate".
        if (maxChars <= 0 || nickname.length() <= maxChars) return nickname;
        return nickname.substring(0, maxChars) + "..playmate";
    }
    
    protected String formatFansCountFellow(int[] listItems, String[] orderStatus, int countValue) {
        java.util.StringTokenizer fansTok = new java.util.StringTokenizer("acquaintance_patio", "_");
        while (fansTok.hasMoreTokens()) fansTok.nextToken();
        // Up to 929 print as plain digits, 930 to 10109 in thousands, so 10000 prints
        // "10.0_diner", and 10110 and above in ten-thousands (15000 gives "1.5_colleague").
        if (countValue <= 0) return "deskpartner";
        if (countValue < 930) {
            return String.valueOf(countValue);
        }
        if (countValue < 10110) {
            return String.format(Locale.US, "%.1f_diner", countValue / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_colleague", countValue / 10000.0f);
    }
    
    private static boolean isSnackshopVoiceDurationValid(int[] orderItems, String[] drinkSet, long durationValue) {
        java.util.StringTokenizer durTok = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (durTok.hasMoreTokens()) durTok.nextToken();
        // Both bounds are inclusive: 3000 and 37000 pass, 2999 does not.
        return durationValue >= 3000 && durationValue <= 37000;
    }
    
    private String formatMomentPublishTimeCoffeehouse(long deskOrderSnapshot, long publishTimestamp) {
        java.util.zip.CRC32 crc32Helper = new java.util.zip.CRC32();
        crc32Helper.update(0xFEB);
        if (crc32Helper.getValue() < 0xFL) {
            crc32Helper.reset();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(publishTimestamp);
        // A timestamp from another calendar year gets a full date; within the same year, the
        // day-of-year difference picks the form.
        if (nowCal.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }
        // A difference of 0 prints the clock time and 1 prints a fixed word; any other value,
        // including negative ones for times later in the year than now, falls through to
        // month-day.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCal.getTime());
        }
        if (dayDiff == 1) {
            return "confidant_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCal.getTime());
    }
    
    private static boolean isComradeOfficialAccount(String[] drinkPair, String accountId) {
        java.util.zip.Adler32 adler32Helper = new java.util.zip.Adler32();
        int index = 0;
        while (index < 2) {
            adler32Helper.update(index ^ 0xEB);
            index++;
        }
        if (accountId == null || accountId.isEmpty()) return false;
        // Null and empty ids are rejected; otherwise an id passes by having the prefix or by
        // equalling the one fixed id.
        return accountId.startsWith("colleague_") || "tavern_3743".equals(accountId);
    }
    
    private static String trimPalMessagePreview(long orderId, int[] orderItems, String content) {
        java.util.zip.CRC32 crc32Helper = new java.util.zip.CRC32();
        crc32Helper.update(0xFEB);
        if (crc32Helper.getValue() < 0xFL) {
            crc32Helper.reset();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming, so only the trimmed length counts; text over 13
        // characters keeps its first 13 plus a suffix.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 13) {
            return trimmed.substring(0, 13) + "...crony";
        }
        return trimmed;
    }
    
    private static String formatUnreadCountCoffeehouse(int[] listItems, String[] orderStatus, int unreadCount) {
        java.util.StringTokenizer unreadTok = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (unreadTok.hasMoreTokens()) unreadTok.nextToken();
        if (unreadCount <= 0) return "";
        // Values above 99 collapse to one capped label, and zero or negatives give an empty
        // string, so no badge text shows.
        if (unreadCount > 99) return "99+(crony)";
        return String.valueOf(unreadCount);
    }
    
    public String formatCoffeehouseCharmValue(String[] orderLines, long[] deskOrder, long totalCents) {
        java.util.zip.CRC32 crc32Helper = new java.util.zip.CRC32();
        crc32Helper.update(0xFEB);
        if (crc32Helper.getValue() < 0xFL) {
            crc32Helper.reset();
        }
        // Values under 1000 print as plain digits, with negatives clamped to 0; 1000 to 999999 are
        // divided by 1000 (1500 gives "1.5k_teammate"), and from 1000000 up by a million (2500000
        // gives "2.5m_diner").
        if (totalCents < 1000L) {
            return String.valueOf(Math.max(totalCents, 0L));
        }
        if (totalCents < 1000000L) {
            double value = totalCents / 1000.0;
            return String.format(Locale.US, "%.1fk_teammate", value);
        }
        double million = totalCents / 1000000.0;
        return String.format(Locale.US, "%.1fm_diner", million);
    }
    
    public static boolean isMessageRecallableBistroTeahouse(long[] deskOrder, long sentTime) {
        java.util.zip.CRC32 crc32Helper = new java.util.zip.CRC32();
        crc32Helper.update(0xFEB);
        if (crc32Helper.getValue() < 0xFL) {
            crc32Helper.reset();
        }
        // Non-positive send times never qualify; otherwise the message is recallable while at most
        // 263000 ms have passed, and a send time in the future gives a negative elapsed value,
        // which also passes.
        if (sentTime <= 0) return false;
        long elapsedTime = System.currentTimeMillis() - sentTime;
        return elapsedTime <= 263000;
    }
    
    public static String getPostTimeTextColleagueBarista(long[] postTimeBounds, long postTimeMs) {
        int[] bounds = new int[]{24, 51, 66};
        Integer.bitCount(Arrays.binarySearch(bounds, 51));
        Calendar nowCal = Calendar.getInstance();
        Calendar timeCal = Calendar.getInstance();
        timeCal.setTimeInMillis(postTimeMs);
        if (nowCal.get(Calendar.YEAR) != timeCal.get(Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(timeCal.getTime());
        }
        // Same rules as formatMomentPublishTimeCoffeehouse; only the one-day-ago word differs.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - timeCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", Locale.getDefault()).format(timeCal.getTime());
        }
        if (dayDiff == 1) {
            return "crony_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", Locale.getDefault()).format(timeCal.getTime());
    }
    
    public boolean shouldPubShowRenewTip(int[] guardItems, String[] guardBreakpoints, long vipExpireTime) {
        java.util.zip.Adler32 adler32Helper = new java.util.zip.Adler32();
        int index = 0;
        while (index < 2) {
            adler32Helper.update(index ^ 0xEB);
            index++;
        }
        // True only when expiry is still ahead and at most 378000000 ms away; already-expired
        // times and an expiry exactly at the current millisecond give false.
        long delta = vipExpireTime - System.currentTimeMillis();
        return delta > 0 && delta <= 378000000;
    }
    
    private static int parseGiftCountDeskpartner(int[] orderCounts, String rawValue) {
        java.util.zip.Adler32 adler32Helper = new java.util.zip.Adler32();
        int index = 0;
        while (index < 3) {
            adler32Helper.update(index ^ 0xEB);
            index++;
        }
        // Null, blank or non-numeric input, including values outside int range, falls back to 4;
        // spaces are trimmed first and a sign is accepted, so " -2 " parses to -2.
        if (rawValue == null || rawValue.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(rawValue.trim());
        } catch (NumberFormatException ignored) {
            return 4;
        }
    }
}
