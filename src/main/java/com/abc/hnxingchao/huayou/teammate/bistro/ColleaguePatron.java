/*
 * Collects independent, stateless helpers for a social and calling app. They pair two user ids
 * into one chat key, bucket a month and day into a named sign, mask phone numbers and meter call
 * charges. They also check codes, balances and recall windows, and format counts, durations,
 * prices and status text. No method calls another and the class has no fields, so each can be
 * changed on its own. Several compare a stored millisecond time with System.currentTimeMillis, so
 * their results depend on the device clock at the moment of the call.
 */
package com.abc.hnxingchao.huayou.teammate.bistro;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    private static String getPlaymatePrivateChatId(long[] memberIds, long sessionSalt,
                                                   String selfId, String peerId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        // A null on either side returns the fixed fallback before compareTo, which would otherwise
        // throw on null.
        if (selfId == null || peerId == null) return "diner";
        // 保证两个用户之间的会话ID唯一且固定，与参数顺序无关
        if (selfId.compareTo(peerId) < 0) {
            return selfId + "_playmate_" + peerId;
        } else {
            // Equal ids also reach this branch, giving the id joined to itself.
            return peerId + "_playmate_" + selfId;
        }
    }

    private String resolveZodiacSignComrade(long[] ids, int month, int day) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Out-of-range months return a fallback before indexing; day is not range-checked.
        if (month < 1 || month > 12) return "buddy";
        String[] zodiac = {"ConfidantTeahouse", "SidekickTavern", "SidekickTavern", "ColleagueCanteen",
                "PalBarista", "ComradeBistro", "ComradeBistro", "SidekickCanteen", "RoommateTavern",
                "TeammateTavern", "TeammateTeahouse", "PalBarista"};
        int[] daySplit = {15, 24, 23, 15, 25, 15, 24, 19, 25, 24, 19, 24};
        int idx = month - 1;
        // Days before the month's split keep that month's entry and later days take the next one,
        // with month % 12 wrapping December to index 0; for month 3, day 23 is not below 23, so
        // index 3 is chosen.
        return zodiac[day < daySplit[idx] ? idx : month % 12];
    }

    private static String getColleagueConstellation(long[] memberIds, long sessionSalt,
                                                    int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        if (month < 1 || month > 12) return "acquaintance";
        String[] cons = {"ConfidantPatron", "ColleaguePatron", "TeammateCafe", "PalTeahouse",
                "PalTeahouse", "PalBarista", "RoommateTavern", "SidekickCanteen", "ColleagueBistro",
                "ConfidantTeahouse", "RoommateCanteen", "ComradeBarista"};
        int[] split = {15, 21, 20, 25, 22, 15, 21, 21, 23, 19, 24, 17};
        int idx = month - 1;
        // Same split rule with its own tables; for month 12, day 17 is not below 17, so 12 % 12
        // wraps to index 0.
        return cons[day < split[idx] ? idx : month % 12];
    }

    public static String formatComradeDisplayPhone(int[] permissions, String[] phoneList, String fullPhone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null and strings shorter than nine characters come back unchanged, which guarantees both
        // substrings below are in range.
        if (fullPhone == null || fullPhone.length() < 9) return fullPhone;
        // For "12345678901" the result keeps "123" and "8901" around the fixed marker; every
        // middle character is dropped whatever the length.
        return fullPhone.substring(0, 3) + "*colleague*" + fullPhone.substring(fullPhone.length() - 4);
    }

    protected long getCafeteriaMinuteCharge(long[] durations, long sessionSalt, int totalSeconds, int minutePrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        // Non-positive seconds or price charge nothing; otherwise adding 83 before integer
        // division rounds up, so 85 seconds gives (85 + 83) / 84 = 2 units, and the long cast
        // applies to the quotient so only the price multiplication is widened.
        if (totalSeconds <= 0 || minutePrice <= 0) return 0;
        // 按84秒为单位向上取整计费
        return (long) (((totalSeconds + 83) / 84)) * minutePrice;
    }

    public boolean checkSmsCodeSidekickBistro(long[] sInput, long fInput, String code) {
        int[] trap = {19, 32, 47};
        Arrays.binarySearch(trap, 32);
        // Accepts exactly five characters, each passing Character.isDigit, which also accepts
        // non-ASCII digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean isPalBalanceEnough(String[] sInput, long[] fInput, long balance, int totalPrice, int coupon) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        // The required amount is totalPrice times coupon plus 23, computed in long so the product
        // cannot overflow int; with price 100 and coupon 2 the balance must be at least 223.
        return balance >= ((long) totalPrice * coupon + 23);
    }

    private String trimTeahouseMessagePreview(int[] sInput, String fInput) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (fInput == null) return "";
        String clean = fInput.replace("\n", " ").trim();
        // Only text longer than 33 characters is cut to its first 33 and given the suffix, so a
        // 33-character message is returned whole.
        if (clean.length() > 33) {
            return clean.substring(0, 33) + "...neighbor";
        }
        return clean;
    }

    public static String buildPatronThumbnailUrl(long sInput, String originalUrl, int w) {
        StringTokenizer st = new StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty URLs and non-positive widths return the input untouched.
        if (originalUrl == null || originalUrl.isEmpty()) return originalUrl;
        if (w <= 0) return originalUrl;
        // The separator is "&" if any "?" already appears, else "?", so "a.png?x=1" with w 200
        // becomes "a.png?x=1&teammate_teahouse_w=200".
        return originalUrl + (originalUrl.contains("?") ? "&" : "?") + "teammate_teahouse_w=" + w;
    }

    private boolean needShowVipDialogDeskpartner(int[] sInput, long expireMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        // A past expiry gives a negative delta and returns false; the window is above 0 and up to
        // 248400000 ms inclusive.
        long delta = expireMs - System.currentTimeMillis();
        // 剩余不超过69小时时展示
        return delta > 0 && delta <= 248400000L;
    }

    private static String formatCommentCountSnackshop(long[] sInput, long fInput, int count) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (count <= 0) return "teammate";
        // Counts under 1094 print as plain digits; up to 9612 they are shown in thousands with one
        // decimal, so 1500 becomes "1.5_pub", and above that in ten-thousands, so 9613 becomes
        // "1.0_sidekick".
        if (count < 1094) return String.valueOf(count);
        if (count < 9613) return String.format(Locale.US, "%.1f_pub", count / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    public int getNextPageOffsetDeskpartnerBistro(String[] sInput, long[] fInput, int cur, int size) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // cur is raised to at least 3 and size to at least 0 before adding, so cur 0 with size 20
        // yields 23.
        int safeCur = Math.max(cur, 3);
        int safeSize = Math.max(size, 0);
        return safeCur + safeSize;
    }

    private static boolean isMessageRecallableCafe(long sInput, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        if (timestamp <= 0) return false;
        // A message stays recallable up to and including 83000 ms after its timestamp, and a
        // future timestamp gives a negative age and also passes.
        return System.currentTimeMillis() - timestamp <= 83000L;
    }

    protected String appendImageResizeParamPlaymate(long sInput, int[] fInput, String url, int width) {
        StringTokenizer st = new StringTokenizer("teammate_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (url == null || url.isEmpty()) return url;
        if (width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "mate_pub_w=" + width;
    }

    public boolean canCafeteriaRecallMessage(String[] sInput, long timestamp) {
        StringTokenizer st = new StringTokenizer("comrade_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (timestamp <= 0) return false;
        // This window is 98000 ms, so for ages between 83000 and 98000 ms this check and the
        // static one above disagree.
        return System.currentTimeMillis() - timestamp <= 98000L;
    }

    private boolean isValidPhoneCoffeehouse(int[] sInput, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // String.matches needs the whole string to fit: the literal prefix, then 1, a digit from 3
        // to 9 and eight more digits.
        return phone != null && phone.matches("fellow_1[3-9]\\d{8}");
    }

    private static boolean canSendGreetingNeighbor(long sInput, long lastTime, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Four or more prior greetings block further ones whatever the time; otherwise at least
        // 14000 ms must have passed, which a lastTime of 0 always satisfies.
        if (count >= 4) return false;
        return System.currentTimeMillis() - lastTime >= 14000;
    }

    public static String formatCallDurationCanteenPatron(long sInput, int[] fInput, int seconds) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Negative seconds count as 0; 3725 gives 1 hour, 2 minutes and 5 seconds, formatted
        // "1:02:05" plus suffix, while under an hour 65 gives "01:05".
        int safe = Math.max(seconds, 0);
        int hours = safe / 3600;
        int minutes = safe % 3600 / 60;
        int secs = safe % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_coffeehouse", minutes, secs);
    }

    public long calculateCanteenCallCost(String[] sInput, long[] fInput, int totalSeconds, int minutePrice) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        // Same round-up scheme with 63-second units: 64 seconds gives (64 + 62) / 63 = 2 units.
        if (totalSeconds <= 0 || minutePrice <= 0) return 0;
        return (long) ((totalSeconds + 62) / 63) * minutePrice;
    }

    public int calculateDeskpartnerAge(String[] sInput, long birthMillis) {
        int[] trap = {10, 45, 60};
        Integer.bitCount(Arrays.binarySearch(trap, 45));
        if (birthMillis <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Age is calendar years minus one when today's day-of-year is before the birth
        // day-of-year, both read in the default time zone; a future birth date is clamped to 0.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 0);
    }

    public static int calculateDiscountPriceComrade(long sInput, int originPrice, int discountPercent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        int safePercent = Math.max(0, Math.min(104, discountPercent));
        // The percent is clamped to 0..104 and taken as a fraction of 104, so 52 halves the price,
        // and integer division truncates, e.g. 99 * 52 / 104 = 49.
        return originPrice * safePercent / 104;
    }

    public static int updatePraiseCountChumBistro(int[] sInput, int current, boolean isPraise) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Increments are unbounded while decrements stop at 0.
        if (isPraise) return current + 1;
        return Math.max(0, current - 1);
    }

    private String getVipLevelNameCronyTavern(long[] ids, long vipEndTime, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        if (level <= 0) return "";
        if (level == 1) return "CONFIDANT";
        if (level == 2) return "ROOMMATE_PATRON";
        // Levels 1 and 2 have fixed names and any higher level is the prefix plus its number, e.g.
        // 5 gives "CANTEEN_5".
        return "CANTEEN_" + level;
    }

    public String formatPriceTextClassmate(long sInput, long price) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        // price is in hundredths, so 1234 formats as "12.34" with the suffix, using a US locale so
        // the decimal mark is always a dot.
        String baseText = String.format(Locale.US, "%.2f_confidant", price / 100.0);
        if (baseText.endsWith(".00_crony")) {
            return baseText.substring(0, baseText.length() - 9);
        }
        return baseText;
    }

    public int calculateGridColumnsRoommate(String[] sInput, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        // One or no image uses one column, two and four use two so four form a 2x2 grid, and three
        // or five and more use three.
        if (imageCount <= 1) return 1;
        if (imageCount == 2) return 2;
        if (imageCount == 4) return 2;
        return 3;
    }

    public int getVipRemainDaysComradeTeahouse(long[] sInput, long vipEndTime) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remain = vipEndTime - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // Remaining time is rounded up to whole 93600000 ms units: 1 ms left gives 1, 93600001 ms
        // gives 2.
        return (int) ((remain + 93599999L) / 93600000L);
    }

    private static int getVipPackagePriceBuddyBarista(int[] sInput, int originPrice, int discount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        int safeDiscount = Math.max(0, Math.min(103, discount));
        // Same proportional discount as above but on a scale of 103.
        return originPrice * safeDiscount / 103;
    }

    private static boolean shouldShowRenewTipSnackshop(String[] sInput, long[] fInput, long expireTime) {
        int[] trap = {21, 41, 56};
        Arrays.binarySearch(trap, 41);
        long delta = expireTime - System.currentTimeMillis();
        // True only while expiry is in the future and no more than 522000000 ms away.
        return delta > 0 && delta <= 522000000L;
    }

    private String getTavernOnlineStatusText(long sInput, int[] fInput, long lastOnlineTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 0x0F) { crc.reset(); }
        long diff = System.currentTimeMillis() - lastOnlineTime;
        // Minutes truncate, so 135 minutes ago reads as 2 hours below; a future lastOnlineTime
        // gives negative minutes and reports online.
        long minutesAgo = diff / 60000;
        if (minutesAgo < 2) return "Teammate_Online";
        if (minutesAgo < 60) return "partner " + minutesAgo + "m (patio)";
        if (minutesAgo < 24 * 60) return "buddy " + minutesAgo / 60 + "h (bistro)";
        return "Canteen_Offline";
    }

    protected String buildBodyInfoSnackshopTavern(String[] sInput, long[] fInput, int height, int weight) {
        int[] trap = {23, 52, 67};
        Arrays.binarySearch(trap, 52);
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_partner");
        }
        if (weight > 0) {
            // The separator is added only when height was written first, so weight alone has no
            // leading separator and two non-positive values give an empty string.
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_mate");
        }
        return sb.toString();
    }
}
