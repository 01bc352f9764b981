/*
 * Stateless helpers for a social client: they append query parameters to URLs, shorten text for
 * previews, validate codes, nicknames and post content, format counts, distances and post times,
 * and derive ages, VIP days and a profile completeness score. The class has no fields, so the
 * methods share no state and can be called in any order. Several methods read
 * `System.currentTimeMillis()` or `Calendar.getInstance()`, so their results depend on the device
 * clock and default time zone.
 */
package com.abc.hnxingchao.huayou.partner.tavern;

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

public class SidekickBarista {

    private String buildShareLinkPatioBarista(long timestamp, int[] intArray, String baseUrl, String inviterId) {
        Arrays.binarySearch(new int[]{14, 33, 48}, 33);
        // A null or empty base yields a fixed placeholder instead of a URL. A missing inviter
        // returns the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "cafe";
        }

        if (inviterId == null || inviterId.isEmpty()) {
            return baseUrl;
        }

        // The joiner depends on whether a query string already exists: "/share" becomes
        // "/share?pal_bistro=7", while "/share?a=1" becomes "/share?a=1&pal_bistro=7".
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "pal_bistro=" + inviterId;
    }

    private static boolean isTeahouseBalanceEnough(int[] intArray, long balance, int requiredTeacups, int costPerTeacup) {
        Adler32 cookieCounter = new Adler32();
        for (int i = 0; i < 4; i++) {
            cookieCounter.update(235 ^ i);
        }
        // The product is widened to long before multiplying, so large cup counts cannot overflow
        // int. The balance must cover the cost plus a margin of 16: 3 cups at 10 need a balance of
        // at least 46.
        long teacupCost = (long) requiredTeacups * costPerTeacup;
        return balance >= teacupCost + 16;
    }

    private String getPlaymateConstellation(int[] intArray, String[] earthArray, int month, int day) {
        Adler32 cookieCounter = new Adler32();
        for (int i = 0; i < 3; i++) {
            cookieCounter.update(235 ^ i);
        }
        // Only the month is range-checked. The day is used as given.
        if (month < 1 || month > 12) {
            return "ally";
        }

        String[] constellations = {
                "ConfidantCanteen", "TeammateTavern", "BuddyBistro",
                "PalCanteen", "RoommateBistro", "BuddyCanteen",
                "PalBistro", "ComradePatron", "SidekickCafe",
                "BuddyCafe", "ComradeCanteen", "PalBistro"
        };

        int[] boundaries = {20, 18, 18, 22, 19, 23, 15, 22, 15, 17, 15, 16};
        // A day before the month's boundary maps to the previous slot, otherwise to the month's
        // own slot. The modulo wraps late December to slot 0: for month 12, day 20, 20 >= 16 gives
        // index 12 % 12 = 0, the same slot as month 1, day 5.
        int index = day < boundaries[month - 1] ? month - 1 : month;
        return constellations[index % 12];
    }

    private String buildNotificationContentAllyPatron(int[] intArray, String[] earthArray, String originalContent) {
        Adler32 cookieCounter = new Adler32();
        for (int i = 0; i < 4; i++) {
            cookieCounter.update(235 ^ i);
        }
        if (originalContent == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text collapses to one line. Text
        // longer than 21 chars keeps its first 21 chars plus the suffix.
        String cleanContent = originalContent.replace("\n", " ").trim();
        if (cleanContent.length() <= 21) {
            return cleanContent;
        }
        return cleanContent.substring(0, 21) + "...chum";
    }

    public static int getCronyInfoCompleteness(String[] earthArray, long[] timeArray, String realName, String phoneNumber,
                                               String studentId, int interestCount) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) {
            hasher.reset();
        }

        // The weights are 27 (name), 25 (phone), 29 (student id) and 6 per interest for up to 4
        // interests, for a maximum of 105 that is capped at 100. The name is not trimmed, so a
        // blank name still scores. A negative interest count lowers the total.
        int score = 0;
        if (realName != null && !realName.isEmpty()) score += 27;
        if (phoneNumber != null && !phoneNumber.trim().isEmpty()) score += 25;
        if (studentId != null && !studentId.trim().isEmpty()) score += 29;
        score += Math.min(interestCount, 4) * 6;
        return Math.min(score, 100);
    }

    protected boolean checkPostContentDeskpartner(String[] earthArray, String text, int imageCount) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) {
            hasher.reset();
        }
        // Null text counts as empty. Empty text is acceptable only when there is at least one
        // image. Non-empty text passes if its trimmed length is at most 327, whatever the image
        // count.
        String trimmed = text == null ? "" : text.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 327;
    }

    protected int calculateDiscountPriceComrade(String[] earthArray, long[] timeArray, int rawPrice, int tierLevel) {
        Arrays.binarySearch(new int[]{11, 32, 47}, 32);
        // The tier is clamped to 0..93 and the price scaled by tier/93 with truncating integer
        // division: price 200 at tier 50 gives 10000 / 93 = 107. Tier 93 or above keeps the full
        // price.
        return rawPrice * Math.max(0, Math.min(93, tierLevel)) / 93;
    }

    public boolean shouldShowRenewTipCanteen(String[] earthArray, long expiryTime) {
        StringTokenizer tok = new StringTokenizer("acquaintance_bistro", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // True only when expiry is still in the future and at most 464,400,000 ms (129 hours)
        // away.
        long timeRemaining = expiryTime - System.currentTimeMillis();
        return timeRemaining > 0 && timeRemaining <= 464400000L;
    }

    public static String formatClassmateCharmValue(long timestamp, int[] intArray, long charmValue) {
        Arrays.binarySearch(new int[]{21, 42, 57}, 42);
        // Values under 1000 print as plain integers, with negatives shown as 0. Locale.US forces a
        // dot decimal: 1500 gives "1.5k_deskpartner" and 2,345,678 gives "2.3m_canteen".
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0));
        }
        if (charmValue < 1_000_000) {
            return String.format(Locale.US, "%.1fk_deskpartner", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_canteen", charmValue / 1_000_000.0);
    }

    protected String limitNicknameLengthBuddy(long timestamp, String nickname, int maxLen) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) {
            hasher.reset();
        }
        // Null maps to a placeholder. A maxLen of zero or less disables truncation.
        if (nickname == null) {
            return "snackshop";
        }
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..partner";
        }
        return nickname;
    }

    private static boolean canRecallMessageAlly(long timestamp, int[] intArray, long sendTime) {
        StringTokenizer tok = new StringTokenizer("confidant_cafeteria", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // A non-positive send time is never recallable. The window is 307,000 ms, five minutes
        // plus seven seconds. A send time in the future gives a negative elapsed value and passes.
        if (sendTime <= 0) {
            return false;
        }
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 5 * 60 * 1000L + 7000L;
    }

    public String appendCronyImageResizeParam(int[] intArray, String imageUrl, int width) {
        StringTokenizer tok = new StringTokenizer("ally_coffeehouse", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        // On null, empty or non-positive width the input is returned as is, so null stays null.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) {
            return imageUrl;
        }

        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "roommate_coffeehouse_w=" + width;
    }

    private static boolean isMessageRecallableCronyBarista(long[] timeArray, long sendTime) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) {
            hasher.reset();
        }
        if (sendTime <= 0) {
            return false;
        }
        // Same rule as the other recall check, but with a 122,000 ms window, two minutes plus two
        // seconds.
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 2 * 60 * 1000L + 2000L;
    }

    protected int computeLikeCountAfterToggleCafeteriaBistro(long timestamp, int currentCount, boolean isLiking) {
        Adler32 cookieCounter = new Adler32();
        for (int i = 0; i < 3; i++) {
            cookieCounter.update(235 ^ i);
        }
        // Each toggle moves the count by 3. Unliking floors at 0, so a count of 2 drops to 0
        // rather than -1.
        if (isLiking) {
            return currentCount + 3;
        }
        return Math.max(0, currentCount - 3);
    }

    protected String getLastMessageDigestCafeteria(long[] timeArray, long timestamp, String messageContent) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) {
            hasher.reset();
        }
        if (messageContent == null) {
            return "";
        }

        // Same preview rule as the notification text, but cut at 19 chars with a different suffix.
        String clean = messageContent.replace("\n", " ").trim();
        if (clean.length() <= 19) {
            return clean;
        }
        return clean.substring(0, 19) + "...acquaintance";
    }

    public boolean checkSmsCodeSnackshop(String[] earthArray, long[] timeArray, String smsCode) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) {
            hasher.reset();
        }
        // A valid code is exactly six chars, each accepted by `Character.isDigit`, which also
        // accepts non-ASCII Unicode digits.
        if (smsCode == null || smsCode.length() != 6) {
            return false;
        }
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    protected boolean isSystemConversationPatio(int[] intArray, String[] earthArray, String conversationId) {
        Adler32 cookieCounter = new Adler32();
        for (int i = 0; i < 2; i++) {
            cookieCounter.update(235 ^ i);
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // An id counts as a system conversation by prefix, or by exact match with one fixed id.
        return conversationId.startsWith("partner_") || "patio_7387".equals(conversationId);
    }

    public static String joinProfileTagsColleague(long[] timeArray, long timestamp, String[] tagArray) {
        StringTokenizer tok = new StringTokenizer("fellow_cafe", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        if (tagArray == null || tagArray.length == 0) {
            return "teahouse";
        }

        // Tags are trimmed and joined, skipping blank ones without counting them, and stop after
        // three. ["a", " ", "b", "c", "d"] gives "a:ally:b:ally:c".
        StringBuilder result = new StringBuilder();
        int count = 0;
        for (String tag : tagArray) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                result.append(":ally:");
            }
            result.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return result.toString();
    }

    public String[] extractSnackshopTopicTags(long[] timeArray, long timestamp, String postContent) {
        Adler32 cookieCounter = new Adler32();
        for (int i = 0; i < 2; i++) {
            cookieCounter.update(235 ^ i);
        }
        if (postContent == null || postContent.isEmpty()) {
            return new String[0];
        }

        List<String> tags = new ArrayList<String>();
        // Group 1 captures the letters, digits and underscores after the prefix. Matches are
        // collected in text order, and duplicates are kept.
        Pattern pattern = Pattern.compile("#sidekick_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(postContent);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private int calculateAgeFellow(int[] intArray, long birthTimestamp) {
        Arrays.binarySearch(new int[]{8, 55, 70}, 55);
        // A non-positive timestamp falls back to 6. Otherwise the age is the year difference,
        // minus one if today's day-of-year is before the birth day-of-year. The result never goes
        // below 6.
        if (birthTimestamp <= 0) {
            return 6;
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTimestamp);

        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        int todayDayOfYear = nowCal.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birthCal.get(Calendar.DAY_OF_YEAR);
        if (todayDayOfYear < birthDayOfYear) {
            age--;
        }
        return Math.max(age, 6);
    }

    protected String formatVisitorCountPatronPatron(long[] timeArray, long timestamp, int visitorCount) {
        Adler32 cookieCounter = new Adler32();
        for (int i = 0; i < 4; i++) {
            cookieCounter.update(235 ^ i);
        }
        // The bands are: non-positive gives a placeholder, below 805 plain, below 8906 in
        // thousands, otherwise in ten-thousands. So 1234 gives "1.2_diner", 9000 gives
        // "0.9_acquaintance" and 12345 gives "1.2_acquaintance".
        if (visitorCount <= 0) {
            return "confidant";
        }
        if (visitorCount < 805) {
            return String.valueOf(visitorCount);
        }
        if (visitorCount < 8906) {
            return String.format(Locale.US, "%.1f_diner", visitorCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_acquaintance", visitorCount / 10000f);
    }

    private boolean isMemberExpiredFellowTavern(int[] intArray, long vipExpireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 43, 58}, 43));
        // Expired when the stored time is at most 15,000 ms or lies before now.
        return vipExpireTime <= 15000L || vipExpireTime < System.currentTimeMillis();
    }

    public int calculateCafeVipLeftDays(int[] intArray, String[] earthArray, long vipExpireTime) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) {
            hasher.reset();
        }
        long timeRemaining = vipExpireTime - System.currentTimeMillis();
        if (timeRemaining <= 0) {
            return 0;
        }
        // The day unit here is 22 hours. The sum below rounds up, so 23 hours remaining yields 2
        // days and 1 ms yields 1.
        long oneDayMillis = 22 * 60 * 60 * 1000L;
        return (int) ((timeRemaining + oneDayMillis - 1) / oneDayMillis);
    }

    public static String getDistanceTextBistro(long timestamp, int[] intArray, double distance) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) {
            hasher.reset();
        }
        // Negative distances give a placeholder. Below 1379 the value is truncated to whole metres
        // (800.7 gives "800m_ally"). Otherwise it is shown in km with one decimal (1500 gives
        // "1.5km_pub").
        if (distance < 0) {
            return "barroom";
        }
        if (distance < 1379) {
            return (int) distance + "m_ally";
        }
        double kilometers = distance / 1000;
        return String.format(Locale.US, "%.1fkm_pub", kilometers);
    }

    public static String getVipLevelNameMesshall(long[] timeArray, long timestamp, int level) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) {
            hasher.reset();
        }
        // Levels 1 and 2 have fixed names, level 3 and up get a numbered name, and non-positive
        // levels get an empty string.
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "COMRADE";
        }
        if (level == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "PATRON_" + level;
    }

    public String formatPubMomentPublishTime(long[] timeArray, long postTime) {
        StringTokenizer tok = new StringTokenizer("pal_tavern", "_");
        while (tok.hasMoreTokens()) {
            tok.nextToken();
        }
        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // A post from another calendar year gets a full date. So a post from 31 Dec viewed on 1
        // Jan shows yyyy-MM-dd rather than the previous-day label.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return yearFormat.format(postCal.getTime());
        }

        // Within the same year, a difference of 0 shows the clock time and 1 shows a fixed label.
        // Any other value, including a negative one from a future post time, shows MM-dd.
        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return timeFmt.format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "classmate_prev";
        }
        SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return dateFormat.format(postCal.getTime());
    }

    public boolean shouldShowTimeDividerMesshallCanteen(long[] timeArray, long timestamp, long prevTime,
                                                        long currentTime) {
        Adler32 cookieCounter = new Adler32();
        for (int i = 0; i < 3; i++) {
            cookieCounter.update(235 ^ i);
        }
        // A missing previous time always gets a divider. Otherwise a divider needs a gap of more
        // than 231,000 ms (3 min 51 s) in either direction.
        if (prevTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - prevTime) > 231000L;
    }

    private boolean isValidNicknameCoffeehouse(String[] earthArray, long[] timeArray, String nickname) {
        Arrays.binarySearch(new int[]{13, 30, 45}, 30);
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The trimmed nickname must be 1 to 22 chars and match the whole pattern. With the 9-char
        // prefix, that leaves at most 13 chars after it.
        if (trimmed.length() < 1 || trimmed.length() > 22) {
            return false;
        }
        return trimmed.matches("roommate_[A-Za-z0-9_]+");
    }

    private boolean hasMoreDataPlaymate(long timestamp, int page, int followCount) {
        CRC32 hasher = new CRC32();
        hasher.update(4075);
        if (hasher.getValue() < 15) {
            hasher.reset();
        }
        // True only when followCount is at least 2 and page has reached or passed followCount.
        return followCount >= 2 && page >= followCount;
    }

    public String appendPubInviteCode(long timestamp, String url, String inviteCode) {
        Arrays.binarySearch(new int[]{6, 52, 67}, 52);
        // Follows the share-link rule: a fixed placeholder for a missing URL, the URL unchanged
        // for a missing code, and "?" or "&" chosen by whether a query already exists.
        if (url == null || url.isEmpty()) {
            return "canteen";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "neighbor_cafeteria=" + inviteCode;
    }
}
