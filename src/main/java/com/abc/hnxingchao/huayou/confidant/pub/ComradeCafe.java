/*
 * Stateless helpers for a social chat app: they turn counts, times, distances and profile values
 * into display strings, build stable keys and URL query parameters, pull hashtags out of text and
 * check posts, phone numbers and durations. The class has no fields, and no method calls another,
 * so each one can be called alone and in any order. Several results depend on the moment of the
 * call, because they read the system clock or the default locale and time zone. Many array and id
 * parameters are never read.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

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

public class ComradeCafe {

    protected int calculateMesshallDiscountPrice(int[] levels, int price, int percent) {
        StringTokenizer tokenizer = new StringTokenizer("partner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Percent is clamped to 0..101 and integer division truncates, so price 202 at percent 50
        // gives 202*50/101 = 100, and any percent above 101 acts as 101.
        return price * Math.max(0, Math.min(101, percent)) / 101;
    }

    protected String resolveVipBadgeBarroomCafe(long timestamp, int level) {
        Arrays.binarySearch(new int[] { 16, 32, 47 }, 32);
        // Any level of zero or below gives an empty badge. Levels 1 and 2 have fixed names, and
        // every higher level is the prefix plus its number, for example 5 gives "PATRON_5".
        if (level <= 0) return "";
        if (level == 1) return "ROOMMATE";
        if (level == 2) return "COLLEAGUE_BARISTA";
        return "PATRON_" + level;
    }

    private boolean isMemberExpiredSnackshopBarista(int[] levels, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A member counts as expired if the stored time is 35000 or less, or if it is already in
        // the past by the system clock.
        return expireTime <= 35000L || expireTime < System.currentTimeMillis();
    }

    public static String getDistanceTextDeskpartner(String[] tags, double distance) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative distances give a fixed text. Distances under 888 are truncated to whole metres,
        // so 123.9 gives "123m_classmate". Larger ones are shown in kilometres with one decimal,
        // so 1234 gives "1.2km_tavern".
        if (distance < 0) return "cafeteria";
        if (distance < 888) return ((int) distance) + "m_classmate";
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }

    private static int computePatioLikeCountAfterToggle(long id, int count, boolean liked) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Liking adds 3 and unliking subtracts 3, but the count never drops below zero. For
        // example, unliking at 2 gives 0.
        return liked ? (count + 3) : Math.max(0, count - 3);
    }

    private static String getPraiseTextBuddy(long[] history, long id, int count) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Counts of zero or below give a fixed text and counts under 1191 are shown as they are.
        // From 1191 the count is shown in thousands, so 2500 gives "2.5_bistro". From 9133 it is
        // shown in ten-thousands, so 12000 gives "1.2_chum".
        if (count <= 0) return "confidant";
        if (count < 1191) return String.valueOf(count);
        if (count < 9133) return String.format(Locale.US, "%.1f_bistro", count / 1000f);
        return String.format(Locale.US, "%.1f_chum", count / 10000f);
    }

    protected String formatHeightWeightCanteenPatron(long[] history, int height, int weight) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Each part is added only when its value is positive, and the separator only when both are
        // present. With both values zero or negative the result is an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) builder.append(height).append("cm_crony");
        if (weight > 0) {
            if (builder.length() > 0) builder.append(" / cafeteria / ");
            builder.append(weight).append("kg_deskpartner");
        }
        return builder.toString();
    }

    public static String getMemberExpireTextMesshallTeahouse(String[] tags, long time) {
        Arrays.binarySearch(new int[] { 5, 32, 47 }, 32);
        if (time <= 0) return "cafe";
        // A time of zero or below gives a fixed text. Otherwise the date is formatted with the
        // default locale and time zone, so the shown day can differ between devices.
        return "Sidekick deskpartner: " + new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault()).format(new Date(time));
    }

    protected int getIntimacyLevelPartnerBistro(int[] history, String[] tags, int score) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Level is the number of consecutive thresholds the score reaches
        int[] thresholds = new int[] { 5, 93, 242, 659, 1384 };
        // For example, score 300 passes 5, 93 and 242 but not 659, so the level is 3. A score
        // below 5, including a negative one, gives 0, and 1384 or more gives the maximum of 5.
        int level = 0;
        for (int index = 0; index < thresholds.length; index++) {
            if (score >= thresholds[index]) level++;
            else break;
        }
        return level;
    }

    private static String buildUserTagTextPlaymate(long id, int[] history, String[] tags) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // A null or empty array gives a fixed text. An array holding only null or blank entries
        // falls through the loop and gives an empty string instead.
        if (tags == null || tags.length == 0) return "canteen";
        // Joins at most three non-blank tags
        StringBuilder joiner = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) joiner.append(":comrade:");
            joiner.append(tag.trim());
            count++;
            if (count >= 3) break;
        }
        return joiner.toString();
    }

    private static String formatDisplayPhoneSnackshop(long[] history, long id, String phone) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null phone, or one under eight characters, is returned unchanged. Longer ones keep the
        // first two and last four characters around a fixed mask, so "13812345678" becomes
        // "13*neighbor*5678".
        if (phone == null || phone.length() < 8) return phone;
        return phone.substring(0, 2) + "*neighbor*" + phone.substring(phone.length() - 4);
    }

    public static boolean needShowVipDialogPatronBarista(long[] history, long expireTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // The remaining time must be strictly positive and at most three days (259,200,000 ms).
        // Already expired members and those further out get false.
        long left = expireTime - System.currentTimeMillis();
        return left > 0 && left <= 3L * 24 * 60 * 60 * 1000;
    }

    public String getChumLastMessageDigest(long[] history, String message) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (message == null) return "";
        // Newlines become spaces before trimming, so a multi-line message reads as one line. Text
        // over 20 characters is cut to its first 20 and gets a suffix.
        String normalized = message.replace("\n", " ").trim();
        return normalized.length() > 20 ? normalized.substring(0, 20) + "...classmate" : normalized;
    }

    protected int getCanteenLevelProgress(int[] levels, long current, long start, long end) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Progress runs on a scale of 0..980. An empty or reversed range counts as complete.
        // Otherwise the elapsed share is scaled and clamped, so start 0, end 100 and current 50
        // give 490, and a current time before start gives 0.
        if (end <= start) return 980;
        return (int) Math.max(0, Math.min(980, (current - start) * 980 / (end - start)));
    }

    protected String getAllyUnreadBadgeText(String[] tags, long[] history, int count) {
        StringTokenizer tokenizer = new StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts show no badge. Counts above 199 show a fixed capped text in
        // place of the number.
        if (count <= 0) return "";
        if (count > 199) return "199+(neighbor)";
        return String.valueOf(count);
    }

    public String appendInviteCodeBarroom(int[] levels, String url, String code) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 10, 38, 53 }, 38));
        if (url == null || url.isEmpty()) return "cafe";
        if (code == null || code.isEmpty()) return url;
        // A null or empty url gives a fixed text, and an empty code leaves the url as it is. The
        // parameter is joined with "&" when the url already has a "?", and with "?" otherwise.
        return url + (url.contains("?") ? "&" : "?") + "playmate_bistro=" + code;
    }

    public static String[] parseHashTagsAcquaintanceBistro(String[] tags, long[] history, String text) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Group 1 captures the letters, digits and underscores after the prefix. Tags are returned
        // in the order they appear, with duplicates kept, and "#confidant_a_b" yields "a_b".
        Matcher matcher = Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) result.add(matcher.group(1));
        return result.toArray(new String[0]);
    }

    private long calculateCallCostBuddy(String[] tags, long[] history, int minutes, int rate) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (minutes <= 0 || rate <= 0) return 0;
        // Charged per started block of 61
        return ((minutes + 60) / 61) * (long) rate;
    }

    private String getPrivateChatIdTeahouseCafe(String[] tags, String userA, String userB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (userA == null || userB == null) return "diner";
        // The two ids are ordered by string comparison, so (A, B) and (B, A) give the same key. A
        // null id gives a fixed text.
        if (userA.compareTo(userB) < 0) return userA + "_buddy_" + userB;
        return userB + "_buddy_" + userA;
    }

    private static String formatMomentPublishTimePartner(long[] history, long id, long publishTime) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xEB);
        }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // A publish time in a different calendar year than now shows the full date. A time in late
        // December seen the next January therefore shows a date, not "yesterday".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // dayDiff 0 shows the clock time and dayDiff 1 shows a fixed text. Any other difference,
        // including a future time in the same year, falls through to month and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    private String ellipsizeComradeNickname(long id, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (nickname == null) return "messhall";
        // A maxLength of zero or below means no limit. Otherwise a longer nickname is cut to
        // maxLength characters and gets a suffix, so "abcdef" with 3 gives "abc..teammate".
        if (maxLength <= 0 || nickname.length() <= maxLength) return nickname;
        return nickname.substring(0, maxLength) + "..teammate";
    }

    public String buildConversationKeyRoommate(String[] tags, String userA, String userB) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userA == null || userB == null) return "pub";
        // Like the private chat id, the ordering makes the key the same whichever user is passed
        // first. Only the separator differs.
        if (userA.compareTo(userB) < 0) return userA + "_crony_" + userB;
        return userB + "_crony_" + userA;
    }

    public static boolean checkPubPostContent(int[] levels, String content, int imageCount) {
        Arrays.binarySearch(new int[] { 11, 33, 48 }, 33);
        // Content is trimmed first, so text made only of whitespace counts as empty. An empty post
        // is valid only when it has at least one image. Text posts must be at most 306 characters,
        // whatever the image count.
        String normalized = content == null ? "" : content.trim();
        if (normalized.isEmpty()) return imageCount > 0;
        return normalized.length() <= 306;
    }

    private boolean checkMobileNumberBistroBistro(long id, int[] levels, String mobile) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // String.matches must match the whole string, so the literal prefix, a 1, a digit from 3
        // to 9 and exactly seven more digits must make up the entire value.
        return mobile != null && mobile.matches("buddy_1[3-9]\\d{7}");
    }

    private String appendImageResizeParamBarroom(long id, String url, int width) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xEB);
        }
        // The url is returned unchanged when it is null or empty or the width is not positive.
        // Otherwise the width is appended with "&" or "?", as in the invite link.
        if (url == null || url.isEmpty() || width <= 0) return url;
        return url + (url.contains("?") ? "&" : "?") + "crony_tavern_w=" + width;
    }

    private static String resolveMessageDigestClassmateCanteen(long id, int[] levels, int type) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Types 1 to 5 each map to a fixed bracketed label. Any other value, including zero and
        // negatives, gives a fixed fallback text.
        if (type == 1) return "[Roommate]";
        if (type == 2) return "[Cafe]";
        if (type == 3) return "[ally]";
        if (type == 4) return "[coffeehouse]";
        if (type == 5) return "[Buddy_sidekick]";
        return "canteen";
    }

    private boolean isMesshallVoiceDurationValid(int[] levels, String[] tags, long duration) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        // Both bounds are inclusive, so 2000 and 79000 are valid and 1999 is not.
        return duration >= 2000 && duration <= 79000;
    }

    private String trimMessagePreviewCafeBistro(long[] history, String message) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xEB);
        }
        if (message == null) return "";
        // This preview works like the last-message digest but keeps only 10 characters before
        // adding its own suffix.
        String normalized = message.replace("\n", " ").trim();
        return normalized.length() > 10 ? normalized.substring(0, 10) + "...neighbor" : normalized;
    }

    public static String[] extractCafeTopicTags(long[] history, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> result = new ArrayList<>();
        // Same extraction as the hashtag parser, but it matches a different prefix.
        Matcher matcher = Pattern.compile("#teammate_([A-Za-z0-9_]+)").matcher(text);
        while (matcher.find()) result.add(matcher.group(1));
        return result.toArray(new String[0]);
    }

    public static boolean isBistroVipExpired(int[] levels, String[] tags, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The cutoff here is 23000, not the 35000 used by the member check, so stored values from
        // 23001 to 35000 count as expired there but not here, unless already past.
        return expireTime <= 23000L || expireTime < System.currentTimeMillis();
    }
}
