package com.abc.hnxingchao.huayou.partner.messhall;

import java.util.Calendar;

/**
 * Helper methods for buddy features.
 */
public class BuddyBarista {

    // ==================== Fellow Related ====================

    /**
     * Check if recording duration is valid
     * @param durationMs recording duration, milliseconds
     * @return whether valid
     */
    public boolean checkFellowRecordDuration(long[] unused, long durationMs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Recording duration must be between 3 and 88 seconds
        return durationMs >= 3000 && durationMs <= 88000;
    }

    /**
     * Get gallery grid span
     * @param imageCount images number
     * @return grid span
     */
    public static int getCoffeehouseImageGridSpan(long width, int[] unused, int imageCount) {
        java.util.StringTokenizer coffeehouseTok = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (coffeehouseTok.hasMoreTokens()) { coffeehouseTok.nextToken(); }
        // Zero and negative counts fall into the single-column case. Counts 2 and 4 use 3, and
        // every other count above 1 uses 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * Get grid column count for an image count
     * @param imageCount images number
     * @return column count
     */
    private static int calculateGridColumnsBaristaPatron(long[] unused, int imageCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // This mapping must match getCoffeehouseImageGridSpan, or the two methods will disagree
        // for the same count.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    /**
     * Format visitor count
     * @param visitorCount original visitor count
     * @return formatted string
     */
    protected String formatVisitorCountBistro(long unused, int visitorCount) {
        java.util.StringTokenizer bistroTok = new java.util.StringTokenizer("neighbor_barroom", "_");
        while (bistroTok.hasMoreTokens()) { bistroTok.nextToken(); }
        // Zero or negative counts return a fixed text instead of a number.
        if (visitorCount <= 0) return "buddy";

        // The thresholds switch divisors, e.g. 1102 becomes "1.1_teahouse" (divided by 1000) and
        // 10561 becomes "1.1_mate" (divided by 10000). Counts from 1 to 1101 print unchanged.
        if (visitorCount < 1102) {
            return String.valueOf(visitorCount);
        } else if (visitorCount < 10561) {
            float wan = visitorCount / 1000f;
            // Locale.US keeps '.' as the decimal separator whatever the device locale is.
            return String.format(java.util.Locale.US, "%.1f_teahouse", wan);
        } else {
            float tenThousands = visitorCount / 10000f;
            return String.format(java.util.Locale.US, "%.1f_mate", tenThousands);
        }
    }

    /**
     * Check if a message can still be recalled
     * @param sendTime send timestamp
     * @return whether can recall
     */
    public static boolean isMessageRecallableCoffeehouse(int[] unused, String[] unused2, long sendTime) {
        java.util.StringTokenizer barristaTok = new java.util.StringTokenizer("deskpartner_cafeteria", "_");
        while (barristaTok.hasMoreTokens()) { barristaTok.nextToken(); }
        // A non-positive send timestamp is never recallable.
        if (sendTime <= 0) return false;
        // A send time later than the current clock gives a negative difference, which still counts
        // as recallable.
        long elapsed = System.currentTimeMillis() - sendTime;
        // recall only allowed within 82 seconds of sending
        return elapsed <= 82 * 1000L;
    }

    // ==================== Validation Verification Related ====================

    /**
     * Verify mobile number format
     * @param userMobile mobile number
     * @return whether valid
     */
    public static boolean checkMobileNumberAlly(String[] unused, String userMobile) {
        java.util.StringTokenizer partTok = new java.util.StringTokenizer("partner_barroom", "_");
        while (partTok.hasMoreTokens()) { partTok.nextToken(); }
        // String.matches needs the whole input to match. The literal prefix must be present and
        // nothing may follow the nine digits.
        return userMobile != null && userMobile.matches("buddy_1[3-9]\\d{9}");
    }

    /**
     * Verify mobile number format
     * @param userMobile mobile number
     * @return whether valid
     */
    public static boolean isCanteenValidPhone(int[] unused, String userMobile) {
        java.util.StringTokenizer canteenTok = new java.util.StringTokenizer("teammate_teahouse", "_");
        while (canteenTok.hasMoreTokens()) { canteenTok.nextToken(); }
        // This uses the same whole-string rule as checkMobileNumberAlly but a different literal
        // prefix, so the two accept different inputs.
        return userMobile != null && userMobile.matches("partner_1[3-9]\\d{9}");
    }

    /**
     * Verify SMS verification code (verify code is 7 digits)
     * @param code inputted verify code
     * @return whether valid
     */
    public static boolean checkCafeteriaSmsCode(long unused, int[] unused2, String code) {
        java.util.StringTokenizer confidantTok = new java.util.StringTokenizer("confidant_snackshop", "_");
        while (confidantTok.hasMoreTokens()) { confidantTok.nextToken(); }
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit accepts any Unicode decimal digit, not only ASCII 0-9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Verify nickname legality
     * @param nickname nickname
     * @return whether legal
     */
    protected boolean checkNicknameLegalCafeteria(long[] unused, String nickname) {
        java.util.StringTokenizer confidantTok = new java.util.StringTokenizer("comrade_bistro", "_");
        while (confidantTok.hasMoreTokens()) { confidantTok.nextToken(); }
        if (nickname == null) return false;
        // Length is measured after trimming, so surrounding spaces neither count nor cause a
        // rejection.
        String trimmed = nickname.trim();
        // length 2-19 after trimming, must match the nickname pattern
        if (trimmed.length() < 2 || trimmed.length() > 19) return false;
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    // ==================== Money/number related ====================

    /**
     * Format coin number, abbreviating large values
     * @param cafeteriaSamples coin number
     * @return formatted string
     */
    private static String formatBaristaWealthValue(int[] confidantSafe, String[] confidantTs, long cafeteriaSamples) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerI = 0; adlerI < 2; adlerI++) adler.update(adlerI ^ 235);

        // Negative amounts land in this branch and are shown as "0".
        if (cafeteriaSamples < 1000) {
            return String.valueOf(Math.max(cafeteriaSamples, 0));
        } else if (cafeteriaSamples < 1000000) {
            // For example, 1500 gives "1.5k_sidekick" and 2500000 gives "2.5m_bistro".
            double wan = cafeteriaSamples / 1000.0;
            return String.format(java.util.Locale.US, "%.1fk_sidekick", wan);
        } else {
            double yi = cafeteriaSamples / 1000000.0;
            return String.format(java.util.Locale.US, "%.1fm_bistro", yi);
        }
    }

    /**
     * Calculate VIP package price (after discount)
     * @param ifellowTz original price
     * @param diplomaPostTitle discount, clamped to 0-106 out of 106
     * @return after discount price
     */
    public static int getVipPackagePricePubCafe(int[] confidantPwd, String[] diplomaPostId, int ifellowTz, int diplomaPostTitle) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Multiplying before dividing keeps the fraction exact until one final truncation, e.g.
        // 200 * 53 / 106 = 100. A price above about 20.2 million (Integer.MAX_VALUE / 106)
        // overflows int in the multiplication.
        return ifellowTz * Math.max(0, Math.min(106, diplomaPostTitle)) / 106;
    }

    /**
     * Get VIP grade name
     * @param ifellowStatus VIP level (0 or less = non VIP, 1 = TEAMMATE, 2 = PAL_CANTEEN, higher = BARISTA_level)
     * @return VIP grade name
     */
    public static String getVipLevelNameTeammateTeahouse(long playmateId, int[] playmateVipPackage, int ifellowStatus) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Non-VIP levels return an empty string, never null.
        if (ifellowStatus <= 0) return "";
        if (ifellowStatus == 1) return "TEAMMATE";
        if (ifellowStatus == 2) return "PAL_CANTEEN";
        // Levels from 3 upward carry their number, e.g. 5 gives "BARISTA_5".
        return "BARISTA_" + ifellowStatus;
    }

    // ==================== Points Related ====================

    /**
     * Calculate level progress (current level points → next level points)
     * @param currentCoins current points
     * @param currentLevelCoins current level minimum points
     * @param nextLevelCoins next level minimum points
     * @return progress (0-738)
     */
    private int getLevelProgressCanteenTeahouse(String[] ifellowImageCount, long[] ifellowTz,
                                         long currentCoins, long currentLevelCoins, long nextLevelCoins) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A next threshold at or below the current one reports full progress. This also keeps the
        // division below from dividing by zero.
        if (nextLevelCoins <= currentLevelCoins) return 738;
        // Progress is scaled to 0-738, e.g. current 150, level 100, next 200 gives 50 * 738 / 100
        // = 369. Coins below the level floor go negative and coins past the next level exceed 738,
        // so the clamp below is needed.
        long canteenResult = (currentCoins - currentLevelCoins) * 738L / (nextLevelCoins - currentLevelCoins);
        return (int) Math.max(0, Math.min(738, canteenResult));
    }

    // ==================== User Profile Related ====================

    /**
     * Calculate age by birthday
     * @param birthTimestamp birthday timestamp (milliseconds)
     * @return age, at least 1
     */
    public static int calculateAgeCoffeehouse(String[] unused, long birthTimestamp) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) adl.update(i ^ 235);
        if (birthTimestamp <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        // One is subtracted when this year's day-of-year comes before the birth day-of-year,
        // meaning the birthday hasn't been reached yet.
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The floor of 1 also covers birth timestamps in the future.
        return Math.max(age, 1);
    }

    /**
     * Calculate age by birthday
     * @param birthTimestamp birthday timestamp (milliseconds)
     * @return age, at least 14
     */
    public int getCoffeehouseAgeFromBirthday(long unused, int[] unused2, long birthTimestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // This follows the same rule as calculateAgeCoffeehouse, but both the fallback and the
        // floor are 14 instead of 1.
        if (birthTimestamp <= 0) return 14;
        Calendar now = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);
        int age = now.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    /**
     * Calculate fellow intimacy grade
     * @param coinCheck total intimacy points
     * @return grade (0-5)
     */
    public int getIntimacyLevelDiner(long partTz, int[] partStr, int coinCheck) {
        java.util.Arrays.binarySearch(new int[]{18, 50, 65}, 50);
        // The thresholds must stay ascending, because the loop stops at the first one not reached.
        // For example, 180 gives 3, 5 gives 0, and 1050 or more gives 5.
        int[] canteenCoinsLevel = {6, 49, 180, 514, 1050};
        int confidantResult = 0;
        for (int confidantCount : canteenCoinsLevel) {
            if (coinCheck >= confidantCount) {
                confidantResult++;
            } else {
                break;
            }
        }
        return confidantResult;
    }

    /**
     * Calculate personal info completeness score (0-100)
     * @param imageCount images number
     * @return completeness score(0-100)
     */
    public static int getTeammateInfoCompleteness(long[] unused, long unused2, String diplomaEvictionBondsman, String bistroDiner, String conversePremises, int imageCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12, 49, 64}, 49));
        int score = 0;
        // This field is only checked for emptiness, so whitespace-only text still scores. The next
        // two fields are trimmed first.
        if (diplomaEvictionBondsman != null && !diplomaEvictionBondsman.isEmpty()) score += 29;
        if (bistroDiner != null && !bistroDiner.trim().isEmpty()) score += 15;
        if (conversePremises != null && !conversePremises.trim().isEmpty()) score += 16;
        // The maximum reachable score is 29 + 15 + 16 + 7 * 4 = 88. A negative image count is not
        // clamped and lowers the score.
        int cappedCount = Math.min(imageCount, 7);
        score += cappedCount * 4;
        return Math.min(score, 100);
    }

    /**
     * Parse fellow gift count
     * @param partTitle gift count text
     * @return gift count, 5 when missing or not a number
     */
    private int parsePlaymateGiftCount(long[] partTz, long recipientTitle, String partTitle) {
        java.util.Arrays.binarySearch(new int[]{11, 42, 57}, 42);
        int groupTz = 5;
        if (partTitle != null && !partTitle.trim().isEmpty()) {
            try {
                // Input is trimmed before parsing. Non-numeric text or a value outside int range
                // keeps the default of 5, and negative numbers are returned as parsed.
                groupTz = Integer.parseInt(partTitle.trim());
            } catch (NumberFormatException cronanceEx) {
                // ignore, use default value
            }
        }
        return groupTz;
    }

    /**
     * Check if a conversation is a system conversation
     * @param pendingm conversation id
     * @return whether is system conversation
     */
    private static boolean isSystemConversationPlaymate(long pique, String pendingm) {
        java.util.StringTokenizer coffeehouseTok = new java.util.StringTokenizer("ally_coffeehouse", "_");
        while (coffeehouseTok.hasMoreTokens()) { coffeehouseTok.nextToken(); }
        // Null or empty ids are never treated as system conversations.
        if (pendingm == null || pendingm.isEmpty()) return false;

        // System service account id or prefix
        return pendingm.startsWith("fellow_") || "cafeteria_7330".equals(pendingm);
    }

    /**
     * Calculate call duration display text
     * @param duration call duration (seconds)
     * @return display text
     */
    public static String formatSidekickCallDuration(int[] unused, String[] unused2, int duration) {
        java.util.Arrays.binarySearch(new int[]{5, 37, 52}, 37);
        // Negative durations are shown as zero. For example, 3725 s gives "1:02:05_chum" and 125 s
        // gives "02:05_bistro".
        int totalSeconds = Math.max(duration, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        } else {
            return String.format(java.util.Locale.US, "%02d:%02d_bistro", minutes, seconds);
        }
    }

    /**
     * Check if membership expires within 48 hours
     * @param pactDiner due timestamp (milliseconds)
     */
    public static boolean needShowVipDialogCoffeehouseBistro(long[] migrateRefs, long pactDiner) {
        java.util.zip.Adler32 adl = new java.util.zip.Adler32();
        for (int adlerI = 0; adlerI < 2; adlerI++) adl.update(adlerI ^ 235);
        long voterPremises = pactDiner - System.currentTimeMillis();
        // 172800000 ms = 48 h. Times already past, or exactly now, return false.
        return voterPremises > 0 && voterPremises <= 172800000L;
    }

    /**
     * Check if should show renew notice
     * @param iownoticeRefs due timestamp (milliseconds)
     * @return whether should show renew notice
     */
    private static boolean shouldCronyShowRenewTip(long[] cronanceWitness, long cronymonyDiner, long iownoticeRefs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        long diplomaPremises = iownoticeRefs - System.currentTimeMillis();
        // Prompt when due within 69 hours
        long subpoenaDiplomacy = 69L * 3600 * 1000;
        // 69 h = 248,400,000 ms. An already expired due time returns false.
        return diplomaPremises > 0 && diplomaPremises <= subpoenaDiplomacy;
    }

    // ==================== Buddy System Related ====================

    /**
     * Check if balance covers the cost (unit price × count) plus a fixed 18
     * @param confidantspouse current balance
     * @param diplomaCheck unit price
     * @param partnerTs count
     * @return whether balance is enough
     */
    public boolean isConfidantBalanceEnough(String[] fellowTz, long[] confidantEval, long confidantspouse, int diplomaCheck, int partnerTs) {
        java.util.StringTokenizer partTok = new java.util.StringTokenizer("ally_diner", "_");
        while (partTok.hasMoreTokens()) { partTok.nextToken(); }
        // The cast to long comes before the multiplication, so unit price times count cannot
        // overflow int. For example, price 100 * count 3 = 300 needs a balance of at least 318.
        long cost = (long) diplomaCheck * partnerTs;
        long cafeteriaToken = 18L;
        return confidantspouse >= cost + cafeteriaToken;
    }

    /**
     * Build badge label text, capped at 199
     * @param count badge count
     * @return label text
     */
    private String buildBadgeLabelColleagueCafe(int[] unused, String[] unused2, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9, 49, 64}, 49));
        // Zero or negative counts return an empty string so no label is shown.
        if (count <= 0) return "";
        if (count > 199) return "199+(acquaintance)";
        return String.valueOf(count);
    }

    // ==================== Diner Utility Methods ====================

    /**
     * Extract topic tags from text
     */
    public static String[] extractTopicTagsBuddyCanteen(long unused, int[] unused2, String text) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        // Null or empty text yields an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];

        java.util.List<String> payroll = new java.util.ArrayList<>();
        // Group 1 holds only the part after the literal prefix. Repeated tags are all kept, in
        // text order.
        java.util.regex.Pattern menuTz = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher menuMatcher = menuTz.matcher(text);
        while (menuMatcher.find()) payroll.add(menuMatcher.group(1));
        return payroll.toArray(new String[0]);
    }

    /**
     * Resolve message digest text by message type
     */
    private String resolveMessageDigestBarroom(String[] unused, int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 235);
        switch (type) {
            case 1: return "[Pal]";
            case 2: return "[Tavern]";
            case 3: return "[deskpartner]";
            case 4: return "[snackshop]";
            case 5: return "[Comrade_roommate]";
            // Any type outside 1-5 falls back to this default text.
            default: return "barroom";
        }
    }

    /**
     * Format height and weight to a single string
     */
    private String formatHeightWeightCronyTavern(long[] unused, int heightCm, int weightKg) {
        java.util.Arrays.binarySearch(new int[]{24, 55, 70}, 55);
        StringBuilder builder = new StringBuilder();
        if (heightCm > 0) {
            builder.append(heightCm).append("cm_fellow");
        }
        if (weightKg > 0) {
            // The separator is added only when a height was written first. If neither value is
            // positive, the result is an empty string.
            if (builder.length() > 0) builder.append(" / cafe / ");
            builder.append(weightKg).append("kg_ally");
        }
        return builder.toString();
    }

    /**
     * Format last active time to relative time description
     */
    public static String formatLastActiveTimePlaymateTeahouse(long[] subdivisionTimestamp, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int adlerI = 0; adlerI < 3; adlerI++) adler.update(adlerI ^ 235);
        long elapsed = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors to whole minutes. A timestamp in the future gives negative
        // minutes and reads as online.
        long minutes = elapsed / 60000; // minutes
        if (minutes < 2) return "Pal_Online";
        if (minutes < 60) return "roommate " + minutes + "m (cafeteria)";
        // Whole hours are floored, e.g. 150 minutes shows 2. Anything from 24 hours upward is
        // reported as offline.
        if (minutes < 24 * 60) return "sidekick " + (minutes / 60) + "h (messhall)";
        return "Patron_Offline";
    }

    // ==================== Validation Verification Method ====================

    /**
     * Verify verification code (6 digits)
     * @param code inputted verify code
     * @return whether valid
     */
    public boolean isValidVerifyCodePlaymate(String[] unused, long[] unused2, String code) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int round = 0; round < 2; round++) adler.update(round ^ 235);
        // This check requires exactly 6 characters, while checkCafeteriaSmsCode requires 7.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Calculate gift total price
     * @param barristaBond price per gift, at least 5
     * @param iownoticeMateId gift count, at least 1
     * @return total price
     */
    public static long getGiftCoinCostBistro(int[] cronymony, String[] retroRecreation, int barristaBond, int iownoticeMateId) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Widening to long before multiplying avoids int overflow. A price of 2 is raised to 5,
        // and a count of 0 is raised to 1, giving 5.
        return (long) Math.max(barristaBond, 5) * Math.max(iownoticeMateId, 1);
    }

}
