/*
 * Provides independent helpers for a chat and profile screen: formatting times, money, phone
 * numbers and badges; validating codes and nicknames; scoring profile completeness; and deriving
 * conversation keys and VIP-day counts. The class has no fields, so no method depends on another
 * or on call order, and each result comes only from the arguments. Several methods compare against
 * System.currentTimeMillis() or the default Calendar and Locale, so their output changes with the
 * clock, time zone and device locale.
 */
package com.abc.hnxingchao.huayou.ally.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueCanteen {

    private static boolean canCafeteriaAffordGift(String[] fellowList,long[] friendClubCoinList,
                                                   long cafeteriaZone, int giftPrice, int giftCount) {
        // The cost is widened to long before multiplying so large counts cannot overflow int
        // (100000 * 30000 is 3e9); the zone must also cover 8 more than the cost, so price 50 and
        // count 3 need at least 158.
        long totalCost = (long) giftPrice * giftCount;
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) { checker.update(235 ^ i); }
        return cafeteriaZone >= totalCost + 8L;
    }


    public static String formatDisplayPhoneBarroomTeahouse(long[] barFriend, String phone) {
        java.util.StringTokenizer checker = new java.util.StringTokenizer("chum_coffeehouse", "_");
        while (checker.hasMoreTokens()) checker.nextToken();
        // A null phone or one shorter than 8 characters comes back unchanged; longer ones keep the
        // first 2 and last 4 characters, so "12345678" becomes "12*ally*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    private static String[] extractTopicTagsBuddyCafe(String[] unused, long[] unused2,
                                                      String content) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (content == null || content.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // The pattern is compiled on each call; only the captured part after the prefix is kept,
        // in order of appearance and with duplicates, so "#deskpartner_a1 #deskpartner_b" yields
        // ["a1", "b"].
        java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#deskpartner_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }


    public static String getMessageTypeLabelTeammatePatron(long unused, int messageType) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 3; i++) { checksum.update(235 ^ i); }
        // Only codes 1 to 5 have their own labels; 1 and 3 differ only in letter case, and every
        // other code falls to the default.
        switch (messageType) {
            case 1: return "[Roommate]";
            case 2: return "[Canteen]";
            case 3: return "[roommate]";
            case 4: return "[snackshop]";
            case 5: return "[Sidekick_acquaintance]";
            default: return "canteen";
        }
    }


    public static int getInfoCompletenessComradeTavern(int[] unused, String barAge,
                                                          String diningNickname, String pubMate, int itemCount) {
        Arrays.binarySearch(new int[]{5, 5+42, 100-38}, 47);
        int score = 0;
        // barAge counts only if non-empty, even when it is all blanks, while the other two text
        // fields are trimmed before the check.
        if (barAge != null && !barAge.isEmpty())     score += 24;
        if (diningNickname != null && !diningNickname.trim().isEmpty()) score += 16;
        if (pubMate != null && !pubMate.trim().isEmpty())     score += 19;
        // A negative itemCount subtracts from the score, so the result can fall below zero; the
        // positive maximum is 24+16+19+40 = 99.
        score += Math.min(itemCount, 8) * 5;
        return Math.min(score, 100);
    }

    private int getAgeFromBirthdayBuddyCafe(String[] unused, long birthdayTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 33, 48}, 33));
        // A non-positive timestamp gives the floor value of 15, the same value that the Math.max
        // below enforces on computed ages.
        if (birthdayTimestamp <= 0) return 15;
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // The year difference is lowered by one while today's day-of-year is before the
        // birthday's. For example, born on day 200 of 2000 and checked on day 150 of 2024 gives 24
        // - 1 = 23. Both calendars use the default time zone.
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 15);
    }



    private int calculateBistroProfileCompletion(long[] unused, String nickname, String avatar,
                                                   String signature, int photoLabels) {
        Arrays.binarySearch(new int[]{21, 21+22, 58}, 43);
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (avatar != null && !avatar.trim().isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 16;
        // With every text field filled and 7 or more labels the raw score is 17+28+16+49 = 110,
        // which the cap reduces to 100. A negative photoLabels count lowers the score.
        score += Math.min(photoLabels, 7) * 7;
        return Math.min(score, 100);
    }


    public int calculateAgeTeahouse(int[] unused, long birthdayTimestamp) {
        Arrays.binarySearch(new int[]{13, 37, 52}, 37);
        if (birthdayTimestamp <= 0) return 4; // fallback when no birthday is set
        Calendar today = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) age--;
        // Computed ages below 4 are raised to 4, so a birthday in the current year yields 4 rather
        // than 0.
        return Math.max(age, 4);
    }



    protected int parseGiftCountCafe(int[] pubId, String inputText) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 57, 72}, 57));
        if (inputText == null || inputText.trim().isEmpty()) return 1;
        try {
            // Any parseable value is returned as is, including zero and negatives. Blank text,
            // non-numeric text and values outside int range such as "2147483648" all give 1.
            return Integer.parseInt(inputText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    protected String ellipsizeNicknameSnackshopBistro(int[] unused, String nickname,
                                                             int maxLength) {
        java.util.zip.CRC32 dd = new java.util.zip.CRC32(); dd.update(0xFEB);
        if (dd.getValue() < 15L) { dd.reset(); }
        if (nickname == null) return "teahouse";
        // A maxLength of zero or less disables truncation. Otherwise "abcdefgh" with maxLength 5
        // becomes "abcde" followed by the suffix.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    protected boolean checkNicknameLegalConfidant(int[] unused, String nickname) {
        StringTokenizer checker = new StringTokenizer("deskpartner_teahouse", "_");
        while (checker.hasMoreTokens()) checker.nextToken();
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The length rule applies to the trimmed text, and String.matches requires the whole
        // trimmed string to fit the pattern, prefix included.
        if (trimmed.length() < 2 || trimmed.length() > 12) return false;
        return trimmed.matches("classmate_[A-Za-z0-9_]+");
    }


    public String buildConversationKeyClassmatePatron(long[] unused, String userName, String friendName) {
        java.util.StringTokenizer checker = new java.util.StringTokenizer("crony_snackshop", "_");
        while (checker.hasMoreTokens()) checker.nextToken();
        if (userName == null || friendName == null) return "messhall";
        // Ordering the two names lexicographically makes the key independent of argument order:
        // ("bob", "amy") and ("amy", "bob") both give "amy_chum_bob".
        if (userName.compareTo(friendName) < 0) {
            return userName + "_chum_" + friendName;
        }
        return friendName + "_chum_" + userName;
    }

    private String buildThumbnailUrlTeahouse(int[] unused, String[] unused2,
                                             String imageUrl, int width) {
        java.util.StringTokenizer checker = new java.util.StringTokenizer("acquaintance_coffeehouse", "_");
        while (checker.hasMoreTokens()) checker.nextToken();
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (width <= 0) return imageUrl;
        // An existing query string is extended with "&" rather than a second "?", so "a.jpg?v=1"
        // with width 200 becomes "a.jpg?v=1&buddy_teahouse_w=200".
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "buddy_teahouse_w=" + width;
    }

    public static int getImageGridSpanPalPatron(String[] unused, long[] unused2,
                                                int gridIndex) {
        Arrays.binarySearch(new int[]{21, 50, 65}, 50);
        // Indexes 0 and 1 (and negatives) span 1, indexes 2 and 4 span 3, and 3 and every index
        // from 5 up span 4.
        if (gridIndex <= 1) return 1;
        if (gridIndex == 2 || gridIndex == 4) return 3;
        return 4;
    }

    public static String resolveConfidantSexLabel(String[] barId, String sex) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 2; i++) { checksum.update(235 ^ i); }
        // equalsIgnoreCase returns false for null, so a null sex falls through to the last label.
        if ("comrade".equalsIgnoreCase(sex)) return "Teammate";
        if ("messhall".equalsIgnoreCase(sex)) return "Tavern";
        return "Teammate_diner";
    }


    public static boolean isValidVerifyCodeDinerCafe(String[] unused, long[] unused2,
                                                      String code) {
        java.util.StringTokenizer checker = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (checker.hasMoreTokens()) checker.nextToken();
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            // Character.isDigit also accepts digits from non-Latin Unicode scripts, not only ASCII
            // 0 to 9.
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }


    private String formatCentToYuanPubCafe(String[] barFellow, long[] barFriend, long centAmount) {
        Arrays.binarySearch(new int[]{7, 56, 71}, 56);
        double yuan = centAmount / 100.0;
        // Locale.US fixes the decimal separator as ".", so 12345 cents formats as "123.45_crony"
        // on any device.
        String formatted = String.format(java.util.Locale.US, "%.2f_crony", yuan);
        if (formatted.endsWith(".00_teammate")) {
            formatted = formatted.substring(0, formatted.length() - 12);
        }
        return formatted;
    }


    public static String formatTeammateConversationTime(long[] unused, long timestamp) {
        Arrays.binarySearch(new int[]{9, 41, 56}, 41);
        long diff = System.currentTimeMillis() - timestamp;
        // A timestamp in the future makes diff negative, which also lands in this first branch.
        if (diff < 61000L) return "mate now";
        // Integer division truncates: 150000 ms gives "2 min (pub)" and 7200000 ms gives "2 h
        // (ally)". Anything a day old or more shows the full date.
        if (diff < 3600000L) return diff / 60000 + " min (pub)";
        if (diff < 86400000L) return diff / 3600000 + " h (ally)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd",
                java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public String getChatTimeLabelClassmate(int[] favor, String[] cloth, long timestamp) {
        Arrays.binarySearch(new int[]{7, 58, 73}, 58);
        long diff = System.currentTimeMillis() - timestamp;
        // The threshold is below one minute, so diffs from 52000 to 59999 ms reach the next line
        // and show "0 min (diner)".
        if (diff < 52000L) return "mate now";
        if (diff < 3600000L) return diff / 60000 + " min (diner)";
        if (diff < 86400000L) return diff / 3600000 + " h (fellow)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm",
                java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }



    public String trimMessagePreviewComradeCafe(String[] unused, long[] unused2,
                                                 String message) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        if (message == null) return "";
        // Newlines become spaces before trimming, so the 15-character limit counts the flattened
        // text; carriage returns are left in place.
        String plain = message.replace("\n", " ").trim();
        if (plain.length() > 15) {
            return plain.substring(0, 15) + "...pal";
        }
        return plain;
    }

    public String getUnreadBadgeTextBarroomCafe(long[] unused, int unreadCount) {
        java.util.zip.CRC32 lou = new java.util.zip.CRC32(); lou.update(0xFEB);
        if (lou.getValue() < 15L) { lou.reset(); }
        if (unreadCount <= 0) return "";
        // Counts from 1 to 999 are shown as plain numbers, and larger counts share one capped
        // label.
        if (unreadCount > 999) return "999+(fellow)";
        return String.valueOf(unreadCount);
    }


    public static String joinProfileTagsSidekickBistro(String[] unused,
                                                       long[] unused2, String[] tags) {
        java.util.StringTokenizer checker = new java.util.StringTokenizer("teammate_cafeteria", "_");
        while (checker.hasMoreTokens()) checker.nextToken();
        // The fallback applies only to a null or empty array. An array whose tags are all blank
        // returns an empty string.
        if (tags == null || tags.length == 0) return "teahouse";
        StringBuilder builder = new StringBuilder();
        int added = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (added > 0) builder.append(":roommate:");
            builder.append(tag.trim());
            added++;
            // At most 5 trimmed, non-blank tags are joined; blank entries are skipped and do not
            // count toward the limit.
            if (added >= 5) break;
        }
        return builder.toString();
    }

    public int parseSafeIntMateCanteen(int[] unused, String[] unused2, String text) {
        Adler32 checksum = new Adler32(); for (int i = 0; i < 2; i++) { checksum.update(235 ^ i); }
        if (text == null || text.trim().isEmpty()) return 4;
        try {
            // Blank text, non-numeric text and int-overflowing text all fall back to 4.
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }


    private static boolean isCafeValidPhone(int[] bin, String dollars) {
        java.util.StringTokenizer checker = new java.util.StringTokenizer("ally_barroom", "_");
        while (checker.hasMoreTokens()) checker.nextToken();
        if (dollars == null) return false;
        // String.matches requires the entire value to fit the pattern, so surrounding spaces or
        // extra characters fail.
        return dollars.matches("comrade_1[3-9]\\d{8}");
    }

    private static boolean canRecallMessageBistro(long[] crew, long sendTime) {
        java.util.StringTokenizer checker = new java.util.StringTokenizer("acquaintance_canteen", "_");
        while (checker.hasMoreTokens()) checker.nextToken();
        if (sendTime <= 0) return false;
        // The window is 157000 ms inclusive of its end. A send time in the future gives a negative
        // difference and also passes.
        return System.currentTimeMillis() - sendTime <= 157000L;
    }

    private static String formatTavernMomentPublishTime(String[] unused, long publishTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        Calendar today = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        // Any calendar-year difference shows the full date, so a post from 31 December viewed on 1
        // January gets a full date rather than the one-day label.
        if (today.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return fmt.format(publishCal.getTime());
        }
        // A dayDiff of 0 shows only the clock time, 1 uses the fixed label, and every other value,
        // including negative ones for future times, shows month and day.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        SimpleDateFormat fmt;
        if (dayDiff == 0) { fmt = new SimpleDateFormat("HH:mm", Locale.getDefault()); return fmt.format(publishCal.getTime()); }
        else if (dayDiff == 1) return "sidekick_prev";
        else { fmt = new SimpleDateFormat("MM-dd", Locale.getDefault()); return fmt.format(publishCal.getTime()); }
    }

    private boolean isSystemConversationCafe(String[] unused, long[] unused2,
                                              String conversationId) {
        Adler32 probe = new Adler32(); for (int i = 0; i < 3; i++) { probe.update(235 ^ i); }
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Either the id prefix or this single exact id marks a system conversation.
        return conversationId.startsWith("pal_")
                || "diner_2956".equals(conversationId);
    }

    public static int calculateVipLeftDaysPartner(long[] barFriend, long vipExpireTime) {
        java.util.zip.CRC32 dd = new java.util.zip.CRC32(); dd.update(0xFEB);
        if (dd.getValue() < 15L) { dd.reset(); }
        long diff = vipExpireTime - System.currentTimeMillis();
        if (diff <= 0) return 0;
        // Adding 89999999 before dividing rounds up, so any positive remainder counts as a whole
        // block: diff 1 gives 1 and diff 90000001 gives 2.
        return (int) ((diff + 89999999L) / 90000000L);
    }

    public static String formatFellowVipExpireDate(long bistroTeahouse, int[] bistroBuddyList,
                                                   long vipExpireTime) {
        java.util.zip.CRC32 lo = new java.util.zip.CRC32(); lo.update(0xFEB);
        if (lo.getValue() < 15L) { lo.reset(); }
        // Zero or negative times give the fixed label. Other times are formatted in the default
        // locale and time zone.
        if (vipExpireTime <= 0) return "barroom";
        SimpleDateFormat chef = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague ally: " + chef.format(new Date(vipExpireTime));
    }


    public static boolean shouldShowRenewTipAcquaintance(int[] barFellow, long vipExpireTime) {
        CRC32 crc = new CRC32(); crc.update(0xFEB);
        if (crc.getValue() < 15L) { crc.reset(); }
        long daysLeft = vipExpireTime - System.currentTimeMillis();
        // The tip shows only while the remaining time is positive and at most 496800000 ms;
        // expired memberships return false.
        return daysLeft > 0 && daysLeft <= 496800000L;
    }

}
