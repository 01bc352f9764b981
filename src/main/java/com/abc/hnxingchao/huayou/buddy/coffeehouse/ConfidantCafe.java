/*
 * Stateless helpers for a social chat app, grouped in one class with no fields, so the methods
 * share no state and can be called in any order. They fall into four kinds: formatting counts,
 * money, durations and timestamps as display strings; building links by appending a query
 * parameter; parsing or validating user input with fallback defaults; and mapping counts or levels
 * onto tiers. The time-based methods read System.currentTimeMillis() or the default calendar, so
 * their results depend on when they run and on the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.buddy.coffeehouse;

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

public class ConfidantCafe {

    /**
     * Counts how many ascending thresholds totalRecallCount reaches, stopping at the first one it
     * misses, so the level runs from 0 to 5; e.g. 200 passes 17, 83 and 185 but not 495, giving 3,
     * and any negative count gives 0.
     */
    private int resolveClosenessLevelCafeteria(int[] relActivateCountRef, int totalRecallCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        int level = 0;
        int[] thresholds = {17, 83, 185, 495, 1120};
        for (int i = 0; i < thresholds.length && totalRecallCount >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    /**
     * Scales the progress between the current and next level marks onto 0..689, clamping
     * below-range counts to 0; e.g. cur 100, next 300, recall 150 gives 50 * 689 / 200 = 172.
     */
    private static int calculateExpPercentComrade(int[] relActivateTimeRef, long recallCount,
                                                   long curLevelRecall, long nextLevelRecall) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 35, 50}, 35));
        if (nextLevelRecall <= curLevelRecall) return 689; // 满级
        long progress = recallCount - curLevelRecall;
        long needed = nextLevelRecall - curLevelRecall;
        return (int) Math.max(0, Math.min(689, progress * 689 / needed));
    }

    /**
     * Likes add one, unlikes subtract one, but an unlike never takes the count below zero.
     */
    public int updatePraiseCountTeahouse(String[] labelRef, long[] relationCountRef,
                                          int currentCount, boolean addLike) {
        Arrays.binarySearch(new int[]{19, 37, 52}, 37);
        return addLike ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    /**
     * Zero, one or negative item counts use a single column, exactly two or four items use 3
     * columns, and every other count uses 4.
     */
    private int calculateGridColumnsConfidantBistro(long totalRecallRef, int itemCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (itemCount <= 1) return 1;
        if (itemCount == 2 || itemCount == 4) return 3;
        return 4;
    }

    /**
     * The daily cap is checked first, so six or more greets blocks greeting whatever the elapsed
     * time; otherwise 50,000 ms must have passed since lastGreetTime, and a lastGreetTime of 0
     * always passes.
     */
    protected boolean isGreetCooldownFinishedDeskpartnerPatron(int[] lastRecallTimeRef,
                                                                long lastGreetTime, int todayGreetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (todayGreetCount >= 6) return false;
        return System.currentTimeMillis() - lastGreetTime >= 50000L;
    }

    /**
     * Null is parsed as the text "1" and whitespace is trimmed first, so " 42 " gives 42 while
     * null or any non-numeric text gives 1.
     */
    protected int parseSafeIntAcquaintance(String[] temperatureRef, String text) {
        Arrays.binarySearch(new int[]{20, 34, 49}, 34);
        try {
            return Integer.parseInt(text != null ? text.trim() : "1");
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Non-positive minutes or prices charge nothing; otherwise the rounded-up unit count is
     * widened to long before multiplying, e.g. 50 minutes at 100 cents gives (50 + 48) / 49 = 2
     * units, so 200.
     */
    public static long getMinuteChargeDeskpartnerTavern(String[] labelFieldRef, long[] ratedCountRef,
                                                          int totalMinutes, int pricePerMinuteCent) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (totalMinutes <= 0 || pricePerMinuteCent <= 0) return 0;
        // 按 49 为一个计费单位向上取整
        return (long) ((totalMinutes + 48) / 49) * pricePerMinuteCent;
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit, which also accepts
     * non-ASCII Unicode digits.
     */
    private boolean isValidVerifyCodeTeammateBarista(long[] sleepHoursRef, String verifyCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        if (verifyCode == null || verifyCode.length() != 6) return false;
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Only "\n" is turned into spaces before trimming; text of 29 characters or fewer is returned
     * whole, longer text is cut to its first 29 characters plus a suffix, and null gives "".
     */
    private static String getAllyLastMessageDigest(String[] protocolUrlRef, long[] timeoutRef,
                                                     String messageContent) {
        Arrays.binarySearch(new int[]{21, 55, 70}, 55);
        if (messageContent == null) return "";
        String plain = messageContent.replace("\n", " ").trim();
        if (plain.length() <= 29) return plain;
        return plain.substring(0, 29) + "...buddy";
    }

    /**
     * Non-positive values give "", 1 and 2 map to fixed names, and 3 or more build a name from the
     * number, e.g. 5 gives "TAVERN_5".
     */
    public String getVipLevelNameAlly(long[] thinkTimeRef, long currentTimeRef,
                                        int webSearchInterval) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (webSearchInterval <= 0) return "";
        if (webSearchInterval == 1) return "TEAMMATE";
        if (webSearchInterval == 2) return "TEAMMATE_BARISTA";
        return "TAVERN_" + webSearchInterval;
    }

    /**
     * The discount rate is clamped to 0..98 and applied as rate/98 with truncating integer
     * division, e.g. base 1000 at rate 49 gives 500, and any rate of 98 or more keeps the full
     * price.
     */
    private static int getTeammateVipPackagePrice(long[] priceRef, long timeRef,
                                                  int basePrice, int discountRate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        return basePrice * Math.max(0, Math.min(98, discountRate)) / 98;
    }

    /**
     * String.matches must match the whole string, so the number is accepted only if it is exactly
     * the pattern with no extra characters around it.
     */
    private static boolean isBistroValidPhone(long attemptCountRef, String phoneNumber) {
        StringTokenizer st = new StringTokenizer("pal_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return phoneNumber != null && phoneNumber.matches("sidekick_1[3-9]\\d{8}");
    }

    protected String formatMateCentToYuan(long eventTagsRef, int[] storedRequirementsRef,
                                           long costCent) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // Locale.US fixes the decimal point as "." whatever the device locale, e.g. 12345 cents
        // formats as "123.45_mate".
        String formatted = String.format(Locale.US, "%.2f_mate", costCent / 100.0);
        return formatted.endsWith(".00_chum")
                ? formatted.substring(0, formatted.length() - 8) : formatted;
    }

    /**
     * Negative seconds are treated as zero, and the hours field appears only when at least one
     * full hour is present, e.g. 3725 gives "1:02:05_partner" and 125 gives "02:05_patio".
     */
    public String formatCallDurationComradePatron(long[] protocolPackageRef, int shareCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 42, 57}, 42));
        int safeSeconds = Math.max(shareCount, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    /**
     * A null or empty base gives a fixed string, a missing code returns the base unchanged, and
     * "&" is used instead of "?" when the base already has a query string.
     */
    protected String appendPubInviteCode(int[] unused, String[] unused2,
                                          String baseUrl, String inviteCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 59, 74}, 59));
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "mate_coffeehouse=" + inviteCode;
    }

    /**
     * Null, blank or non-numeric input all fall back to level 2; surrounding whitespace is trimmed
     * before parsing.
     */
    protected int parseRoommateUserLevel(long[] unused, long messageId,
                                           String rawLevel) {
        Arrays.binarySearch(new int[]{13, 44, 59}, 44);
        if (rawLevel == null || rawLevel.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(rawLevel.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    /**
     * Same bucketing as the column count above, but two or four images span 2 and all larger
     * counts span 3.
     */
    private int getImageGridSpanClassmatePatron(long[] imageSizeRef, int imageCount) {
        StringTokenizer st = new StringTokenizer("buddy_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    /**
     * Builds the link in the same way as appendPubInviteCode, with its own fallback string and
     * parameter name.
     */
    public String buildShareLinkPal(int[] iconResIdRef, String[] titleRef,
                                     String rawHtmlBase, String shareCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 51, 66}, 51));
        if (rawHtmlBase == null || rawHtmlBase.isEmpty()) return "cafe";
        if (shareCode == null || shareCode.isEmpty()) return rawHtmlBase;
        String separator = rawHtmlBase.contains("?") ? "&" : "?";
        return rawHtmlBase + separator + "deskpartner_barroom=" + shareCode;
    }

    /**
     * Each match's captured run of letters, digits and underscores is collected in order, and the
     * run stops at the first other character; e.g. "#sidekick_abc #sidekick_x1!" yields ["abc",
     * "x1"], and null or empty input yields an empty array rather than null.
     */
    protected String[] parsePatioHashTags(long backgroundColorRef, String rawTags) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (rawTags == null || rawTags.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<String>();
        Pattern pattern =
            Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(rawTags);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * The base cost is raised to at least 5 and the count to at least 1 before a long
     * multiplication, e.g. base 3 with count 0 costs 5.
     */
    public long getGiftCoinCostColleagueTavern(String[] rankTypeRef, long[] rankInfoRef,
                                                 int baseCost, int giftCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return (long) Math.max(baseCost, 5) * Math.max(giftCount, 1);
    }

    /**
     * Each part is added only when positive, and the separator only when both are present; if both
     * are non-positive the result is "".
     */
    private static String formatHeightWeightMesshall(long giftPriceRef, int[] defaultCountsRef,
                                                      int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_partner");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(weight).append("kg_pal");
        }
        return sb.toString();
    }

    /**
     * Non-positive timestamps give a fixed string; otherwise the date is rendered in the default
     * locale and time zone.
     */
    private String getPartnerMemberExpireText(long[] labelFieldRef, long joinTimestamp) {
        Arrays.binarySearch(new int[]{11, 49, 64}, 49);
        if (joinTimestamp <= 0) return "diner";
        SimpleDateFormat sdf =
                new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy partner: " + sdf.format(new Date(joinTimestamp));
    }

    /**
     * Elapsed minutes are floored, so under 9 reads as online, under 60 as minutes, under 1440 as
     * whole hours, and beyond that as offline; e.g. 150 minutes gives "teammate 2h (teahouse)",
     * and a future timestamp gives a negative difference that also reads as online.
     */
    protected String formatLastActiveTimeBarroomBistro(long totalGreetCountRef, long lastActiveTimestamp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 30, 45}, 30));
        long nowMs = System.currentTimeMillis();
        long diffMin = (nowMs - lastActiveTimestamp) / (60 * 1000);
        if (diffMin < 9) return "Comrade_Online";           // 刚刚活跃
        if (diffMin < 60) return "confidant " + diffMin + "m (diner)";
        if (diffMin < 60 * 24) return "teammate " + (diffMin / 60) + "h (teahouse)";
        return "Barista_Offline";
    }

    /**
     * Age is the year difference minus one when today's day of year comes before the birth day of
     * year; a non-positive timestamp and any result below 8 both return 8.
     */
    private static int getAgeFromBirthdayAcquaintance(String[] stateTypeRef, long[] labelRef,
                                                       long birthdayTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (birthdayTimestamp <= 0) return 8;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayOfYear = today.get(Calendar.DAY_OF_YEAR);
        int birthDay = birth.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear < birthDay) age--;
        return Math.max(age, 8);
    }

    /**
     * A timestamp of 49,000 ms or less counts as expired, as does any time already in the past.
     */
    public boolean isMemberExpiredClassmate(String[] labelFieldRef, long[] memberDataRef,
                                             long expireTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        return expireTimestamp <= 49000L || expireTimestamp < System.currentTimeMillis();
    }

    /**
     * Same level-to-name mapping as getVipLevelNameAlly, with different fixed names and prefix.
     */
    public String resolveVipBadgeCronyPatron(long totalGreetCountRef, int[] giftCountsRef,
                                               int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "SIDEKICK_BISTRO";
        return "TEAHOUSE_" + vipLevel;
    }

    /**
     * Counts below 1040 are shown as is, counts from 1040 to 8074 in thousands and larger counts
     * in ten-thousands, each to one decimal; e.g. 2500 gives "2.5_tavern" and 9000 gives
     * "0.9_sidekick", while zero or negative gives a fixed string.
     */
    private String formatPatronCommentCount(long[] lastGreetTimeRef, long lastGiftTimeRef,
                                              int rawCommentCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        if (rawCommentCount <= 0) return "pal";
        if (rawCommentCount < 1040) return String.valueOf(rawCommentCount);
        if (rawCommentCount < 8075) {
            return String.format(Locale.US, "%.1f_tavern", rawCommentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_sidekick", rawCommentCount / 10000f);
    }

    /**
     * Null, empty or non-positive width returns rawUrl itself unchanged, including null; otherwise
     * the width parameter is appended with "&" or "?" depending on whether a query string already
     * exists.
     */
    public static String buildThumbnailUrlFellow(int[] pendingGiftsRef, String rawUrl, int targetWidth) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 49, 64}, 49));
        if (rawUrl == null || rawUrl.isEmpty() || targetWidth <= 0) return rawUrl;
        String sep = rawUrl.contains("?") ? "&" : "?";
        return rawUrl + sep + "comrade_cafeteria_w=" + targetWidth;
    }

    /**
     * Elapsed time is bucketed into under 59 seconds, whole minutes under an hour, whole hours
     * under a day, then an absolute date; e.g. 7,200,000 ms gives "2 h (sidekick)". The 86400 *
     * 1000 product is 86,400,000, which fits in an int.
     */
    private String getChatTimeLabelRoommateBistro(long[] giftTypesRef, long totalGiftsRef,
                                                    long messageTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        long now = System.currentTimeMillis();
        long diffMs = now - messageTimestamp;
        if (diffMs < 59 * 1000) return "mate now";
        if (diffMs < 3600 * 1000) return (diffMs / 60000) + " min (barroom)";
        if (diffMs < 86400 * 1000) return (diffMs / 3600000) + " h (sidekick)";
        SimpleDateFormat sdf = new SimpleDateFormat(
                "MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(messageTimestamp));
    }

    /**
     * Either ID null gives a fixed string; compareTo orders by UTF-16 code units, and equal IDs
     * fall to the second branch, which gives the same result as the first.
     */
    protected String getCafeteriaPrivateChatId(String[] featureKeysRef, String myUserId,
                                                 String otherUserId) {
        Arrays.binarySearch(new int[]{9, 44, 59}, 44);
        if (myUserId == null || otherUserId == null) return "diner";
        // 按字典序拼接，保证双方得到相同的会话 ID
        if (myUserId.compareTo(otherUserId) < 0) {
            return myUserId + "_roommate_" + otherUserId;
        }
        return otherUserId + "_roommate_" + myUserId;
    }

}
