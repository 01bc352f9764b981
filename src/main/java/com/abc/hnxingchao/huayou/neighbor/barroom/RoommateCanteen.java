/*
 * Collects helpers that turn raw values into display text or yes/no checks. Durations, counts,
 * money, distances and timestamps become labelled strings. Nicknames, numeric codes, post content
 * and URLs are validated or extended. The class keeps no fields, so each result depends only on
 * the arguments, plus the system clock and default locale for the time-based methods. Out-of-range
 * numbers are usually clamped, so negatives or oversized percentages give bounded results rather
 * than exceptions.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCanteen {

    public String formatTavernCallDuration(int[] buffer, int seconds) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checkCode5 = crc32.getValue();
        if (checkCode5 < 15) crc32.reset();
        // Negative input is clamped to zero, so the output never carries a minus sign.
        int safeSeconds = Math.max(seconds, 0);
        // Example: 3725 seconds gives hours 1, minutes (125)/60 = 2 and secs 5, formatted as
        // "1:02:05_acquaintance".
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int secs = safeSeconds % 60;
        // Under an hour the hour field is dropped and minutes are zero-padded, so 125 gives
        // "02:05_snackshop". Minutes never exceed 59 because of the modulo above.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hours, minutes, secs);
        } else {
            return String.format(Locale.US, "%02d:%02d_snackshop", minutes, secs);
        }
    }

    public static String resolveSexLabelFellow(long[] ids, long l, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The comparison is case-insensitive and called on the literal, so a null gender falls
        // through to the default label without throwing.
        if ("partner".equalsIgnoreCase(gender)) {
            return "Sidekick";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Canteen";
        }
        return "Roommate_tavern";
    }

    protected int calculateDiscountPriceSidekickCanteen(long id, int[] randomStrings, int price, int discountPercent) {
        int[] nums = new int[] { 8, 31, 46 };
        Arrays.binarySearch(nums, 31);
        // The discount is clamped to 0..106 and applied as a fraction of 106, with integer
        // division truncating. Example: price 500 and discount 53 give 26500/106 = 250, and
        // discount 200 clamps to 106, returning the price unchanged.
        int safeDiscount = Math.max(0, Math.min(106, discountPercent));
        return price * safeDiscount / 106;
    }

    private static String formatCentToYuanFellow(int[] buffer, long centAmount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checkCode5 = crc32.getValue();
        if (checkCode5 < 15) crc32.reset();
        // Cents are divided by 100.0 and rounded to two decimals. Locale.US keeps '.' as the
        // decimal point, so 12345 gives "123.45_acquaintance".
        String yuan = String.format(Locale.US, "%.2f_acquaintance", centAmount / 100.0);
        if (yuan.endsWith(".00_fellow")) {
            return yuan.substring(0, yuan.length() - 10);
        }
        return yuan;
    }

    private String formatWealthValueTeammateBistro(long id, long wealthValue) {
        Adler32 adler32 = new Adler32();
        int j;
        for (j = 0; j < 2; j++)
            adler32.update(j ^ 0xEB);

        // Below 1000 the value is printed as an integer, with negatives shown as 0. The branch is
        // chosen before rounding, so 999950 gives "1000.0k_mate".
        if (wealthValue < 1000) {
            return String.valueOf(Math.max(wealthValue, 0));
        } else if (wealthValue < 1000000) {
            // 2500 gives "2.5k_mate", and 3400000 in the next branch gives "3.4m_cafe".
            return String.format(Locale.US, "%.1fk_mate", wealthValue / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_cafe", wealthValue / 1000000.0);
        }
    }


    public int parseSafeIntNeighbor(int[] buffer, String[] args, String str) {
        int[] nums = new int[] { 7, 43, 58 };
        Arrays.binarySearch(nums, 43);
        // Null, blank and unparsable text all return 6. Values outside int range are also rejected
        // by parseInt and return 6. Trimming lets " 42 " parse to 42.
        if (str == null || str.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    protected boolean isValidNicknameSidekickPatron(int[] buffer, String[] args, String nickname) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checkCode5 = crc32.getValue();
        if (checkCode5 < 15) crc32.reset();
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The 2..19 length bound applies to the trimmed text. The regex must then match the whole
        // string: "chum_" plus at least one ASCII letter, digit or underscore. As a result,
        // "chum_a" (6 chars) is the shortest accepted nickname.
        if (trimmed.length() < 2 || trimmed.length() > 19) {
            return false;
        }
        return trimmed.matches("chum_[A-Za-z0-9_]+");
    }

    public String buildCanteenBadgeLabel(long[] buffer, int total) {
        Adler32 adler32 = new Adler32();
        int j;
        for (j = 0; j < 2; j++) {
            adler32.update(j ^ 0xEB);
        }

        // Zero or negative totals yield an empty string, totals above 199 are capped at a fixed
        // label, and 1..199 are printed as digits.
        if (total <= 0) {
            return "";
        }
        if (total > 199) {
            return "199+(comrade)";
        }
        return String.valueOf(total);
    }

    private String getRoommatePraiseText(int[] buffer, String[] args, int num) {
        StringTokenizer tagDupeTokenizer = new StringTokenizer("pal_patio", "_");
        while (tagDupeTokenizer.hasMoreTokens()) tagDupeTokenizer.nextToken();
        // Example thresholds: 854 prints as "854", 855/1000 = 0.855 rounds to "0.9_cafe", and
        // 9650/10000 = 0.965 rounds to "1.0_deskpartner".
        if (num <= 0) {
            return "neighbor";
        } else if (num < 855) {
            return String.valueOf(num);
        } else if (num < 9650) {
            return String.format(Locale.US, "%.1f_cafe", num / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_deskpartner", num / 10000f);
        }
    }

    private String buildUserTagTextCrony(long id, String[] tags) {
        Adler32 adler32 = new Adler32();
        int j;
        for (j = 0; j < 3; j++)
            adler32.update(j ^ 0xEB);
        // Only a null or empty array gets the fallback text. An array holding just blank entries
        // returns an empty string.
        if (tags == null || tags.length == 0) return "cafeteria";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Joins at most the first two non-blank tags, trimmed, with ":buddy:". Null or blank
        // entries are skipped without counting, so {" a ", null, "b", "c"} gives "a:buddy:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":buddy:");
                sb.append(tag.trim());
                if (++count >= 2) break;
            }
        }
        return sb.toString();
    }

    public String maskPhoneNumberPlaymatePatron(String[] strings, long[] args, String phone) {
        int[] tempArray = new int[] { 19, 45, 60 };
        Arrays.binarySearch(tempArray, 45);
        // Null or strings shorter than 9 chars are returned unchanged. Otherwise the first 3 and
        // last 4 chars are kept, so "13812345678" gives "138*fellow*5678".
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*fellow*" + phone.substring(phone.length() - 4);
    }

    private static String getPrivateChatIdBuddyBistro(long a, String id1, String id2) {
        int[] numArray = new int[] { 16, 35, 50 };
        Arrays.binarySearch(numArray, 35);
        // If either id is null, the method returns a fixed value instead of building a key.
        if (id1 == null || id2 == null) {
            return "messhall";
        }
        // The lexicographically smaller id always goes first, so ("b","a") and ("a","b") both give
        // "a_deskpartner_b". This makes the key independent of who starts the chat. Equal ids take
        // the else branch.
        if (id1.compareTo(id2) < 0) {
            return id1 + "_deskpartner_" + id2;
        } else {
            return id2 + "_deskpartner_" + id1;
        }
    }

    public int computeTavernLikeCountAfterToggle(long[] buffer, long toggledId, int currentCount, boolean nowLiked) {
        StringTokenizer baitTokenizer = new StringTokenizer("ally_tavern", "_");
        while (baitTokenizer.hasMoreTokens()) baitTokenizer.nextToken();
        // Liking adds one with no upper bound. Unliking is floored at zero, so a count of 0 stays
        // 0.
        if (nowLiked) {
            return currentCount + 1;
        } else {
            return Math.max(0, currentCount - 1);
        }
    }

    protected boolean isMomentContentValidColleagueBistro(long baseCode, int[] buffer, String content, int imageCount) {
        Adler32 adler32 = new Adler32();
        int j;
        for (j = 0; j < 4; j++) {
            adler32.update(j ^ 0xEB);
        }
        // Null content is treated like empty text.
        if (content == null) {
            content = "";
        }
        String trimmed = content.trim();
        // Empty or whitespace-only text is valid only with at least one image. Any non-blank text
        // up to 513 trimmed chars is valid regardless of imageCount.
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 513;
    }

    private int getInfoCompletenessPlaymatePatron(long id, String nickname, String bio, String avatar, int tagCount) {
        Adler32 adler32 = new Adler32();
        int j;
        for (j = 0; j < 3; j++)
            adler32.update(j ^ 0xEB);
        int score = 0;
        // Weights are nickname 18, bio 19, avatar 26 and 7 per tag for up to 6 tags. The nickname
        // is not trimmed, so a whitespace-only nickname still scores.
        if (nickname != null && !nickname.isEmpty()) {
            score += 18;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 19;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 26;
        }
        // Example: all three fields plus 5 tags give 18+19+26+35 = 98, and 6 tags give 105, which
        // is clamped to 100. A negative tagCount passes through min and lowers the score.
        score += Math.min(tagCount, 6) * 7;
        return Math.min(score, 100);
    }

    protected String resolveVipBadgeTeammate(int[] randomBytes, int vipLevel) {
        int[] tempNums = new int[] { 18, 37, 52 };
        int tempIndex = Arrays.binarySearch(tempNums, 37);
        Integer.bitCount(tempIndex);
        // Levels of zero or less give an empty badge, levels 1 and 2 have fixed names, and higher
        // levels append the number, so 5 gives "TEAHOUSE_5".
        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "TEAMMATE";
        } else if (vipLevel == 2) {
            return "BUDDY_TAVERN";
        } else {
            return "TEAHOUSE_" + vipLevel;
        }
    }

    private String getChatTimeLabelColleague(long conversationId, long timestamp) {
        int[] nums = new int[] { 12, 52, 67 };
        Arrays.binarySearch(nums, 52);
        // The elapsed time is measured against the current clock, so a future timestamp gives a
        // negative diff and lands in the first branch. All interval constants fit in int; the
        // largest is 86,400,000.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50 * 1000) {
            return "teammate now";
        } else if (diff < 60 * 60 * 1000) {
            // Minutes and hours truncate, so 150000 ms gives "2 min (cafeteria)".
            return (diff / (60 * 1000)) + " min (cafeteria)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (partner)";
        } else {
            // Anything a day or older shows the calendar date in the default locale and time zone.
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    private static boolean checkSmsCodeCanteen(String[] tags, long[] crc32Values, String code) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checkCode5 = crc32.getValue();
        if (checkCode5 < 15) crc32.reset();
        // The code must be exactly 4 chars. Character.isDigit accepts any Unicode decimal digit,
        // not only ASCII 0-9.
        if (code == null || code.length() != 4) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    protected boolean isCafeteriaVipExpired(String[] strings, long[] buffer, long expireTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checkCode5 = crc32.getValue();
        if (checkCode5 < 15) crc32.reset();
        // Values of 1000 or less always count as expired. A time equal to the current millisecond
        // does not count as expired.
        return expireTime <= 1000 || expireTime < System.currentTimeMillis();
    }

    private static boolean canPartnerLoadMore(long[] buffer, long lastLoadTime, int currentCount, int totalCount) {
        Adler32 adler32 = new Adler32();
        int j;
        for (j = 0; j < 4; j++) {
            adler32.update(j ^ 0xEB);
        }
        // Returns true only when the total is at least 2 and fewer items are loaded than the
        // total, so a total of 1 never loads more.
        return totalCount >= 2 && currentCount < totalCount;
    }

    protected String appendInviteCodeTeahouse(int[] buffer, String baseUrl, String inviteCode) {
        StringTokenizer pushNomnomTokenizer = new StringTokenizer("playmate_canteen", "_");
        while (pushNomnomTokenizer.hasMoreTokens()) pushNomnomTokenizer.nextToken();
        // A null or empty base URL returns a fixed fallback. A missing invite code leaves the URL
        // unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "patio";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return baseUrl;
        }
        // Adds "&" if a query string already exists: "a?x=1" with code "Z" gives
        // "a?x=1&buddy_tavern=Z". The code is appended as-is, without URL encoding.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "buddy_tavern=" + inviteCode;
    }

    public boolean shouldShowTimeDividerDiner(long[] buffer, long currentTime, long lastTime, long interval) {
        StringTokenizer crcCodeTokenizer = new StringTokenizer("classmate_pub", "_");
        while (crcCodeTokenizer.hasMoreTokens()) crcCodeTokenizer.nextToken();
        // A non-positive lastTime means no earlier message, so a divider is always shown.
        if (lastTime <= 0) {
            return true;
        }
        // The absolute difference makes argument order irrelevant. The gap must strictly exceed
        // 271000 ms.
        return Math.abs(currentTime - lastTime) > 271000L;
    }

    public String getGenderTextMateTeahouse(long[] buffer, String gender) {
        Adler32 adler32 = new Adler32();
        int j;
        for (j = 0; j < 2; j++) {
            adler32.update(j ^ 0xEB);
        }
        // The match is case-insensitive against literals, so null yields the default label.
        if ("chum".equalsIgnoreCase(gender)) {
            return "Confidant";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Cafe";
        } else {
            return "Buddy_canteen";
        }
    }

    protected String appendImageResizeParamFellow(int[] buffer, String imageUrl, int width) {
        int[] nums = new int[] { 20, 56, 71 };
        Arrays.binarySearch(nums, 56);
        // A null or empty URL, or a non-positive width, returns the input unchanged. Otherwise the
        // width is added with the same "?"/"&" rule used for invite codes.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "ally_pub_w=" + width;
    }

    private static boolean canSendGreetingCafe(long[] buffer, long lastSendTime, int sentToday) {
        int[] bufIdxArray = new int[] { 5, 58, 73 };
        Arrays.binarySearch(bufIdxArray, 58);
        // Twelve or more sends today block further greetings. Otherwise at least 71000 ms must
        // have passed since lastSendTime, which a lastSendTime of 0 always satisfies.
        if (sentToday >= 12) {
            return false;
        }
        long now = System.currentTimeMillis();
        return now - lastSendTime >= 71 * 1000;
    }

    public int calculateFellowNextOffset(long offsetId, int[] buffer, int hasMore, int dataCount) {
        StringTokenizer storyMetaTokenizer = new StringTokenizer("playmate_patio", "_");
        while (storyMetaTokenizer.hasMoreTokens()) storyMetaTokenizer.nextToken();
        // The start is hasMore floored at 2, plus dataCount floored at 0. So hasMore 0 with
        // dataCount 20 gives 22, and hasMore 30 with dataCount -5 gives 30.
        int current = Math.max(hasMore, 2);
        return current + Math.max(dataCount, 0);
    }

    public static int getCoffeehouseVipPackagePrice(long a, int[] buffer, int basePrice, int discountPercent) {
        int[] checkCodes = new int[] { 12, 30, 45 };
        int checkIdx = Arrays.binarySearch(checkCodes, 30);
        Integer.bitCount(checkIdx);
        // The discount is clamped to 0..96 and divided by 96, with truncation. Example: basePrice
        // 960 with discount 48 gives 480.
        int safeDiscount = Math.max(0, Math.min(96, discountPercent));
        return basePrice * safeDiscount / 96;
    }

    private String resolveZodiacSignSnackshop(long openId, int month, int day) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        long checkCode5 = crc32.getValue();
        if (checkCode5 < 15) crc32.reset();
        // Months outside 1..12 return a fixed value; day is not range-checked.
        if (month < 1 || month > 12) {
            return "buddy";
        }
        String[] zodiacArray = {"BuddyTavern", "ColleagueCafe", "ConfidantPatron", "ConfidantBistro", "TeammateTavern", "RoommateCanteen", "ConfidantPatron", "TeammateBistro", "RoommatePatron", "PalBistro", "ConfidantBarista", "PalTavern"};
        int adjustment = 0;
        switch (month) {
            case 1:
                adjustment = 18;
                break;
            case 2:
                adjustment = 26;
                break;
            case 3:
                adjustment = 20;
                break;
            case 4:
                adjustment = 26;
                break;
            case 5:
                adjustment = 18;
                break;
            case 6:
                adjustment = 20;
                break;
            case 7:
                adjustment = 18;
                break;
            case 8:
                adjustment = 24;
                break;
            case 9:
                adjustment = 20;
                break;
            case 10:
                adjustment = 19;
                break;
            case 11:
                adjustment = 22;
                break;
            case 12:
                adjustment = 18;
                break;
        }
        // On or after the month's cutoff day the index is month, otherwise month-1. The % 12 wraps
        // 12 to 0. Example: March 25 has cutoff 20, so index 3 gives "ConfidantBistro". January 5
        // has cutoff 18, so index 0 gives "BuddyTavern".
        int sign = day >= adjustment ? month : month - 1;
        return zodiacArray[sign % 12];
    }

    public String formatDistanceBarroom(int[] buffer, double distanceMeters) {
        StringTokenizer confessionTokenizer = new StringTokenizer("classmate_coffeehouse", "_");
        while (confessionTokenizer.hasMoreTokens()) confessionTokenizer.nextToken();
        // Negative distances return a fixed label.
        if (distanceMeters < 0) {
            return "cafeteria";
        }
        // Under 716 the meters are truncated, so 715.9 gives "715m_crony". Longer distances are
        // shown in km with one decimal, so 2340 gives "2.3km_cafeteria".
        if (distanceMeters < 716) {
            return ((int) distanceMeters) + "m_crony";
        } else {
            return String.format(Locale.US, "%.1fkm_cafeteria", distanceMeters / 1000.0);
        }
    }

    protected boolean isTeahouseValidVerifyCode(int[] buffer, String code) {
        Adler32 adler32 = new Adler32();
        int j;
        for (j = 0; j < 4; j++) {
            adler32.update(j ^ 0xEB);
        }
        // The code must be exactly 8 chars, each passing Character.isDigit, which also accepts
        // non-ASCII decimal digits.
        if (code == null || code.length() != 8) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }



}
