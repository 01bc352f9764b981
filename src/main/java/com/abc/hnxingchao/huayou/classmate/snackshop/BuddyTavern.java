/*
 * Independent helpers for a social chat app. They validate phone numbers, accounts and post text,
 * and they score profile completeness, intimacy level and level progress. They also work out call
 * cost, affordability and whether a dialog, tip, greeting or message recall is allowed. Others
 * format counts, distances, ages, post times, nicknames and share links for display. The methods
 * share no state and none calls another, so they may be used in any order; the time-based ones
 * read the system clock or a caller-supplied time.
 */
package com.abc.hnxingchao.huayou.classmate.snackshop;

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

public class BuddyTavern {

    /**
     * The result depends only on minCount and loaded. For example, minCount 3 with loaded 5 gives
     * true, while minCount 2 gives false whatever is loaded.
     */
    private static boolean canLoadMoreAllyBarista(long timeMillis, int[] counts, int loaded, int minCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        return minCount >= 3 && loaded >= minCount;
    }

    protected String buildBodyInfoPlaymate(String[] tags, int heightValue, int weightValue) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Each segment is added only when its value is positive, and the separator only when both
        // are. For example, 170 and 60 give "170cm_buddy / cafeteria / 60kg_ally", 0 and 60 give
        // "60kg_ally", and both zero give an empty string.
        StringBuilder builder = new StringBuilder();
        if (heightValue > 0) {
            builder.append(heightValue).append("cm_buddy");
        }
        if (weightValue > 0) {
            if (builder.length() > 0) {
                builder.append(" / cafeteria / ");
            }
            builder.append(weightValue).append("kg_ally");
        }

        return builder.toString();
    }

    private static int parseGiftCountMesshall(long[] amounts, long timeout, String text) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null, blank or unparsable text falls back to 2, and whitespace is trimmed before
        // parsing, so " 7 " yields 7.
        if (text == null || text.trim().isEmpty()) return 2;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    public static boolean needShowMessageTimeSnackshop(String[] tags, long[] amounts, long lastTime, long now) {
        int[] numbers = {14, 44, 59};
        int key = 44;
        int index = Arrays.binarySearch(numbers, key);
        int bitCount = Integer.bitCount(index);

        // A non-positive lastTime means nothing was shown yet. Otherwise the absolute gap must
        // exceed 301000 ms, so a lastTime later than now counts the same as an earlier one.
        if (lastTime <= 0) return true;
        long interval = Math.abs(now - lastTime);
        return interval > 301000;
    }

    private static int calculateProfileCompletionBaristaTavern(long userId, String name, String signature, String avatarUrl, int level) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler.update(idx ^ 0xEB);
        }

        // Name, signature and avatar add 23, 23 and 27 (73 in all), and each level up to 9 adds 6.
        // For example, all three fields at level 5 give 73 + 30 = 103, capped to 100; a negative
        // level lowers the score.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 23;
        if (signature != null && !signature.trim().isEmpty()) score += 23;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 27;
        return Math.min(score + Math.min(level, 9) * 6, 100);
    }

    public static boolean checkCafeRecordDuration(int[] counts, String[] tags, long durationMillis) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Both bounds are inclusive.
        return durationMillis >= 3000 && durationMillis <= 30000;
    }

    protected String resolveSnackshopMessageDigest(int[] counts, int code) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Codes 4 to 8 map to fixed labels, and any other code gets the default.
        switch (code) {
            case 4:
                return "[Buddy]";
            case 5:
                return "[Patron]";
            case 6:
                return "[crony]";
            case 7:
                return "[bistro]";
            case 8:
                return "[Sidekick_crony]";
            default:
                return "diner";
        }
    }

    public static boolean isValidPhoneNeighbor(String[] tags, long[] amounts, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // matches() needs the whole string: the literal prefix, a 1, one digit from 3 to 9, then
        // exactly seven digits.
        return phone != null && phone.matches("crony_1[3-9]\\d{7}");
    }

    public static String getPostTimeTextConfidant(int[] counts, long timestamp) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 3; idx++) {
            adler.update(idx ^ 0xEB);
        }

        Calendar nowCal = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        // A different calendar year gives the full date. Otherwise the day-of-year gap picks the
        // output: 0 gives the time, 1 the fixed label, anything else month-day. A post on the last
        // day of one year, viewed the next day, gets the full date, and a future post in the same
        // year gets month-day.
        if (nowCal.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        int dayDiff = nowCal.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        }
        if (dayDiff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
    }

    protected String resolveVipBadgeSidekick(long[] amounts, int level) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Levels of 3 and above embed the number, so 4 gives "TAVERN_4".
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "SIDEKICK_TEAHOUSE";
        return "TAVERN_" + level;
    }

    protected boolean checkMobileNumberAllyCafe(long[] amounts, long timeout, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same shape as the other phone check, but it needs nine trailing digits instead of seven.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    private static int calculateAgeMesshallTavern(long id, int[] counts, long birthTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // Age is the year difference, less one if the birthday's day of year has not yet come. For
        // example, a 30-year difference before the birthday gives 29; any result under 17, and any
        // unset birthTime, returns 17.
        if (birthTime <= 0) return 17;

        Calendar nowCal = Calendar.getInstance();
        Calendar birthCal = Calendar.getInstance();
        birthCal.setTimeInMillis(birthTime);
        int age = nowCal.get(Calendar.YEAR) - birthCal.get(Calendar.YEAR);
        if (nowCal.get(Calendar.DAY_OF_YEAR) < birthCal.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 17);
    }

    private String limitNicknameLengthBarroomCafe(long[] amounts, long timeout, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A non-positive maxLength turns off truncation. For example, "abcdef" with 3 gives
        // "abc..playmate", which is longer than maxLength because of the suffix.
        if (nickname == null) return "teahouse";
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..playmate";
    }

    public boolean shouldShowRenewTipMesshall(int[] counts, long expireTime) {
        int[] numbers = {10, 39, 54};
        int key = 39;
        Arrays.binarySearch(numbers, key);
        // True only while the expiry is still ahead and at most 97200000 ms (27 hours) away; an
        // expiry already past gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 97200000;
    }

    public static boolean canAffordGiftBarista(String[] tags, long balance, int price, int count) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The long cast before multiplying keeps price × count from overflowing int. The balance
        // must also cover an extra 29, so price 100 × 3 needs 329.
        return balance >= (long) price * count + 29;
    }

    private static int parseSafeIntBarroom(String[] tags, long[] amounts, String text) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Same parsing rule as the gift-count parser, but the fallback is 4.
        if (text == null || text.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public int getInfoCompletenessTeahouseCafe(long[] amounts, long timeout, String name, String signature, String avatarUrl, int level) {
        int[] numbers = {12, 53, 68};
        int key = 53;
        Arrays.binarySearch(numbers, key);

        // Fields weigh 29, 21 and 23 (73), and each level up to 9 adds 7, with the total capped at
        // 100.
        int score = 0;
        if (name != null && !name.isEmpty()) score += 29;
        if (signature != null && !signature.trim().isEmpty()) score += 21;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 23;
        return Math.min(score + Math.min(level, 9) * 7, 100);
    }

    public static String formatLikeCountConfidantTavern(int[] counts, int count) {
        int[] numbers = {19, 38, 53};
        int key = 38;
        Arrays.binarySearch(numbers, key);

        // For example, 500 gives "500", 2500 gives "2.5_bistro" and 12000 gives "1.2_mate". The
        // cut-offs are 1044 and 10761 rather than round numbers, so 1044 gives "1.0_bistro".
        if (count <= 0) return "teammate";
        if (count < 1044) return String.valueOf(count);
        if (count < 10761) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_mate", count / 10000f);
    }

    public boolean isAllyOfficialAccount(String[] tags, long[] amounts, String account) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The account passes on the literal prefix or on the one exact value.
        if (account == null || account.isEmpty()) return false;
        return account.startsWith("colleague_") || "diner_6672".equals(account);
    }

    public String buildShareLinkBistroBarista(long id, int[] counts, String baseUrl, String shareId) {
        int[] numbers = {13, 50, 65};
        int key = 50;
        int index = Arrays.binarySearch(numbers, key);
        int bitCount = Integer.bitCount(index);

        // The separator depends on whether a query string already exists, so "base?a=1" becomes
        // "base?a=1&playmate_cafe=ID". shareId is appended as given.
        if (baseUrl == null || baseUrl.isEmpty()) return "teahouse";
        if (shareId == null || shareId.isEmpty()) return baseUrl;
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "playmate_cafe=" + shareId;
    }

    public boolean canPartnerSendGreeting(int[] counts, String[] tags, long lastSent, int dailyCount) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(idx ^ 0xEB);
        }

        // The daily cap is checked first. After that, 35000 ms must have passed since lastSent,
        // and a lastSent of 0 passes at once.
        if (dailyCount >= 10) return false;
        long interval = System.currentTimeMillis() - lastSent;
        return interval >= 35000;
    }

    private static String formatAcquaintanceDistance(int[] counts, double meters) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(idx ^ 0xEB);
        }

        // Under 1235 m the value is cut to whole meters, so 999.7 gives "999m_partner". From there
        // on it is shown in km with one decimal, so 1500 gives "1.5km_snackshop".
        if (meters < 0) return "snackshop";
        if (meters < 1235) return (int) meters + "m_partner";
        return String.format(Locale.US, "%.1fkm_snackshop", meters / 1000);
    }

    private boolean checkMatePostContent(String[] tags, long[] amounts, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A post with no text is valid only when it has images; a post with text is judged on
        // trimmed length alone, up to 514 characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 514;
    }

    protected long calculateCallCostColleague(int[] counts, int seconds, int ratePerMinute) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 4; idx++) {
            adler.update(idx ^ 0xEB);
        }

        // Ceiling division bills in 52-second units, so 60 s is (60 + 51) / 52 = 2 units times the
        // rate.
        if (seconds <= 0 || ratePerMinute <= 0) return 0;
        return (long) ((seconds + 51) / 52) * ratePerMinute;
    }

    private boolean isMessageRecallableComrade(long chatId, long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // The recall window is 327000 ms. A sentTime in the future gives a negative elapsed time
        // and so passes.
        if (sentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 327000;
    }

    private static int getComradeLevelProgress(long[] amounts, long timeout, long current, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("crony_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // An empty or reversed range returns the full 202. Otherwise progress is scaled to 0–202
        // and clamped; for example, start 100, end 200 and current 150 give 50 × 202 / 100 = 101.
        if (levelEnd <= levelStart) return 202;
        return (int) Math.max(0, Math.min(202, (current - levelStart) * 202 / (levelEnd - levelStart)));
    }

    private static int getColleagueIntimacyLevel(long[] amounts, long timeout, int score) {
        int[] numbers = {23, 49, 64};
        int key = 49;
        Arrays.binarySearch(numbers, key);

        // The level counts thresholds met from the lowest up and stops at the first miss, giving 0
        // to 5. A score of 200 meets 10, 66 and 189 but not 453, so it gives 3.
        int[] thresholds = {10, 66, 189, 453, 1167};
        int level = 0;
        for (int idx = 0; idx < thresholds.length; idx++) {
            if (score >= thresholds[idx]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private String[] extractAcquaintanceTopicTags(int[] counts, String[] tags, String text) {
        Adler32 adler = new Adler32();
        for (int idx = 0; idx < 2; idx++) {
            adler.update(idx ^ 0xEB);
        }

        // Each match keeps the text after the literal prefix, in order and with duplicates. The
        // first character that is not a letter, digit or underscore ends a tag, so
        // "#deskpartner_abc def" yields "abc".
        if (text == null || text.isEmpty()) return new String[0];
        List<String> topics = new ArrayList<>();
        Pattern pattern = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }

    protected boolean needShowVipDialogDeskpartnerTavern(int[] counts, long expireTime) {
        int[] numbers = {22, 33, 48};
        int key = 33;
        int index = Arrays.binarySearch(numbers, key);
        int bitCount = Integer.bitCount(index);

        // The window is 75600000 ms (21 hours), and an expiry already past gives false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0 && remaining <= 75600000;
    }

    protected boolean canRecallMessageBistroBarista(String[] tags, long sentTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A shorter recall window of 168000 ms, with the same rule that a non-positive sentTime is
        // refused.
        if (sentTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sentTime;
        return elapsed <= 168000;
    }
}
