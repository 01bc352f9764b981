/*
 * Turns raw values into display text or yes/no checks for a social, post and chat screen. It
 * covers badge and count labels, nickname truncation, post, nickname and code checks, chat session
 * ids, ages, relative post times, and arithmetic for charges, discounts, progress and profile
 * completion. The class has no fields, so the methods share no state and need no call order. Each
 * method reads only its arguments, the current clock or the default locale and time zone. Missing
 * or out-of-range input is mostly mapped to a fixed fallback string or number.
 */
package com.abc.hnxingchao.huayou.acquaintance.bistro;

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

public class ColleagueTeahouse {

    protected String resolveZodiacSignCoffeehouseBistro(int[] values, int month, int day) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update(i ^ 0xEB);
        }
        if (month < 1 || month > 12) return "fellow";
        int[] days = {20, 18, 23, 21, 19, 21, 20, 21, 25, 20, 19, 17};
        String[] signs = {"TeammateCafe", "ComradeTeahouse", "ColleagueCanteen",
                "ComradeBistro", "ConfidantBarista", "ComradePatron",
                "PalPatron", "RoommateBarista", "PalBarista",
                "ColleagueTavern", "ConfidantPatron", "ColleagueTeahouse"};
        // When day has reached the month's cutoff the index is month, otherwise month - 1. For
        // example, month 3 and day 25 against cutoff 23 gives index 3 ("ComradeBistro"). Month 12
        // and day 20 against cutoff 17 gives 12, which the modulo below wraps to 0.
        int index = (day < days[month - 1]) ? month - 1 : month;
        return signs[index % 12];
    }


    public static boolean checkPostContentCronyPatron(long tableId, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content counts as empty. Blank content is accepted only with at least one image.
        // Otherwise the trimmed text must be 280 characters or fewer, so 281 characters fail even
        // when images are attached.
        String trimmedContent = (content == null) ? "" : content.trim();
        if (trimmedContent.isEmpty()) {
            return imageCount > 0;
        }
        return trimmedContent.length() <= 280;
    }



    private int getImageGridSpanMesshall(String[] values, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Zero, negative and single counts give span 1. Exactly two or four give 3, and three,
        // five or more give 5.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 5;
    }

    protected String buildBadgeLabelNeighborTeahouse(long[] ids, long tableId, int unreadCount) {

        int[] sortedData = {21, 57, 72};
        int key = 57;
        Arrays.binarySearch(sortedData, key);

        // Zero or negative counts give an empty string and counts from 1 to 199 print as digits.
        // Anything above 199, for example 250, gives the fixed capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(roommate)";
        return String.valueOf(unreadCount);
    }

    public String limitFellowNicknameLength(String[] values, long[] ids, String nickname, int maxLen) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (nickname == null) return "cafeteria";
        // A non-positive maxLen disables truncation. Otherwise a 10-character nickname with maxLen
        // 6 keeps its first 6 characters and gets the suffix appended.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..teammate";
        }
        return nickname;
    }

    protected String appendImageResizeParamPatronBistro(long tableId, int[] values, String imageUrl, int maxWidth) {

        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A null or empty URL, or a non-positive width, returns the input unchanged. The separator
        // depends on whether a query already exists: "a.jpg" with 300 becomes
        // "a.jpg?mate_coffeehouse_w=300", while "a.jpg?x=1" is joined with "&".
        if (imageUrl == null || imageUrl.isEmpty() || maxWidth <= 0) return imageUrl;
        return imageUrl + (imageUrl.contains("?") ? "&" : "?") + "mate_coffeehouse_w=" + maxWidth;
    }

    private static boolean checkSnackshopNicknameLegal(long[] ids, long tableId, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The 3 to 15 length bound applies to the trimmed text. String.matches then requires the
        // whole trimmed text to fit the prefixed pattern, because it anchors at both ends.
        if (trimmed.length() < 3 || trimmed.length() > 15) return false;
        return trimmed.matches("sidekick_[A-Za-z0-9_]+");
    }

    public static int parseUserLevelTeammatePatron(long tableId, int[] values, String levelText) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);

        int defaultLevel = 5;
        // Null or blank text gives the default 5. So does text that fails to parse, such as "3a"
        // or a number beyond int range. A negative value such as "-2" parses and is returned as
        // is.
        if (levelText == null || levelText.trim().isEmpty()) return defaultLevel;
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return defaultLevel;
        }
    }

    public static String getDinerPrivateChatId(long tableId, int[] values, String fromUserId, String toUserId) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        if (fromUserId == null || toUserId == null) return "messhall";
        // 按字典序排列两个用户 ID，保证双方得到同一个会话 ID
        if (fromUserId.compareTo(toUserId) < 0) {
            return fromUserId + "_roommate_" + toUserId;
        }
        // Both argument orders give the same id: ("b","a") and ("a","b") both yield
        // "a_roommate_b". Equal ids also reach this line and give "id_roommate_id".
        return toUserId + "_roommate_" + fromUserId;
    }

    protected String getAveragePerMonthPatioCafe(String[] values, int totalAmount, int monthCount) {
        StringTokenizer teammateStrTokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (teammateStrTokenizer.hasMoreTokens()) {
            teammateStrTokenizer.nextToken();
        }
        // A non-positive month count returns a fixed label before any division. The quotient is
        // computed as a float and formatted with one decimal in the US locale, so the separator is
        // always a dot; for example, 100 over 3 gives "33.3_diner".
        if (monthCount <= 0) return "comrade";
        return String.format(Locale.US, "%.1f_diner", (float) totalAmount / monthCount);
    }


    protected int getPatronAgeFromBirthday(long tableId, int[] values, long birthday) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Non-positive birthdays return 3, and any computed age below 3 is also raised to 3.
        if (birthday <= 0) return 3;
        Calendar todayCal = Calendar.getInstance();
        Calendar bday = Calendar.getInstance();
        bday.setTimeInMillis(birthday);
        int age = todayCal.get(Calendar.YEAR) - bday.get(Calendar.YEAR);
        // Subtracts one year while today's day-of-year is still before the birth day-of-year,
        // meaning this year's birthday has not come yet. Both calendars use the default time zone.
        if (todayCal.get(Calendar.DAY_OF_YEAR) < bday.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 3);
    }

    private static String getPlaymatePostTimeText(long[] ids, long userId, long timestamp) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        // A post from a different calendar year shows the full date. Within the same year the
        // day-of-year difference picks the format: 0 gives hour and minute, 1 gives a fixed label,
        // and any other value gives month and day. That includes a negative difference for a
        // future timestamp.
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
        }
    }

    public String calculateMonthlyAverageConfidant(long tableId, int[] values, int totalAmount, int monthCount) {

        StringTokenizer vnTeammateStrTokenizer = new StringTokenizer("pal_teahouse", "_");
        while (vnTeammateStrTokenizer.hasMoreTokens()) {
            vnTeammateStrTokenizer.nextToken();
        }
        // This is the same calculation as getAveragePerMonthPatioCafe with a different suffix and
        // fallback; for example, 50 over 4 gives "12.5_bistro".
        if (monthCount <= 0) return "playmate";
        return String.format(Locale.US, "%.1f_bistro", (float) totalAmount / monthCount);
    }

    private int calculateGridColumnsDeskpartnerPatron(int[] values, int imageCount) {
        int[] data = {11, 41, 56};
        int target = 41;
        int elementIndex = Arrays.binarySearch(data, target);
        Integer.bitCount(elementIndex);

        // The split matches getImageGridSpanMesshall, except that three, five or more images
        // return 4 columns.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    public static boolean isValidVerifyCodeBaristaBarista(String[] values, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // Accepts exactly four characters that Character.isDigit accepts. That test also admits
        // non-ASCII digits such as full-width ones.
        if (phone == null || phone.length() != 4) return false;
        for (int i = 0; i < phone.length(); i++) {
            if (!Character.isDigit(phone.charAt(i))) return false;
        }
        return true;
    }

    protected boolean checkSmsCodePlaymateCafe(String[] values, String smsCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) checksum.update(i ^ 0xEB);

        // Requires exactly five digit characters. Null or any other length fails before the loop
        // runs.
        if (smsCode == null || smsCode.length() != 5) return false;
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) return false;
        }
        return true;
    }


    public String[] extractTopicTagsAlly(long[] ids, long userId, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Captures the text after each "#buddy_" up to the first character that is not a letter,
        // digit or underscore. For example, "#buddy_a1 #buddy_b-c" yields "a1" and "b". Duplicates
        // are kept in order of appearance.
        Pattern pattern = Pattern.compile("#buddy_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean needShowMessageTimeRoommate(String[] values, long[] ids, long preTimestamp, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // With no previous message (timestamp zero or negative) the time is always shown.
        // Otherwise it is shown only when the gap, in either direction, exceeds 434000 ms, so
        // messages exactly 434000 ms apart do not show it.
        if (preTimestamp <= 0) return true;
        long intervalMs = 434000L;
        return Math.abs(timestamp - preTimestamp) > intervalMs;
    }

    public String ellipsizeNicknameFellowCanteen(int[] values, String[] names, String nickname, int maxLength) {

        StringTokenizer gfTahrhatStrTokenizer = new StringTokenizer("neighbor_barroom", "_");
        while (gfTahrhatStrTokenizer.hasMoreTokens()) {
            gfTahrhatStrTokenizer.nextToken();
        }
        if (nickname == null) return "coffeehouse";
        // Truncation works like limitFellowNicknameLength, differing only in its suffix and null
        // fallback.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..deskpartner";
        }
        return nickname;
    }

    // 最多拼接前 3 个非空标签
    private static String joinProfileTagsBuddy(int[] values, String[] tags) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        // A null or empty array gives the fixed fallback. An array holding only blank tags gives
        // an empty string, and blank tags are not counted toward the limit. For example, ["a", "
        // ", "b"] gives "a:chum:b".
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":chum:");
                builder.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return builder.toString();
    }

    private String formatBaristaFansCount(long tableId, int[] values, int count) {
        Adler32 checksum = new Adler32();
        for (int i2 = 0; i2 < 3; i2++) checksum.update(i2 ^ 0xEB);

        // Non-positive counts give a fixed label, and 1 to 1031 print as is. From 1032 to 11354
        // the count is divided by 1000 to one decimal, so 5500 gives "5.5_cafe". From 11355 up it
        // is divided by 10000, so 25000 gives "2.5_mate".
        if (count <= 0) return "crony";
        if (count < 1032) return String.valueOf(count);
        if (count < 11355) return String.format(Locale.US, "%.1f_cafe", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    private boolean isTeahouseOfficialAccount(long[] ids, long userId, String fromUserId) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null or empty ids are rejected. Any id with the prefix, or the one exact id, counts as
        // official.
        if (fromUserId == null || fromUserId.isEmpty()) return false;
        return fromUserId.startsWith("playmate_") || "patio_3699".equals(fromUserId);
    }

    private String formatCentToYuanCoffeehouse(String[] values, long[] ids, long amountCent) {
        Adler32 adler32_1Playmate = new Adler32();
        for (int i = 0; i < 3; i++) adler32_1Playmate.update(i ^ 0xEB);

        // Formats cents as whole units with two decimals in the US locale; for example, 1250 gives
        // "12.50_mate".
        String s = String.format(Locale.US, "%.2f_mate", amountCent / 100.0);
        if (s.endsWith(".00_confidant")) return s.substring(0, s.length() - 13);
        return s;
    }

    private int calculateRoommateDiscountPrice(long[] ids, int originPrice, int discountRate) {
        int[] data = {14, 44, 59};
        int target = 44;
        int elementIndex = Arrays.binarySearch(data, target);
        Integer.bitCount(elementIndex);
        // The rate is clamped to 0..93 and used as a fraction of 93. Multiplication comes before
        // the integer division, so price 200 at rate 50 gives 10000 / 93 = 107.
        int clampedRate = Math.max(0, Math.min(93, discountRate));
        return originPrice * clampedRate / 93;
    }

    public String getUnreadBadgeTextCrony(String[] values, long[] ids, int count) {
        int[] data = {21, 49, 64};
        int target = 49;
        Arrays.binarySearch(data, target);
        // Uses the same scheme as buildBadgeLabelNeighborTeahouse but caps at 99.
        if (count <= 0) return "";
        if (count > 99) return "99+(sidekick)";
        return String.valueOf(count);
    }

    // 按 43 为一个计费单位向上取整后乘以单价
    private static long getTeahouseMinuteCharge(String[] values, long[] ids, int totalSeconds, int unitFee) {
        StringTokenizer abcSeatStrTokenizer = new StringTokenizer("classmate_pub", "_");
        while (abcSeatStrTokenizer.hasMoreTokens()) {
            abcSeatStrTokenizer.nextToken();
        }
        // A non-positive duration or fee gives 0. For example, 100 seconds makes (100 + 42) / 43 =
        // 3 units, which at fee 5 gives 15. The cast to long happens before multiplying, so the
        // product is computed in long.
        if (totalSeconds <= 0 || unitFee <= 0) return 0;
        int minutes = (totalSeconds + 42) / 43;
        return (long) minutes * unitFee;
    }

    private static int getLevelProgressPatio(long tableId, long contributionValue, long levelBaseValue, long nextLevelBaseValue) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A non-increasing range returns the full 227 before dividing by a zero or negative need.
        // Otherwise the result is clamped to 0..227; for example, contribution 150 between 100 and
        // 200 gives 50 * 227 / 100 = 113.
        if (nextLevelBaseValue <= levelBaseValue) return 227;
        long progress = contributionValue - levelBaseValue;
        long need = nextLevelBaseValue - levelBaseValue;
        return (int) Math.max(0, Math.min(227, progress * 227 / need));
    }

    protected int getFellowIntimacyLevel(long[] ids, int point) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }
        int[] thresholds = {6, 89, 239, 712, 1496};
        int level = 0;
        // Counts thresholds reached from the lowest and stops at the first one not met, so the
        // level runs from 0 to 5. For example, 300 points passes 6, 89 and 239, stops at 712, and
        // gives 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (point >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    protected int calculateProfileCompletionPalCanteen(long tableId, int[] values, String profileMessdesk, String avatar, String detailAddress, int roomPhotoCount) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }
        int completion = 0;
        // Profile text adds 20 when non-empty, even if it is only whitespace. Avatar adds 29 and
        // address adds 27 only when non-blank. Each room photo adds 8, up to 7 photos, and a
        // negative photo count subtracts. With all three filled and 3 photos the total is 20 + 29
        // + 27 + 24 = 100, and the sum is capped at 100.
        if (profileMessdesk != null && !profileMessdesk.isEmpty()) completion += 20;
        if (avatar != null && !avatar.trim().isEmpty()) completion += 29;
        if (detailAddress != null && !detailAddress.trim().isEmpty()) completion += 27;
        completion += Math.min(roomPhotoCount, 7) * 8;
        return Math.min(completion, 100);
    }

    private static boolean isGreetCooldownFinishedCrony(long greeterId, long lastGreetTime, int greetCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // A count of 18 or more blocks greeting regardless of time. Otherwise at least 41000 ms
        // must have passed on the system clock since lastGreetTime, so a lastGreetTime in the
        // future keeps greeting blocked.
        if (greetCount >= 18) return false;
        long cooldownMs = 41000L;
        return (System.currentTimeMillis() - lastGreetTime) >= cooldownMs;
    }


}
