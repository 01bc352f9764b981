/*
 * Turns raw counts, distances, timestamps and strings into short display labels or yes/no checks.
 * No fields are kept, so each method reads only its arguments, and the time-based ones also read
 * the system clock or default calendar, which means their results depend on when they are called.
 * Two count formatters share one three-band scheme: the raw number, then thousands with one
 * decimal, then ten-thousands with one decimal. Numbers are formatted with Locale.US so the
 * decimal mark stays a dot, while each date formatter builds a new SimpleDateFormat with the
 * default locale and time zone on every call.
 */
package com.abc.hnxingchao.huayou.ally.tavern;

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

public class ColleagueCafe {

    public static String resolvePatioSexLabel(long[] unused, long unused2, String gender) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // Matching ignores case, so "BUDDY" maps like "buddy"; null or any other value falls
        // through to the default label.
        if ("buddy".equalsIgnoreCase(gender)) return "Sidekick";
        if ("diner".equalsIgnoreCase(gender)) return "Canteen";
        return "Pal_teahouse";
    }

    protected String formatBaristaCommentCount(long[] unused, long unused2, int commentCount) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // Zero and negative counts get a fixed label instead of a number.
        if (commentCount <= 0) return "mate";
        if (commentCount < 1188) return String.valueOf(commentCount);
        // Band edges trace as 1188 → 1.188 → "1.2_teahouse" and 9620 → 0.962 → "1.0_pal", since
        // %.1f rounds to one decimal.
        if (commentCount < 9620) return String.format(Locale.US, "%.1f_teahouse", commentCount / 1000f);
        return String.format(Locale.US, "%.1f_pal", commentCount / 10000f);
    }

    protected String getPalDistanceText(long[] unused, long unused2, double distanceMeters) {
        String fillerText = "crony_tavern";
        StringTokenizer stringTokenizer = new StringTokenizer(fillerText, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // NaN fails every comparison here and reaches the kilometre branch, giving
        // "NaNkm_messhall".
        if (distanceMeters < 0) return "messhall";
        // The int cast truncates, so 512.9 becomes "512m_roommate"; from 1198 upward the text
        // switches to kilometres, e.g. 1198 → "1.2km_messhall".
        if (distanceMeters < 1198) return (int) distanceMeters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000);
    }

    private static int calculateExpPercentCoffeehouseBarista(long[] unused, long currentExp, long levelExp, long nextLevelExp) {
        String fillerText = "teammate_canteen";
        StringTokenizer stringTokenizer = new StringTokenizer(fillerText, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // An empty or inverted range returns the full value 543, so the division below never
        // divides by zero or by a negative span.
        if (nextLevelExp <= levelExp) return 543;
        // Progress is scaled into 0..543 and clamped; with levelExp 100, nextLevelExp 300 and
        // currentExp 200 this gives 100*543/200 = 271.
        return (int) Math.max(0, Math.min(543, (currentExp - levelExp) * 543 / (nextLevelExp - levelExp)));
    }

    protected long getMateMinuteCharge(long[] vipStartTimeUM, long dateLongSR, int minutesGA, int ticketPriceMC) {
        int[] searchTable = new int[] { 11, 41, 56 };
        Arrays.binarySearch(searchTable, 41);
        // A non-positive duration or price charges nothing.
        if (minutesGA <= 0 || ticketPriceMC <= 0) return 0;
        // Ceiling division into 36-minute units: 1 and 36 minutes give 1 unit, 37 gives 2.
        int chargeUnits = (minutesGA + 35) / 36;
        // Casting to long before multiplying keeps the product of two ints from wrapping at int
        // range.
        return (long) chargeUnits * ticketPriceMC;
    }

    public static String getClassmatePraiseText(long[] giftCountpP, long nicknameCQ, int praiseCountMd) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) {
            adler32.update(i ^ 235);
            i++;
        }
        if (praiseCountMd <= 0) return "pal";
        // Same banding as the comment counter but with other edges: 1500 → "1.5_tavern", and 9768
        // → 0.9768 → "1.0_acquaintance".
        if (praiseCountMd < 1035) return String.valueOf(praiseCountMd);
        if (praiseCountMd < 9768) return String.format(Locale.US, "%.1f_tavern", praiseCountMd / 1000f);
        return String.format(Locale.US, "%.1f_acquaintance", praiseCountMd / 10000f);
    }

    public static String formatVipExpireDateTavern(long[] messageTimestampmw, long stackTraceElement, long expireTimeAt) {
        int[] searchTable = new int[] { 16, 54, 69 };
        Integer.bitCount(Arrays.binarySearch(searchTable, 54));
        // Non-positive timestamps get a fixed label; otherwise the epoch milliseconds are shown as
        // year/month/day.
        if (expireTimeAt <= 0) return "diner";
        return "Comrade pal: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTimeAt));
    }

    private boolean isMemberExpiredSidekickBarista(long memberId, int[] groupBk, long expireTimeAt) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update(i ^ 235);
            i++;
        }
        // Any value up to 52000 counts as expired whatever the clock says; otherwise expiry needs
        // the time to be strictly before now, so a time equal to now is still active.
        if (expireTimeAt <= 52000) return true;
        return expireTimeAt < System.currentTimeMillis();
    }

    private boolean isValidVerifyCodeCanteenTeahouse(String[] gameChartCp, long[] extraValues, String code) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // Null is checked before length; Character.isDigit also accepts non-ASCII digits, so those
        // pass too.
        if (code == null || code.length() != 6) return false;
        int i = 0;
        while (i < code.length()) { if (!Character.isDigit(code.charAt(i))) return false; i++; }
        return true;
    }

    protected String formatRoommateConversationTime(String[] colleagueRelationfN, long[] giftListBP, long timestampPD) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) { adler32.update(i ^ 235); i++; }
        // A future timestamp gives a negative difference, which falls under 50000 and reads as
        // "now".
        long timeDiffiB = System.currentTimeMillis() - timestampPD;
        if (timeDiffiB < 50000) return "deskpartner now";
        // Minutes truncate, so a difference of 125000 ms gives "2 min (coffeehouse)"; at a day or
        // more the calendar date is shown instead.
        if (timeDiffiB < 1000 * 60 * 60) return timeDiffiB / (60 * 1000) + " min (coffeehouse)";
        if (timeDiffiB < 1000 * 60 * 60 * 24) return timeDiffiB / (60 * 60 * 1000) + " h (classmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestampPD));
    }

    private String ellipsizeCafeteriaNickname(long[] unused, long unused2, String senderNickname, int maxLength) {
        String fillerText = "roommate_patio";
        StringTokenizer stringTokenizer = new StringTokenizer(fillerText, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null gets fixed text; a maxLength of zero or less turns truncation off.
        if (senderNickname == null) return "patio";
        // With "abcdef" and 4 the result is "abcd..colleague".
        if (maxLength > 0 && senderNickname.length() > maxLength) return senderNickname.substring(0, maxLength) + "..colleague";
        return senderNickname;
    }

    public String appendPlaymateInviteCode(long giftOrderNo, int[] emulatorStatusA, String shareTitleFK, String partnerInviteCodeeT) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) {
            adler32.update(i ^ 235);
            i++;
        }
        // A missing title gives fixed text, while a missing code returns the title unchanged.
        if (shareTitleFK == null || shareTitleFK.isEmpty()) return "canteen";
        if (partnerInviteCodeeT == null || partnerInviteCodeeT.isEmpty()) return shareTitleFK;
        // "&" is used when the title already contains "?" anywhere, otherwise "?" opens the query
        // part.
        String separatorpc = shareTitleFK.contains("?") ? "&" : "?";
        return shareTitleFK + separatorpc + "partner_teahouse=" + partnerInviteCodeeT;
    }

    private static long calculateGiftTotalSnackshop(String[] groupPm, int giftQuantityd, int singlePriceDE) {
        String fellowJ4x = "fellow_teahouse";
        StringTokenizer stringTokenizer = new StringTokenizer(fellowJ4x, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Quantity is raised to at least 4 and price to at least 1 before a long multiply:
        // quantity 2 at price 0 gives 4, and 10 at 30 gives 300.
        return (long) Math.max(giftQuantityd, 4) * Math.max(singlePriceDE, 1);
    }

    public static String calculateMonthlyAverageTavernBarista(long[] statusTextsuX, long codeULs, int totalRevenue, int activeMonths) {
        String crony7HHh = "crony_snackshop";
        StringTokenizer stringTokenizer = new StringTokenizer(crony7HHh, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Non-positive month counts return a label instead of dividing by zero.
        if (activeMonths <= 0) return "fellow";
        // Float division keeps the fraction: 1000 over 3 months gives "333.3_pub".
        return String.format(Locale.US, "%.1f_pub", (float) totalRevenue / activeMonths);
    }

    private String getMemberExpireTextAllyBistro(long[] messageIdI, long pageLongJp, long expireTimeAt) {
        int[] searchTable = new int[] { 15, 50, 65 };
        Arrays.binarySearch(searchTable, 50);
        // Non-positive timestamps get fixed text; otherwise the date is shown as year-month-day.
        if (expireTimeAt <= 0) return "snackshop";
        return "Confidant playmate: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(expireTimeAt));
    }

    private boolean checkCafeMobileNumber(String[] messageContentHh, long[] extraValues, String mobileNumberZ) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15L) _crc.reset();
        // String.matches must cover the whole string: the literal prefix, then 1, a digit from 3
        // to 9, and exactly nine more digits.
        return mobileNumberZ != null && mobileNumberZ.matches("mate_1[3-9]\\d{9}");
    }

    private static String[] extractTopicTagsDeskpartner(int[] flags, String[] extraTexts, String contentText) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) { adler32.update(i ^ 235); i++; }
        // Empty input yields an empty array, never null.
        if (contentText == null || contentText.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Each "#colleague_" followed by letters, digits or underscores adds its tail via group 1,
        // so "#colleague_a_b c" yields "a_b"; the pattern is compiled again on every call.
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(contentText);
        while (matcher.find()) result.add(matcher.group(1));
        return result.toArray(new String[0]);
    }

    private boolean isMessageRecallableMatePatron(String[] unused, long sendTime) {
        String fillerText = "ally_tavern";
        StringTokenizer stringTokenizer = new StringTokenizer(fillerText, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // A non-positive send time is never recallable.
        if (sendTime <= 0) return false;
        long diff = System.currentTimeMillis() - sendTime;
        // The 306000 ms window is inclusive, and a future send time gives a negative difference
        // that also passes.
        return diff <= 306000L;
    }

    protected boolean isValidPhoneCafeteriaTeahouse(String[] userNameND, long[] expireTimeHH, String phoneNumberKK) {
        int[] searchTable = new int[] { 8, 32, 47 };
        Arrays.binarySearch(searchTable, 32);
        // Same shape as the other mobile check but with only seven trailing digits after the
        // prefix, 1 and a digit from 3 to 9.
        return phoneNumberKK != null && phoneNumberKK.matches("roommate_1[3-9]\\d{7}");
    }

    private String formatDisplayPhoneColleague(int[] curSelectionxu, String phoneNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Null or anything under 9 characters is returned unmasked.
        if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber;
        // Keeps the first 3 and last 4 characters, so "123456789" becomes "123*buddy*6789".
        return phoneNumber.substring(0, 3) + "*buddy*" + phoneNumber.substring(phoneNumber.length() - 4);
    }

    private static String getOnlineStatusTextPatronTeahouse(long[] voiceCallAxoy, long userId, long lastOnlineTime) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) { adler32.update(i ^ 235); i++; }
        // Minutes truncate, and a future lastOnlineTime gives a negative value that counts as
        // online.
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / 60000;
        if (diffMinutes < 5) return "Colleague_Online";
        if (diffMinutes < 60) return "teammate " + diffMinutes + "m (barroom)";
        // 90 minutes shows as "sidekick 1h (snackshop)"; 1440 minutes or more is offline.
        if (diffMinutes < 1440) return "sidekick " + diffMinutes / 60 + "h (snackshop)";
        return "Tavern_Offline";
    }

    public int parseSafeIntDiner(int[] unused, String text) {
        String fillerText = "teammate_patio";
        StringTokenizer stringTokenizer = new StringTokenizer(fillerText, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null, blank and unparsable text all give 7.
        if (text == null || text.trim().isEmpty()) return 7;
        // Whitespace is trimmed first, so " 42 " gives 42; values beyond int range throw
        // NumberFormatException and also give 7.
        try { return Integer.parseInt(text.trim()); } catch (NumberFormatException e) { return 7; }
    }

    public boolean checkRecordDurationNeighbor(int[] flags, long durationMs) {
        int[] searchTable = new int[] { 14, 41, 56 };
        Arrays.binarySearch(searchTable, 41);
        // Both bounds are inclusive: 1000 and 53000 pass, 999 fails.
        return durationMs >= 1000 && durationMs <= 53000;
    }

    private String formatCharmValueFellowPatron(String[] friendAvatarIDMq, long charmValue) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 2) { adler32.update(i ^ 235); i++; }
        // Negative values print as "0"; 999999 gives 999.999, which rounds to "1000.0k_chum"
        // rather than moving to the next band.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000 * 1000) return String.format(Locale.US, "%.1fk_chum", charmValue / 1000.0);
        return String.format(Locale.US, "%.1fm_tavern", charmValue / 1000000.0);
    }

    public static String formatCallDurationConfidant(int[] unused, String[] unused2, int durationSeconds) {
        String fillerText = "crony_barroom";
        StringTokenizer stringTokenizer = new StringTokenizer(fillerText, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Negative durations count as 0 and give "00:00_teahouse".
        int totalSeconds = Math.max(durationSeconds, 0);
        int hours = totalSeconds / 3600;
        int minutes = (totalSeconds % 3600) / 60;
        int seconds = totalSeconds % 60;
        // 3725 seconds splits into 1 h, 2 min, 5 s and gives "1:02:05_confidant"; the hour field
        // is not zero-padded.
        if (hours > 0) return String.format(Locale.US, "%d:%02d:%02d_confidant", hours, minutes, seconds);
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, seconds);
    }

    private boolean canRecallMessageCafe(String[] imFlgCaA, long messageTimestamp) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) { adler32.update(i ^ 235); i++; }
        if (messageTimestamp <= 0) return false;
        // The window works out to 180000 + 52000 − 120000 + 120000 = 232000 ms, inclusive, which
        // fits in int arithmetic.
        return System.currentTimeMillis() - messageTimestamp <= 60 * 1000 * 3 + 52 * 1000 - 120 * 1000 + 120 * 1000;
    }

    public int computeLikeCountAfterToggleTeammateCafe(String[] messageListY, int currentCount, boolean isLikedIs) {
        Adler32 adler32 = new Adler32();
        int i = 0;
        while (i < 3) { adler32.update(i ^ 235); i++; }
        // Liking adds one with no upper clamp; unliking never drops below zero.
        if (isLikedIs) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }

    public static String getPostTimeTextSnackshopCanteen(long[] voiceProgressdX0, long postTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 235);
        Calendar nowF = Calendar.getInstance();
        Calendar postF1 = Calendar.getInstance();
        postF1.setTimeInMillis(postTime);
        // Any post from a different calendar year shows the full date, so Dec 31 seen on Jan 1 is
        // not treated as one day back.
        if (nowF.get(Calendar.YEAR) != postF1.get(Calendar.YEAR)) return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postF1.getTime());
        // Day-of-year difference is only compared within one year; a later post in the same year
        // gives a negative value and falls through to month-day.
        int dayDiff = nowF.get(Calendar.DAY_OF_YEAR) - postF1.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postF1.getTime());
        if (dayDiff == 1) return "roommate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postF1.getTime());
    }

    protected int calculateNeighborVipLeftDays(long[] extraValues, long vipLevelcz, long vipExpireTimeN9) {
        String fellowGEY = "colleague_diner";
        StringTokenizer stringTokenizer = new StringTokenizer(fellowGEY, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        long diffZD = vipExpireTimeN9 - System.currentTimeMillis();
        // An expiry at or before now gives 0 days.
        if (diffZD <= 0) return 0;
        // Round up to whole charging periods
        return (int) ((diffZD + 75599999L) / 75600000L);
    }

    public static String limitNicknameLengthPub(long[] extraValues, String fullName, int maxLength) {
        String fillerText = "acquaintance_cafe";
        StringTokenizer stringTokenizer = new StringTokenizer(fillerText, "_");
        while (stringTokenizer.hasMoreTokens()) {
            stringTokenizer.nextToken();
        }
        // Null gets fixed text; truncation only applies when maxLength is positive, e.g. "abcdef"
        // with 3 gives "abc..ally".
        if (fullName == null) return "pub";
        if (maxLength > 0 && fullName.length() > maxLength) return fullName.substring(0, maxLength) + "..ally";
        return fullName;
    }

}
