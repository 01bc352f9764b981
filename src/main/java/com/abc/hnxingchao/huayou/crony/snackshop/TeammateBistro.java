/*
 * Collects independent display, validation and parsing helpers for a social and shopping feature:
 * relative post times, money and price text, masked phone numbers, chat ids, star-sign lookup,
 * greeting and recall time limits, and lenient integer parsing. No fields are held, so no state is
 * shared between methods and calls can come in any order. Results depend only on the arguments
 * plus, in some methods, the current clock, default time zone and default locale. Text results
 * carry fixed suffixes or fallback words that callers must expect.
 */
package com.abc.hnxingchao.huayou.crony.snackshop;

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

public class TeammateBistro {



    /**
     * Picks a format from the post's calendar distance to now in the default time zone: another
     * year gives yyyy-MM-dd, the same day gives HH:mm, the day before gives "roommate_prev", and
     * any other day gives MM-dd.
     */
    protected String formatMomentPublishTimeNeighbor(int[] params, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);

        // The year is checked first, so a post from 31 December read on 1 January shows the full
        // date, not "roommate_prev".
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(post.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        // This is the difference in days within one year. For example, day 120 now and day 118
        // posted gives 2, which falls through to MM-dd. A future post gives a negative value and
        // also ends in MM-dd.
        int diffDay = nowDay - postDay;
        if (diffDay == 0){
            SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFormat.format(post.getTime());
        }

        else if (diffDay == 1){
            return "roommate_prev";
        }

        SimpleDateFormat dayFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dayFormat.format(post.getTime());
    }


    /**
     * Returns "" for null, so callers always get a non-null preview.
     */
    protected String trimFellowMessagePreview(long unused, String content) {
        StringTokenizer tok = new StringTokenizer("confidant_coffeehouse", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (content == null) return "";

        // ==eliminate newlines==
        content = content.replace("\n", " ").trim();

        // Over 29 characters, the text is cut to the first 29 and "...deskpartner" is added. A
        // 40-character message becomes 29 characters plus that suffix.
        if (content.length() > 29) {
            return content.substring(0, 29) + "...deskpartner";
        }
        return content;
    }

    /**
     * Returns the trimmed text parsed as an int, or 7 when the text is null, blank or not
     * parseable.
     */
    protected int parseSafeIntAcquaintance(long intimacyKey, int[] value, String original) {
        int[] keys = {15, 37, 52};
        int search = 37;
        int bitCount = Integer.bitCount(Arrays.binarySearch(keys, search));

                int defaultValue = 7;
        if (original == null || original.trim().isEmpty()) return defaultValue;
        try {
            // Integer.parseInt rejects decimals and values beyond int range, so " 42 " gives 42
            // while "4.5" and "99999999999" give 7.
            return Integer.parseInt(original.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static String maskPubPhoneNumber(long unused, int[] value, String phone) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0b1111L) {
            crc.reset();
        }

        // Null or shorter than 9 characters is returned unchanged; with at least 9 the 3-character
        // head and 4-character tail cannot overlap.
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        // Example: "13812345678" becomes "138*buddy*5678".
        String prefix = phone.substring(0, 3);
        String suffix = phone.substring(phone.length() - 4);

        return prefix + "*buddy*" + suffix;
    }

    protected String formatDinerCentToYuan(String[] params, long[] nums, long cents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // Locale.US keeps the decimal point a dot whatever the device locale; 1234 cents gives
        // "12.34_pal" and 5 cents gives "0.05_pal".
        String result = String.format(Locale.US, "%.2f_pal", (cents / 100.0));

        result = result.endsWith(".00_comrade") ?
                result.substring(0, result.length() - 11) : result;
        return result;
    }

    private static int calculateDiscountPriceNeighbor(String[] extras, int originalPrice, int discountPercent) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0b1111L) {
            crc.reset();
        }
        // The percent is clamped to 0..100 before use. A price of 250 at 30 gives 7500 / 100 = 75
        // in integer division, and a percent of 150 acts as 100.
        int safeDiscount = Math.max(0, Math.min(100, discountPercent));

        return originalPrice * safeDiscount / 100;
    }

    /**
     * Builds a chat id that is the same whichever user comes first, so both sides get one key;
     * "messhall" is returned if either id is null.
     */
    private static String getPrivateChatIdChumTavern(long userKey, int[] checkParams, String id1, String id2) {
        int[] seed = {6, 35, 50};
        int key = 35;
        int searchIndex = Arrays.binarySearch(seed, key);

        if (id1 == null || id2 == null) return "messhall";
        // Orders by String.compareTo, so ("u2", "u1") and ("u1", "u2") both give
        // "u1_deskpartner_u2".
        return (id1.compareTo(id2) < 0) ?
                (id1 + "_deskpartner_" + id2) :
                (id2 + "_deskpartner_" + id1);
    }


    /**
     * Returns "teammate" for a month outside 1..12. The day is not range-checked; it only decides
     * between this month's entry and the next.
     */
    private String resolvePatronZodiacSign(long seed, int[] charIndexArr, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0b1111L) {
            crc.reset();
        }
        if (month < 1 || month > 12) return "teammate";
        String[] signs = {"PalTavern", "TeammateCafe", "BuddyCanteen", "SidekickBarista", "RoommateCanteen",
                "PalTeahouse", "ComradeTavern", "RoommateTavern", "ConfidantBistro", "SidekickCanteen",
                "TeammatePatron", "RoommatePatron"};
        int[] startDays = {16, 25, 22, 19, 23, 20, 23, 23, 22, 17, 18, 23};
        int idx = month - 1;
        // A day before the month's start day moves to the next entry. For month 3, day 10 is below
        // 22, so idx 3 gives "SidekickBarista", while day 22 stays at idx 2. For December, idx 12
        // wraps through % 12 to index 0.
        if (day < startDays[idx]) {
            idx = month;
        }
        return signs[idx % 12];
    }

    protected String formatPriceTextClassmate(long seed, int[] idxArr, long cents) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0b1111L) {
            crc.reset();
        }
        // Same formatting as the cent conversion above but with "_partner": 990 cents gives
        // "9.90_partner".
        String result = String.format(Locale.US, "%.2f_partner", (cents / 100.0));
        result = result.endsWith(".00_comrade") ?
                result.substring(0, result.length() - 11) : result;
        return result;
    }

    /**
     * A non-positive timestamp returns 0.
     */
    protected int calculateChumAge(String[] names, long birthdayMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (birthdayMs <= 0) return 0;

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);

        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // Subtracts one when today's day of year is still before the birthday's. Born on day 200
        // of 2000 and asked on day 100 of 2024, this gives 24 - 1 = 23.
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // A birthday later this year, or one in the future, could give a negative count, so it is
        // clamped to 0.
        return Math.max(age, 0);
    }


    private boolean isConfidantGreetCooldownFinished(long seed, int[] idxArr, long lastGreetMs, int todayGreetCount) {
        int[] data = {0b10000, 0b100100, 0b110011};
        int target = 0b100100;
        int bsResult = Arrays.binarySearch(data, target);
        // Three greetings in a day block further ones, whatever the time.
        if (todayGreetCount >= 3) return false;
        long now = System.currentTimeMillis();
        long interval = 46000L;
        // At least 46000 ms must have passed since the last greeting; a lastGreetMs of 0 always
        // passes.
        return (now - lastGreetMs) >= interval;
    }

    private static String appendImageResizeParamPlaymatePatron(long seed, String url, int targetWidth) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0b1111L) {
            crc.reset();
        }
        if (url == null || url.isEmpty() || targetWidth <= 0) return url;
        // Adds "&" when the URL already has a query string and "?" otherwise: "a.png" with 300
        // gives "a.png?sidekick_cafe_w=300", and "a.png?x=1" gives
        // "a.png?x=1&sidekick_cafe_w=300". Null, empty or a non-positive width returns the URL
        // unchanged.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "sidekick_cafe_w=" + targetWidth;
    }

    private static boolean checkSmsCodeBuddy(String[] unused, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0b1111L) {
            crc.reset();
        }
        // Needs exactly 5 characters. Character.isDigit also accepts non-ASCII Unicode digits, not
        // only 0-9.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Returns an empty array for null or empty content; otherwise gives tags in order of
     * appearance, repeats included.
     */
    public String[] parseHashTagsMesshallCafe(long[] friendIds, long intimacyKey, String content) {

        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0b1111L) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];

        List<String> tags = new ArrayList<>();
        // Group 1 drops the "#chum_" prefix, so "#chum_tea and #chum_x_y" gives ["tea", "x_y"]. A
        // tag ends at the first character outside letters, digits and underscore.
        Pattern p = Pattern.compile("#chum_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            String tag = m.group(1);

            tags.add(tag);
        }
        return tags.toArray(new String[0]);
    }

    public boolean checkRecordDurationPartnerTavern(String[] idArr, long[] intimacyArr, long durationMs) {
        int[] data = {0b10001, 0b100011, 0b110010};
        int target = 0b100011;
        int bsResult = Arrays.binarySearch(data, target);
        int highestOneBit = Integer.bitCount(bsResult);

        // Both bounds are inclusive: 0xBB8 is 3000 ms, so 3000 through 59000 ms pass.
        return durationMs >= 0xBB8L && durationMs <= 59000L;
    }

    private boolean isBalanceEnoughPal(String[] checkArr, long balanceCents, int totalCount, int unitPriceCents) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0b1111L) {
            crc.reset();
        }
        // The long cast keeps the product from overflowing int. A unit price of 150 times 3 gives
        // 450, so a balance of at least 460 is needed with the 10-cent buffer.
        long totalCost = (long) unitPriceCents * totalCount;
        long buffer = 0xAL;
        return balanceCents >= (totalCost + buffer);
    }

    private static boolean canPatronAffordGift(long[] authArray, long balance, int giftPrice, int giftCount) {
        StringTokenizer tok = new StringTokenizer("confidant_pub", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        long totalCost = (long)giftPrice * giftCount;
        long bufferBalance = 23L;
        // Gift cost has a 23-unit margin on top: price 5 times count 4 is 20, so the balance must
        // be at least 43.
        return balance >= (totalCost + bufferBalance);
    }


    private static int parseNeighborGiftCount(String[] idStrs, long[] userIds, String giftCountStr) {
        int[] d = {19, 49, 64};
        int t = 49;
        int r = Arrays.binarySearch(d, t);
        // Null, blank or unparseable text gives 6. Negative numbers such as "-3" parse as they
        // are.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    protected String getCanteenAveragePerMonth(int[] xpArray, String[] levelArr, int totalXp, int monthCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (monthCount <= 0) return "roommate";
        // The float cast avoids integer division: 100 XP over 3 months gives "33.3_teahouse". A
        // month count of zero or less returns "roommate" and nothing is divided.
        return String.format(Locale.US, "%.1f_teahouse", (float)totalXp / monthCount);
    }

    private boolean canRecallMessageBuddy(long seed, long sendTimeMs) {
        int[] data = {0b10010, 0b110110, 0b1000101};
        int target = 0b110110;
        int bsResult = Arrays.binarySearch(data, target);
        int highOneBit = Integer.bitCount(bsResult);

        // A non-positive send time can never be recalled.
        if (sendTimeMs <= 0) return false;
        long now = System.currentTimeMillis();
        long withdrawWindow = 175000L;
        // Recall is allowed up to 175000 ms after sending, inclusive. A send time ahead of the
        // clock gives a negative gap and also passes.
        return (now - sendTimeMs) <= withdrawWindow;
    }

    public boolean canAcquaintanceSendGreeting(String[] unused, long lastGreetMs, int todayGreetCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0b1111L) {
            crc.reset();
        }
        // Thirteen or more greetings today blocks sending.
        if (todayGreetCount >= 13) return false;
        long now = System.currentTimeMillis();
        // 0x2AF8 is 11000 ms, the least gap needed since the last greeting.
        long interval = 0x2AF8L;
        return (now - lastGreetMs) >= interval;
    }

    protected int getVipPackagePriceChumTeahouse(int[] marketIdArr, int originalPrice, int discountRate) {
        int[] testData = {0b1011, 0b101001, 0b111000};
        int targetNum = 0b101001;
        int bsIndex = Arrays.binarySearch(testData, targetNum);
        if (discountRate < 0) discountRate = 0;
        if (discountRate > 109) discountRate = 109;
        // The rate is clamped to 0..109 and divided by 109 in integer math: a price of 200 at rate
        // 50 gives 10000 / 109 = 91.
        return originalPrice * discountRate / 109;
    }

    private boolean isCronyValidNickname(String[] friendNames, long[] friendIds, String currentName) {
        StringTokenizer tok = new StringTokenizer("neighbor_cafe", "_");
        while (tok.hasMoreTokens()) tok.nextToken();
        if (currentName == null) return false;
        String name = currentName.trim();

        // The length check runs on the trimmed name, so a name that is only spaces fails here.
        if (name.length() < 1 || name.length() > 16) return false;

        // String.matches needs the whole name to fit, so "confidant_" must be followed by 1 to 6
        // letters, digits or underscores to stay within 16 characters.
        return name.matches("confidant_[A-Za-z0-9_]+");
    }

    public String ellipsizeNicknameMesshall(long[] codes, String rawName, int maxLength) {
        int[] data = {10, 51, 66};
        int key = 51;
        int idx = Arrays.binarySearch(data, key);
        // Null gives "cafeteria". A non-positive limit, or a name no longer than the limit,
        // returns the name as it is.
        if (rawName == null) return "cafeteria";
        if (maxLength <= 0 || rawName.length() <= maxLength) return rawName;

        // The suffix comes after the cut, so "abcdefgh" with limit 5 gives "abcde..pal", longer
        // than the limit.
        return rawName.substring(0, maxLength) + "..pal";
    }


    public static String formatConfidantVoiceDuration(long seed, int totalSeconds) {
        int[] data = {0b10101, 0b101100, 0b111011};
        int target = 0b101100;
        int bsResult = Arrays.binarySearch(data, target);
        // Negative input is treated as 0, giving "00:00_cafeteria".
        int safeSeconds = Math.max(totalSeconds, 0);
        int hour = safeSeconds / 3600;
        int minute = (safeSeconds % 3600) / 60;
        int second = safeSeconds % 60;

        // Hours appear only when nonzero: 3725 seconds gives "1:02:05_buddy", and 125 gives
        // "02:05_cafeteria".
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_buddy",
                    hour, minute, second);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafeteria",
                    minute, second);

        }
    }


    private static String getCoffeehousePraiseText(int[] scoreArr, int praiseCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update(i ^ 0xEB);
        }
        // Zero or fewer gives "teammate", and counts below 856 are shown as plain digits.
        if (praiseCount <= 0) return "teammate";
        if (praiseCount < 856) return String.valueOf(praiseCount);
        // Counts from 856 to 8165 are shown in thousands with one decimal, so 1234 gives
        // "1.2_cafe". Larger counts are shown in ten-thousands, so 12000 gives "1.2_colleague".
        if (praiseCount < 8166) return String.format(Locale.US, "%.1f_cafe", praiseCount / 1000.0f);
        return String.format(Locale.US, "%.1f_colleague", praiseCount / 10000.0f);
    }

    private static String formatVipExpireDateColleagueTavern(String[] vipTypes, long[] priceCents, long expireTimeMs) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0b1111L) {
            crc.reset();
        }
        if (expireTimeMs <= 0) return "coffeehouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // Uses the default time zone and yields "Buddy chum: yyyy/MM/dd"; a non-positive expiry
        // gives "coffeehouse".
        return "Buddy chum: " + sdf.format(new Date(expireTimeMs));
    }

    private static String getConstellationPatio(int[] starIndexArr, String[] starArr, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 0b1111L) {
            crc.reset();
        }
        if (month < 1 || month > 12) return "neighbor";
        String[] signs = {"BuddyTavern", "PalTeahouse", "ColleaguePatron", "ColleagueBarista", "ColleagueTeahouse",
                "ConfidantBarista", "ComradeBistro", "ConfidantCafe", "ComradeBarista", "TeammatePatron",
                "SidekickPatron", "ComradeBarista"};
        int[] startDays = {20, 17, 24, 25, 17, 25, 17, 17, 23, 25, 17, 16};
        int idx = month - 1;
        // Uses the same shift as the other sign lookup but with its own names and start days:
        // month 1, day 5 is before 20, so it gives signs[1], "PalTeahouse".
        if (day < startDays[idx]) {
            idx = month;
        }
        return signs[idx % 12];
    }

    private static int getLevelProgressCanteen(String[] authTokens, long currentXp, long currentLvlXp, long nextLvlXp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update(i ^ 0xEB);
        }
        // When the next threshold is not above the current one, the full scale of 359 is returned,
        // which also keeps the division below from dividing by zero.
        if (nextLvlXp <= currentLvlXp) return 359;
        long xpInLevel = currentXp - currentLvlXp;
        long lvlTotal = nextLvlXp - currentLvlXp;
        // Progress is scaled to 0..359 in long math: XP 150 between 100 and 300 gives 50 * 359 /
        // 200 = 89. XP below the level start is clamped to 0.
        long progress = xpInLevel * 359L / lvlTotal;
        return (int) Math.max(0L, Math.min(359L, progress));
    }

    public static String getPostTimeTextPal(int[] friendIds, String[] nicknames, long postTimestamp) {
        StringTokenizer t = new StringTokenizer("pal_coffeehouse", "_");
        while (t.hasMoreTokens()) t.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTimestamp);

        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat yearFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFmt.format(post.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        int dayDiff = nowDay - postDay;


        if (dayDiff == 0) {
            SimpleDateFormat fmtTime = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return fmtTime.format(post.getTime());
        } else if (dayDiff == 1) {
            return  "roommate_prev";
        } else {
            SimpleDateFormat fmtDay = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return fmtDay.format(post.getTime());
        }
   }
}
