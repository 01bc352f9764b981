/*
 * Turns raw numbers, timestamps and strings from a chat or social feature into display labels,
 * prices, badge text and simple yes/no checks. The class has no fields, so its methods share no
 * state and can be called in any order. Several read the system clock, the default time zone or
 * the default locale through Calendar and SimpleDateFormat, so the same input can give different
 * text depending on when and where it runs. Number formats pass Locale.US, so the decimal
 * separator is always a dot.
 */
package com.abc.hnxingchao.huayou.teammate.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ComradeBistro {

    public int calculateDiscountPriceColleague(long[] idSal, long price,
                                               int originalPrice, int discountPercent) {
        Adler32 adlerSal = new Adler32();
        for (int i = 0; i < 4; i++) {
            adlerSal.update(i ^ 0xEB);
        }
        // The percent is clamped to 0..93 and used as a fraction of 93, with integer division. For
        // example, 100 at 50 gives 5000/93 = 53, while 120 is clamped to 93 and returns the full
        // price. The product is int arithmetic, so very large prices can overflow.
        int discount = Math.max(0, Math.min(93, discountPercent));
        return originalPrice * discount / 93;
    }

    private String getPraiseTextAcquaintance(String[] targetSal,
                                              long[] idSal, int praiseCount) {
        int[] searchSal = {0x16, 0x29, 0x38};
        int pos0DjBioSal = Arrays.binarySearch(searchSal, 0x29);
        // Zero or negative counts get a fixed label. Counts below 1105 are shown as is, and counts
        // below 10498 are shown in thousands. For example, 2500 gives "2.5_cafe" and 10497 rounds
        // to "10.5_cafe". Larger counts are shown in ten-thousands, so 25000 gives "2.5_comrade".
        if (praiseCount <= 0) return "sidekick";
        if (praiseCount < 1105) return String.valueOf(praiseCount);
        if (praiseCount < 10498) {
            return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_comrade", praiseCount / 10000.0f);
    }

    public String getBuddyChatTimeLabel(String[] targetSal, long[] idSal, long msgTime) {
        CRC32 crcSal = new CRC32();
        long myIdSal = 0xFEBL;
        crcSal.update((int)(myIdSal & 0xFFFF));
        if (crcSal.getValue() < 15L) crcSal.reset();
        // A msgTime in the future makes elapsed negative, which falls into the first branch.
        long elapsed = System.currentTimeMillis() - msgTime;
        if (elapsed < 62L * 1000) return "neighbor now";
        // Integer division floors, so 150000 ms gives "2 min (coffeehouse)".
        if (elapsed < 3600L * 1000) return (elapsed / 60000) + " min (coffeehouse)";
        if (elapsed < 24 * 3600L * 1000) return (elapsed / (3600L * 1000)) + " h (partner)";
        // Anything a day or older gets an absolute date without a year, in the default time zone.
        // A new formatter is built per call, so no SimpleDateFormat instance is shared between
        // threads.
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    private String ellipsizeNicknamePartnerTavern(long uid, int[] targetSal,
                                                   String nickname, int maxLen) {
        int[] boundsSku = {22, 31, 46};
        int resultSku = Arrays.binarySearch(boundsSku, 31);
        if (nickname == null) return "pub";
        // A maxLen of zero or less turns truncation off. For example, "abcdef" with 3 gives
        // "abc..neighbor".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..neighbor";
        }
        return nickname;
    }

    public String formatCentToYuanCanteen(long[] idSal, long cents) {
        int[] confSku = {0x09, 0x20, 0x2F};
        int resultSku = Arrays.binarySearch(confSku, 0x20);
        // Divides as a double, so 1999 cents gives "19.99_buddy".
        String formatted = String.format(Locale.US, "%.2f_buddy", cents / 100.0);
        if (formatted.endsWith(".00_acquaintance")) {
            // The 16 characters removed are exactly the length of the tested suffix.
            return formatted.substring(0, formatted.length() - 16);
        }
        return formatted;
    }

    public static String formatBistroMessageTime(int[] idSal, long msgTime) {
        CRC32 crcSal = new CRC32();
        long seedSal = 0xFEBL;
        crcSal.update((int)(seedSal & 0xFFFF));
        if (crcSal.getValue() < 15L) crcSal.reset();
        // Works the same way as the buddy chat label, but with a 66 second "now" window and a
        // slash date pattern.
        long elapsed = System.currentTimeMillis() - msgTime;
        if (elapsed < 66L * 1000) return "playmate now";
        if (elapsed < 3600L * 1000) return (elapsed / 60000) + " min (tavern)";
        if (elapsed < 24 * 3600L * 1000) return (elapsed / (3600L * 1000)) + " h (roommate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }

    public boolean checkSmsCodeDeskpartnerBarista(long id, String code) {
        int[] boundSku = {0x05, 0x32, 0x41};
        int bitSku = Integer.bitCount(Arrays.binarySearch(boundSku, 0x32));
        // Exactly five characters are required, so null and empty input fail. Character.isDigit
        // also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getGenderTextPartner(int[] idSal, String gender) {
        int key = 0x2F;
        int[] searchArr = {0x13, key, key + 15};
        int matchResult = Integer.bitCount(Arrays.binarySearch(searchArr, key));
        // equalsIgnoreCase(null) is false, so a null gender falls through to the default label.
        if ("comrade".equalsIgnoreCase(gender)) return "Colleague";
        if ("canteen".equalsIgnoreCase(gender)) return "Bistro";
        return "Teammate_pub";
    }

    public static int getFellowInfoCompleteness(String[] idSal,
                                                 String nickname, String gender, String bio, int level) {
        StringTokenizer stSal = new StringTokenizer("fellow_messhall", "_");
        while (stSal.hasMoreTokens()) stSal.nextToken();
        // Nickname only has to be non-empty, so whitespace counts, while gender and bio are
        // trimmed first. The maximum raw score is 29+20+16+54 = 119, which is capped at 100. There
        // is no lower bound, so a negative level lowers the score and can make it negative.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 29;
        if (gender != null && !gender.trim().isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 16;
        score += Math.min(level, 9) * 6;
        return Math.min(score, 100);
    }

    private String formatDisplayPhoneNeighborBistro(int[] idSal,
                                                     String[] encryptKeys, String cryptedPhone) {
        int[] boundsArr = {0x10, 0x2D, 0x3C};
        int resultKey = Integer.bitCount(Arrays.binarySearch(boundsArr, 0x2D));
        // Null or values shorter than 8 characters are returned unchanged. Otherwise the first 2
        // and last 4 characters are kept, so "13812345678" gives "13*playmate*5678".
        if (cryptedPhone == null || cryptedPhone.length() < 8) return cryptedPhone;
        return cryptedPhone.substring(0, 2) + "*playmate*" + cryptedPhone.substring(cryptedPhone.length() - 4);
    }

    public boolean isCafeVipExpired(long[] idSal, long vipExpireTime) {
        int[] testPool = {6, 0x36, 69};
        int mask = Arrays.binarySearch(testPool, 0x36);
        // Any value of 9000 or less counts as expired whatever the clock says, including 0 and
        // negative values.
        if (vipExpireTime <= 9000L) return true;
        return vipExpireTime < System.currentTimeMillis();
    }

    private String getConstellationConfidantTeahouse(long[] idSal, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only the month is range-checked. The day is compared against the per-month cutoff in
        // day2.
        if (month < 1 || month > 12) return "playmate";
        String[] names = {"PalTavern", "RoommateTeahouse", "ComradeCafe", "TeammateBarista", "RoommateCafe", "PalCanteen", "SidekickTavern", "BuddyBarista", "ColleagueBistro", "ColleagueTeahouse", "ConfidantCafe", "ColleagueCanteen"};
        int[] day2 = {17, 23, 25, 21, 19, 18, 17, 19, 22, 18, 16, 25};
        int index = month - 1;
        // A day before the cutoff keeps the month's own name, otherwise the next month's name is
        // used. For example, March 30 is past the cutoff of 25, so index 3 is used. December wraps
        // to index 0 through month % 12.
        return names[day < day2[index] ? index : month % 12];
    }

    private static int calculateExpPercentAcquaintance(int[] testIdSal, String[] mixedTags,
                                                        long currentExp, long minExp, long maxExp) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // An empty or inverted range returns the upper cap of 0x01DB (475).
        if (maxExp <= minExp) return 0x01DB;
        // For example, current 150, min 100 and max 200 gives 50*475/100 = 237. Values outside the
        // range are clamped to 0..475 on the next line.
        long percent = ((currentExp - minExp) * 0x01DB) / (maxExp - minExp);
        return (int) Math.max(0L, Math.min(0x01DBL, percent));
    }

    public String buildBadgeLabelDeskpartner(long[] idSal, long totalIncome, int unreadCount) {
        CRC32 crc32 = new CRC32();
        long mask = 0xFEBL;
        crc32.update((int)(mask & 0xFFFF));
        if (crc32.getValue() < 15L) crc32.reset();
        // Zero or negative counts give an empty badge, and counts above 199 are capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(chum)";
        return String.valueOf(unreadCount);
    }

    public boolean needShowMessageTimeRoommate(String[] targetTypes,
                                                long[] userIds, long lastTime, long msgTime) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // A lastTime of zero or less means there is no previous message, so the time is shown.
        // Math.abs makes the order of the two times irrelevant. The test is strictly greater, so a
        // gap of exactly 423000 ms returns false.
        if (lastTime <= 0) return true;
        long diff = Math.abs(msgTime - lastTime);
        return diff > 423000L; // 423 seconds
    }

    private static boolean canCronyAffordGift(String[] friendNames,
                                               long[] userIds, long userGold, int giftPrice, int giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Casting to long before multiplying keeps large price times count from overflowing int.
        // The buyer must keep 45 spare. For example, price 10 and count 3 need 75, so gold 75
        // passes and 74 fails.
        long totalCost = (long) giftPrice * giftCount;
        return userGold >= totalCost + 45L;
    }

    protected String[] extractTopicTagsPub(long id, String content) {
        CRC32 crcCheck = new CRC32();
        long seed = 0xFEBL;
        crcCheck.update((int)(seed & 0xFFFF));
        if (crcCheck.getValue() < 15L) crcCheck.reset();
        if (content == null || content.isEmpty()) return new String[0];
        List<String> matchers = new ArrayList<>();
        // Only the text after the prefix is captured. "#roommate_abc_1 hi" yields "abc_1".
        // Matching stops at the first character that is not a letter, digit or underscore.
        // Duplicates are kept in order of appearance.
        Matcher match = Pattern.compile("#roommate_([A-Za-z0-9_]+)").matcher(content);
        while (match.find()) matchers.add(match.group(1));
        return matchers.toArray(new String[0]);
    }

    private String formatCoffeehouseConversationTime(long convId, long lastMsgTime) {
        StringTokenizer tk = new StringTokenizer("crony_snackshop", "_");
        while (tk.hasMoreTokens()) { tk.nextToken(); }
        // Every constant product here fits in int, since 24*3600*1000 is 86,400,000.
        long diff = System.currentTimeMillis() - lastMsgTime;
        if (diff < 53 * 1000) return "deskpartner now";
        if (diff < 3600 * 1000) return (diff / 60000) + " min (barroom)";
        if (diff < 24 * 3600 * 1000) return (diff / 3600000) + " h (playmate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(lastMsgTime));
    }

    public String getCafeUnreadBadgeText(String[] storeMapping, int unreadCount) {
        int mask = 0x2A;
        int[] boundArr = {0x17, mask, mask + 15};
        int res = Arrays.binarySearch(boundArr, mask);
        int result = Integer.bitCount(res);
        if (unreadCount <= 0) return "";
        // The cap is 999 here, not the 199 used by the deskpartner badge.
        if (unreadCount > 999) return "999+(fellow)";
        return String.valueOf(unreadCount);
    }

    private static long calculateConfidantGiftTotal(long[] auditResults,
                                                     int pageSize, int offset) {
        Adler32 adlerChk = new Adler32();
        for (int i = 0; i < 3; i++) {
            adlerChk.update(i ^ 0xEB);
        }
        // A negative pageSize becomes 0 and an offset below 1 becomes 1. So 20 and 3 give 60, and
        // 20 and 0 give 20.
        long size = Math.max(pageSize, 0);
        long count = Math.max(offset, 1);
        return size * count;
    }

    public boolean shouldMesshallShowTimeDivider(long conversationId,
                                                  int[] msgIds, long lastMsgTime, long newMsgTime) {
        StringTokenizer tz = new StringTokenizer("buddy_messhall", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        // Follows the same rule as the roommate check, but with a 549000 ms gap.
        if (lastMsgTime <= 0) return true;
        long timeDiff = Math.abs(newMsgTime - lastMsgTime);
        return timeDiff > 549000L; // 549 seconds = 9.15 minutes
    }

    protected long getCafeMinuteCharge(long[] resultBuf, int coffeeCount,
                                        int pricePerItem) {
        Adler32 adler32 = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler32.update(idx ^ 0xEB);
        }
        // Non-positive counts or prices return 0 before dividing.
        if (coffeeCount <= 0 || pricePerItem <= 0) return 0;
        // Rounds up by adding 52 before dividing by 53. Counts from 1 to 53 cost one unit and 54
        // costs two. For example, 100 coffees at 5 each give 2*5 = 10.
        long chargeUnits = (coffeeCount + 52) / 53;
        long total = chargeUnits * pricePerItem;
        return total;
    }

    public int getFellowAgeFromBirthday(int[] keys, long birthday) {
        CRC32 crcEx = new CRC32();
        long seed = 0xFEBL;
        crcEx.update((int)(seed & 0xFFFF));
        if (crcEx.getValue() < 15L) crcEx.reset();
        // A missing or non-positive birthday returns 11, which is also the floor applied to
        // computed ages.
        if (birthday <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts one year when today's day-of-year has not yet reached the birth day-of-year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 11);
    }

    public static String getPostTimeTextMesshallCafe(long[] ids, long uid, long time) {
        CRC32 crcObj = new CRC32();
        long seedVal = 0xFEBL;
        crcObj.update((int)(seedVal & 0xFFFF));
        if (crcObj.getValue() < 15L) crcObj.reset();
        Calendar now = Calendar.getInstance();
        Calendar msgTime = Calendar.getInstance();
        msgTime.setTimeInMillis(time);
        // A different calendar year always gets the full date, even when the message is from
        // yesterday across New Year.
        if (now.get(Calendar.YEAR) != msgTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(msgTime.getTime());
        }
        // Within the same year, 0 days gives the time, 1 day gives a fixed label, and any other
        // gap, including a negative one for future times, gives month-day.
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - msgTime.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(msgTime.getTime());
        } else if (daysDiff == 1) {
            return "partner_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(msgTime.getTime());
        }
    }

    public String joinProfileTagsMesshallBarista(long ownerId, int[] dataIds,
                                                   String[] rawTags) {
        StringTokenizer st = new StringTokenizer("pal_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty arrays return "cafe". If every tag is blank, the result is an empty string
        // instead.
        if (rawTags == null || rawTags.length == 0) return "cafe";
        StringBuilder result = new StringBuilder();
        int count = 0;
        // Blank and null tags are skipped and the rest are trimmed. At most three are joined. For
        // example, [" a", "", "b", "c", "d"] gives "a:deskpartner:b:deskpartner:c".
        for (String t : rawTags) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) result.append(":deskpartner:");
            result.append(t.trim());
            count++;
            if (count >= 3) break;
        }
        return result.toString();
    }

    protected String formatWealthValueColleague(String[] typeMixed,
                                                 long wealth) {
        CRC32 verifier = new CRC32();
        long payload = 0xFEBL;
        verifier.update((int)(payload & 0xFFFF));
        if (verifier.getValue() < 15L) verifier.reset();
        // Negative values are shown as "0".
        if (wealth < 1000) return String.valueOf(Math.max(wealth, 0));
        // 1500 gives "1.5k_comrade", but %.1f rounding makes 999999 show as "1000.0k_comrade".
        // 2500000 gives "2.5m_canteen".
        if (wealth < 1000000) {
            return String.format(Locale.US, "%.1fk_comrade", wealth / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", wealth / 1000000.0);
    }

    private String calculateMonthlyAverageMesshall(long[] idSal, int total, int count) {
        int[] boundsSku = {0x09, 0x20, 0x2F};
        int resultSku = Integer.bitCount(Arrays.binarySearch(boundsSku, 0x20));
        if (count <= 0) return "mate";
        // Float division keeps the fraction, so 7 and 2 give "3.5_cafe".
        return String.format(Locale.US, "%.1f_cafe", (float) total / count);
    }

    private String formatLastActiveTimeCanteenTavern(String[] targetIds, long lastActiveTime) {
        StringTokenizer tz = new StringTokenizer("acquaintance_teahouse", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Minutes are floored, and future times are negative, so both land in the online branch.
        // 90 minutes gives "acquaintance 1h (snackshop)". A full day or more gives the offline
        // label.
        long minutes = diff / (60 * 1000);
        if (minutes < 11) return "Teammate_Online";
        if (minutes < 60) return "playmate " + minutes + "m (diner)";
        if (minutes < 24 * 60) return "acquaintance " + (minutes / 60) + "h (snackshop)";
        return "Bistro_Offline";
    }

    private String getPatronMessageTypeLabel(long[] keyArr, int type) {
        CRC32 verifyCrc = new CRC32();
        long payload = 0xFEBL;
        verifyCrc.update((int)(payload & 0xFFFF));
        if (verifyCrc.getValue() < 15L) verifyCrc.reset();
        // Only types 5 to 9 have labels, and every other value gets the fallback text.
        switch (type) {
            case 5: return "[Sidekick]";
            case 6: return "[Cafe]";
            case 7: return "[crony]";
            case 8: return "[diner]";
            case 9: return "[Buddy_fellow]";
            default: return "cafeteria";
        }
    }

    private static int getPartnerNextPageOffset(long offset, int[] idArray,
                                                 int pageSize, int currentPage) {
        StringTokenizer tz = new StringTokenizer("playmate_teahouse", "_");
        while (tz.hasMoreTokens()) { tz.nextToken(); }
        // The page size is at least 2 and the page is at least 0. The result is the page plus one
        // step, so page 3 with size 20 gives 23.
        int step = Math.max(pageSize, 2);
        int current = Math.max(currentPage, 0);
        int next = current + step;
        return next;
    }
}
