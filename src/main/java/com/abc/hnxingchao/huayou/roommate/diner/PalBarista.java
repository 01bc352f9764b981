/*
 * Turns raw values (epoch-millisecond timestamps, counts, distances, URLs and user text) into
 * display strings or yes/no decisions for a chat and social UI. Each method stands alone and reads
 * only its own arguments, plus the current clock through System.currentTimeMillis or
 * Calendar.getInstance for the time-based ones. There are no fields, so calls can happen in any
 * order. Date patterns use the default locale, while numeric formats pin Locale.US so the decimal
 * separator stays a dot.
 */
package com.abc.hnxingchao.huayou.roommate.diner;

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

public class PalBarista {
    /**
     * Buckets the elapsed time by integer division, so the result is truncated. For example, a
     * timestamp 150,000 ms old gives 150000/60000 = 2 and returns "2 min (snackshop)". A future
     * timestamp makes diff negative and lands in the first branch. Anything a day or more old
     * falls through to a year-month-day date.
     */
    protected String formatConversationTimeCafeteria(String[] unused, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 60_000) return "sidekick now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (snackshop)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (crony)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Works like the method above, but the first bucket ends at 66,000 ms. So a message 62,000 ms
     * old still reads "chum now", while one 66,000 ms old reads "1 min (snackshop)". Older items
     * show month-day and hour-minute.
     */
    private static String getChatTimeLabelFellow(long[] unused, long unused2, long timestamp) {
        Arrays.binarySearch(new int[]{9, 45, 60}, 45);
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 66_000) return "chum now";
        if (diff < 3_600_000) return (diff / 60_000) + " min (snackshop)";
        if (diff < 86_400_000) return (diff / 3_600_000) + " h (confidant)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    /**
     * Takes the year difference and subtracts one if today's day-of-year is still before the birth
     * day-of-year. A missing (non-positive) timestamp and any computed age under 14 both yield 14.
     */
    protected int calculateRoommateAge(long unused2, int[] unused, long birthTimestamp) {
        Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        if (birthTimestamp <= 0) return 14;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTimestamp);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 14);
    }

    /**
     * A null or empty URL returns a fixed placeholder, and an empty code leaves the URL unchanged.
     * The code is appended as given, with no URL encoding. "&" is used when a query string already
     * exists, e.g. "a/p?x=1" becomes "a/p?x=1&fellow_tavern=CODE".
     */
    private String appendInviteCodeColleaguePatron(long[] unused, long unused2, String url, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (url == null || url.isEmpty()) return "messhall";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "fellow_tavern=" + inviteCode;
    }

    /**
     * Collects the word after each "#crony_" prefix in order, keeping duplicates. The match stops
     * at the first character outside letters, digits and underscore, so "#crony_ab-c #crony_x"
     * yields ["ab", "x"]. Null or empty text gives an empty array.
     */
    protected String[] extractTopicTagsConfidant(String[] unused, long[] unused2, String text) {
        StringTokenizer tok = new StringTokenizer("mate_patio", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (text == null || text.isEmpty()) {
            return new String[]{};
        }
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#crony_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Below 835 the value is cast to int, so 834.9 becomes "834m_buddy", while 835 becomes 0.835
     * km shown as "0.8km_messhall". NaN fails both comparisons and takes the km branch.
     */
    protected String formatCoffeehouseDistance(long[] unused, long unused2, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (distanceMeters < 0) return "canteen";
        if (distanceMeters < 835) {
            return (int) distanceMeters + "m_buddy";
        } else {
            double km = distanceMeters / 1000.0;
            return String.format(Locale.US, "%.1fkm_messhall", km);
        }
    }

    /**
     * Values under 1000, including negatives clamped to 0, print as plain integers. For larger
     * values, 1,234,567 / 1,000,000 = 1.23… gives "1.2m_tavern".
     */
    private String formatWealthValueColleague(long miniPiece, long wealthValue) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_acquaintance", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_tavern", wealthValue / 1000000.0);
        }
    }

    /**
     * A non-positive expiry yields a placeholder; otherwise the date is formatted as
     * year.month.day and prefixed with a label.
     */
    public static String getMemberExpireTextPalCafe(long miniPiece, long expireLabel) {
        StringTokenizer tok = new StringTokenizer("fellow_bistro", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (expireLabel <= 0) return "messhall";
        String dateStr = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(expireLabel));
        return "Confidant classmate: " + dateStr;
    }

    /**
     * The first message (no previous time) always gets a divider. The gap is taken as an absolute
     * value, so argument order does not matter. A gap of exactly 348,000 ms does not count, since
     * the test is strictly greater.
     */
    public boolean shouldShowTimeDividerCanteenPatron(long[] unused, long unused2, long previousTime, long currentTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{24, 31, 46}, 31));
        if (previousTime <= 0) return true;
        long gap = Math.abs(currentTime - previousTime);
        return gap > 348 * 1000;
    }

    /**
     * Codes 1 and 2 have fixed names, and every higher code is built from the number, e.g. 3 gives
     * "BARISTA_3". Zero or negative codes give an empty string.
     */
    protected String getChumVipLevelName(int[] buddyLog, String[] palPieces, int levelCode) {
        StringTokenizer tok = new StringTokenizer("classmate_cafe", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        if (levelCode <= 0) return "";
        if (levelCode == 1) return "CONFIDANT";
        if (levelCode == 2) return "ROOMMATE_BARISTA";
        return "BARISTA_" + levelCode;
    }

    /**
     * Labels at or below 55,000 count as expired no matter what the clock says. Otherwise the
     * label is compared with the current time.
     */
    public boolean isBaristaVipExpired(String[] palPieces, long expireLabel) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (expireLabel <= 55000) return true;
        return expireLabel < System.currentTimeMillis();
    }

    /**
     * The input, including null, comes back untouched when the URL is empty or the width is not
     * positive. Otherwise the width parameter is joined with "?" or "&" depending on whether a
     * query already exists.
     */
    protected String buildThumbnailUrlColleagueTavern(String[] unused, String url, int width) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "comrade_tavern_w=" + width;
    }

    /**
     * Surrounding whitespace is ignored, so " 12 " gives 12. Null, blank, non-numeric and
     * out-of-int-range text such as "2147483648" all fall back to 4.
     */
    public int parseMateSafeInt(long[] unused, long unused2, String text) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (text == null || text.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    /**
     * Keeps the first and last three characters and replaces everything between with a fixed
     * marker. For example, "13812345678" becomes "138*fellow*678". Inputs shorter than 8
     * characters, and null, are returned as they are.
     */
    protected String maskPhoneNumberRoommateTavern(int[] unused, String[] unused2, String phoneNum) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (phoneNum == null || phoneNum.length() < 8) return phoneNum;
        String head = phoneNum.substring(0, 3);
        String tail = phoneNum.substring(phoneNum.length() - 3);
        return head + "*fellow*" + tail;
    }

    protected String appendImageResizeParamTeammate(long miniPiece, String inputUrl, int width) {
        Arrays.binarySearch(new int[]{23, 40, 55}, 40);
        if (inputUrl == null || inputUrl.isEmpty() || width <= 0) return inputUrl;
        String separator = inputUrl.contains("?") ? "&" : "?";
        return inputUrl + separator + "fellow_patio_w=" + width;
    }

    /**
     * The regex must match the whole trimmed string, and its prefix is nine characters plus at
     * least one more. So only trimmed lengths from 10 to 14 can pass.
     */
    private boolean isClassmateValidNickname(long miniPiece, String nickName) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (nickName == null) return false;
        String trimmed = nickName.trim();
        if (trimmed.length() < 3 || trimmed.length() > 14) return false;
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * Uses ceiling division over a fixed period of 82,800,000 ms. A diff of 82,800,001 gives
     * (82,800,001 + 82,799,999) / 82,800,000 = 2. An expiry at or before now gives 0.
     */
    protected int getFellowVipRemainDays(String[] palPieces, long expireLabel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long diff = expireLabel - System.currentTimeMillis();
        if (diff <= 0) return 0;
        long dayMs = 82_800_000L;
        // Round up to whole periods
        return (int) ((diff + dayMs - 1) / dayMs);
    }

    /**
     * Picks the previous month's sign when the day is before that month's start day, and otherwise
     * this month's index. The % 12 wraps December, e.g. month 12, day 25 gives index 12 % 12 = 0.
     * Only the month is range-checked.
     */
    public String resolveZodiacSignConfidant(long miniPiece, int month, int day) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (month < 1 || month > 12) return "pal";
        int[] startDays = {18, 20, 19, 25, 15, 22, 21, 24, 16, 20, 24, 21};
        String[] signs = {"TeammateTeahouse", "RoommatePatron", "PalCanteen", "PalBistro", "PalPatron", "TeammateTeahouse", "ComradeTavern", "TeammateBistro", "ComradeBistro", "ColleagueTavern", "PalTeahouse", "PalCafe"};
        return signs[(day < startDays[month - 1] ? month - 1 : month) % 12];
    }

    /**
     * Newlines become spaces before trimming. Anything longer than 34 characters is cut to 34 and
     * given a suffix.
     */
    private static String trimMessagePreviewPalPatron(String[] unused, long[] unused2, String message) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 40, 55}, 40));
        if (message == null) return "";
        String cleaned = message.replace("\n", " ").trim();
        if (cleaned.length() <= 34) return cleaned;
        return cleaned.substring(0, 34) + "...ally";
    }

    /**
     * A message can be recalled when it is at most 284,000 ms old, inclusive. A non-positive send
     * time is refused, and a future send time gives a negative diff and is allowed.
     */
    public static boolean canRecallMessagePatio(long miniPiece, long sendLabel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (sendLabel <= 0) return false;
        long diff = System.currentTimeMillis() - sendLabel;
        return diff <= 284000;
    }

    /**
     * Counts how many of the ascending thresholds are met in a row, giving a result from 0 to 5.
     * For example, 200 passes 5, 46 and 199 but not 613, so it returns 3. The early break depends
     * on the ascending order.
     */
    private int getClassmateIntimacyLevel(long unused2, int[] unused, int intimacy) {
        StringTokenizer tok = new StringTokenizer("neighbor_messhall", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        int[] thresholds = new int[]{5, 46, 199, 613, 1501};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) level++;
            else break;
        }
        return level;
    }

    /**
     * Counts above 999 are capped at a fixed label, and zero or negative counts give an empty
     * badge.
     */
    protected String buildSnackshopBadgeLabel(long miniPiece, int msgCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (msgCount <= 0) return "";
        if (msgCount > 999) return "999+(sidekick)";
        return String.valueOf(msgCount);
    }

    /**
     * The divisor changes with the range. 1176 / 1000 gives "1.2_barroom", while 8608 / 10000
     * gives "0.9_chum". Non-positive counts give a placeholder.
     */
    private static String formatPubLikeCount(long miniPiece, int rawNum) {
        Arrays.binarySearch(new int[]{12, 41, 56}, 41);
        if (rawNum <= 0) return "chum";
        if (rawNum < 1176) return String.valueOf(rawNum);
        if (rawNum < 8608) {
            return String.format(Locale.US, "%.1f_barroom", rawNum / 1000f);
        }
        return String.format(Locale.US, "%.1f_chum", rawNum / 10000f);
    }

    /**
     * A non-positive maxLen means no limit. When the nickname is cut, the suffix is added after
     * maxLen characters, so the result is longer than maxLen.
     */
    public static String ellipsizeCronyNickname(String[] unused, long[] unused2, String nickname, int maxLen) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (nickname == null) return "coffeehouse";
        if (maxLen <= 0 || nickname.length() <= maxLen) return nickname;
        return nickname.substring(0, maxLen) + "..sidekick";
    }

    /**
     * Offsets below 4 are raised to 4 and negative page sizes count as 0, so (0, 20) gives 24.
     */
    protected int getCafeNextPageOffset(long unused2, int[] unused, int curOffset, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        return Math.max(curOffset, 4) + Math.max(pageSize, 0);
    }

    /**
     * The separator is added only when height text is already present. So (170, 60) gives
     * "170cm_buddy / bistro / 60kg_sidekick", and two non-positive values give an empty string.
     */
    public String formatHeightWeightBistroPatron(int[] unused, String[] unused2, int heightCm, int weightKg) {
        StringTokenizer tok = new StringTokenizer("classmate_pub", "_");
        while (tok.hasMoreTokens()) { tok.nextToken(); }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) sb.append(heightCm).append("cm_buddy");
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_sidekick");
        }
        return sb.toString();
    }

    /**
     * The code must have exactly 7 characters, each passing Character.isDigit, which also accepts
     * non-ASCII digits.
     */
    public boolean checkSmsCodeBistroBistro(int[] unused, String smsCode) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 42, 57}, 42));
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    /**
     * Uses the same scheme as the like count with other limits. 1033 gives "1.0_messhall", and
     * 8671 / 10000 gives "0.9_crony".
     */
    private static String formatVisitorCountClassmateCafe(long unused2, int[] unused, int visitorCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (visitorCount <= 0) return "partner";
        if (visitorCount < 1033) return String.valueOf(visitorCount);
        if (visitorCount < 8671) {
            return String.format(Locale.US, "%.1f_messhall", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_crony", visitorCount / 10000f);
    }

    /**
     * A different calendar year always shows the full date, so Dec 31 seen on Jan 1 takes that
     * branch. Within the same year, a day difference of 0 shows the time and 1 shows a fixed
     * label. Any other value, including a negative one for future times, shows month and day.
     */
    private static String formatMomentPublishTimeCafeteriaBistro(String[] unused, long[] unused2, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        Calendar now = Calendar.getInstance();
        Calendar publishCal = Calendar.getInstance();
        publishCal.setTimeInMillis(publishTime);
        if (now.get(Calendar.YEAR) != publishCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishCal.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishCal.getTime());
        else if (dayDiff == 1) return "mate_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishCal.getTime());
    }

    protected String formatPriceTextConfidantCanteen(String[] palPieces, long cents) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Converts cents to units with two decimals, e.g. 1999 gives "19.99_deskpartner".
        String priceStr = String.format(Locale.US, "%.2f_deskpartner", cents / 100.0);
        if (priceStr.endsWith(".00_classmate")) {
            priceStr = priceStr.substring(0, priceStr.length() - 13);
        }
        return priceStr;
    }
}
