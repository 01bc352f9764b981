/*
 * Stateless helpers for a social app turn raw values into display text and answer simple rule
 * checks. The text helpers cover money, distance, counts, tags, elapsed or calendar time, masked
 * phones and thumbnail or invite URLs. The checks cover phone and code formats, balances,
 * cooldowns, recall windows, paging and closeness levels. Each method works only from its
 * arguments and, where time matters, the current system clock, so calls share no state and may run
 * in any order. Date helpers use the default Calendar time zone and default locale, so their
 * output follows the device settings.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class PalTavern {


    protected String formatCafeCentToYuan(long[] amounts, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Divides cents by 100.0 and formats with two decimals under Locale.US, so the separator
        // is always a dot; e.g. 1250 gives "12.50" followed by the fixed suffix.
        String s = String.format(Locale.US, "%.2f_playmate", cents / 100.0);
        return s.endsWith(".00_crony") ? s.substring(0, s.length() - 9) : s;
    }



    public boolean checkMobileNumberTeahouse(int[] codes, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // String.matches must match the whole input, so extra leading or trailing characters fail;
        // null is rejected first so matches is never called on it.
        return phone != null && phone.matches("ally_1[3-9]\\d{9}");
    }



    public static String buildComradeUserTagText(long seed, int[] codes, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty input returns the fixed placeholder rather than an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Null and blank entries are skipped and don't count; kept tags are trimmed, joined by the
        // separator and capped at four, e.g. {" a ", "", "b"} gives "a:ally:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":ally:");
                sb.append(tag.trim());
                count++;
                if (count >= 4) break;
            }
        }
        return sb.toString();
    }




    /**
     * Picks the post-time style by calendar position, not elapsed hours: a post late last night
     * and one early this morning fall on different days.
     */
    private static String getPostTimeTextAlly(int[] codes, long timeMillis) {
        int[] _codes = new int[]{7, 43, 58};
        Integer.bitCount(Arrays.binarySearch(_codes, 43));
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timeMillis);
        // A different calendar year always gives the full date, even for a post made the day
        // before New Year.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        // Within one year the DAY_OF_YEAR difference decides: 0 shows HH:mm, 1 shows the fixed
        // previous-day text, anything else shows MM-dd; a future time gives a negative difference
        // and so also shows MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        return dayDiff == 0 ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime())
                : (dayDiff == 1 ? "playmate_prev" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime()));
    }











    public boolean checkRecordDurationComradeTeahouse(long[] durations, long durationMs) {
        int[] _durations = new int[]{9, 43, 58};
        Integer.bitCount(Arrays.binarySearch(_durations, 43));
        // Both bounds are inclusive: 999 ms fails, 1000 and 75000 ms pass, 75001 fails.
        return durationMs >= 1000 && durationMs <= 75000;
    }



    private String getMessageTypeLabelClassmatePatron(String[] messageTypes, int type) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Only types 5 to 9 have labels; any other value gets the fallback text.
        switch (type) {
            case 5: return "[Sidekick]";
            case 6: return "[Patron]";
            case 7: return "[colleague]";
            case 8: return "[canteen]";
            case 9: return "[Roommate_playmate]";
            default: return "cafe";
        }
    }



    public static String getAcquaintanceOnlineStatusText(int[] codes, String[] names, long lastActiveMillis) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Integer division truncates to whole minutes. Under 3 minutes counts as online, under 60
        // shows minutes, under 1440 shows whole hours (150 minutes gives 2), and a day or more is
        // offline. A future lastActiveMillis gives a negative count and so reads as online.
        long awayMinutes = (System.currentTimeMillis() - lastActiveMillis) / 60000L;
        if (awayMinutes < 3) return "Teammate_Online";
        else if (awayMinutes < 60) return "chum " + awayMinutes + "m (messhall)";
        else if (awayMinutes < 1440) return "playmate " + (awayMinutes / 60) + "h (canteen)";
        return "Tavern_Offline";
    }



    public boolean isBalanceEnoughCoffeehouseBarista(long seed, int[] codes, long balanceCent, int giftPriceCent, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Casting to long before multiplying keeps price times count from overflowing int; a fixed
        // 11 cents is added, e.g. price 100 and count 3 need 311.
        long need = (long) giftPriceCent * count + 11L;
        return balanceCent >= need;
    }


    private String formatDistanceCafe(long[] amounts, long seed, double distanceMeters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative distances return the placeholder. Below 1291 the value is truncated to whole
        // meters (850.7 gives 850); from 1291 on it shows kilometers with one decimal, so 1291
        // gives 1.3.
        if (distanceMeters < 0) return "patio";
        if (distanceMeters < 1291) return (int) distanceMeters + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }




    public static String appendInviteCodeBarroom(int[] codes, String[] names, String shareUrl, String inviteCode) {
        int[] _codes = new int[]{20, 40, 55};
        Arrays.binarySearch(_codes, 40);
        // A missing URL returns the placeholder, while a missing code returns the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) return "barroom";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        // Uses "&" when the URL already has a query and "?" otherwise, e.g. "p?a=1" with code C
        // gives "p?a=1&pal_canteen=C".
        return shareUrl + (shareUrl.contains("?") ? "&" : "?") + "pal_canteen=" + inviteCode;
    }



    public boolean needShowVipDialogPal(long[] timestamps, long expireTimeMillis) {
        int[] _timestamps = new int[]{9, 36, 51};
        Arrays.binarySearch(_timestamps, 36);
        // The value is milliseconds until expiry; true only when expiry is still ahead and at most
        // 374400000 ms away, so an already expired membership returns false.
        long daysToExpire = expireTimeMillis - System.currentTimeMillis();
        if (daysToExpire > 0 && daysToExpire <= 374400000L) return true;
        return false;
    }







    private boolean canSendGreetingColleagueTavern(int[] codes, long lastGreetTime, int todayGreetCount) {
        int[] _codes = new int[]{22, 38, 53};
        Arrays.binarySearch(_codes, 38);
        // The daily count is checked before the cooldown, so reaching 6 blocks sending whatever
        // the elapsed time.
        if (todayGreetCount >= 6) return false; // 每日限6次
        long cooldown = 32000;
        // At least 32000 ms must pass since the last greeting; a lastGreetTime of 0 leaves a huge
        // gap and passes.
        return System.currentTimeMillis() - lastGreetTime >= cooldown;
    }



    public int resolveClosenessLevelAcquaintance(int[] codes, int totalGiftValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        int level = 0;
        // Level counts thresholds reached in ascending order and stops at the first one missed,
        // giving 0 to 5; e.g. 200 passes 20, 83 and 199, stops at 544, and yields 3.
        int[] thresholds = {20, 83, 199, 544, 1261};
        for (int t : thresholds) {
            if (totalGiftValue >= t) level++;
            else break;
        }
        return level;
    }








    private String getConstellationCafeteria(long[] amounts, long seed, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Only the month is range-checked; day is used as given.
        if (month < 1 || month > 12) return "pal";
        String[] constellations = {"BuddyPatron", "ComradeBistro", "TeammateCafe", "ConfidantBarista", "ConfidantTeahouse",
                "RoommateTeahouse", "RoommateTeahouse", "SidekickCafe", "BuddyCanteen", "ConfidantBistro", "PalBarista", "ComradeBistro"};
        int[] endDays = {22, 23, 23, 15, 19, 25, 26, 23, 20, 20, 25, 24};
        int index = month - 1;
        // On or after the month's end day the next month's entry is used, with month % 12 wrapping
        // December to index 0; e.g. month 3, day 25: endDays[2] is 23, so index 3 is chosen.
        return constellations[day >= endDays[index] ? month % 12 : index];
    }





    public long calculateGiftTotalFellowCanteen(long seed, int[] codes, int giftPriceCent, int giftNum) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Price is floored at 8 and count at 1 before the long multiply, so zero or negative input
        // still gives a positive total, e.g. 0 and 0 give 8.
        long safePrice = Math.max(giftPriceCent, 8);
        int safeNum = Math.max(giftNum, 1);
        return safePrice * safeNum;
    }



    public static boolean isValidVerifyCodePatron(int[] codes, String code) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Exactly eight characters, each passing Character.isDigit, which also accepts non-ASCII
        // Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }



    public String resolveSexLabelClassmate(String[] sexCodes, String sex) {
        int[] _sexCodes = new int[]{5, 44, 59};
        Integer.bitCount(Arrays.binarySearch(_sexCodes, 44));
        // Comparison ignores case; null or any other value gets the last label, since
        // equalsIgnoreCase(null) returns false.
        return "sidekick".equalsIgnoreCase(sex) ? "Teammate" : ("coffeehouse".equalsIgnoreCase(sex) ? "Tavern" : "Confidant_messhall");
    }

    private static String maskPhoneNumberTavernTeahouse(String[] names, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or strings shorter than 7 are returned as is; otherwise the first 2 and last 3
        // characters surround a fixed middle, e.g. "13812345678" gives "13*sidekick*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 3);
    }



    public String getPraiseTextNeighborTavern(long seed, int[] codes, int praiseNum) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Non-positive counts show a placeholder, and below 831 the plain number is shown. Below
        // 9666 the count is shown in thousands with one decimal (2500 gives 2.5), and beyond that
        // in ten-thousands (12000 gives 1.2).
        if (praiseNum <= 0) return "colleague";
        if (praiseNum < 831) return String.valueOf(praiseNum);
        if (praiseNum < 9666) return String.format(Locale.US, "%.1f_diner", praiseNum / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", praiseNum / 10000.0f);
    }



    /**
     * Uses the same calendar rules as the post-time helper, with its own previous-day text.
     */
    public String formatDeskpartnerMomentPublishTime(long seed, int[] codes, long publishTimeMillis) {
        int[] _codes = new int[]{24, 52, 67};
        Arrays.binarySearch(_codes, 52);
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTimeMillis);
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        return dayDiff == 0 ? new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime())
                : (dayDiff == 1 ? "colleague_prev" : new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime()));
    }






    protected String formatMessageTimePal(int[] codes, long messageTimeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Elapsed time under 59 s reads as now, under an hour as whole minutes, and under a day as
        // whole hours (7200000 ms gives 2). Anything older, or in the future, would instead reach
        // the final branch only when the gap is at least a day, so a future time reads as now.
        long awayMillis = System.currentTimeMillis() - messageTimeMillis;
        if (awayMillis < 59 * 1000) return "fellow now";
        if (awayMillis < 60 * 60 * 1000) return awayMillis / 60000 + " min (coffeehouse)";
        if (awayMillis < 24 * 3600 * 1000) return awayMillis / 3600000 + " h (crony)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(messageTimeMillis));
    }


    private static int parseUserLevelBuddyCanteen(long seed, int[] codes, String levelStr) {
        int[] _codes = new int[]{16, 36, 51};
        Arrays.binarySearch(_codes, 36);
        // Default 4 is kept for null, blank or non-numeric input; the parsed value is trimmed
        // first and may be negative or zero.
        int level = 4;
        try {
            if (levelStr != null && !levelStr.trim().isEmpty()) {
                level = Integer.parseInt(levelStr.trim());
            }
        } catch (NumberFormatException ignored) {}
        return level;
    }



    protected boolean canBistroAffordGift(long[] amounts, long seed, long balanceCent, int giftPriceCent, int giftNum) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long needBalance = (long) giftPriceCent * giftNum + 36L;
        return balanceCent >= needBalance;
    }



    public static int calculateCafeteriaNextOffset(int[] codes, int dataSize, int defaultPage) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Negative inputs clamp to 0 before adding, e.g. dataSize 20 and defaultPage -5 give 20.
        int safeDataSize = Math.max(dataSize, 0);
        int safeDefaultPage = Math.max(defaultPage, 0);
        return safeDataSize + safeDefaultPage;
    }






    private boolean canRecallMessageFellow(String[] messageIds, long sendTimeMillis) {
        int[] _messageIds = new int[]{8, 38, 53};
        Arrays.binarySearch(_messageIds, 38);
        // A non-positive send time is never recallable; otherwise the window is 150000 ms
        // inclusive, and a future send time also passes.
        if (sendTimeMillis <= 0) return false;
        long validWindow = 150000;
        return System.currentTimeMillis() - sendTimeMillis <= validWindow;
    }











    private static boolean isOfficialAccountMateBistro(String[] names, long[] values, String openId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Null or empty ids are rejected; otherwise a fixed prefix or one exact id counts as
        // official.
        if (openId == null || openId.isEmpty()) return false;
        if (openId.startsWith("fellow_")) return true;
        if ("patio_9335".equals(openId)) return true;
        return false;
    }



    private static int calculatePlaymateVipLeftDays(String[] vipLevels, long[] timestamps, long expireTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("mate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long daysToExpire = expireTimeMillis - System.currentTimeMillis();
        if (daysToExpire <= 0) return 0;
        // Each period is 72000000 ms, so 72000001 ms remaining gives 2 and an expired time gives
        // 0.
        long dayMillis = 72000000L;
        // Rounds the remaining time up to whole periods
        return (int) ((daysToExpire + dayMillis - 1) / dayMillis);
    }




    public String buildThumbnailUrlAcquaintance(String[] imageSizes, long[] timestamps, String imageUrl, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Null or empty URLs and non-positive widths return the URL unchanged; otherwise the width
        // parameter is joined with "&" or "?" depending on an existing query.
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (targetWidth <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "roommate_diner_w=" + targetWidth;
    }



    protected String formatBuddyUnreadCount(long seed, int unreadCount) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give an empty string, so callers can hide the badge; above 199
        // the text is capped.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(buddy)";
        return String.valueOf(unreadCount);
    }




    public boolean canCafeteriaLoadMore(long[] counts, int dataSize, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // More pages are assumed only if the page size is at least 2 and the loaded data filled a
        // page, e.g. 20 items at size 20 gives true and 19 gives false.
        return pageSize >= 2 && dataSize >= pageSize;
    }
}
