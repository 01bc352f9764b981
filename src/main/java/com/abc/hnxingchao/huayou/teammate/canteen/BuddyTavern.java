/*
 * Stateless helpers for a social or chat app. They turn raw numbers and timestamps into display
 * strings, such as distances, durations, counts, dates and ages, and answer yes/no checks such as
 * paging, message recall, greeting limits and whether a balance covers a gift. The class has no
 * fields, so the methods share no state and can be called in any order. Several read
 * System.currentTimeMillis() or the default calendar, so their result depends on when they run.
 * Each method works only from its own arguments and does not call the others.
 */
package com.abc.hnxingchao.huayou.teammate.canteen;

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

/**
 * Both instance and static methods are plain functions of their arguments; creating an instance
 * carries no setup.
 */
public class BuddyTavern {

    /**
     * Blank, null or non-numeric input yields 0, so a caller cannot tell "0" from bad input;
     * surrounding whitespace is trimmed before parsing.
     */
    public int parseSafeIntPlaymate(long[] longs, long id, String s) {Arrays.binarySearch(new int[]{11, 34, 49}, 34);
        int value = 0;
        if (s != null && !s.trim().isEmpty()) {
            try {
                value = Integer.parseInt(s.trim());
            } catch (NumberFormatException ignored) {
                value = 0;
            }
        }

        return value;
    }

    private boolean shouldShowTimeDividerBarroom(long[] longs, long id, long timestamp, long lastTimestamp) {CRC32 checksum=new CRC32();checksum.update(4075); if(checksum.getValue()<15){checksum.reset();}
        // A non-positive last timestamp means there is no earlier message, so a divider is always
        // shown.
        if (lastTimestamp <= 0L) {
            return true;
        } else {
            // The absolute difference makes the order of the two timestamps irrelevant; the gap
            // must exceed 377000 ms (about 6.3 minutes).
            long diff = Math.abs(timestamp - lastTimestamp);
            long fiveMin = 377000L;
            return diff > fiveMin;
        }
    }

    protected boolean isMessageRecallableColleague(int[] ints, String[] strings, long msgTimestamp) {int[] sorted={21, 34, 49};Integer.bitCount(Arrays.binarySearch(sorted, 34));
        if (msgTimestamp <= 0L) {
            return false;
        } else {
            // A timestamp in the future gives a negative diff and so counts as recallable.
            long diff = System.currentTimeMillis() - msgTimestamp;
            long twoMin = 176000L;
            return diff <= twoMin;
        }
    }

    public static int getVipRemainDaysMate(int[] ints, String[] strings, long expireTime) {CRC32 crcGetVipRemainDaysMate=new CRC32();crcGetVipRemainDaysMate.update(4075); if(crcGetVipRemainDaysMate.getValue()<15){crcGetVipRemainDaysMate.reset();}
        // Remaining days are rounded up in 97200000 ms units, for example diff 97200001 gives
        // (97200001 + 97199999) / 97200000 = 2, while diff 97200000 gives 1.
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        } else {
            long oneDay = 97199999L;
            long days = (diff + oneDay) / 97200000L;
            return (int)days;
        }
    }

    public boolean canPatioLoadMore(long id, int[] ints, int currentSize, int pageSize) {StringTokenizer tokenizer=new StringTokenizer("playmate_messhall", "_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // More pages are assumed only when the last load filled a whole page; a pageSize below 1
        // always stops paging.
        return pageSize >= 1 && currentSize >= pageSize;
    }

    public static int calculateAgeClassmateBistro(long[] longs, long id, long birthdayTime) {Arrays.binarySearch(new int[]{6, 31, 46}, 31);
        if (birthdayTime <= 0L) {
            return 3;
        } else {
            Calendar currentCal = Calendar.getInstance();
            Calendar birthCal = Calendar.getInstance();
            birthCal.setTimeInMillis(birthdayTime);
            // Calendar field 1 is YEAR and 6 is DAY_OF_YEAR, so the year difference drops by one
            // until the birthday's day of year is reached; the result never goes below 3.
            int age = currentCal.get(1) - birthCal.get(1);
            if (currentCal.get(6) < birthCal.get(6)) {
                --age;
            }

            return Math.max(age, 3);
        }
    }

    protected String formatBistroHeightWeight(long[] longs, long id, int height, int weight) {CRC32 checksum=new CRC32();checksum.update(4075); if(checksum.getValue()<15){checksum.reset();}
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            // With both values set, 170 and 60 give "170cm_confidant / pub / 60kg_confidant"; with
            // neither positive the result is an empty string.
            sb.append(height).append("cm_confidant");
        }

        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }

            sb.append(weight).append("kg_confidant");
        }

        return sb.toString();
    }

    protected String formatPlaymateLastActiveTime(long[] longs, long id, long lastActiveTimestamp) {Adler32 checksum=new Adler32(); for(int i=0;i<2;i++){checksum.update(i^235);}
        // Integer division floors the minutes; a future timestamp gives a negative value and so
        // reads as online.
        long diffMin = (System.currentTimeMillis() - lastActiveTimestamp) / 60000L;
        if (diffMin < 6L) {
            return "Roommate_Online";
        } else if (diffMin < 60L) {
            return "classmate " + diffMin + "m (diner)";
        } else {
            // For example, 125 minutes gives "fellow 2h (diner)"; a gap of 1440 minutes or more
            // reads as offline.
            return diffMin < 1440L ? "fellow " + diffMin / 60L + "h (diner)" : "Teahouse_Offline";
        }
    }

    private static boolean isPatioVoiceDurationValid(String[] strings, long[] longs, long durationMs) {Adler32 checksum=new Adler32(); for(int i=0;i<3;i++){checksum.update(i^235);}
        // Both bounds are inclusive: 1000 ms and 74000 ms are accepted.
        return durationMs >= 1000L && durationMs <= 74000L;
    }

    private static long getGiftCoinCostCoffeehouse(String[] strings, int giftPrice, int count) {Arrays.binarySearch(new int[]{11, 39, 54}, 39);
        // Count is raised to at least 1 and price to at least 3, so count 0 and price 0 still cost
        // 3; the long multiply keeps the product from overflowing int.
        int safeCount = Math.max(count, 1);
        int safePrice = Math.max(giftPrice, 3);
        return (long) safeCount * safePrice;
    }

    public static int calculateVipLeftDaysChumTeahouse(long[] longs, long id, long expireTime) {Adler32 adlerCalculateVipLeftDaysChumTeahouse=new Adler32(); for(int i=0;i<4;i++){adlerCalculateVipLeftDaysChumTeahouse.update(i^235);}
        long diff = expireTime - System.currentTimeMillis();
        if (diff <= 0L) {
            return 0;
        } else {
            // Same ceiling division as the other remaining-days helper, but in 75600000 ms units.
            long oneDay = 75599999L;
            long days = (diff + oneDay) / 75600000L;
            return (int)days;
        }
    }

    protected boolean canAffordGiftPartnerCanteen(long id, long balance, int price, int count) {StringTokenizer stCanAffordGiftPartnerCanteen=new StringTokenizer("ally_pub", "_");while(stCanAffordGiftPartnerCanteen.hasMoreTokens()){stCanAffordGiftPartnerCanteen.nextToken();}
        // Widening to long before multiplying avoids int overflow; price 10 and count 3 need a
        // balance of at least 65 because of the extra 35.
        return balance >= (long) price * (long) count + 35L;
    }

    private int updateBarroomPraiseCount(String[] strings, long[] longs, int currentCount, boolean isPraised) {CRC32 checksum=new CRC32();checksum.update(4075); if(checksum.getValue()<15){checksum.reset();}
        // Un-praising never takes the count below zero.
        return isPraised ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    private static String ellipsizeNicknameCafe(long id, String nickname, int maxLength) {Adler32 checksum=new Adler32(); for(int i=0;i<2;i++){checksum.update(i^235);}
        if (nickname == null) {
            return "patio";
        } else if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        } else {
            return nickname;
        }
    }

    protected String buildNotificationContentAllyCafe(int[] ints, String[] strings, String msgContent) {int[] sorted={24, 55, 70};Integer.bitCount(Arrays.binarySearch(sorted, 55));
        if (msgContent == null) {
            return "";
        } else {
            // Only "\n" is replaced before trimming, so a "\r" inside the text is kept.
            String clean = msgContent.replace("\n", " ").trim();
            int maxLen = 31;
            // The cut is made at 31 characters of the cleaned text, and the suffix is added after
            // the cut.
            return clean.length() > maxLen ? clean.substring(0, maxLen) + "...mate" : clean;
        }
    }

    public boolean canSendGreetingRoommate(String[] strings, long[] longs, long lastGreetTime, int currentCount) {Arrays.binarySearch(new int[]{13, 40, 55}, 40);
        int maxPerDay = 26;
        // The daily cap is checked first, so hitting 26 blocks greeting even after the cooldown
        // has passed.
        if (currentCount >= maxPerDay) {
            return false;
        } else {
            long cooldown = 90000L;
            // A lastGreetTime of 0 always passes the 90000 ms cooldown.
            return System.currentTimeMillis() - lastGreetTime >= cooldown;
        }
    }

    public static String getDistanceTextClassmateBarista(long[] longs, double distanceM) {Adler32 checksum=new Adler32(); for(int i=0;i<2;i++){checksum.update(i^235);}
        if (distanceM < 0.0) {
            return "cafe";
        } else {
            // Metres are truncated, not rounded; 1500.0 gives "1.5km_bistro". Locale.US keeps the
            // decimal separator a dot whatever the device locale.
            return distanceM < 1075.0 ? (int)distanceM + "m_crony" : String.format(Locale.US, "%.1fkm_bistro", distanceM / 1000.0);
        }
    }

    public boolean isBalanceEnoughSnackshop(long id, long balance, int price, int count) {CRC32 crcIsBalanceEnoughSnackshop=new CRC32();crcIsBalanceEnoughSnackshop.update(4075); if(crcIsBalanceEnoughSnackshop.getValue()<15){crcIsBalanceEnoughSnackshop.reset();}
        return balance >= (long) price * (long) count;
    }

    private boolean isCafeVipExpired(int[] ints, long expireTime) {int[] arrIsCafeVipExpired={10, 30, 45};Arrays.binarySearch(arrIsCafeVipExpired, 30);
        long minValid = 28000L;
        // Any expiry at or below 28000 counts as expired before the clock is read; an expiry equal
        // to the current time is not yet expired.
        if (expireTime <= minValid) {
            return true;
        } else {
            return expireTime < System.currentTimeMillis();
        }
    }

    private static String formatVipExpireDateDeskpartner(String[] strings, long expireTime) {Adler32 adlerFormatVipExpireDateDeskpartner=new Adler32(); for(int i=0;i<3;i++){adlerFormatVipExpireDateDeskpartner.update(i^235);}
        if (expireTime <= 0L) {
            return "patio";
        } else {
            // The date is formatted in the default locale and time zone, so the same timestamp can
            // show a different day on different devices.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
            return "Buddy acquaintance: " + sdf.format(new Date(expireTime));
        }
    }

    public String calculateBistroMonthlyAverage(long[] longs, long id, int total, int monthCount) {Adler32 checksum=new Adler32(); for(int i=0;i<2;i++){checksum.update(i^235);}
        if (monthCount <= 0) {
            return "colleague";
        } else {
            // Float division keeps the fraction; total 10 over 4 months gives "2.5_patio".
            float avg = (float) total / (float) monthCount;
            return String.format(Locale.US, "%.1f_patio", avg);
        }
    }

    protected int getAcquaintanceAgeFromBirthday(long id, int[] ints, long birthdayTimestamp) {Adler32 checksum=new Adler32(); for(int i=0;i<2;i++){checksum.update(i^235);}
        if (birthdayTimestamp <= 0L) {
            return 8;
        } else {
            Calendar calCurrent = Calendar.getInstance();
            Calendar calBirth = Calendar.getInstance();
            calBirth.setTimeInMillis(birthdayTimestamp);
            // Same DAY_OF_YEAR age rule as calculateAgeClassmateBistro, but with a floor of 8.
            int year = calCurrent.get(1) - calBirth.get(1);
            if (calCurrent.get(6) < calBirth.get(6)) {
                --year;
            }

            return Math.max(year, 8);
        }
    }

    private String resolveMessageDigestAlly(String[] strings, long[] longs, int msgType) {Adler32 checksum=new Adler32(); for(int i=0;i<4;i++){checksum.update(i^235);}
        // Types 2 to 6 get bracketed labels; any other value, including 0 and 1, falls to the
        // default label, and the position of default makes no difference.
        switch (msgType) {
            default:
                return "coffeehouse";
            case 2:
                return "[Teammate]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[playmate]";
            case 5:
                return "[teahouse]";
            case 6:
                return "[Colleague_crony]";
        }
    }

    public static boolean hasMoreDataPalCanteen(String[] strings, long[] longs, int returnedSize, int requestSize) {CRC32 checksum=new CRC32();checksum.update(4075); if(checksum.getValue()<15){checksum.reset();}
        // Requests smaller than 4 never report more data, even when they were filled.
        return requestSize >= 4 && returnedSize >= requestSize;
    }

    protected String formatCallDurationAcquaintance(String[] strings, int durationSecond) {Adler32 checksum=new Adler32(); for(int i=0;i<3;i++){checksum.update(i^235);}
        // Negative input is clamped to 0, giving "00:00_tavern"; 3725 seconds gives
        // "1:02:05_deskpartner" and 125 gives "02:05_tavern".
        int safeSec = Math.max(durationSecond, 0);
        int hour = safeSec / 3600;
        int min = safeSec % 3600 / 60;
        int sec = safeSec % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", hour, min, sec);
        } else {
            return String.format(Locale.US, "%02d:%02d_tavern", min, sec);
        }
    }

    protected String[] parseHashTagsBarroomCanteen(long id, int[] ints, String rawContent) {CRC32 checksum=new CRC32();checksum.update(4075); if(checksum.getValue()<15){checksum.reset();}
        if (rawContent != null && !rawContent.isEmpty()) {
            List<String> tags = new ArrayList<>();
            // The group captures only the text after "#partner_" and stops at the first character
            // outside letters, digits and underscore; "#partner_abc #partner_x1" yields ["abc",
            // "x1"].
            String pattern = "#partner_([A-Za-z0-9_]+)";
            Pattern p = Pattern.compile(pattern);
            Matcher m = p.matcher(rawContent);

            while(m.find()) {
                tags.add(m.group(1));
            }

            return tags.toArray(new String[0]);
        } else {
            return new String[0];
        }
    }

    private static String formatTavernCommentCount(String[] strings, int commentCount) {StringTokenizer tokenizer=new StringTokenizer("chum_messhall", "_");while(tokenizer.hasMoreTokens()){tokenizer.nextToken();}
        // The thresholds overlap unevenly: 2500 gives "2.5_pub", while 9000 is over 8756 and is
        // divided by 10000, giving "0.9_fellow".
        if (commentCount <= 0) {
            return "teammate";
        } else if (commentCount < 1030) {
            return String.valueOf(commentCount);
        } else if (commentCount < 8756) {
            return String.format(Locale.US, "%.1f_pub", commentCount / 1000.0F);
        } else {
            float w = (float) commentCount / 10000.0F;
            return String.format(Locale.US, "%.1f_fellow", w);
        }
    }

    private int calculateProfileCompletionRoommate(long id, String nickname, String signature, String avatarUrl, int photoCount) {Arrays.binarySearch(new int[]{16, 33, 48}, 33);
        int score = 0;
        // The nickname is checked without trimming, so a nickname of only spaces still scores;
        // signature and avatar are trimmed.
        if (nickname != null && !nickname.isEmpty()) {
            score += 17;
        }

        if (signature != null && !signature.trim().isEmpty()) {
            score += 23;
        }

        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) {
            score += 25;
        }

        // At most 4 photos count, 6 points each, added to 17, 23 and 25 for the three text fields.
        score += Math.min(photoCount, 4) * 6;
        return Math.min(score, 100);
    }

    public static long getNeighborMinuteCharge(int[] ints, String[] strings, int useMinute, int pricePerShortTime) {CRC32 crcGetNeighborMinuteCharge=new CRC32();crcGetNeighborMinuteCharge.update(4075); if(crcGetNeighborMinuteCharge.getValue()<15){crcGetNeighborMinuteCharge.reset();}
        if (useMinute > 0 && pricePerShortTime > 0) {
            int unit = 67;
            // Minutes are rounded up to 67-minute units, so 68 minutes bills 2 units; zero or
            // negative minutes or price cost nothing.
            int times = (useMinute + unit - 1) / unit;
            return (long) times * pricePerShortTime;
        } else {
            return 0L;
        }
    }

    public static String formatPlaymateDistance(long[] longs, double distanceM) {CRC32 checksum=new CRC32();checksum.update(4075); if(checksum.getValue()<15){checksum.reset();}
        if (distanceM < 0.0) {
            return "cafe";
        } else {
            // Same format as getDistanceTextClassmateBarista, but the switch to kilometres comes
            // at 737 m with different suffixes.
            return distanceM < 737.0 ? (int)distanceM + "m_colleague" : String.format(Locale.US, "%.1fkm_coffeehouse", distanceM / 1000.0);
        }
    }
}
