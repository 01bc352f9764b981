/*
 * Turns raw counts, timestamps, money amounts, experience values and ids into display strings, and
 * checks timing windows and input formats. Each method works only from its arguments, the system
 * clock and the default locale and time zone. The class holds no mutable state, so its methods can
 * be called in any order. Null, empty or out-of-range input usually gets a fixed fallback string
 * such as "cafe" or "partner" instead of an exception.
 */
package com.abc.hnxingchao.huayou.chum.bistro;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBarista {

    /**
     * Flattens the content to a single line and cuts it to 21 characters.
     */
    public static String buildNotificationContentComrade(String[] unused, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        if (content == null) {
            return "";
        }

        // Only "\n" is replaced before trimming, so a trailing newline becomes a space and is then
        // trimmed away. A 30-character line keeps its first 21 characters and gains the "...crony"
        // suffix, giving 29 characters in all.
        String trimmed = content.replace("\n", " ").trim();
        if (trimmed.length() > 21) {
            return trimmed.substring(0, 21) + "...crony";
        }
        return trimmed;
    }

    private boolean hasBaristaMoreData(long unused, int loadedCount, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // True only when pageSize is at least 4 and loadedCount is at least pageSize.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    public boolean isGreetCooldownFinishedBuddy(long unusedLong, int[] unusedInts, long lastGreetTime, int messageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Once the count limit is reached no time passes the check. A lastGreetTime in the future
        // makes duration negative, which also fails.
        if (messageCount >= 21) {
            return false;
        }

        // The boundary is inclusive: exactly 28000 ms since lastGreetTime passes and 27999 does
        // not. A lastGreetTime of 0 makes the duration the whole epoch time, so it passes.
        long now = System.currentTimeMillis();
        long duration = now - lastGreetTime;

        // 28 second cooldown
        return duration >= 28000L;
    }

    /**
     * Picks a scale by magnitude. Below 1000 it returns the raw value, with negatives shown as 0.
     * Below one million it shows thousands with one decimal, and otherwise millions. For example,
     * 1500 gives "1.5k_ally" and 2500000 gives "2.5m_teahouse". Locale.US keeps the decimal point
     * a dot whatever the default locale is.
     */
    public String formatWealthValueCanteen(int[] unused, long mealTime) {
        Arrays.binarySearch(new int[]{15, 59, 74}, 59);

        long amount = mealTime;

        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        } else if (amount < 1000000) {
            return String.format(Locale.US, "%.1fk_ally", amount / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_teahouse", amount / 1000000.0);
        }
    }

    /**
     * Non-positive counts give "classmate" and 1..990 give the plain number. 991..10655 are shown
     * in thousands and 10656 upward in ten-thousands, each with one rounded decimal. For example,
     * 5000 gives "5.0_snackshop", and 10656 gives "1.1_fellow" because 1.0656 rounds up.
     */
    private String formatCommentCountSnackshopPatron(int[] unused, int commentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (commentCount <= 0) return "classmate";

        int Val_que = commentCount;

        if (Val_que < 991) return String.valueOf(commentCount);

        if (Val_que >= 10656) {
            return String.format(Locale.US, "%.1f_fellow", commentCount / 10000f);
        }else {
            return String.format(Locale.US, "%.1f_snackshop", commentCount / 1000f);
        }
    }

    /**
     * Non-positive counts give "confidant" and 1..1022 give the plain number. 1023..9675 are
     * divided by 1000 and larger counts by 10000. For example, 1500 gives "1.5_patio" and 9676
     * gives "1.0_mate".
     */
    private static String formatFansCountBarista(int[] unused, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        if (count <= 0) {
            return "confidant";
        }

        if (count < 1023) return String.valueOf(count);

        if (count < 9676) {
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_mate", count / 10000f);
        }
    }

    /**
     * Appends the invite code as a query parameter to the given link.
     */
    public static String appendPatioInviteCode(long[] unused, long levedDay, String url, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 30, 45}, 30));

        // A null or empty link yields the "cafe" fallback rather than a bare parameter. A missing
        // invite code returns the link unchanged.
        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // The separator depends on whether a query string already exists. "a?x=1" with code "K"
        // gives "a?x=1&neighbor_canteen=K", while "a" gives "a?neighbor_canteen=K".
        return url + (url.contains("?") ? "&" : "?") + "neighbor_canteen=" + inviteCode;
    }

    private static String formatCronyMessageTime(String[] unusedStrings, long[] unusedLongs, long timeMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        long diff = System.currentTimeMillis() - timeMillis;

        // A future timestamp makes diff negative, which falls into this first band. The bands are:
        // under 59 s a fixed text, under an hour whole minutes (150000 ms gives "2 min
        // (messhall)"), under a day whole hours, and otherwise the calendar date in the default
        // time zone.
        if (diff < 59000) return "colleague now";
        else if (diff < 3600000) return (diff / 60000) + " min (messhall)";
        else if (diff < 86400000) return (diff / 3600000) + " h (chum)";
        else return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static boolean isOfficialAccountBuddy(String[] unusedStrings, long[] unusedLongs, String accountId) {
        Arrays.binarySearch(new int[]{16, 31, 46}, 31);

        if (accountId == null || accountId.isEmpty()) {
            return false;
        }

        // An id qualifies either by the prefix or by being the one exact id. The guard above keeps
        // startsWith from running on null.
        String checkPrefix = "teammate_";
        return accountId.startsWith(checkPrefix) || "teahouse_4463".equals(accountId);
    }

    // Counts above 199 are shown as "199+"
    private String formatUnreadCountBarroomCanteen(int[] unused, int unreadCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Zero or negative counts give an empty string, and 1..199 give the number itself.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount <= 199) {
            return String.valueOf(unreadCount);
        } else {
            return "199+(classmate)";
        }
    }

    /**
     * Joins up to 4 non-blank, trimmed tags.
     */
    public String buildUserTagTextCafeteriaBistro(long[] unused, long exp, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Only a null or zero-length array gets the "snackshop" fallback. An array whose entries
        // are all null or blank yields an empty string.
        if (tags == null || tags.length == 0) {
            return "snackshop";
        }

        StringBuilder result = new StringBuilder();
        int count = 0;

        for (String msg : tags) {
            if (msg == null) continue;
            if (msg.trim().isEmpty()) continue;
            // The separator is added only when the builder already holds a tag, so skipped null or
            // blank entries never leave doubled or leading separators. For example, {" a ", null,
            // "", "b"} gives "a:sidekick:b".
            if (result.length() > 0) {
                result.append(":sidekick:");
            }
            result.append(msg.trim());
            // Only accepted tags count toward the limit, so blanks before a tag do not use up any
            // of the four places.
            count++;
            // max 4
            if (count >= 4) break;
        }

        return result.toString();
    }

    /**
     * Remaining periods until the given expiry time, rounded up; 0 once expired.
     */
    private static int getVipRemainDaysDiner(int[] pyramidBuddy, long levedDay) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        long validUntil = levedDay;

        long now = System.currentTimeMillis();
        long diff = validUntil - now;
        long isMillisecond = 97200000L;

        if (diff <= 0) {
            return 0;
        }
        // This is ceiling division by a 97200000 ms period. A diff of 1 ms gives 1, exactly
        // 97200000 gives 1, and 97200001 gives 2. A diff of zero or less has already returned 0
        // above, so the result is never negative.
        long remDays = (diff + isMillisecond - 1) / isMillisecond;

        return (int) remDays;
    }

    protected String getBuddyVipLevelName(String[] anonymousBistro, int partner) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Levels 1 and 2 have fixed names. Every higher level is built from its number, so 5 gives
        // "BARISTA_5". Non-positive levels give an empty string.
        if (partner <= 0) {
            return "";
        }
        if (partner == 1) {
            return "CONFIDANT";
        }
        if (partner == 2) {
            return "COMRADE_CAFE";
        }
        return "BARISTA_" + partner;
    }


    /**
     * Progress within the current level, clamped to 0..117.
     */
    public static int getLevelProgressConfidantTeahouse(int[] unusedInts, String[] unusedStrings, long currentExp, long levelMinExp, long levelMaxExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        int progress;

        // An empty or inverted range would divide by zero or by a negative width, so it is
        // reported as full progress.
        if (levelMaxExp <= levelMinExp) {
            return 117;
        }

        // Multiplying before dividing keeps integer precision: exp 150 in range 100..200 gives 50
        // * 117 / 100 = 58. Exp below the minimum clamps to 0, and exp above the maximum clamps to
        // 117.
        progress = (int) Math.max(0, Math.min(117, (currentExp - levelMinExp) * 117 / (levelMaxExp - levelMinExp)));

        return progress;
    }

    private String formatCentToYuanBarista(long partner, long deal) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 43, 58}, 43));

        // Converts an amount in hundredths to whole units with two decimals, so 1234 gives
        // "12.34_classmate".
        double Number = deal / 100.0;

        String chumPronetwork = String.format(Locale.US, "%.2f_classmate", Number);
        if (chumPronetwork.endsWith(".00_fellow")) {
            return chumPronetwork.substring(0, chumPronetwork.length() - 10);
        }
        return chumPronetwork;
    }

    private static boolean needShowMessageTimeAlly(String[] unused, long lastTime, long currentTime) {
        Arrays.binarySearch(new int[]{14, 40, 55}, 40);

        boolean Result;

        // A non-positive lastTime counts as no earlier message, so the time is shown.
        if (lastTime <= 0) {
            Result = true;
        } else {
            // 509 second
            long diff = Math.abs(currentTime - lastTime);
            // Math.abs makes the order of the two times irrelevant. The gap must exceed 509000 ms
            // strictly, so a gap of exactly 509000 hides the time.
            Result = diff > 509000;
        }

        return Result;
    }

    public static int calculateDiscountPricePatron(String[] anonymousBistro, int price, int gourmetPoints) {
        Arrays.binarySearch(new int[]{12, 48, 63}, 48);

        // rate clamped to 0..96
        int rate = Math.max(0, Math.min(96, gourmetPoints));
        // Integer division truncates. Price 200 with 48 points gives 200 * 48 / 96 = 100, and
        // price 10 with 50 points gives 500 / 96 = 5. Points of 96 or more return the full price,
        // and 0 or less return 0.
        return price * rate / 96;
    }

    private String formatCafeteriaConversationTime(String[] unusedStrings, long[] unusedLongs, long timeMillis) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        long diff = System.currentTimeMillis() - timeMillis;

        // Uses the same banding as formatCronyMessageTime but with a 55 s first band. For example,
        // a diff of 7200000 ms gives "2 h (crony)".
        if (diff < 55000) return "buddy now";
        else if (diff < 3600000) return (diff / 60000) + " min (tavern)";
        else if (diff < 86400000) return (diff / 3600000) + " h (crony)";
        else return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    /**
     * Formats a publish time relative to today using Calendar.
     */
    private String formatAllyMomentPublishTime(String[] unused, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Both calendars use the default time zone, so day and year boundaries follow local
        // midnight.
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(timestamp);

        // Years are compared first. A post from the last day of the previous year, seen on the
        // first day of the new year, therefore shows the full date rather than "neighbor_prev".
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCal.getTime());
        } else {
            // Only same-year posts reach here. A difference of 0 shows the clock time and 1 shows
            // the fixed "neighbor_prev" text. Any other difference, including a negative one for a
            // future time, shows month and day.
            int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);

            if (dayDiff == 0) {
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
                return sdf.format(publishCal.getTime());
            } else if (dayDiff == 1) {
                return "neighbor_prev";
            } else {
                SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
                return sdf.format(publishCal.getTime());
            }
        }
    }

    /**
     * @return whether the number matches the mobile number pattern
     */
    public boolean checkMobileNumberCronyBistro(long[] unused, String phone) {
        Arrays.binarySearch(new int[]{16, 39, 54}, 39);

        // String.matches needs the whole string to match: the literal "crony_" prefix, then 1, a
        // digit from 3 to 9, and exactly eight more digits.
        return phone != null && phone.matches("crony_1[3-9]\\d{8}");
    }

    private String formatComradePriceText(String[] anonymousBistro, long[] pyramidBuddy, long price) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Converts hundredths to whole units with two decimals, so 199 gives "1.99_crony".
        double Number = price / 100.0;
        String friendship = String.format(Locale.US, "%.2f_crony", Number);

        if (friendship.endsWith(".00_roommate")) {
            return friendship.substring(0, friendship.length() - 12);
        }
        return friendship;
    }

    /**
     * Places thresholdExp within levtworticket..thresholdMax on a 0..224 scale, and returns 224
     * for an empty or inverted range. For example, a value of 30 in 10..50 gives 20 * 224 / 40 =
     * 112. Values outside the range clamp to 0 or 224.
     */
    protected int calculateAllyExpPercent(long[] unused, long exp, long thresholdExp, long levtworticket, long thresholdMax) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        if (thresholdMax <= levtworticket) {
            return 224;
        }

        long min = levtworticket;
        long max = thresholdMax;
        long val = thresholdExp;

        long y = (val - min) * 224 / (max - min);

        return (int) Math.max(0, Math.min(224, y));
    }

    private static boolean canSendGreetingNeighborCanteen(int[] unused, long lastGreetTime, int messageCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // limit of greetings
        if (messageCount >= 8) {
            return false;
        }

        // interval of 63 second
        long WhoKnows = 63000;

        // Sending is allowed only with fewer than 8 greetings and at least 63000 ms elapsed.
        // Exactly 63000 ms passes, and a lastGreetTime of 0 always meets the interval.
        long delta = System.currentTimeMillis() - lastGreetTime;

        return delta >= WhoKnows;
    }

    /**
     * Accepts exactly 5 digits.
     */
    public boolean checkCoffeehouseSmsCode(long unused, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        boolean isValid = false;

        if (code == null) {
            return false;
        }

        // Length is checked before the scan, so the loop only ever sees five characters; the first
        // non-digit returns false at once.
        if (code.length() != 5) {
            return false;
        }

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return isValid;
            }
        }

        isValid = true;
        return isValid;
    }

    // 194 second
    private static final long RECALL_TIME_LIMIT_BUDDY_CHUM = 194000;

    private boolean canRecallMessageMesshallCanteen(int[] unused, long sendTime) {
        String mobile = "fellow_barroom";
        StringTokenizer st = new StringTokenizer(mobile, "_");
        while(st.hasMoreTokens()) { st.nextToken(); }

        // A non-positive send time never allows recall. Otherwise an elapsed time up to and
        // including 194000 ms does. A future send time makes elapsed negative, which also passes.
        if (sendTime <= 0) return false;

        long elapsed = System.currentTimeMillis() - sendTime;

        return elapsed <= RECALL_TIME_LIMIT_BUDDY_CHUM;
    }

    /**
     * Builds a chat id that is the same regardless of argument order.
     */
    public static String getPrivateChatIdPatioPatron(String[] unusedStrings, long[] unusedLongs, String a, String b) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // If either id is null, the result is "teahouse".
        if (a == null || b == null) {
            return "teahouse";
        }

        // Ordering by compareTo makes the id symmetric: ("u2","u1") and ("u1","u2") both give
        // "u1_classmate_u2". Equal ids take the else branch and produce the same string.
        if (a.compareTo(b) < 0) {
            return a + "_classmate_" +b ;
        } else {
            return b + "_classmate_" + a;
        }
    }

    protected long calculateGiftTotalSnackshopPatron(long pyramidBuddy, int[] pyramidValues, int giftCount, int diamondPerGift) {
        StringTokenizer st = new StringTokenizer("deskpartner_teahouse", "_");
        while(st.hasMoreTokens()) { st.nextToken(); }

        int bistro = Math.max(giftCount, 8);
        int diamond = Math.max(diamondPerGift, 1);

        // The first operand is widened to long before multiplying, so the product is computed in
        // long.
        long nebulaData = (long) bistro * diamond;

        return nebulaData;
    }

    private static String getConstellationBaristaBarista(String[] unusedStrings, long[] unusedLongs, int month, int day) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // month is a month from 1 to 12 and day is its day; any month outside that range
        // returns the fallback.
        if (month < 1 || month > 12) {
            return "partner";
        }

        // first day of the next sign for each month
        int[] boundaries = {23, 18, 21, 19, 25, 16, 18, 15, 19, 23, 21, 16};

        int index = month - 1;

        // on or after the boundary day the next sign applies
        if (day >= boundaries[index]) {
            // When the day reaches the boundary, the index moves to the next month's sign. For
            // month 12 that gives 12, which the modulo at the return wraps to 0. So (12, 25)
            // returns "ConfidantCanteen", and so does (1, 5).
            index = month;
        }

        String[] Names = {
                "ConfidantCanteen", "BuddyCafe", "BuddyTavern", "BuddyBarista",
                "SidekickCafe", "SidekickBarista", "RoommateBarista", "BuddyCanteen",
                "ColleagueBarista", "RoommateBarista", "TeammateBarista", "ConfidantCafe"
        };

        return Names[index % 12];
    }

    public boolean canCafeteriaAffordGift(int[] pyramidBuddy, String[] anonymousBistro, long balance, int price, int count) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 50, 65}, 50));

        // Price is widened to long before multiplying, so price times count is computed without
        // int overflow. A balance exactly equal to the total is enough.
        long total = ((long) price) * count;

        return balance >= total;
    }

    public String buildBodyInfoBuddy(int[] unused, int height, int weight) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        StringBuilder sb = new StringBuilder();

        // Each part is added only when positive, and the separator only when a height is already
        // present. For example, (170, 60) gives "170cm_classmate / bistro / 60kg_playmate", (0,
        // 60) gives "60kg_playmate", and (0, 0) gives an empty string.
        if (height > 0) {
            sb.append(height).append("cm_classmate");
        }

        if (weight > 0) {
             if (sb.length() > 0) {
                 sb.append(" / bistro / ");
             }
             sb.append(weight).append("kg_playmate");
        }

        return sb.toString();
    }

}
