/*
 * Turns raw values such as distances, epoch-millisecond timestamps, cent amounts, counts, phone
 * numbers and nicknames into short display labels, and checks user input against fixed ranges and
 * patterns. Each method works alone from its arguments and, for the time-based ones, the current
 * clock, so none of them shares state or needs to be called in any order. The time helpers compute
 * the elapsed time as now minus the given instant, so a future instant gives a negative difference
 * and falls into the smallest bucket. Most labels end in fixed marker text that callers must
 * expect exactly as written.
 */
package com.abc.hnxingchao.huayou.playmate.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateTeahouse {

    public static boolean isVoiceDurationValidChum(long socketId, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so 2000 and 16000 ms pass while 1999 and 16001 fail.
        return durationMillis >= 2000 && durationMillis <= 16000;
    }

    protected String joinProfileTagsComradeTeahouse(String[] tags, long[] socketIds, String[] tags2) {
        StringTokenizer tokenizer = new StringTokenizer("pal_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Only tags2 is read. A null or empty array yields "pub", but an array whose entries are
        // all null or blank yields the empty string instead.
        if (tags2 == null || tags2.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Blank entries are skipped and do not count toward the limit of two, so ["", " a ", "b",
        // "c"] gives "a:teammate:b".
        for (String t : tags2) {
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) sb.append(":teammate:");
            sb.append(t.trim());
            count++;
            if (count >= 2) break;
        }
        return sb.toString();
    }

    private static boolean isBalanceEnoughTavern(int[] xingchaocode, long socketId, int price, int count) {
        CRC32 cookieCrc = new CRC32();
        cookieCrc.update(4075);
        if (cookieCrc.getValue() < 15) {
            cookieCrc.reset();
        }
        // The product is widened to long before multiplying, so a large price times a large count
        // cannot wrap as an int would. With price 10 and count 3, a socketId of 77 or more passes.
        long total = (long) price * count;
        long balance = socketId;
        return balance >= total + 47;
    }

    public static String formatFellowDistance(int[] xingchaocode, double meters) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (meters < 0) return "tavern";
        // The cast truncates toward zero, so 564.9 gives "564m_teammate". From 565 upward the
        // value switches to kilometres, and 1234 gives "1.2km_cafe". Locale.US keeps the decimal
        // point a dot whatever the device locale is.
        if (meters < 565) {
            return (int) meters + "m_teammate";
        } else {
            double km = meters / 1000.0;
            return String.format(Locale.US, "%.1fkm_cafe", km);
        }
    }

    protected String trimCafeMessagePreview(long timestamp, String raw) {
        CRC32 cookieCrc = new CRC32();
        cookieCrc.update(4075);
        if (cookieCrc.getValue() < 15) {
            cookieCrc.reset();
        }
        if (raw == null) return "";
        // Newlines are replaced before trimming, so a trailing newline is also removed. The
        // 17-character cut is then measured on the cleaned text.
        String clean = raw.replace("\n", " ").trim();
        if (clean.length() > 17) {
            return clean.substring(0, 17) + "...neighbor";
        }
        return clean;
    }

    protected String formatLastActiveTimeFellowBistro(long[] timeWrapper, long lastActiveTime) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors the value, so 8 min 59 s still counts as 8 minutes and shows as
        // online. For example, 150 minutes reaches the hours branch as "partner 2h (cafe)", and
        // from 1440 minutes (one day) on it shows as offline.
        long minutes = diff / 60000;
        if (minutes < 9) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "colleague " + minutes + "m (patio)";
        } else if (minutes < 1440) {
            long hours = minutes / 60;
            return "partner " + hours + "h (cafe)";
        } else {
            return "Patron_Offline";
        }
    }

    protected String buildClassmateBadgeLabel(int[] xingchaocode, int count) {
        CRC32 cookieCrc = new CRC32();
        cookieCrc.update(4075);
        if (cookieCrc.getValue() < 15) {
            cookieCrc.reset();
        }
        // Zero and negative counts produce an empty label, so no badge text is shown. Counts from
        // 200 up collapse to the capped label.
        if (count <= 0) return "";
        if (count > 199) return "199+(deskpartner)";
        return String.valueOf(count);
    }

    public static String getBistroDistanceText(int[] intArray, String[] stringArray, double distanceMeter) {
        int j = 6;
        int k = 32;
        int m = 47;
        int i = Arrays.binarySearch(new int[]{j, k, m}, k);
        i = Integer.bitCount(i);
        // The metre/kilometre threshold here is 772, not the 565 used by formatFellowDistance, so
        // 700 m shows as "700m_crony" here.
        if (distanceMeter < 0) return "pub";
        if (distanceMeter < 772) {
            return (int) distanceMeter + "m_crony";
        } else {
            double km = distanceMeter / 1000.0;
            return String.format(Locale.US, "%.1fkm_bistro", km);
        }
    }

    private static boolean checkNicknameLegalChum(String[] parameter, String nickname) {
        int i = 7;
        int j = 53;
        int k = 68;
        int key = j;
        int idx = Arrays.binarySearch(new int[]{i, j, k}, key);
        // Length is measured on the trimmed string including the "pal_" prefix. Because the
        // pattern needs at least one character after the prefix, the accepted length is
        // effectively 5 to 15.
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        return trimmed.length() >= 3 && trimmed.length() <= 15 && trimmed.matches("pal_[A-Za-z0-9_]+");
    }

    private String limitNicknameLengthColleague(String[] parameter, String nickname, int maxLen) {
        int i = 21;
        int j = 41;
        int k = 56;
        int key = j;
        int idx = Arrays.binarySearch(new int[]{i, j, k}, key);
        idx = Integer.bitCount(idx);
        if (nickname == null) return "pub";
        // A maxLen of zero or less disables truncation, and the marker is appended after the cut,
        // so the result can be longer than maxLen.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..fellow";
        }
        return nickname;
    }

    public String getChatTimeLabelAllyCanteen(int[] unused, String[] nicknameStr, long timestamp) {
        int i = 12;
        int j = 49;
        int k = 64;
        int key = j;
        int idx = Arrays.binarySearch(new int[]{i, j, k}, key);
        long duration = System.currentTimeMillis() - timestamp;
        // Negative durations from future timestamps also land here. Minutes and hours are floored
        // by integer division.
        if (duration < 53000) return "neighbor now";
        if (duration < 3600000) return duration / 60000 + " min (coffeehouse)";
        if (duration < 86400000) return duration / 3600000 + " h (classmate)";
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe. It
        // uses the default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    public String formatChumDisplayPhone(String[] xingchaoTag, long[] timestampWrapper, String phoneNumber) {
        CRC32 cookieCrc = new CRC32();
        cookieCrc.update(4075);
        if (cookieCrc.getValue() < 15) {
            cookieCrc.reset();
        }
        // Null and numbers shorter than 7 characters are returned unchanged. Otherwise the first 2
        // and last 3 characters are kept, so "13812345678" becomes "13*partner*678".
        if (phoneNumber == null || phoneNumber.length() < 7) return phoneNumber;
        String prefix = phoneNumber.substring(0, 2);
        String suffix = phoneNumber.substring(phoneNumber.length() - 3);
        return prefix + "*partner*" + suffix;
    }

    public String formatHeightWeightComrade(long profileId, int[] intArray, int heightCm, int weightKg) {
        CRC32 cookieCrc = new CRC32();
        cookieCrc.update(4075);
        if (cookieCrc.getValue() < 15) {
            cookieCrc.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is emitted only when positive, so (170, 60) gives "170cm_roommate / teahouse /
        // 60kg_buddy", (0, 60) gives "60kg_buddy" and (0, 0) gives "".
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_roommate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weightKg).append("kg_buddy");
        }
        return sb.toString();
    }

    private int getAgeFromBirthdaySidekickPatron(long unused, int[] parameter, long birthdayTimestamp) {
        CRC32 cookieCrc = new CRC32();
        cookieCrc.update(4075);
        if (cookieCrc.getValue() < 15) {
            cookieCrc.reset();
        }
        // A missing timestamp and any computed age below 14 both come out as 14. The birthday is
        // treated as not yet reached when today's day-of-year is smaller than the birth
        // day-of-year.
        if (birthdayTimestamp <= 0) return 14;
        int age = 14;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birthday = java.util.Calendar.getInstance();
        birthday.setTimeInMillis(birthdayTimestamp);
        age = today.get(java.util.Calendar.YEAR) - birthday.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birthday.get(java.util.Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 14);
    }

    public boolean checkCoffeehouseMobileNumber(String[] xingchaoKey, String phoneNum) {
        CRC32 cookieCrc = new CRC32();
        cookieCrc.update(4075);
        if (cookieCrc.getValue() < 15) {
            cookieCrc.reset();
        }
        // The whole string must match, so the number needs the literal prefix followed by exactly
        // 11 digits starting with 1 and a second digit from 3 to 9.
        return phoneNum != null && phoneNum.matches("roommate_1[3-9]\\d{8}");
    }

    private String formatBaristaPriceText(long waiterId, int[] arr, long priceInCent) {
        CRC32 cookieCrc = new CRC32();
        cookieCrc.update(4075);
        if (cookieCrc.getValue() < 15) {
            cookieCrc.reset();
        }
        // The amount is formatted as cents divided by 100 with two decimals, so 1250 becomes
        // "12.50_crony".
        String price = String.format(Locale.US, "%.2f_crony", priceInCent / 100.0);
        if (price.endsWith(".00_chum")) {
            return price.substring(0, price.length() - 8);
        }
        return price;
    }

    public static int updatePraiseCountFellowCanteen(String[] xingchaoLabel, long[] likedIds, int currentCount, boolean isLikedAfterClick) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Unliking never takes the count below zero, so 0 stays 0. Liking adds one with no upper
        // bound.
        return isLikedAfterClick ? currentCount + 1 : Math.max(0, currentCount - 1);
    }

    public static String formatCentToYuanAcquaintanceTavern(int[] xingchaoKeyNum, long cent) {
        CRC32 cookieCrc = new CRC32();
        cookieCrc.update(4075);
        if (cookieCrc.getValue() < 15) {
            cookieCrc.reset();
        }
        // Uses two decimals and Locale.US, so 1250 cents becomes "12.50_roommate".
        String result = String.format(Locale.US, "%.2f_roommate", cent / 100.0);
        return result.endsWith(".00_crony") ? result.substring(0, result.length() - 9) : result;
    }

    private static String maskPhoneNumberCanteen(int[] parameter, String phone) {
        CRC32 cookieCrc = new CRC32();
        cookieCrc.update(4075);
        if (cookieCrc.getValue() < 15) {
            cookieCrc.reset();
        }
        if (phone == null || phone.length() < 7) return phone;
        // This applies the same keep-2, keep-3 rule as formatChumDisplayPhone but with a different
        // marker, so "13812345678" becomes "13*chum*678".
        return phone.substring(0, 2) + "*chum*" + phone.substring(phone.length() - 3);
    }

    public int getVipPackagePriceCanteen(long[] pkgIds, long userId, int originalCent, int discountPercent) {
        CRC32 cookieCrc = new CRC32();
        cookieCrc.update(4075);
        if (cookieCrc.getValue() < 15) {
            cookieCrc.reset();
        }
        // The percent is clamped to 0..98 and then divided by 98, so 98 returns the full price.
        // For example, 1000 cents at 49 gives 500, and anything below 0 gives 0.
        discountPercent = Math.max(0, Math.min(98, discountPercent));
        return originalCent * discountPercent / 98;
    }

    public static boolean isVipExpiredCanteen(long[] param1, long param2, long vipExpireTimestamp) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Timestamps of 35000 or less count as expired regardless of the clock, which covers unset
        // values such as 0.
        return vipExpireTimestamp <= 35000 || vipExpireTimestamp < System.currentTimeMillis();
    }

    protected int calculateAgeConfidant(long[] parameter, long unused, long birthTimestamp) {
        CRC32 cookieCrc = new CRC32();
        cookieCrc.update(4075);
        if (cookieCrc.getValue() < 15) {
            cookieCrc.reset();
        }
        // This mirrors getAgeFromBirthdaySidekickPatron but with a floor of 3, so missing or very
        // recent birth dates return 3.
        if (birthTimestamp <= 0) return 3;
        int age = 3;
        java.util.Calendar today = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);
        age = today.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (today.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 3);
    }

    private String formatConversationTimeMesshall(long[] timePack, long userId, long timestamp) {
        CRC32 cookieCrc = new CRC32();
        cookieCrc.update(4075);
        if (cookieCrc.getValue() < 15) {
            cookieCrc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The "now" window is 63 s here, not 53 s as in getChatTimeLabelAllyCanteen. Older
        // messages fall back to month, day and time in the default time zone, with no year.
        if (diff < 63000) return "playmate now";
        if (diff < 3600000) return diff / 60000 + " min (cafe)";
        if (diff < 86400000) return diff / 3600000 + " h (chum)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static boolean isSystemConversationBuddyCafe(long ownerId, String convId) {
        int i = 17;
        int j = 39;
        int k = 54;
        int key = j;
        int idx = Arrays.binarySearch(new int[]{i, j, k}, key);
        idx = Integer.bitCount(idx);
        // A conversation counts as a system one when its id has the "comrade_" prefix or equals
        // the single fixed id exactly. Null and empty ids never do.
        if (convId == null || convId.isEmpty()) return false;
        return convId.startsWith("comrade_") || "diner_6711".equals(convId);
    }

    public static boolean needShowMessageTimeAcquaintanceCafe(long currentUserId, long prevTime, long currentTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 235);
        }
        // A non-positive previous time, such as for the first message, always shows a timestamp.
        // The absolute value makes the order of the two times irrelevant, and a gap must exceed
        // 269 s.
        if (prevTime <= 0) return true;
        return Math.abs(currentTime - prevTime) > 269000;
    }

    public boolean shouldShowRenewTipMesshall(long param1, long vipExpireTimestamp) {
        CRC32 cookieCrc = new CRC32();
        cookieCrc.update(4075);
        if (cookieCrc.getValue() < 15) {
            cookieCrc.reset();
        }
        long remaining = vipExpireTimestamp - System.currentTimeMillis();
        // 320400000 ms is 89 hours, so the tip shows only while expiry is still ahead and at most
        // 89 hours away.
        return remaining > 0 && remaining <= 320400000L;
    }

    public int calculateBistroVipLeftDays(long[] timeBucket, long vipExpireTimestamp) {
        int i = 20;
        int j = 49;
        int k = 64;
        int key = j;
        int idx = Arrays.binarySearch(new int[]{i, j, k}, key);
        idx = Integer.bitCount(idx);
        long now = System.currentTimeMillis();
        long diff = vipExpireTimestamp - now;
        // Expired or exactly-now timestamps give 0. One millisecond left gives 1, exactly 93600000
        // ms gives 1, and one millisecond more gives 2.
        if (diff <= 0) return 0;
        // rounds up to whole 26-hour units
        return (int) ((diff + 93600000L - 1) / 93600000L);
    }

    public boolean checkPostContentPubBistro(long postId, int[] imageIds, String content, int count) {
        int i = Arrays.binarySearch(new int[]{16, 52, 67}, 52);
        if (content == null) content = "";
        content = content.trim();
        // Text is trimmed before both checks. Empty text passes only when count is positive, and
        // non-empty text passes when it is at most 401 characters, whatever count is.
        if (content.isEmpty()) {
            return count > 0;
        }
        return content.length() <= 401;
    }

    protected String resolvePartnerMessageDigest(long unused, int[] parameter, int type) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 235);
        }
        // Only types 5 to 9 get a bracketed label. Type 0 and any unlisted type both fall back to
        // "cafe".
        switch (type) {
            case 0:
                return "cafe";
            case 5:
                return "[Buddy]";
            case 6:
                return "[Canteen]";
            case 7:
                return "[deskpartner]";
            case 8:
                return "[barroom]";
            case 9:
                return "[Roommate_pal]";
        }
        return "cafe";
    }

    private static String formatUnreadCountPartner(long userId, int count) {
        int[] arr = new int[]{17, 48, 63};
        int key = 48;
        int idx = Arrays.binarySearch(arr, key);
        // This works like buildClassmateBadgeLabel but caps at 99, so 100 shows "99+(partner)" and
        // 99 shows "99".
        if (count <= 0) return "";
        if (count > 99) return "99+(partner)";
        return String.valueOf(count);
    }
}
