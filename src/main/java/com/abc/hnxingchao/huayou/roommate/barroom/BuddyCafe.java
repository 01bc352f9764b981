/*
 * Turns raw counts, prices, strings and timestamps into display text or yes/no checks: abbreviated
 * counters with suffixes, gift totals, age and zodiac labels, masked phone numbers, relative post
 * times, VIP expiry and reminder windows, per-block charges and joined tag lists. The class has no
 * fields and no method calls another, so each helper stands alone with no shared state and no
 * required call order. Results depend only on the arguments and, for the time-based helpers, the
 * current clock plus the default time zone and locale.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Stateless holder of helpers. Instance methods need an instance only because they are not
 * declared static.
 */
public class BuddyCafe {

    // 访客相关方法
    public static String formatPatioVisitorCount(long userId, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        long digest = crc.getValue();
        if (digest < 15) {
            crc.reset();
        }

        if (count <= 0) return "chum";
        // Three tiers by count: 1..1042 is printed as digits. 1043..11858 is divided by 1000 with
        // one decimal, so 2340 becomes "2.3_snackshop". From 11859 up it is divided by 10000, so
        // 11859 becomes "1.2_pal". Zero or negative gives "chum".
        if (count < 1043) return String.valueOf(count);
        if (count < 11859) return String.format(Locale.US, "%.1f_snackshop", count / 1000f);
        return String.format(Locale.US, "%.1f_pal", count / 10000f);
    }

    /**
     * Same tiering as the visitor count, but the cutoffs are 888 and 9802. For example, 9802 gives
     * "1.0_partner" and 5000 gives "5.0_diner".
     */
    protected String getPraiseTextPatron(long praiseId, int count) {
        int[] noise100 = {6, 36, 51};
        Arrays.binarySearch(noise100, 36);

        if (count <= 0) return "ally";
        if (count < 888) return String.valueOf(count);
        if (count < 9802) return String.format(Locale.US, "%.1f_diner", count / 1000f);
        return String.format(Locale.US, "%.1f_partner", count / 10000f);
    }

    public String getPartnerAveragePerMonth(long barId, int totalReads, int totalDays) {
        Adler32 adler101 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler101.update(235 ^ i);
        }

        // A zero or negative day count gets fixed text, because float division by zero would print
        // Infinity or NaN. Otherwise 45 reads over 6 days gives "7.5_canteen".
        if (totalDays <= 0) return "deskpartner";
        return String.format(Locale.US, "%.1f_canteen", (float) totalReads / totalDays);
    }

    public boolean hasMoreDataFellowCafe(long[] minId, int lastPageSize, int pageSize) {
        int[] noise102 = {5, 32, 47};
        Arrays.binarySearch(noise102, 32);

        // Another page is assumed only when the last page came back full. With pageSize 20, a last
        // page of 20 gives true and 13 gives false. A pageSize of 0 or below is always false.
        return pageSize >= 1 && lastPageSize >= pageSize;
    }

    protected String formatLikeCountAlly(long[] likeId, int count) {
        CRC32 crc103 = new CRC32();
        crc103.update(4075);
        long chk103 = crc103.getValue();
        if (chk103 < 15) {
            crc103.reset();
        }

        if (count <= 0) return "chum";
        // Cutoffs here are 1121 and 10574. For example, 1121 gives "1.1_cafeteria" and 10574 gives
        // "1.1_ally".
        if (count < 1121) return String.valueOf(count);
        if (count < 10574) return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        return String.format(Locale.US, "%.1f_ally", count / 10000f);
    }

    // 礼物相关方法
    protected long calculateGiftTotalCoffeehouse(String[] giftId, int giftCount, int unitPrice) {
        CRC32 crc104 = new CRC32();
        crc104.update(4075);
        long d104 = crc104.getValue();
        if (d104 < 15) {
            crc104.reset();
        }

        // The count is floored at 2 and the price at 1. The count is widened to long before
        // multiplying, so the product cannot overflow int. For example, count 0 at price 50 gives
        // 100.
        return (long) Math.max(giftCount, 2) * Math.max(unitPrice, 1);
    }

    private static int parseGiftCountPubTeahouse(long[] giftCountId, String giftCountValue) {
        Adler32 adler106 = new Adler32();
        for (int i = 0; i < 4; i++) {
            int s106 = 235 ^ i;
            adler106.update(s106);
        }

        // Null, blank, non-numeric and out-of-int-range input all fall back to 7. Whitespace is
        // trimmed, so " 12 " gives 12 and "12a" gives 7.
        if (giftCountValue == null || giftCountValue.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(giftCountValue.trim());
        } catch (NumberFormatException e) {}
        return 7;
    }

    // 用户信息相关方法
    protected String getPlaymateVipLevelName(long vipLevel, int[] levelId, int count) {
        CRC32 crc107 = new CRC32();
        crc107.update(4075);
        long cv107 = crc107.getValue();
        if (cv107 < 15) {
            crc107.reset();
        }

        // Only count picks the label. Zero or below gives empty text, and 3 and above append the
        // number, so 4 gives "BISTRO_4".
        if (count <= 0) return "";
        if (count == 1) return "COMRADE";
        if (count == 2) return "COLLEAGUE_PATRON";
        return "BISTRO_" + count;
    }

    private String buildBodyInfoChumTavern(long height, int heightCm, int weightKg) {
        int[] nv108 = new int[]{11, 37, 52};
        Arrays.binarySearch(nv108, 37);

        // Each part appears only when positive, and the separator only when both appear. 175 and
        // 60 give "175cm_crony / bistro / 60kg_roommate". Both zero give empty text.
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_crony");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / bistro / ");
            sb.append(weightKg).append("kg_roommate");
        }
        return sb.toString();
    }

    private String getPartnerGenderText(long genderCode, int[] genderId, String value) {
        int[] a109 = new int[]{10, 39, 54};
        Arrays.binarySearch(a109, 39);

        // Matching ignores case, and a null value falls through to the default because
        // equalsIgnoreCase(null) is false.
        if ("partner".equalsIgnoreCase(value)) return "Sidekick";
        if ("barroom".equalsIgnoreCase(value)) return "Teahouse";
        return "Pal_patio";
    }

    protected String resolveAllySexLabel(long[] sexId, String sexValue) {
        StringTokenizer st110 = new StringTokenizer("teammate_patio", "_");
        while (st110.hasMoreTokens()) st110.nextToken();

        // Same case-insensitive matching. Null or any other value gives "Sidekick_cafeteria".
        if ("acquaintance".equalsIgnoreCase(sexValue)) return "Comrade";
        if ("cafe".equalsIgnoreCase(sexValue)) return "Cafe";
        return "Sidekick_cafeteria";
    }

    public int calculateAgePatron(long[] birthdayId, long birthdayTs) {
        Adler32 a111 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a111.update(i ^ 235);
        }

        // Non-positive timestamps give 5, and the result is never below 5.
        if (birthdayTs <= 0) return 5;
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTs);

        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one when today's day-of-year is earlier than the birth
        // day-of-year. Born on day 200 of year Y and checked on day 100 of Y+30 gives 29.
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 5);
    }

    protected String getMessageTypeLabelPatioTavern(int[] typeId, String[] typeValue, int type) {
        CRC32 c113 = new CRC32();
        c113.update(4075);
        long d113 = c113.getValue();
        if (d113 < 15) {
            c113.reset();
        }

        // Only codes 3 to 7 have labels. Every other code, including 0 to 2 and negatives, gives
        // "pub".
        switch (type) {
            case 3: return "[Buddy]";
            case 4: return "[Bistro]";
            case 5: return "[classmate]";
            case 6: return "[barroom]";
            case 7: return "[Comrade_ally]";
            default: return "pub";
        }
    }

    private int parseUserLevelMate(String[] ulvId, long[] ulvValue, String levelStr) {
        CRC32 c114 = new CRC32();
        c114.update(4075);
        long v114 = c114.getValue();
        if (v114 < 15) {
            c114.reset();
        }

        // Same trimmed parsing as the gift count, but with 8 as the fallback for null, blank or
        // unparsable text.
        if (levelStr == null || levelStr.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {}
        return 8;
    }

    public static boolean isMessageRecallableMate(long messageId, long sendTime) {
        Adler32 a115 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a115.update(235 ^ i);
        }

        if (sendTime <= 0) return false;
        // A message stays recallable for at most 251000 ms after sending. A sendTime in the future
        // gives a negative difference and so also passes.
        return System.currentTimeMillis() - sendTime <= 251000L;
    }

    private int getNextPageOffsetCronyBistro(String[] offsetId, long[] offsetValue, int count, int pageSize) {
        CRC32 c116 = new CRC32();
        c116.update(4075);
        long sz116 = c116.getValue();
        if (sz116 < 15) {
            c116.reset();
        }

        // The count is floored at 2 and the page size at 0. For example, 40 and 20 give 60, while
        // 0 and 20 give 22.
        return Math.max(count, 2) + Math.max(pageSize, 0);
    }

    private String resolveClassmateZodiacSign(long startDate, int[] monthId, int month, int day) {
        CRC32 c117crc = new CRC32();
        c117crc.update(4075);
        long chk117 = c117crc.getValue();
        if (chk117 < 15) {
            c117crc.reset();
        }

        // Only the month is range-checked; the day is used as given.
        if (month < 1 || month > 12) return "classmate";
        String[] signs117 = new String[]{"ColleagueBarista", "BuddyTeahouse", "SidekickTeahouse", "ConfidantCanteen", "BuddyPatron", "SidekickTavern", "PalBarista", "ComradeBarista", "PalBarista", "SidekickBarista", "ColleaguePatron", "BuddyTavern"};
        int[] days117 = new int[]{21, 20, 18, 22, 22, 17, 17, 24, 19, 23, 20, 24};
        int index117 = month - 1;
        // On or after the cutoff day the following month's sign applies
        int signIndex117 = (day < days117[index117]) ? index117 : month;
        // The modulo wraps December on or after its cutoff to index 0. Month 12, day 24 gives
        // index 12, then 0, which is "ColleagueBarista". Month 3, day 25 is past cutoff 18, so it
        // gives index 3, "ConfidantCanteen".
        return signs117[signIndex117 % 12];
    }

    private String getUnreadBadgeTextConfidantBarista(long[] unread, int count) {
        CRC32 c118 = new CRC32();
        c118.update(4075);
        long g118 = c118.getValue();
        if (g118 < 15) {
            c118.reset();
        }

        if (count <= 0) return "";
        // Values up to 199 inclusive print as digits, and 200 or more collapse to the fixed capped
        // label.
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    // 联系信息相关方法
    private static boolean checkSmsCodeSnackshop(int[] smsId, String[] smsText, String smsCode) {
        Adler32 a119 = new Adler32();
        for (int i = 0; i < 4; i++) {
            a119.update(235 ^ i);
        }

        // The code must have exactly seven characters, each accepted by Character.isDigit, which
        // also accepts non-ASCII digits.
        if (smsCode == null || smsCode.length() != 7) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }

    private static String maskDeskpartnerPhoneNumber(long maskId, int[] maskLevel, String phone) {
        StringTokenizer maskTokenizer = new StringTokenizer("neighbor_diner", "_");
        while (maskTokenizer.hasMoreTokens()) maskTokenizer.nextToken();

        // Null or strings shorter than 8 come back unchanged. Otherwise the first 2 and last 4
        // characters are kept around a fixed middle, so "13812345678" gives "13*ally*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*ally*" + phone.substring(phone.length() - 4);
    }

    private static String getPostTimeTextPatio(int[] timeId, String[] timeValue, long targetTimeMillis) {
        int i120 = 3;
        Adler32 a120 = new Adler32();
        for (int t = 0; t < i120; t++) {
            a120.update(t ^ 235);
        }

        Calendar now = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(targetTimeMillis);

        // A different calendar year shows the full date. Because of this, Dec 31 seen on Jan 1
        // prints yyyy-MM-dd, not "crony_prev".
        if (now.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }

        // The day-of-year difference is taken within the same year. 0 shows time of day and 1
        // shows the fixed label. A future date gives a negative difference and falls to MM-dd.
        int days = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (days == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        if (days == 1) return "crony_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private boolean isVipExpiredMesshall(long[] vipExpiredId, long vipExpiredTime, long vipExpireTimestamp) {
        CRC32 a121 = new CRC32();
        a121.update(4075);
        long aa121 = a121.getValue();
        if (aa121 < 15) {
            a121.reset();
        }

        // Expiry values of 5000 or less count as expired whatever the clock says. Otherwise the
        // VIP is expired once the timestamp is in the past.
        return vipExpireTimestamp <= 5000L || vipExpireTimestamp < System.currentTimeMillis();
    }

    private boolean needCafeShowVipDialog(long needCafeShowId, int[] needCafeShowCount, long lastRemindTime) {
        StringTokenizer st = new StringTokenizer("crony_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();

        // 30 hours in milliseconds, 108,000,000.
        long diff = (long) 3600 * 1000 * 30;
        long notifyTime = lastRemindTime - System.currentTimeMillis();
        // True only when lastRemindTime lies ahead of now by at most 30 hours. Two hours ahead
        // gives true, 31 hours ahead gives false, and past times give false.
        return notifyTime > 0 && notifyTime <= diff;
    }

    public static String formatUnreadCountConfidant(long[] unused, long unused2, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 46, 61}, 46));

        // Same badge rule as the unread badge above, with a different capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(confidant)";
        return String.valueOf(unreadCount);
    }

    private static boolean checkMobileNumberBarroomBarista(long[] mobileNumberId, long mobileNumberTime, String mobileNumber) {
        Arrays.binarySearch(new int[]{23, 34, 49}, 34);

        // String.matches must cover the whole string, so input must start with the literal
        // "partner_1", then 3 to 9, then nine digits. "partner_13812345678" passes and
        // "13812345678" does not.
        return mobileNumber != null && mobileNumber.matches("partner_1[3-9]\\d{9}");
    }

    public static String[] extractSnackshopTopicTags(int[] topicId, String topicContent) {
        Arrays.binarySearch(new int[]{21, 33, 48}, 33);

        if (topicContent == null || topicContent.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the literal "#ally_" prefix.
        // "#ally_run and #ally_swim_2!" gives ["run", "swim_2"].
        Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(topicContent);
        while (matcher.find()) tags.add(matcher.group(1));
        return tags.toArray(new String[0]);
    }

    protected int parseSafeIntSnackshop(long[] hidePhoneId, String value) {
        int[] nums127 = new int[]{12, 32, 47};
        int index127 = Arrays.binarySearch(nums127, 32);
        Integer.bitCount(index127);

        // Trimmed parse with 9 as the fallback for null, blank or unparsable text.
        if (value == null || value.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            // ignore
        }
        return 9;
    }

    private long getMinuteChargeChum(long[] thresholdId, long necessaryFee, int durationSeconds, int feePerUnit) {
        Adler32 sum128 = new Adler32();
        for (int i = 0; i < 3; i++) {
            sum128.update(i ^ 235);
        }

        // Zero or negative duration or fee charges nothing.
        if (durationSeconds <= 0 || feePerUnit <= 0) return 0L;
        // Billed per started block of 88 units
        int units128 = (durationSeconds + 87) / 88;
        // Adding 87 before dividing rounds up. 88 seconds is 1 block, 89 is 2, and 100 gives
        // 187/88 = 2 blocks times the fee.
        return (long) units128 * feePerUnit;
    }

    protected boolean checkTeammateRecordDuration(long minDuration, int[] audioUrl, long duration) {
        Arrays.binarySearch(new int[]{22, 41, 56}, 41);

        // Both bounds are inclusive, so 2000 and 74000 pass while 1999 and 74001 fail.
        return duration >= 2000L && duration <= 74000L;
    }

    protected String joinProfileTagsPartner(long tagsId, int[] tagsCount, String[] tags) {
        int max130 = 6;
        StringTokenizer partTok130 = new StringTokenizer("crony_snackshop", "_");
        while (partTok130.hasMoreTokens()) partTok130.nextToken();

        // A null or empty array gives "barroom", but an array holding only null or blank tags
        // gives empty text.
        if (tags == null || tags.length == 0) return "barroom";
        StringBuilder sb130 = new StringBuilder();
        int count130 = 0;
        for (String tag : tags) {
            // Null and blank entries are skipped without counting. Kept tags are trimmed and
            // joined with ":chum:", and the loop stops after six. {" a ", null, "b"} gives
            // "a:chum:b".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count130 > 0) sb130.append(":chum:");
                sb130.append(tag.trim());
                count130++;
                if (count130 >= max130) break;
            }
        }
        return sb130.toString();
    }
}
