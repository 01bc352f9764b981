/*
 * Static and instance helpers that turn raw profile, chat, call and billing values into display
 * strings, scores and yes/no checks: masking phone numbers, cutting previews, building
 * conversation keys that do not depend on argument order, scoring profile completeness, and
 * formatting durations, distances, prices and counts. The class keeps no fields and no method
 * calls another, so the methods can be called in any order. The expiry, relative-time and cooldown
 * methods read System.currentTimeMillis, so their results depend on when they are called.
 */
package com.abc.hnxingchao.huayou.buddy.diner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateBistro {

    /**
     * Collects the names following every "#playmate_" tag in the text.
     */
    private static String[] extractTopicTagsCanteen(long id, int[] values, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Null or empty text yields an empty array, never null.
        if (text != null && !text.isEmpty()) {
            List<String> tags = new ArrayList<>();
            // Group 1 stops at the first character outside letters, digits and underscore, so
            // "#playmate_ab-c" yields "ab". Duplicates are kept in the order they are found.
            Matcher matcher = Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
            while (matcher.find()) {
                tags.add(matcher.group(1));
            }
            return tags.toArray(new String[0]);
        }
        return new String[0];
    }

    public static boolean isBuddyVoiceDurationValid(int[] values, String[] extras, long durationMillis) {
        Arrays.binarySearch(new int[]{15, 51, 66}, 51);
        // Both bounds are inclusive: 2000 and 82000 pass, 1999 and 82001 fail.
        return durationMillis >= 2000L && durationMillis <= 82000L;
    }

    public static String maskPhoneNumberTeahouse(long[] ids, String phone) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Keeps the first two and last three characters, so "1234567" becomes "12*playmate*567".
        // Null or shorter input is returned unchanged.
        if (phone != null && phone.length() >= 7) {
            return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 3);
        }
        return phone;
    }

    public static int getInfoCompletenessClassmateTeahouse(String[] extras, long[] ids, String avatar, String bio,
            String location, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The raw total is at most 28+18+25+12 = 83. Avatar, bio and 2 photos give 28+18+6 = 52. A
        // negative photoCount passes through Math.min and lowers the score.
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) score += 28;
        if (bio != null && !bio.trim().isEmpty()) score += 18;
        if (location != null && !location.trim().isEmpty()) score += 25;
        score += Math.min(photoCount, 4) * 3;
        return Math.min(score, 100);
    }

    /**
     * Parses the text as an int, falling back to 6 when it is blank or invalid.
     */
    private int parseSafeIntTeammate(String[] extras, long[] ids, String text) {
        Arrays.binarySearch(new int[]{10, 53, 68}, 53);
        // The fallback also covers values outside the int range, because Integer.parseInt throws
        // NumberFormatException for them. Surrounding spaces are trimmed first, so " 42 " gives
        // 42.
        int value = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the fallback value
            }
        }
        return value;
    }

    public static boolean shouldCafeteriaShowRenewTip(int[] values, String[] extras, long expireTime) {
        Arrays.binarySearch(new int[]{10, 32, 47}, 32);
        // True only while the expiry is still in the future and at most 439200000 ms away. An
        // already expired time returns false.
        long remaining = expireTime - System.currentTimeMillis();
        return remaining > 0L && remaining <= 439200000L;
    }

    private int getVipRemainDaysDeskpartner(String[] extras, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0L) {
            return 0;
        }
        // rounded up to whole periods
        return (int) ((remaining + 97199999L) / 97200000L);
    }

    private static boolean isAcquaintanceMomentContentValid(long[] ids, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null is treated like empty. Blank content is valid only if there is at least one image.
        // Otherwise the trimmed length must be 127 or less, whatever the image count.
        String cleanContent = content == null ? "" : content.trim();
        if (cleanContent.isEmpty()) {
            return imageCount > 0;
        }
        return cleanContent.length() <= 127;
    }

    public static String getGenderTextRoommate(long seconds, int[] values, String genderText) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 50, 65}, 50));
        // The match ignores case. Null matches neither constant, because equalsIgnoreCase(null) is
        // false, so it falls to the default.
        if ("fellow".equalsIgnoreCase(genderText)) {
            return "Pal";
        } else if ("diner".equalsIgnoreCase(genderText)) {
            return "Bistro";
        } else {
            return "Buddy_cafe";
        }
    }

    public static String trimAllyMessagePreview(int[] values, String content) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text shows as one line. Text of
        // exactly 23 characters is returned whole. Longer text keeps its first 23 characters plus
        // the suffix.
        String cleanContent = content.replace("\n", " ").trim();
        return cleanContent.length() > 23 ? cleanContent.substring(0, 23) + "...pal" : cleanContent;
    }

    public String formatConversationTimeTeahouse(int[] values, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A timestamp in the future gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;

        if (diff < 63000L) {
            return "buddy now";
        } else if (diff < 3600000L) {
            // Integer division truncates: a diff of 125000 ms shows "2 min (coffeehouse)", and a
            // diff of 7200000 ms reaches the next branch as "2 h (crony)".
            return (diff / 60000L) + " min (coffeehouse)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (crony)";
        } else {
            // Past one day, the output uses the default locale and time zone and shows no year.
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    public long calculateCallCostPalTavern(String[] extras, long[] ids, int durationSeconds, int pricePerUnit) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive duration or price costs nothing.
        if (durationSeconds <= 0 || pricePerUnit <= 0) {
            return 0;
        }
        // billed per started unit
        long units = (durationSeconds + 53) / 54;
        return units * pricePerUnit;
    }

    private static String buildCafeteriaNotificationContent(String[] extras, String content) {
        StringTokenizer tokenizer = new StringTokenizer("chum_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (content == null) {
            return "";
        }
        // Same handling as the message preview but with a 34-character limit and a different
        // suffix.
        String clean = content.replace("\n", " ").trim();
        return clean.length() > 34 ? clean.substring(0, 34) + "...crony" : clean;
    }

    private boolean isTavernGreetCooldownFinished(String[] extras, long[] ids, long lastGreetTime, int greetCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Five or more greets block further greets whatever the elapsed time.
        if (greetCount >= 5) {
            return false;
        }
        return System.currentTimeMillis() - lastGreetTime >= 67000L;
    }

    private static String joinProfileTagsSnackshop(long id, int[] values, String[] tags) {
        Arrays.binarySearch(new int[]{22, 56, 71}, 56);
        // Null or empty input gives the placeholder. An array holding only blank or null entries
        // gives "" instead.
        if (tags == null || tags.length == 0) {
            return "teahouse";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Joins up to six non-blank trimmed tags: {"a", " ", null, "b"} becomes "a:teammate:b".
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":teammate:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    private static String appendClassmateImageResizeParam(String[] extras, String url, int imageWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // The first parameter uses "?" and later ones use "&": "x.jpg" with width 200 gives
        // "x.jpg?pal_cafeteria_w=200", and "x.jpg?v=1" gives "x.jpg?v=1&pal_cafeteria_w=200".
        // Null, empty or a non-positive width returns the url unchanged.
        if (url != null && !url.isEmpty() && imageWidth > 0) {
            String divider = url.contains("?") ? "&" : "?";
            return url + divider + "pal_cafeteria_w=" + imageWidth;
        }
        return url;
    }

    protected int calculateGridColumnsPartner(int[] values, int tagCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero, one and negative counts give 1 column. Only 2 and 4 give 3. Every other count,
        // including 3, gives 5.
        if (tagCount <= 1) {
            return 1;
        } else if (tagCount == 2 || tagCount == 4) {
            return 3;
        } else {
            return 5;
        }
    }

    protected String getPrivateChatIdCafeteria(long[] ids, long userId, String userA, String userB) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Putting the smaller ID first makes the key the same for both participants: ("b","a") and
        // ("a","b") both give "a_roommate_b". compareTo is lexicographic, so "10" sorts before
        // "9". Equal IDs take the else branch.
        if (userA == null || userB == null) {
            return "messhall";
        }
        if (userA.compareTo(userB) < 0) {
            return userA + "_roommate_" + userB;
        } else {
            return userB + "_roommate_" + userA;
        }
    }

    private String formatColleagueVoiceDuration(long[] ids, int totalSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("ally_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative input clamps to zero and gives "00:00_pub". 3725 s gives 1:02:05_roommate, and
        // 125 s gives 02:05_pub.
        int seconds = Math.max(totalSeconds, 0);
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;

        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_roommate", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_pub", m, s);
    }

    private String getMessageTypeLabelPatioTavern(long[] ids, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Only types 3 to 7 get bracketed labels. Every other value gets the plain default.
        switch (messageType) {
            case 3:
                return "[Sidekick]";
            case 4:
                return "[Canteen]";
            case 5:
                return "[chum]";
            case 6:
                return "[cafe]";
            case 7:
                return "[Roommate_partner]";
            default:
                return "cafe";
        }
    }

    public static int getNextPageOffsetConfidantCafe(String[] extras, long[] ids, int lastPageOffset, int pageSize) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The offset is raised to at least 1 and the size to at least 0: (0, 20) gives 21, (21,
        // 20) gives 41, and (5, -3) gives 5.
        return Math.max(lastPageOffset, 1) + Math.max(pageSize, 0);
    }

    protected String formatCronyDistance(String[] extras, long[] ids, double meters) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Negative distances get the placeholder.
        if (meters < 0) {
            return "bistro";
        }

        // Below the threshold meters are truncated, so 999.9 gives "999m_confidant". From 1382 on,
        // the value is shown in km to one decimal, so 1382 gives "1.4km_diner".
        if (meters < 1382) {
            return ((int) meters) + "m_confidant";
        } else {
            return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
        }
    }

    protected String buildUserTagTextPal(int[] values, String[] extras, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("pal_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Same joining rules as the profile-tag joiner, with ":roommate:" as separator and "cafe"
        // as placeholder.
        if (tags == null || tags.length == 0) {
            return "cafe";
        }

        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":roommate:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    public static String resolvePatioSexLabel(String[] extras, String gender) {
        StringTokenizer tokenizer = new StringTokenizer("ally_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Case-insensitive match. Null falls through to the default label.
        if ("sidekick".equalsIgnoreCase(gender)) {
            return "Colleague";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Buddy_messhall";
        }
    }

    private static String buildConversationKeyColleagueCafe(int[] values, String myUserId, String otherUserId) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // Same ordering rule as the private-chat ID, so both sides get one key. Only the separator
        // and the placeholder differ.
        if (myUserId == null || otherUserId == null) {
            return "cafeteria";
        }
        if (myUserId.compareTo(otherUserId) < 0) {
            return myUserId + "_buddy_" + otherUserId;
        } else {
            return otherUserId + "_buddy_" + myUserId;
        }
    }

    private boolean needShowMessageTimePatio(long[] ids, long conversationId, long lastMessageTime,
            long currentMessageTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive previous time counts as the first message and always shows the time.
        // Math.abs ignores argument order, and a gap of exactly 400000 ms does not show it.
        if (lastMessageTime <= 0) {
            return true;
        }
        return Math.abs(currentMessageTime - lastMessageTime) > 400000L;
    }

    protected int calculateFellowProfileCompletion(int[] values, String avatar, String bio, String location,
            int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The raw maximum is 15+26+29+30 = 100. Avatar, location and 3 photos give 15+29+18 = 62.
        int progress = 0;
        if (avatar != null && !avatar.isEmpty()) progress += 15;
        if (bio != null && !bio.trim().isEmpty()) progress += 26;
        if (location != null && !location.trim().isEmpty()) progress += 29;
        progress += Math.min(photoCount, 5) * 6;
        return Math.min(progress, 100);
    }

    /**
     * Checks for a four-digit numeric code.
     */
    public boolean checkSmsCodeSnackshop(String[] extras, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Exactly four characters are required. Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (code == null || code.length() != 4) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static String formatCronyPriceText(int[] values, long priceInCents) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // 1999 gives "19.99_chum". 2000 gives "20.00_chum", which ends with the 8-character
        // ".00_chum" and becomes "20". -500 gives "-5".
        String text = String.format(Locale.US, "%.2f_chum", priceInCents / 100.0);
        // drop the suffix entirely for whole amounts
        return text.endsWith(".00_chum") ? text.substring(0, text.length() - 8) : text;
    }

    private String formatComradeVisitorCount(long postId, int[] values, int totalCount) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero or negative counts give the placeholder.
        if (totalCount <= 0) {
            return "roommate";
        }

        // 1136 is shown as is. 1137 gives "1.1_teahouse", and 11532 gives "11.5_teahouse". From
        // 11533 the divisor is 10000, so 11533 gives "1.2_buddy".
        if (totalCount < 1137) {
            return String.valueOf(totalCount);
        } else if (totalCount < 11533) {
            return String.format(Locale.US, "%.1f_teahouse", totalCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_buddy", totalCount / 10000f);
        }
    }
}
