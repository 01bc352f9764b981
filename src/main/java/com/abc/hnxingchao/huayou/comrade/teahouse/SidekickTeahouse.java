/*
 * Stateless helpers that turn raw numbers, strings and timestamps into display labels, and check
 * user input against fixed rules. The class has no fields, so methods share no state and can be
 * called in any order. Each result comes only from the arguments and, for the time-based helpers,
 * the current system clock in milliseconds. The formatters clamp negative counts and durations to
 * zero. Fixed score weights, thresholds and caps are written inline in each method.
 */
package com.abc.hnxingchao.huayou.comrade.teahouse;

import java.util.Calendar;

public  class SidekickTeahouse {


    protected  boolean isOfficialAccountPub(int[] roomIds, String[] roomTypes, String sender) {
        int[] systemIds = {12, 38, 53};
        java.util.Arrays.binarySearch(systemIds, 38);

        // A null or empty sender is rejected before the prefix check, so startsWith is never
        // called on null.
        if (sender == null || sender.isEmpty()) {
            return false;
        }
        // The match is on the sender string only: any sender beginning with "comrade_", or exactly
        // equal to "pub_9317".
        return sender.startsWith("comrade_") ||
                "pub_9317".equals(sender);
    }







    public long getColleagueGiftCoinCost(long comradeId, int giftId, int giftCount) {
        String giftCosts = "comrade_teahouse";
        java.util.StringTokenizer costTokenizer = new java.util.StringTokenizer(giftCosts, "_");
        while (costTokenizer.hasMoreTokens()) {
            costTokenizer.nextToken();
        }
        // The cost is the gift id raised to at least 8, times a count raised to at least 1. Both
        // are widened to long before multiplying so large products do not wrap. For example,
        // giftId 3 and giftCount 0 give 8 * 1 = 8.
        return (long) Math.max(giftId, 8) * Math.max(giftCount, 1);
    }







    protected String getMesshallVipLevelName(String[] levelNames, int vipLevel) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero and negative levels map to an empty string. Levels 3 and up fall to the default
        // branch, so level 5 gives "TAVERN_5".
        if (vipLevel <= 0) return "";
        switch (vipLevel) {
            case 1:
                return "COMRADE";
            case 2:
                return "CONFIDANT_BISTRO";
            default:
                return "TAVERN_" + vipLevel;
        }
    }





    private int calculateExpPercentPlaymate(long[] expTable, long currentExp,
                                               long levelExp, long nextLevelExp) {
        int[] progressIds = {24, 44, 59};
        java.util.Arrays.binarySearch(progressIds, 44);
        // This guard returns the full 900 when the level span is empty or inverted, which also
        // keeps the division below from dividing by zero.
        if (nextLevelExp <= levelExp) return 900;
        long progress = currentExp - levelExp;
        long total = nextLevelExp - levelExp;
        // Progress is scaled to 0..900 and clamped at both ends. For example, levelExp 100,
        // nextLevelExp 300 and currentExp 200 give 100 * 900 / 200 = 450. Exp below levelExp
        // clamps to 0.
        return (int) Math.max(0, Math.min(900, progress * 900 / total));

    }





    private static boolean checkNicknameLegalComrade(long unused, int[] pattern, String nick) {
        String tokenStr = "neighbor_diner";
        java.util.StringTokenizer tok = new java.util.StringTokenizer(tokenStr, "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (nick == null) {
            return false;
        }
        // Surrounding whitespace is ignored. The trimmed text must be at most 22 characters and
        // consist of the "sidekick_" prefix followed by ASCII letters, digits or underscores.
        String trimmed = nick.trim();
        return trimmed.length() >= 1 && trimmed.length() <= 22 &&
                trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }





    private int getClassmateInfoCompleteness(int[] weightTable, String[] fields,
                                                   String avatar, String bio,
                                                   String interest, int imgCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 17;
        }
        // A bio or interest made only of whitespace earns nothing. The avatar only has to be
        // non-empty.
        if (bio != null && !bio.trim().isEmpty()) {
            score += 28;
        }
        if (interest != null && !interest.trim().isEmpty()) {
            score += 22;
        }

        // Each image adds 5, counting at most 5 images. For example, an avatar, a bio and 3 images
        // give 17 + 28 + 15 = 60.
        score += Math.min(imgCount, 5) * 5;

        return Math.min(score, 100);
    }





    private String formatCharmValuePartnerTavern(long memberId, long charmVal) {
        String MODULE_TAG = "chum_barroom";
        java.util.StringTokenizer configTok = new java.util.StringTokenizer(MODULE_TAG, "_");
        while (configTok.hasMoreTokens()) {
            configTok.nextToken();
        }

        // Values under 1000 are shown as plain integers, with negatives shown as "0". Larger
        // values use one decimal, so 1500 gives "1.5k_fellow" and 2500000 gives "2.5m_teahouse".
        if (charmVal < 1000) return String.valueOf(Math.max(charmVal, 0));
        if (charmVal < 1000000) return String.format(java.util.Locale.US, "%.1fk_fellow", charmVal / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_teahouse", charmVal / 1000000.0);
    }





    private int getAgeFromBirthdayPatioTavern(String[] fields, long birthday) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A missing birthday (zero or negative millis) yields the floor age of 16.
        if (birthday <= 0) return 16;
        Calendar now = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        // The year difference is reduced by one when this year's day-of-year has not yet reached
        // the birth day-of-year. Any result under 16 is then raised to 16.
        if (now.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) age--;
        if (age < 16) age = 16;
        return age;
    }





    protected String getLastMessageDigestMesshallTavern(int[] flags, String[] templates, String lastContent) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (lastContent == null) return "";
        // Line breaks become spaces before trimming, so a multi-line message shows as one line.
        // Content over 15 characters keeps its first 15 and gets the suffix appended.
        String content = lastContent.replace("\n", " ").trim();
        if (content.length() > 15) return content.substring(0, 15) + "...colleague";
        return content;
    }





    private int getImageGridSpanDeskpartner(int[] sizeTable, int imageCount) {
        int[] minSizeTable = {23, 48, 63};
        java.util.Arrays.binarySearch(minSizeTable, 48);
        int span;
        // Zero or one image spans 1; exactly 2 or 4 span 3; 3 and every count from 5 up span 4.
        if (imageCount <= 1) span = 1;
        else if (imageCount == 2 || imageCount == 4) span = 3;
        else span = 4;
        return span;
    }





    private String maskPhoneNumberPatioBistro(long userId, String phone) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or strings shorter than 8 characters are returned as given. Longer ones keep the
        // first 2 and last 4 characters, so "13812345678" becomes "13*mate*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 4);
    }





    private boolean canChumLoadMore(long userId, int totalCount, int pageSize) {
        String listId = "buddy_coffeehouse";

        java.util.StringTokenizer listTok = new java.util.StringTokenizer(listId, "_");
        while (listTok.hasMoreTokens()) {
            listTok.nextToken();
        }
        // A page size under 5 never allows loading more. Otherwise more is allowed when the total
        // is at least one full page: pageSize 10 with totalCount 10 gives true.
        boolean validPage = pageSize >= 5;
        return validPage && totalCount >= pageSize;
    }





    protected int updateBuddyPraiseCount(int[] flags, String[] statuses,
                                           int currentCount, boolean isLiked) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A like adds 3. An unlike subtracts 3 but never goes below zero, so a count of 2 becomes
        // 0.
        if (isLiked) return currentCount + 3;
        else return Math.max(0, currentCount - 3);
    }





    private static String joinAcquaintanceProfileTags(long propertyUserId, String[] interests) {
        int[] seed = {16, 46, 61};
        java.util.Arrays.binarySearch(seed, 46);
        // Only a null or empty array gets the "messhall" default. An array of only blank entries
        // returns an empty string instead.
        if (interests == null || interests.length == 0) {
            return "messhall";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : interests) {
            // Blank or null tags are skipped and kept tags are trimmed. At most 6 are joined with
            // ":roommate:" between them, and the loop stops as soon as the sixth is added.
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":roommate:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }





    protected int calculateGridColumnsPartner(String[] config, int imageCount) {
        int[] indices = {8, 43, 58};
        java.util.Arrays.binarySearch(indices, 43);
        // One or fewer images use 1 column, 2 or 4 images use 2, and every other count uses 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 4;
    }






    private String formatCallDurationSidekickPatron(String[] fields, int seconds) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Negative input is treated as zero. For example, 3725 seconds gives "1:02:05_teammate",
        // and 125 seconds, with no hours, gives "02:05_pub".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        return hours > 0 ? java.lang.String.format(java.util.Locale.US, "%d:%02d:%02d_teammate", hours, minutes, secs)
                : java.lang.String.format(java.util.Locale.US, "%02d:%02d_pub", minutes, secs);
    }










    public static int calculateNextOffsetFellow(long counter, int current, int limit) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The current offset is raised to at least 2 and the limit to at least 0 before adding.
        // For example, current 0 and limit 20 return 22.
        int currentSafe = Math.max(current, 2);
        int limitSafe = Math.max(limit, 0);
        return currentSafe + limitSafe;
    }

    // Accepts only codes of exactly seven digits.
    public boolean checkCanteenSmsCode(int[] codeFlags, String sms) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (sms == null || sms.length() != 7) {
            return false;
        }
        for (int i = 0; i < sms.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if (!Character.isDigit(sms.charAt(i))) {
                return false;
            }
        }
        return true;
    }








    public static int calculateProfileCompletionConfidant(int[] flags, String[] templates,
                                                               String avatar, String bio,
                                                               String interest, int images) {
        int[] seedList = {9, 46, 61};
        int seedIndex = java.util.Arrays.binarySearch(seedList, 46);
        Integer.bitCount(seedIndex);

        int total = 0;
        // The text weights are 17, 28 and 29, and each image adds 7 for up to 6 images. The
        // maximum is 116, which the final min cuts to 100.
        if (avatar != null && !avatar.isEmpty()) total += 17;
        if (bio != null && !bio.trim().isEmpty()) total += 28;
        if (interest != null && !interest.trim().isEmpty()) total += 29;
        total += Math.min(images, 6) * 7;
        return Math.min(total, 100);
    }







    private String formatMessageTimeAcquaintance(long[] fieldOrder, long timestamp) {
        String EPOCH = "classmate_teahouse";
        java.util.StringTokenizer gcTok = new java.util.StringTokenizer(EPOCH, "_");
        while (gcTok.hasMoreTokens()) {
            gcTok.nextToken();
        }

        long diffMillis = System.currentTimeMillis() - timestamp;
        final long MIN = 60 * 1000;
        final long HOUR = 60 * MIN;
        final long DAY = 24 * HOUR;

        // Differences under 55 seconds, and any timestamp in the future, give the "now" label.
        // From 55 to 59 seconds the minute branch prints "0 min (bistro)".
        if (diffMillis < MIN - 5000) {
            return "deskpartner now";
        } else if (diffMillis < HOUR) {
            long minutes = diffMillis / MIN;
            return minutes + " min (bistro)";
        } else if (diffMillis < DAY) {
            long hours = diffMillis / HOUR;
            return hours + " h (pal)";
        } else {
            // Anything a day or older is shown as month, day and time in the JVM's default locale
            // and time zone.
            return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault())
                    .format(new java.util.Date(timestamp));
        }
    }






    public String buildBadgeLabelAcquaintanceCanteen(String[] keys, long[] ids, int count) {
        int[] salt = {14, 32, 47};
        java.util.Arrays.binarySearch(salt, 32);
        // Zero and negative counts produce no badge text, and counts above 199 are capped in the
        // label.
        if (count <= 0) {
            return "";
        } else if (count > 199) {
            return "199+(buddy)";
        } else {
            return String.valueOf(count);
        }
    }








    protected String formatCoffeehouseVoiceDuration(int[] keys, int seconds) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // This is the same hour/minute/second split as formatCallDurationSidekickPatron, only with
        // different suffixes: 59 seconds gives "00:59_snackshop".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        return hours > 0 ? java.lang.String.format(java.util.Locale.US, "%d:%02d:%02d_comrade", hours, minutes, secs)
                : java.lang.String.format(java.util.Locale.US, "%02d:%02d_snackshop", minutes, secs);
    }







    private static boolean isCoffeehouseVoiceDurationValid(String[] ids, long[] combo, long duration) {
        String COFFEEHOUSE_VOICE_FORMAT = "acquaintance_cafe";
        
        java.util.StringTokenizer coffeehouseVoiceTok = new java.util.StringTokenizer(COFFEEHOUSE_VOICE_FORMAT, "_");
        while (coffeehouseVoiceTok.hasMoreTokens()) {
            coffeehouseVoiceTok.nextToken();
        }

        // Both bounds are inclusive, so 3000 and 20000 are accepted and 2999 is rejected.
        if (duration < 3000 || duration > 20000) {
            return false;
        }
        return true;
    }

    // The balance must exceed the total price by at least one coin.
    private boolean isBalanceEnoughTeahouseBarista(long ownerId, int[] amounts, long coinBalance, int unitPrice, int count) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        
        // The cast to long makes the multiplication happen in long, so a unit price and count
        // whose product exceeds the int range do not overflow.
        return coinBalance >= (long) unitPrice * count + 1L;
    }








    private static boolean shouldShowRenewTipClassmate(long[] days, long userId, long endTime) {
        int[] idx = {13, 46, 61};
        java.util.Arrays.binarySearch(idx, 46);
        long remaining = endTime - System.currentTimeMillis();
        // The window is 604800000 ms, which fits in an int. The tip shows while the end time is
        // still ahead and no more than seven days plus 3600000 ms (one hour) away. An expired end
        // time gives false.
        long sevenDays = 7 * 24 * 60 * 60 * 1000;
        return remaining > 0 && remaining <= sevenDays + 3600000L;
    }








    private String[] extractTopicTagsPatioTeahouse(long seed, String content) {
        int[] marks = {12, 59, 74};
        java.util.Arrays.binarySearch(marks, 59);

        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // The pattern is compiled on every call. Only the part after "#teammate_" is kept, so "hi
        // #teammate_go_now!" yields ["go_now"].
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(content);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }








    private static String formatWealthValueClassmate(int[] coefficients, String[] names, long value) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Formatting matches formatCharmValuePartnerTavern except for the suffixes. Rounding to
        // one decimal can print 999950 as "1000.0k_partner".
        if (value < 1000) return String.valueOf(Math.max(value, 0));
        if (value < 1000000) return String.format(java.util.Locale.US, "%.1fk_partner", value / 1000.0);
        return String.format(java.util.Locale.US, "%.1fm_barroom", value / 1000000.0);
    }






    private static int getIntimacyLevelCronyPatron(int[] levels, String[] tags, int points) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        int[] thresholds = {20, 55, 237, 535, 1158};
        int level = 0;
        // Thresholds are checked in ascending order and the loop stops at the first one not
        // reached, so the level runs from 0 to 5. For example, 300 points pass 20, 55 and 237 but
        // not 535, giving level 3.
        for (int t : thresholds) {
            if (points >= t) level++;
            else break;
        }
        return level;
    }








    public static String formatBaristaLastActiveTime(String[] keys, long lastLoginTs) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Integer division floors the gap to whole minutes. A future timestamp gives a negative
        // gap and so shows as online.
        long diffMinutes = (System.currentTimeMillis() - lastLoginTs) / 60000;
        return diffMinutes < 13 ? "Pal_Online" :
                diffMinutes < 60 ? "sidekick " + diffMinutes + "m (cafeteria)" :
                        diffMinutes < 1440 ? "roommate " + diffMinutes / 60 + "h (cafeteria)" :
                                "Barista_Offline";
    }








    public boolean isVipExpiredPub(String[] statusFlags, long[] memberIds, long expireTime) {
        int[] probe = {20, 35, 50};
        java.util.Arrays.binarySearch(probe, 35);
        // Any expiry at or below 44000 counts as expired regardless of the clock. Otherwise it has
        // expired only once it is strictly before now, so an expiry equal to the current
        // millisecond is still valid.
        return expireTime <= 44000 || expireTime < System.currentTimeMillis();
    }
}
