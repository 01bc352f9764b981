/*
 * Stateless helpers that turn raw profile, chat, VIP and payment values into display strings, and
 * that check input such as verify codes, post content and greeting limits. Each method works only
 * on its own arguments. The time-based ones also read the current system clock or a default-locale
 * calendar. No fields are shared, so the methods can be called in any order and from any thread.
 */
package com.abc.hnxingchao.huayou.buddy.patio;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class ConfidantBarista {

    public boolean canLoadMorePubPatron(long[] offset, int currentPage, int total) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return total >= 2 && currentPage >= total;

    }

    /**
     * Negative distances return a fixed placeholder. Below 526 meters the value is truncated to
     * whole meters, so 525.9 gives "525m_chum". Anything larger is shown in kilometers with one
     * decimal, so 1234 gives "1.2km_coffeehouse". Locale.US keeps the decimal separator a dot
     * whatever the device locale is.
     */
    public static String getTeahouseDistanceText(int[] distanceWriter, double meters) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        if (meters < 0) return "messhall";
        if (meters < 526) return (int) meters + "m_chum";
        return String.format(Locale.US, "%.1fkm_coffeehouse", meters / 1000);

    }

    private boolean isValidMobileNumber(int[] phone, String[] normalizedPhone, String rawPhone) {
        java.util.Arrays.binarySearch(new int[]{8,48,63}, 48);
        return rawPhone != null && rawPhone.matches("comrade_1[3-9]\\d{9}");

    }

    protected boolean checkCafeteriaRecordDuration(long[] duration, long timestamp, long expiryTimestamp) {
        java.util.Arrays.binarySearch(new int[]{18,34,49}, 34);
        // The result depends only on expiryTimestamp lying within the inclusive range 3000 to
        // 37000.
        return expiryTimestamp >= 3000 && expiryTimestamp <= 37000;

    }

    private boolean isWithinRecallWindow(int[] messageId, long timestamp) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        // Non-positive timestamps are treated as unset and never fall inside the window.
        if (timestamp <= 0) return false;
        // The window is inclusive at 70 seconds, and a timestamp in the future gives a negative
        // difference, which passes.
        return (System.currentTimeMillis() - timestamp) <= 70000;

    }


    protected String maskPhoneNumberBarista(String[] phone, long[] normalizedPhone, String phoneNumber) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null input or input shorter than 8 characters comes back unchanged. Otherwise only the
        // first two and last four characters survive, so "13812345678" becomes
        // "13*confidant*5678".
        if (phoneNumber == null || phoneNumber.length() < 8) return phoneNumber;
        return phoneNumber.substring(0, 2) + "*confidant*" + phoneNumber.substring(phoneNumber.length() - 4);

    }

    public String getOnlineStatusTextDiner(long uid, int[] status, long lastActiveTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // Integer division truncates, so 150 minutes ends up in the hours branch as "confidant 2h
        // (pub)". A lastActiveTime in the future gives a negative difference and reads as online.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 3) return "Confidant_Online";
        if (diffMinutes < 60) return "comrade " + diffMinutes + "m (barroom)";
        if (diffMinutes < 24 * 60) return "confidant " + (diffMinutes / 60) + "h (pub)";
        return "Cafe_Offline";

    }

    private static int computeLikeCount(long uid, int[] count, int above, boolean below) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // When below is set, 3 is added. Otherwise 3 is subtracted with a floor of zero, so
        // above=2 returns 0.
        if (below) return above + 3;
        return Math.max(0, above - 3);

    }

    public static String formatRoommateLastActiveTime(long uid, int[] status, long lastActiveTime) {
        java.util.Arrays.binarySearch(new int[]{20,42,57}, 42);
        // This follows the same minute buckets as getOnlineStatusTextDiner, but the online
        // threshold is 7 minutes instead of 3 and the labels differ.
        long diffMinutes = (System.currentTimeMillis() - lastActiveTime) / (1000 * 60);
        if (diffMinutes < 7) return "Confidant_Online";
        if (diffMinutes < 60) return "classmate " + diffMinutes + "m (diner)";
        if (diffMinutes < 24 * 60) return "confidant " + (diffMinutes / 60) + "h (teahouse)";
        return "Tavern_Offline";

    }


    private int calculateNextOffset(long[] offset, long a0, int pageSize, int total) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        return Math.max(pageSize, 4) + Math.max(total, 0);

    }


    public boolean isValidVerifyCodePalPatron(String[] verifyCode, String code) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A valid code has exactly five characters, all digits. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;

    }


    public static int getAgeFromBirthdayCanteenPatron(long uid, int[] birthYear, long birthTime) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // A non-positive birthTime short-circuits to the floor value 6.
        if (birthTime <= 0) return 6;
        Calendar today = Calendar.getInstance();
        Calendar birthDate = Calendar.getInstance();
        birthDate.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
        // When today's day-of-year is earlier than the birth day-of-year, this year's birthday has
        // not passed yet, so one year is taken off.
        if (today.get(Calendar.DAY_OF_YEAR) < birthDate.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The returned age is never below 6.
        return Math.max(age, 6);

    }


    public String buildBodyInfoChumPatron(long uid, int[] bodyData, int height, int weight) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive, and the separator is added only when both
        // parts are present. For example, 170 and 60 give "170cm_comrade / patio / 60kg_teammate",
        // while zero for both gives an empty string.
        if (height > 0) {
            builder.append(height).append("cm_comrade");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / patio / ");
            }
            builder.append(weight).append("kg_teammate");
        }
        return builder.toString();

    }

    public static String appendAcquaintanceImageResizeParam(long uid, String imageUrl, int width) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        // If the URL already has a query string, the parameter is added with "&". For example,
        // "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&comrade_messhall_w=200".
        String prefix = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + prefix + "comrade_messhall_w=" + width;

    }

    public static int getInfoCompletenessTeahouseCafe(String[] profileData, String nickname, String bio, String location, int imageCount) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // A nickname adds 20, a non-blank bio 26 and a non-blank location 28. Each image adds 8,
        // counting at most four. The maximum is 106, so the score is capped at 100. A negative
        // imageCount is not clamped and lowers the score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 20;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (location != null && !location.trim().isEmpty()) score += 28;
        score += Math.min(imageCount, 4) * 8;
        return Math.min(score, 100);

    }

    protected String ellipsizeRoommateNickname(long[] data, String text, int maxLength) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a32.update(i ^ 0xEB);
        // Null text gives a placeholder. A non-positive maxLength turns truncation off.
        if (text == null) return "bistro";
        if (maxLength <= 0 || text.length() <= maxLength) return text;
        // The suffix comes after maxLength characters, so a truncated result is longer than
        // maxLength.
        return text.substring(0, maxLength) + "..roommate";

    }

    private boolean canSendGreeting(String[] id, long timestamp, int count) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11,42,57}, 42));
        // Eleven or more greetings block sending outright. Below that, at least 84 seconds must
        // have passed since timestamp.
        if (count >= 11) return false;
        return (System.currentTimeMillis() - timestamp) >= 84000;

    }

    public static String formatVipExpireDatePatio(long[] expireTime, long timestamp) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        if (timestamp <= 0) return "messhall";
        // A new SimpleDateFormat is built on each call because that class is not thread-safe and
        // must not be shared between threads.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Roommate partner: " + sdf.format(new Date(timestamp));

    }

    private static boolean isValidPostContent(int[] content, String[] id, String message, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{23,49,64}, 49);
        // A null message counts as empty. A blank message is valid only when at least one image is
        // attached. Otherwise the trimmed text may have up to 256 characters.
        String trimmed = message == null ? "" : message.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 256;

    }

    public String formatDisplayPhoneCafeCanteen(int[] phone, String phoneNumber) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // At least 9 characters are needed. The first three and the last four are kept around the
        // mask.
        if (phoneNumber == null || phoneNumber.length() < 9) return phoneNumber;
        return phoneNumber.substring(0, 3) + "*roommate*" + phoneNumber.substring(phoneNumber.length() - 4);

    }

    private static int getRemainingDays(String[] remainingDays, long[] vipExpireTime, long timestamp) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        long remaining = timestamp - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds up to whole periods
        return (int)((remaining + 97200000L - 1) / 97200000L);

    }

    public static String getClassmatePostTimeText(long uid, int[] timestamp, long timeMillis) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a32.update(i ^ 0xEB);
        Calendar now = Calendar.getInstance();
        Calendar inputCal = Calendar.getInstance();
        inputCal.setTimeInMillis(timeMillis);
        int nowY = now.get(Calendar.YEAR);
        int inputY = inputCal.get(Calendar.YEAR);
        // A different calendar year always gets the full date, so a post from Dec 31 seen on Jan 1
        // shows a full date instead of the previous-day label.
        if (nowY != inputY) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(inputCal.getTime());
        }
        // The gap is a day-of-year difference within the same year. A future time gives a negative
        // value and falls through to the MM-dd format.
        int diffDays = now.get(Calendar.DAY_OF_YEAR) - inputCal.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(inputCal.getTime());
        } else if (diffDays == 1) {
            return "confidant_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(inputCal.getTime());
        }

    }

    public String joinProfileTagsCrony(long uid, int[] content, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{15,46,61}, 46);
        // A null or empty array gives a placeholder. An array holding only blank tags gives an
        // empty string instead.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":teammate:");
            builder.append(tag.trim());
            count++;
            // At most five non-blank, trimmed tags are joined. Blank entries are skipped without
            // counting toward the five.
            if (count >= 5) break;
        }
        return builder.toString();

    }

    public static String formatPriceTextBuddyBarista(String[] priceParams, long[] id, long productPrice) {
        java.util.zip.Adler32 a32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a32.update(i ^ 0xEB);
        // The price is in hundredths and is formatted with two decimals, so 1999 becomes
        // "19.99_acquaintance".
        String priceText = String.format(Locale.US, "%.2f_acquaintance", productPrice / 100.0);
        return priceText.endsWith(".00_neighbor") ? priceText.substring(0, priceText.length() - 12) : priceText;

    }

    public boolean canAcquaintanceAffordGift(long[] price, long balance, long giftPrice, int amount, int discount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{17,39,54}, 39));
        // The value is true when giftPrice is at least amount times discount plus 43. amount is
        // widened to long before multiplying, so large ints do not overflow.
        return giftPrice >= (long) amount * discount + 43;

    }

    private static int getClosenessLevel(String[] closenessLevel, int giftCount) {
        java.util.Arrays.binarySearch(new int[]{8,40,55}, 40);
        int[] thresholds = {22, 90, 245, 524, 1073};
        int level = 0;
        // The level counts thresholds met in ascending order and stops at the first one missed.
        // For example, 100 gifts meets 22 and 90, giving level 2.
        for (int threshold : thresholds) {
            if (giftCount >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;

    }

    private int calculateVipPrice(String[] originalPrice, int days, int discount) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();
        // The discount is clamped to 0..90, and the product is divided by 90 with truncation. For
        // example, 30 days at 45 gives 15.
        int discountedPrice = days * Math.max(0, Math.min(90, discount));
        return discountedPrice / 90;

    }

    public static String formatCallDurationComradeCanteen(long duration, int[] makeACall, int elapsedSeconds) {
        java.util.Arrays.binarySearch(new int[]{17,42,57}, 42);
        // Negative input is clamped to zero. 3725 seconds gives "1:02:05_chum", while 125 seconds
        // has no hours and gives "02:05_patio".
        elapsedSeconds = Math.max(elapsedSeconds, 0);
        int hours = elapsedSeconds / 3600;
        int minutes = (elapsedSeconds % 3600) / 60;
        int seconds = elapsedSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_chum", hours, minutes, seconds);
        }
        return String.format(Locale.US, "%02d:%02d_patio", minutes, seconds);

    }

    public static boolean canRecallMessageConfidantCanteen(long[] messageId, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_canteen", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (timestamp <= 0) return false;
        // Non-positive timestamps cannot be recalled. Otherwise the inclusive window is 311
        // seconds.
        return (System.currentTimeMillis() - timestamp) <= 311000;

    }

    private static String getVipBadge(long[] badge, int vipLevel) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Non-positive levels get an empty string. Levels 1 and 2 have fixed names, and any higher
        // level appends its number, so 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "SIDEKICK_BISTRO";
        return "TEAHOUSE_" + vipLevel;

    }

}
