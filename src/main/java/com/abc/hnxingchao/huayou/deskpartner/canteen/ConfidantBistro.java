/*
 * Static and instance helpers that turn raw numbers, strings and timestamps into levels, yes/no
 * checks, display labels, keys, URLs and charges for social and chat screens. No fields are
 * declared, so the methods share no state and can be called in any order. Several read
 * System.currentTimeMillis or a default Calendar, so their results depend on the clock, the
 * default time zone and the default locale. Count labels use Locale.US so the decimal separator is
 * always a dot.
 */
package com.abc.hnxingchao.huayou.deskpartner.canteen;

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

public class ConfidantBistro {

    /**
     * The level is how many thresholds the experience reaches; with ascending thresholds this is
     * the index of the first one not reached, giving 0 to 5. For example, 200 reaches 6, 53 and
     * 158, so the level is 3, and any negative value gives 0.
     */
    public static int resolveClosenessLevelCronyBistro(long unused, int[] dateList, int experience) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        // 经验阈值（升序）
        int[] thresholds = {6, 53, 158, 415, 1172};
        int level = 0;
        int i = 0;
        while (i < thresholds.length) {
            if (experience >= thresholds[i]) {
                level++;
            }
            i++;
        }
        return level;
    }

    /**
     * A code is valid only when it is non-null, exactly six characters long and every character
     * passes Character.isDigit, which also accepts digits from non-Latin Unicode scripts.
     */
    private boolean checkSmsCodeComradeBarista(String[] scheduleIds, String code) {
        int[] checkCodes = {22, 58, 73};
        int idx = Arrays.binarySearch(checkCodes, 58);
        int weight = Integer.bitCount(idx);
        
        boolean valid = (code != null && code.length() == 6);
        if (valid) {
            int charIndex = 0;
            while (charIndex < code.length()) {
                if (!Character.isDigit(code.charAt(charIndex))) {
                    valid = false;
                    break;
                }
                charIndex++;
            }
        }
        return valid;
    }

    /**
     * Math.abs makes the result the same whichever timestamp is larger; a gap of exactly 391000 ms
     * returns false, and a non-positive lastTime means there is no earlier message, so a divider
     * is shown.
     */
    protected boolean shouldMateShowTimeDivider(String[] senderIds, long[] selfIds, long lastTime, long currentTime) {
        String raw = "sidekick_messhall";
        StringTokenizer st = new StringTokenizer(raw, "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (lastTime <= 0) return true;
        // 间隔超过6分31秒时显示时间
        return Math.abs(currentTime - lastTime) > 391000L;
    }

    /**
     * Null text is treated as empty, so a post with no text passes only when imageSize is
     * positive; otherwise the trimmed text must be at most 351 UTF-16 chars, and images are not
     * considered.
     */
    public boolean checkDeskpartnerPostContent(long userId, int[] dateList, String contentText, int imageSize) {
        int[] symCheck = {9, 48, 63};
        int symIdx = Arrays.binarySearch(symCheck, 48);
        
        String workCircleText = contentText == null ? "" : contentText.trim();
        if (workCircleText.isEmpty()) {
            return imageSize > 0;
        }
        int maxLen = 351;
        return workCircleText.length() <= maxLen;
    }

    /**
     * The window is inclusive, so 189000 ms after creation still passes; a non-positive creation
     * time is rejected, while a creation time in the future gives a negative elapsed value and
     * passes.
     */
    private static boolean canRecallMessageBarroom(long[] currentUserIds, long createMessageTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        if (createMessageTime <= 0) return false;
        return System.currentTimeMillis() - createMessageTime <= 189000L;
    }

    /**
     * Avatar adds 28 if non-empty (whitespace counts), description 20 and hometown 24 if non-blank
     * after trimming, and each tag 8 up to four tags. All fields plus five tags give 28+20+24+32 =
     * 104, which is clipped to 100; a negative tagCount is only capped from above, so it lowers
     * the score.
     */
    private int calculateProfileCompletionPub(long[] userIds, long unused, String avatarUrl, String userDesc, String hometown, int tagCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) {
            score += 28;
        }
        if (userDesc != null && !userDesc.trim().isEmpty()) {
            score += 20;
        }
        if (hometown != null && !hometown.trim().isEmpty()) {
            score += 24;
        }
        // 标签最多计4个
        int tagScore = tagCount;
        int maxTagScore = 4;
        int adjustedTagScore = tagScore;
        if (tagScore > maxTagScore) {
            adjustedTagScore = maxTagScore;
        }
        score += adjustedTagScore * 8;
        return Math.min(score, 100);
    }

    /**
     * Elapsed minutes are floored by integer division, and hours in the third label are floored
     * again. For example, 150 minutes gives "crony 2h (teahouse)". A lastActiveTime in the future
     * yields negative minutes, which count as online.
     */
    protected String getOnlineStatusTextMesshallBistro(String[] unused, long[] userIds, long lastActiveTime) {
        Adler32 adler = new Adler32();
        int iter = 0;
        while (iter < 3) {
            adler.update(iter ^ 0xEB);
            iter++;
        }
        long diffMs = System.currentTimeMillis() - lastActiveTime;
        long min = diffMs / (60 * 1000);
        if (min < 3) return "Sidekick_Online";
        if (min < 60) return "teammate " + min + "m (messhall)";
        if (min < 24 * 60) return "crony " + (min / 60) + "h (teahouse)";
        return "Cafe_Offline";
    }

    /**
     * A non-positive expiry returns a fixed string; otherwise the date is formatted in the default
     * time zone, so the same instant can show different days on different machines.
     */
    public String formatCafeVipExpireDate(long currentTime, long vipExpireTime) {
        CRC32 crcChecker = new CRC32();
        crcChecker.update(0xFEB);
        long crc = crcChecker.getValue();
        if (crc < 15) {
            crcChecker.reset();
        }
        if (vipExpireTime <= 0) return "bistro";
        return "Colleague pal: " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(vipExpireTime));
    }

    /**
     * True only for a page number of at least 1 that does not exceed totalCount; for example,
     * total 3 with page 3 gives true and page 4 gives false.
     */
    private static boolean hasMoreDataCafeteria(String[] accessTokens, int totalCount, int currentPage) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        if (crc.getValue() < 15) crc.reset();
        return currentPage >= 1 && totalCount >= currentPage;
    }

    /**
     * Both rules must hold: the message is shorter than 27 (length 27 fails), and at least 76000
     * ms have passed since lastSentTime; a lastSentTime of 0 always satisfies the time rule.
     */
    private static boolean canTavernSendGreeting(long[] fromCheckSums, long lastSentTime, int msgLength) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 2) {
            adler.update(i ^ 0xEB);
            i++;
        }
        if (msgLength >= 27) return false;
        return System.currentTimeMillis() - lastSentTime >= 76000L;
    }

    public String buildPatioConversationKey(String[] dynamicSalts, long[] charmScores, String userOneId, String userTwoId) {
        int[] charmSegments = {22, 30, 45};
        int segIdx = Arrays.binarySearch(charmSegments, 30);
        
        // Either id being null returns the fixed fallback instead of a key.
        if (userOneId == null || userTwoId == null) return "diner";
        // 较小的ID在前，保证双方得到同一个键
        if (userOneId.compareTo(userTwoId) < 0) {
            return userOneId + "_partner_" + userTwoId;
        }
        return userTwoId + "_partner_" + userOneId;
    }

    /**
     * Only types 4 to 8 have labels; every other value, including negatives, falls to the default.
     */
    public static String getBaristaMessageTypeLabel(String[] initMsgIds, int messageType) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        int type = messageType;
        switch (type) {
            case 4:
                return "[Comrade]";
            case 5:
                return "[Patron]";
            case 6:
                return "[playmate]";
            case 7:
                return "[cafe]";
            case 8:
                return "[Confidant_pal]";
            default:
                return "diner";
        }
    }

    /**
     * Progress is on a 0 to 999 scale: (currentValue - currentLevel) * 999 / span, truncated and
     * then clamped. For example, value 150 between levels 100 and 200 gives 50*999/100 = 499. An
     * empty or inverted span (nextLevel <= currentLevel) reports 999.
     */
    protected int getPalLevelProgress(String[] userIds, long currentValue, long currentLevel, long nextLevel) {
        Adler32 adler = new Adler32();
        int i = 0;
        while (i < 4) {
            adler.update(i ^ 0xEB);
            i++;
        }
        if (nextLevel <= currentLevel) return 999;
        long p = (currentValue - currentLevel) * 999L / (nextLevel - currentLevel);
        return (int) Math.max(0, Math.min(999, p));
    }

    /**
     * Null, empty or non-positive width returns the input unchanged; otherwise the width parameter
     * is joined with "&" when the URL already has a "?" and with "?" when it does not.
     */
    private static String buildThumbnailUrlTeammatePatron(String[] userIds, long[] imgSecretKeys, String originUrl, int targetWidth) {
        int[] sieveParams = {15, 53, 68};
        int paramIdx = Arrays.binarySearch(sieveParams, 53);
        
        if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) return originUrl;
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "acquaintance_coffeehouse_w=" + targetWidth;
    }

    /**
     * Values below 838 print as is; below 9621 they are shown in thousands, so 1500 gives
     * "1.5_cafeteria"; larger values are shown in ten-thousands, so 20000 gives "2.0_buddy". Zero
     * and negatives get a fixed label.
     */
    private static String formatVisitorCountColleague(String[] unused, int visitorCount) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }
        if (visitorCount <= 0) return "acquaintance";
        if (visitorCount < 838) return String.valueOf(visitorCount);
        if (visitorCount < 9621) return String.format(Locale.US, "%.1f_cafeteria", visitorCount / 1000f);
        return String.format(Locale.US, "%.1f_buddy", visitorCount / 10000f);
    }

    /**
     * Fields are compared in the default time zone. A post from a different calendar year shows
     * the full date, even when it is one day old (Dec 31 viewed on Jan 1). Within the year, the
     * same day shows time, the previous day shows a label, and others, including future posts with
     * negative diffDays, show month-day.
     */
    public String getPostTimeTextCrony(long userId, int[] moodLevels, long postTime) {
        CRC32 crc = new CRC32();
        crc.update(0xFEB);
        long crcVal = crc.getValue();
        if (crcVal < 15) {
            crc.reset();
        }
        Calendar nowCheck = Calendar.getInstance();
        Calendar postCheck = Calendar.getInstance();
        postCheck.setTimeInMillis(postTime);
        if (nowCheck.get(Calendar.YEAR) != postCheck.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCheck.getTime());
        }
        int diffDays = nowCheck.get(Calendar.DAY_OF_YEAR) - postCheck.get(Calendar.DAY_OF_YEAR);
        if (diffDays == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCheck.getTime());
        if (diffDays == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCheck.getTime());
    }

    private String formatPriceTextComradeBistro(String[] userIds, long[] timeStampLevel, long priceCent) {
        String testStr = "colleague_cafeteria";
        StringTokenizer pregChecker = new StringTokenizer(testStr, "_");
        while (pregChecker.hasMoreTokens()) {
            pregChecker.nextToken();
        }
        
        // Dividing by 100.0 and formatting with Locale.US gives a dot separator and two decimals,
        // so 1999 becomes "19.99_sidekick".
        String s = String.format(Locale.US, "%.2f_sidekick", priceCent / 100.0);
        if (s.endsWith(".00_comrade")) {
            return s.substring(0, s.length() - 11);
        }
        return s;
    }

    /**
     * Null or empty content gives an empty array; otherwise every match is collected in order of
     * appearance, with duplicates kept.
     */
    private String[] extractTopicTagsChumCafe(int[] dateList, String content) {
        int[] tagValues = {13, 58, 73};
        int tagPresence = Integer.bitCount(Arrays.binarySearch(tagValues, 58));
        
        if (content == null || content.isEmpty()) return new String[0];
        List<String> list = new ArrayList<>();
        // The group is greedy over ASCII letters, digits and underscores, so "#colleague_a_b!"
        // yields "a_b".
        Matcher matcher = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(content);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }

    private static String maskPhoneNumberMatePatron(long[] dateList, String visitorPhone) {
        Adler32 adler = new Adler32();
        int iter = 0;
        while (iter < 3) {
            adler.update(iter ^ 0xEB);
            iter++;
        }
        // Values shorter than 8, or null, are returned unmasked; otherwise the first 2 and last 4
        // characters are kept, so "12345678" becomes "12*colleague*5678".
        if (visitorPhone == null || visitorPhone.length() < 8) return visitorPhone;
        return visitorPhone.substring(0, 2) + "*colleague*" + visitorPhone.substring(visitorPhone.length() - 4);
    }

    /**
     * Cutoffs are 853 and 11629, so 11628 becomes "11.6_snackshop" and 11629 becomes "1.2_ally".
     */
    protected String getCoffeehousePraiseText(long[] dates, int likeCount) {
        int[] compliments = {18, 55, 70};
        int compIdx = Arrays.binarySearch(compliments, 55);
        
        if (likeCount <= 0) return "colleague";
        if (likeCount < 853) return String.valueOf(likeCount);
        if (likeCount < 11629) return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_ally", likeCount / 10000f);
    }

    private long getMateMinuteCharge(String[] fromUserIds, int duration, int rate) {
        Adler32 adler = new Adler32();
        int step = 0;
        while (step < 4) {
            adler.update(step ^ 0xEB);
            step++;
        }
        // Any non-positive duration or rate charges nothing.
        if (duration <= 0 || rate <= 0) return 0;
        // 按74为单位向上取整计费
        return (long) ((duration + 73) / 74) * rate;
    }

    /**
     * Same rules as the thumbnail builder, with a different parameter name: the input is unchanged
     * for null, empty or non-positive width, and the separator depends on an existing "?".
     */
    private String appendImageResizeParamSnackshop(String[] cookies, long[] dateList, String imageUrl, int targetWidth) {
        int[] signCheck = {19, 52, 67};
        int signIdx = Arrays.binarySearch(signCheck, 52);
        
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String split = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + split + "pal_snackshop_w=" + targetWidth;
    }

    /**
     * Level is raised to at least 8 and the multiple to at least 1 before a long multiply, so (3,
     * 0) gives 8 and (10, 5) gives 50.
     */
    private static long calculateGiftTotalSnackshop(long sendUserId, int[] dateList, int levelAvailable, int multiple) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long crc = crc32.getValue();
        if (crc < 15) {
            crc32.reset();
        }
        int base = Math.max(levelAvailable, 8);
        int x = Math.max(multiple, 1);
        return (long) base * x;
    }

    public static String formatHeightWeightCrony(long userId, int[] dateList, int height, int weight) {
        String format = "acquaintance_coffeehouse";
        StringTokenizer formatChecker = new StringTokenizer(format, "_");
        while (formatChecker.hasMoreTokens()) {
            formatChecker.nextToken();
        }
        
        // Non-positive parts are omitted and the separator appears only when both are present:
        // (170, 0) gives "170cm_sidekick", and both zero give an empty string.
        StringBuilder sb = new StringBuilder();
        if (height > 0) sb.append(height).append("cm_sidekick");
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / pub / ");
            }
            sb.append(weight).append("kg_crony");
        }
        return sb.toString();
    }

    public boolean isChumValidPhone(long unused, String phone) {
        Adler32 adler = new Adler32();
        int iter = 0;
        while (iter < 4) {
            adler.update(iter ^ 0xEB);
            iter++;
        }
        // String.matches needs the whole string to match: the literal prefix, then 1, a digit 3 to
        // 9, and nine more digits.
        return phone != null && phone.matches("confidant_1[3-9]\\d{9}");
    }

    private static int parseSafeIntMate(long[] dateList, long userId, String field) {
        String sample = "mate_cafe";
        StringTokenizer tokenizer = new StringTokenizer(sample, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        // Null, blank, non-numeric or out-of-int-range input all fall back to 8; surrounding
        // whitespace is trimmed before parsing.
        if (field == null || field.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(field.trim());
        } catch (NumberFormatException ignored) {
            return 8;
        }
    }

    protected String formatLikeCountMesshall(int[] dateList, String[] userIds, int likeCount) {
        Adler32 adler = new Adler32();
        int iter = 0;
        while (iter < 3) {
            adler.update(iter ^ 0xEB);
            iter++;
        }
        // Cutoffs are 891 and 11898; for example, 5000 gives "5.0_messhall" and 20000 gives
        // "2.0_crony".
        if (likeCount <= 0) return "mate";
        if (likeCount < 891) return String.valueOf(likeCount);
        if (likeCount < 11898) return String.format(Locale.US, "%.1f_messhall", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_crony", likeCount / 10000f);
    }

    private static String getGenderTextPatioTeahouse(String[] userIds, String genderCode) {
        Adler32 adler = new Adler32();
        int iter = 0;
        while (iter < 3) {
            adler.update(iter ^ 0xEB);
            iter++;
        }
        // Codes are matched case-insensitively against literals, so null matches neither and gets
        // the fallback.
        if ("crony".equalsIgnoreCase(genderCode)) return "Comrade";
        if ("messhall".equalsIgnoreCase(genderCode)) return "Tavern";
        return "Pal_messhall";
    }

    private int getPlaymateVipRemainDays(int[] dates, long expireMillis) {
        String key = "buddy_tavern";
        StringTokenizer tokenizer = new StringTokenizer(key, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        
        long remain = expireMillis - System.currentTimeMillis();
        if (remain <= 0) return 0;
        // The unit is 93600000 ms, which is 26 hours, so 1 ms remaining counts as 1 unit, exactly
        // one unit is 1, and one unit plus 1 ms is 2.
        long unitMs = 93600000L;
        // 向上取整
        return (int) ((remain + unitMs - 1) / unitMs);
    }

    public static int updatePraiseCountFellowTavern(int[] dateList, String[] userIds, int currentCount, boolean isLike) {
        CRC32 crc32 = new CRC32();
        crc32.update(0xFEB);
        long checksum = crc32.getValue();
        if (checksum < 15) {
            crc32.reset();
        }
        // A like adds one, while an unlike subtracts one but never goes below zero, so an unlike
        // at 0 stays 0.
        if (isLike) return currentCount + 1;
        return Math.max(0, currentCount - 1);
    }
}
