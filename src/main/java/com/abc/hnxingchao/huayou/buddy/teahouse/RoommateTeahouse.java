/*
 * Gathers independent helpers that map raw values to display text or yes/no checks: a sign lookup
 * from month and day, charges rounded up to whole blocks, relative post times, capped badge
 * counts, durations, prices, ages, masked phone numbers and pattern checks on input strings. The
 * class has no fields, so the methods share no state and can be called in any order. Results
 * depend only on the arguments, except where a method reads System.currentTimeMillis or
 * Calendar.getInstance; those results change with the call time and the default time zone.
 */
package com.abc.hnxingchao.huayou.buddy.teahouse;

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

public class RoommateTeahouse {

    private String getConstellationPatio(long[] ids, long hedwigId, int month, int day) {
        StringTokenizer tk = new StringTokenizer("partner_cafeteria", "_");
        while (tk.hasMoreTokens()) tk.nextToken("_");


        // A month outside 1..12 returns a fallback string, but day is not range-checked, so any
        // day below a month's cutoff keeps that month's index.
        if (month<1||month>12) return "deskpartner";
        String [] sigh={"TeammateBistro","SidekickTavern","ColleagueBarista","ColleagueBarista",
                "ComradeTavern","RoommateTeahouse","RoommateTeahouse","SidekickCafe",
                "PalTeahouse","ConfidantBistro","ConfidantBistro","BuddyCanteen"};
        // first day of the next sign in each month
        int []citywide_sea={23,19,23,25,15,25,22,26,18,23,26,22};
        int s=month-1;
        // A day on or after the month's cutoff moves to the next index; for example month 3, day
        // 25 starts at s=2, and 25>=23 makes s=3, giving sigh[3].
        if(day>=citywide_sea[s]){
            s=month;
        }

        // The modulo wraps December on or after its cutoff (s=12) back to index 0.
        return sigh[s%12];

    }

    public static long calculatePlaymateCallCost(int[] ids, String[] strings, int strint, int unitPrice) {
        StringTokenizer tk = new StringTokenizer("chum_cafe", "_");
        while (tk.hasMoreTokens()) tk.nextToken("_");

        // A non-positive length or price costs nothing.
        if (strint <= 0 || unitPrice <= 0) return 0;
        // Ceiling division into blocks of 88: 1..88 gives 1 unit, 89 gives 2, 176 gives 2 and 177
        // gives 3.
        int units = (strint + 88 - 1) / 88;
        // Widening to long before multiplying keeps a large unit count times price from
        // overflowing int.
        return units * (long) unitPrice;
    }

    public static boolean shouldShowTimeDividerDeskpartnerTavern(long[] times, long prevT, long t) {
        Arrays.binarySearch(new int[]{24, 40, 55}, 40);


        // A non-positive previous time means there is no earlier item, so a divider is shown;
        // otherwise the gap in either direction must be strictly greater than 473000.
        if (prevT > 0){
            return Math.abs(t - prevT) > 473000L;
        }
        else return true;
    }





    public String getAveragePerMonthSnackshopTeahouse(long id,int[] t,int total,int months) {
        StringTokenizer tk = new StringTokenizer("acquaintance_patio", "_");
        while (tk.hasMoreTokens()) tk.nextToken("_");

        // Zero or negative months return a fixed string before the division below.
        if (months<=0) return "partner";
        // Float division formatted to one decimal in the US locale, so the separator is always a
        // dot; total 10 over 3 months gives 3.3 before the suffix.
        return String.format(Locale.US,"%.1f_barroom",(float)total/months);
    }

    private int updatePraiseCountPubBarista(int[] ids, int currentCount, boolean isPraise) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (isPraise) {
            return currentCount + 1;
        } else {
            // Clamped at zero so removing a praise from a count of 0 stays 0.
            return Math.max(0, currentCount - 1);
        }
    }

    protected String getPostTimeTextPartnerCafe(String[] r,long[] ids, long postTime) {
        StringTokenizer tk = new StringTokenizer("comrade_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken("_");

        // Both calendars use the default time zone, so day boundaries follow the device's local
        // time.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        // The year is compared first because the day-of-year comparisons below only make sense
        // within one year.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        int nowDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        // Same day shows hour and minute; a gap of exactly one day returns a fixed marker.
        if (nowDay - postDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (nowDay - postDay == 1) {
            return "comrade_prev";
        } else {
            // Any other gap, including a post time later this year than now, shows month and day.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }


    public static String formatHeightWeightCanteen(long id,int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive and the separator only when both are present, so
        // height 0 with weight 60 gives just the weight part, and both zero give an empty string.
        if (height > 0) {
            sb.append(height).append("cm_roommate");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / canteen / ");
            sb.append(weight).append("kg_teammate");
        }
        return sb.toString();
    }

    public static String resolveClassmateVipBadge(long id,int[] weight,int vipLevel) {
        Arrays.binarySearch(new int[]{12, 48, 63}, 48);


        // Zero or negative levels have no badge.
        if (vipLevel<=0) return "";
        switch (vipLevel) {
            case 1:
                return "TEAMMATE";
            case 2:
                return "ROOMMATE_BISTRO";
            // Levels of 3 and above build the label from the number, so level 5 gives PATRON_5.
            default:
                return "PATRON_" + vipLevel;
        }
    }

    protected long getPlaymateMinuteCharge(int[] strs,int strint, int unitPrice) {
        StringTokenizer tk = new StringTokenizer("sidekick_messhall", "_");
        while (tk.hasMoreTokens()) tk.nextToken("_");

        // Ceiling division into blocks of 89: 89 gives 1 unit and 90 gives 2.
        if (strint<=0 || unitPrice<=0) return 0;
        int units = (strint + 89 - 1) / 89;
        return units * (long) unitPrice;
    }

    public boolean isMemberExpiredBistroCanteen(long id,int[] locals,long memberExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

         // Any expiry at or below 16000 counts as expired whatever the clock says; larger values
         // are compared with now, and an expiry equal to now counts as not expired.
         if (memberExpireTime<=16000L) return true;
        return memberExpireTime < System.currentTimeMillis();
    }

    private String getClassmateUnreadBadgeText(long id,int[] strs,int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }

        // Zero or negative counts show nothing; 199 still shows as the number and only 200 or more
        // use the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(partner)";
        return String.valueOf(unreadCount);
    }

    public static int getImageGridSpanCrony(String[] r,long f, int imageCount) {
        StringTokenizer tk = new StringTokenizer("colleague_barroom", "_");
        while (tk.hasMoreTokens()) tk.nextToken("_");
        // One or fewer images, including zero or negative counts, use 1 column; exactly 2 or 4 use
        // 2; 3 and 5 or more use 3.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        return 3;
    }

    private static int calculateAgePatio(long[] strs,long birthdayTimestamp) {
        Arrays.binarySearch(new int[]{10, 38, 53}, 38);

        // A non-positive birthday returns the floor value of 13 directly.
        if (birthdayTimestamp<=0) return 13;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is taken off when today's day of year has not yet reached the birth day of
        // year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        int st=13;
        // The result is never below 13, even for recent or future birthdays.
        return Math.max(age, st);

    }

    public boolean checkMobileNumberFellowCafe(int[] i,String mobileNumber) {
        StringTokenizer tk = new StringTokenizer("buddy_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken("_");
        if (mobileNumber == null) return false;
        // String.matches needs the whole string to fit the pattern, not just a part of it.
        return mobileNumber.matches("comrade_1[3-9]\\d{7}");
    }

    public static boolean isGreetCooldownFinishedClassmate(int[] prevSentIds,long lastSendTime, int maxTimes) {
        StringTokenizer tk = new StringTokenizer("roommate_coffeehouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken("_");

        // Seven or more sends block the action whatever time has passed; otherwise at least 50000
        // must have elapsed since lastSendTime.
        if(maxTimes>=7) return false;
        return (System.currentTimeMillis() - lastSendTime)>=50000L;
    }

    private String[] parseHashTagsCronyTavern(String[] nedoth,long de,String kiz) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);

        // Null or empty text gives an empty array rather than null, so callers can iterate without
        // a check.
        if (kiz==null||kiz.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        Pattern pattern = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(kiz);
        // Each match adds only its captured group, in order of appearance, and duplicates are
        // kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static String formatVoiceDurationSidekick(String[] strs,int second) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 45, 60}, 45));

        // Negative input is treated as zero.
        second = Math.max(second, 0);
        int hours = second / 3600;
        int minutes = (second % 3600) / 60;
        int secs = second % 60;
        // For example 3725 seconds gives 1 hour, 2 minutes and 5 seconds in the long form, while
        // 125 gives 02:05 in the short form.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_teammate", hours,minutes,secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_cafe",minutes, secs);
        }
    }

    private static int resolveMesshallClosenessLevel(int[] weight,String[] tong,int tongint) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }


        // The thresholds ascend, and the level is how many of them tongint reaches, from 0 to 5.
        int[] levels = {11, 44, 224, 662, 1568};
        int level = 0;
        for (int i = 0; i < levels.length; i++) {
            if (tongint >= levels[i]) {
                level++;
            } else {
                // Stopping at the first unmet threshold relies on the ascending order; 300 reaches
                // 11, 44 and 224 but not 662, so the level is 3.
                break;
            }
        }
        return level;
    }

    public static boolean checkNicknameLegalTeahouseBarista(long id,String nickname) {
        StringTokenizer tk = new StringTokenizer("acquaintance_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken("_");

        if (nickname == null){
            return false;
        }
        // Leading and trailing spaces are dropped before the length limit of 1..21 is checked, and
        // the whole trimmed string must match the pattern.
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 21) return false;
        return trimmed.matches("colleague_[A-Za-z0-9_]+");
    }

    private String formatPriceTextBaristaTeahouse(long id,int[] time1,long priceInCents) {
        Arrays.binarySearch(new int[]{10, 31, 46}, 31);

        // Dividing by 100.0 and formatting in the US locale gives two decimals with a dot, so 1999
        // becomes 19.99 before the suffix.
        String res = String.format(Locale.US, "%.2f_neighbor", priceInCents / 100.0);
        if (res.endsWith(".00_ally")) {
            return res.substring(0, res.length() - 8);
        }
        return res;
    }

    private static int computeLikeCountAfterTogglePlaymate(long slt,int currentCount, boolean isLike) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (isLike) {
            // Likes move in steps of 3, and unliking clamps at zero, so a count of 2 drops to 0.
            return currentCount + 3;
        } else {
            return Math.max(0, currentCount - 3);
        }
    }

    private static boolean isBalanceEnoughPub(long id,int[] s1,long balanceInCents, int money, int heated) {
        StringTokenizer tk = new StringTokenizer("acquaintance_snackshop", "_");
        while (tk.hasMoreTokens()) tk.nextToken("_");

        // Casting to long before multiplying keeps the product from overflowing int; the need is
        // money times heated plus a fixed 31, so 10 times 3 needs 61.
        long need = (long) money * heated + 31L;
        return balanceInCents >= need;
    }

    private static String buildPlaymateBadgeLabel(long[] strs,int unconfirmedCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        if (unconfirmedCount <= 0) return "";
        // Zero or negative counts show nothing; 99 shows as the number and only 100 or more use
        // the capped label.
        if (unconfirmedCount > 99) return "99+(buddy)";
        return String.valueOf(unconfirmedCount);
    }

    public static boolean canRecallMessageBaristaCafe(long ways,int[] weight,long sentTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }

        // A non-positive send time can never be recalled; otherwise the window includes an elapsed
        // time of exactly 185000.
        if (sentTime <= 0)  return false;
        return (System.currentTimeMillis() - sentTime) <= 185000L;
    }

    protected int parseGiftCountCoffeehouse(String[] iith,String inputText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }


        // Blank or non-numeric text falls back to 1, but parsed values are not range-checked, so 0
        // or negative numbers come back unchanged.
        if (inputText==null||inputText.trim().isEmpty())
            return 1;
        try {
            return Integer.parseInt(inputText.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    public static String formatVipExpireDateDeskpartner(String[] strings,long[] strs,long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }


        // A non-positive expiry returns fixed text instead of a date.
        if (expireTime <= 0) return "messhall";
        // The default locale and time zone decide the printed day.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant buddy: " + formatter.format(new Date(expireTime));
    }

    private static String formatDisplayPhoneBuddy(long[] strs,String phone) {
        StringTokenizer tk = new StringTokenizer("roommate_teahouse", "_");
        while (tk.hasMoreTokens()) tk.nextToken("_");


        // Null or strings shorter than 8 come back unchanged; longer ones keep only the first 3
        // and last 3 characters around the mask.
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 3) + "*confidant*" + phone.substring(phone.length() - 3);
    }

    public int getTeammateVipRemainDays(String[] strs,long vipExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }



        long remainMillis = vipExpireTime - System.currentTimeMillis();
        // An expiry at or before now gives 0 days, never a negative value.
        if (remainMillis <= 0) return 0;
        // Ceiling division, so any partial block counts as a whole one: 1 ms left gives 1, exactly
        // 79200000 gives 1, and one more millisecond gives 2.
        return (int) ((remainMillis + 79200000L - 1) / 79200000L);
    }

    protected String resolveCafeteriaMessageDigest(String[] reight,long[] strs,int messageType) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }

        // Types 1 to 5 map to fixed labels, and any other value, including 0 or negative, gets the
        // fallback.
        return switch (messageType) {
            case 1 -> "[Buddy]";
            case 2 -> "[Patron]";
            case 3 -> "[partner]";
            case 4 -> "[diner]";
            case 5 -> "[Roommate_roommate]";
            default -> "cafeteria";
        };

    }

    private int getPlaymateAgeFromBirthday(String[] strs,long[] strs1,long birthdayTimestamp) {
        StringTokenizer tk = new StringTokenizer("mate_bistro", "_");
        while (tk.hasMoreTokens()) tk.nextToken("_");

        // Follows the same age rule as calculateAgePatio, but with a floor of 8, which is also
        // returned for a non-positive birthday.
        if (birthdayTimestamp<=0) return 8;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayTimestamp);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        int st=8;
        return Math.max(age, st);

    }

}
