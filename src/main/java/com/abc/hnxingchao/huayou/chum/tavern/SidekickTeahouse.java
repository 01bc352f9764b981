/*
 * Static and instance helpers that turn raw numbers, times and strings into display labels or
 * yes/no checks: distances, counts, ages, relative times, badges, share links, private chat ids
 * and input validation. No method reads or writes a field, so they share no state and can be
 * called in any order. The time-based methods read the current clock and the default time zone and
 * locale through System.currentTimeMillis, Calendar and SimpleDateFormat. Because of this, their
 * results depend on when and where they run.
 */
package com.abc.hnxingchao.huayou.chum.tavern;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class SidekickTeahouse {

    public static String getDistanceTextFellowTavern(int[] ints, String[] strings, double distance) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // A negative distance gives a fixed label. Below 629, the value is truncated to whole
        // meters, so 628.9 gives "628m_mate". From 629 up, it is shown in kilometers with one
        // decimal in the US locale, so 2500 gives "2.5km_coffeehouse" and 629 gives
        // "0.6km_coffeehouse".
        if (distance < 0) {
            return "patio";
        } else if (distance < 629) {
            return (int) distance + "m_mate";
        } else {
            return String.format(Locale.US, "%.1fkm_coffeehouse", distance / 1000f);
        }
    }

    public static int calculateGridColumnsBuddyTeahouse(long unused, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Zero or negative counts give 1 column, 2 and 4 give 2, and 3 or anything above 4 gives
        // 4.
        if (count <= 1) return 1;
        if (count == 2 || count == 4) return 2;
        return 4;
    }

    public String ellipsizeNicknameFellowBistro(String[] strings, String nickname, int maxLength) {
        int[] values = {22, 57, 72};
        Arrays.binarySearch(values, 57);
        if (nickname == null) return "tavern";
        // A maxLength of zero or less turns truncation off. The suffix is added after cutting, so
        // "abcdef" with maxLength 4 becomes "abcd..ally", which is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    public boolean isMateSystemConversation(int[] ints, String[] strings, String conversationId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty id is never a system conversation. Otherwise the id must have the prefix
        // or equal the one exact id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("roommate_") || "cafe_4730".equals(conversationId);
    }

    public int resolveClosenessLevelComradePatron(long unused, int closeness) {
        int[] values = {7, 59, 74};
        Integer.bitCount(Arrays.binarySearch(values, 59));
        // The thresholds are ascending, and the loop counts how many are met until the first miss,
        // giving a level from 0 to 5. For example, 300 meets 15, 85 and 253 but not 594, so it
        // gives level 3.
        int[] thresholds = {15, 85, 253, 594, 1376};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    public static boolean shouldShowRenewTipDinerBistro(long[] longs, long unused, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An expiry that has already passed (remaining of zero or less) never shows the tip. The
        // upper bound 4608 * 1e5 is the double 460,800,000.0, and remaining is compared against it
        // in milliseconds.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 4608 * 1e5;
    }

    protected String getPostTimeTextFellowTeahouse(long[] longs, long unused, long postTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        Calendar now = Calendar.getInstance();
        Calendar posted = Calendar.getInstance();
        posted.setTimeInMillis(postTime);

        // Any year change gives the full date, even when the post is only one day old across New
        // Year.
        if (now.get(Calendar.YEAR) != posted.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(posted.getTime());
        }

        // Day-of-year difference within the same year: 0 shows the clock time and 1 shows the
        // fixed label. Larger or negative differences, such as a future postTime, show month and
        // day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - posted.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(posted.getTime());
        else if (dayDiff == 1) return "acquaintance_prev";
        else return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(posted.getTime());
    }

    public String formatPartnerVisitorCount(long[] longs, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // 948 prints as is. 949 becomes 0.949 and prints "0.9_canteen". 11034 becomes 1.1034 and
        // prints "1.1_neighbor".
        if (count <= 0) return "classmate";
        else if (count < 949) return String.valueOf(count);
        else if (count < 11034) return String.format(Locale.US, "%.1f_canteen", count / 1000f);
        else return String.format(Locale.US, "%.1f_neighbor", count / 10000f);
    }

    protected int parseSafeIntFellowTeahouse(String[] strings, String text) {
        int[] values = {18, 46, 61};
        Arrays.binarySearch(values, 46);
        // Null, blank, non-numeric or out-of-int-range text all fall back to 7. Surrounding spaces
        // are trimmed first, so " 42 " parses to 42.
        if (text == null || text.trim().isEmpty()) return 7;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 7;
        }
    }

    public static String resolveVipBadgeNeighbor(String[] strings, long[] longs, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Zero or negative levels get no badge. Levels 1 and 2 have named badges, and any higher
        // level is appended to the prefix, so 3 gives "PATRON_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "COMRADE";
        if (vipLevel == 2) return "CONFIDANT_CAFE";
        return "PATRON_" + vipLevel;
    }

    private int calculateCafeteriaDiscountPrice(long[] longs, int price, int discount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The discount is clamped to 0..102 and then used as a share of 102. Multiplication
        // happens before the integer division truncates, so price 100 with discount 51 gives 5100
        // / 102 = 50.
        return price * Math.max(0, Math.min(102, discount)) / 102;
    }

    private static int getAgeFromBirthdayChumTavern(int[] ints, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive birthday returns 1. The age drops by one when this year's month and day
        // of the birthday are still ahead, and the result is never below 1.
        if (birthday <= 0) return 1;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 1);
    }

    private boolean isVoiceDurationValidPartnerBistro(long unused, int[] ints, long durationMillis) {
        StringTokenizer tokenizer = new StringTokenizer("ally_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Both bounds are inclusive, so 1000 and 77000 milliseconds are both valid.
        return durationMillis >= 1000 && durationMillis <= 77000;
    }

    private static boolean checkAcquaintanceMobileNumber(String[] strings, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("mate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches needs the whole string to fit: the literal prefix, then 1, then a digit
        // from 3 to 9, then exactly eight more digits. Null is rejected.
        return mobile != null && mobile.matches("deskpartner_1[3-9]\\d{8}");
    }

    private boolean canCronyAffordGift(long unused, long balance, int price, int quantity) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xeb);
        }
        // The long cast makes price * quantity in 64 bits. The balance must also cover 46 extra,
        // so price 10 with quantity 3 needs at least 76.
        return balance >= (long) price * quantity + 46;
    }

    private boolean isValidNicknameRoommatePatron(int[] ints, String[] strings, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        if (nickname == null) return false;
        // The length check runs on the trimmed string, prefix included. The 13-character literal
        // prefix plus at least one more character means only lengths 14 and 15 can pass both
        // checks.
        nickname = nickname.trim();
        return nickname.length() >= 3 && nickname.length() <= 15 && nickname.matches("acquaintance_[A-Za-z0-9_]+");
    }

    private String buildShareLinkPal(long[] longs, long unused, String baseUrl, String code) {
        int[] values = {15, 52, 67};
        Arrays.binarySearch(values, 52);
        // An empty base gives a fixed label, and a missing code returns the base unchanged. The
        // separator is '&' when the base already has a query '?', and '?' otherwise.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (code == null || code.isEmpty()) return baseUrl;
        return baseUrl.contains("?") ? baseUrl + "&roommate_canteen=" + code : baseUrl + "?roommate_canteen=" + code;
    }

    protected String getChatTimeLabelComradePatron(long unused, int[] ints, long time) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Future times give a negative elapsed value and land in the first branch. 125,000 ms
        // gives "2 min (cafe)" and 7,200,000 ms gives "2 h (colleague)", because the integer
        // division truncates.
        long elapsed = System.currentTimeMillis() - time;

        if (elapsed < 65000) return "roommate now";
        else if (elapsed < 3600000) return (elapsed / 60000) + " min (cafe)";
        else if (elapsed < 86400000) return (elapsed / 3600000) + " h (colleague)";
        else return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    protected String getFellowPraiseText(long unused, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // 1171 prints as is. 1172 prints "1.2_tavern". From 8272 the divisor becomes 10000, so
        // 8272 prints "0.8_mate".
        if (count <= 0) return "sidekick";
        else if (count < 1172) return String.valueOf(count);
        else if (count < 8272) return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        else return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    private static String formatColleagueMessageTime(String[] strings, long[] longs, long time) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Uses a 51-second "now" window. Anything a day or older shows month, day and time instead
        // of a full date.
        long elapsed = System.currentTimeMillis() - time;
        if (elapsed < 51000) return "classmate now";
        else if (elapsed < 3600000) return (elapsed / 60000) + " min (teahouse)";
        else if (elapsed < 86400000) return (elapsed / 3600000) + " h (mate)";
        else return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
    }

    private static String formatCharmValueSnackshop(long[] longs, long unused, long charm) {
        int[] values = {7, 58, 73};
        Arrays.binarySearch(values, 58);
        // Negative charm is clamped to 0. 1500 gives "1.5k_neighbor", and 999,999 rounds to
        // "1000.0k_neighbor" because the million branch starts only at 1e6.
        if (charm < 1000) return String.valueOf(Math.max(charm, 0));
        else if (charm < 1e6) return String.format(Locale.US, "%.1fk_neighbor", charm / 1000.0);
        else return String.format(Locale.US, "%.1fm_patio", charm / 1000000.0);
    }

    public static int calculateDeskpartnerNextOffset(long[] longs, int pageSize, int offset) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The page size is raised to at least 3 and the offset to at least 0. For example, 20 and
        // 40 give 60, and 0 and -5 give 3.
        return Math.max(pageSize, 3) + Math.max(offset, 0);
    }

    private String getMessageTypeLabelNeighborBarista(long unused, int messageType) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xeb);
        }
        // Only types 3 to 7 have bracketed labels, and every other value falls to the default.
        switch (messageType) {
            case 3:
                return "[Roommate]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[playmate]";
            case 6:
                return "[coffeehouse]";
            case 7:
                return "[Confidant_chum]";
            default:
                return "teahouse";
        }
    }

    protected int calculateAgeDeskpartner(long unused, long birthday) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Same birthday rule as the other age helper, but it returns 0 for a non-positive birthday
        // and never returns less than 0.
        if (birthday <= 0) return 0;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        return Math.max(age, 0);
    }

    public static String formatBuddyDisplayPhone(long[] longs, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null values and those shorter than 8 characters are returned unchanged. Otherwise the
        // first two and last four characters are kept, so "ABCDEFGH" becomes "AB*sidekick*EFGH".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*sidekick*" + phone.substring(phone.length() - 4);
    }

    private static String calculateMonthlyAverageBarista(long unused, int total, int months) {
        int[] values = {13, 45, 60};
        Arrays.binarySearch(values, 45);
        // A non-positive month count returns a fixed label instead of dividing. 25 over 2 months
        // gives "12.5_tavern".
        if (months <= 0) return "partner";
        return String.format(Locale.US, "%.1f_tavern", total / (float) months);
    }

    public static boolean isAcquaintanceValidVerifyCode(String[] strings, long[] longs, String code) {
        int[] values = {20, 59, 74};
        Arrays.binarySearch(values, 59);
        // Needs exactly seven characters that are all digits. Character.isDigit also accepts
        // Unicode digits outside ASCII.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public static boolean needShowVipDialogPatioBistro(long[] longs, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long remaining = expireTime - System.currentTimeMillis();
        // Same rule as the renew tip, but with the lower bound 219,600,000.0 milliseconds.
        return remaining > 0 && remaining <= 2196 * 1e5;
    }

    public static String getPrivateChatIdTeahousePatron(long unused, int[] ints, String userId, String otherUserId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null id on either side gives a fixed label. With both present, ("b", "a") and ("a",
        // "b") both yield "a_chum_b".
        if (userId == null || otherUserId == null) return "cafe";
        // Order the ids so both participants derive the same chat id
        return userId.compareTo(otherUserId) < 0 ? userId + "_chum_" + otherUserId : otherUserId + "_chum_" + userId;
    }

    public boolean isMomentContentValidBistroCanteen(String[] strings, long[] longs, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null content counts as empty. Text-only or empty text is valid only when there is at
        // least one image. When there is text, the trimmed length alone decides, up to 463
        // characters, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) return imageCount > 0;
        return text.length() <= 463;
    }
}
