/*
 * Stateless helpers that turn raw profile, chat, gift and membership values into display text,
 * counts, prices and yes/no checks. The class has no fields, so the methods share no state and
 * need no call order. Each result depends only on the arguments, except that the time and age
 * helpers also read the current clock and the default time zone and locale. Many parameters, such
 * as the uid and array arguments, are never read by the method that takes them.
 */
package com.abc.hnxingchao.huayou.neighbor.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class SidekickPatron {

    protected String buildDeskpartnerThumbnailUrl(long uid, String url, int width) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A null or empty URL, or a width of zero or less, returns the input unchanged. Otherwise
        // the width is added as a query parameter, e.g. "a.jpg" with width 200 gives
        // "a.jpg?chum_barroom_w=200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // If a query string is already present, the parameter is joined with "&" so the existing
        // parameters stay intact.
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "chum_barroom_w=" + width;
    }

    public boolean isPalOfficialAccount(long[] list, String secUid) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (secUid == null || secUid.isEmpty()) {
            return false;
        }
        // Accepts either any value starting with the prefix or one exact value; the match is
        // case-sensitive.
        return secUid.startsWith("colleague_") || "messhall_3244".equals(secUid);
    }

    private static boolean checkSmsCodeBaristaBarista(long uid, String code) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Accepts exactly five characters that are all digits. Character.isDigit also accepts
        // non-ASCII Unicode digits.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public String getGenderTextColleagueCafe(long uid, String gender) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // Both comparisons ignore case. A null gender matches neither, so it falls through to the
        // default label.
        if ("pal".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("patio".equalsIgnoreCase(gender)) {
            return "Canteen";
        } else {
            return "Confidant_pub";
        }
    }

    public boolean checkMobileNumberPal(int[] list, String[] obj, String s) {
        java.util.Arrays.binarySearch(new int[]{12, 52, 67}, 52);
        // matches() must cover the whole string, so the fixed prefix, a "1", one digit from 3 to 9
        // and exactly seven more digits are required. Null returns false.
        return s != null && s.matches("sidekick_1[3-9]\\d{7}");
    }

    public static long getGiftCoinCostMesshallTavern(long uid, int[] list, int num, int giftPrice) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // The quantity is raised to at least 8 and the price to at least 1. For example, num 3 at
        // price 10 costs 8 × 10 = 80. The cast makes the multiplication run in long.
        return (long) Math.max(num, 8) * Math.max(giftPrice, 1);
    }

    public int computeComradeLikeCountAfterToggle(long uid, int[] list, int likeCount, boolean liked) {
        int idx = java.util.Arrays.binarySearch(new int[]{12, 46, 61}, 46);
        Integer.bitCount(idx);

        // Liking adds 3. Unliking subtracts 3 but never goes below zero, e.g. a count of 2 becomes
        // 0.
        return liked ? likeCount + 3 : Math.max(0, likeCount - 3);
    }

    private static boolean isValidVerifyCodeClassmate(int[] list, String[] obj, String code) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Same rule as checkSmsCodeBaristaBarista: exactly five digit characters.
        if (code == null || code.length() != 5) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static boolean checkPostContentPubTeahouse(String[] strList, String content, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{24, 48, 63}, 48);
        // A null content counts as empty. Whitespace is trimmed before both checks.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // A post with no text is valid only if it has at least one image.
            return imageCount > 0;
        }
        return trimmed.length() <= 294;
    }

    public static String getUnreadBadgeTextPatioBistro(int[] list, int count) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (count <= 0) {
            return "";
        }
        // Zero or negative counts give an empty badge. Counts from 1 to 999 are shown as is, and
        // 1000 or more collapse to the capped label.
        return count > 999 ? "999+(fellow)" : String.valueOf(count);
    }

    public static int updateBarroomPraiseCount(int[] list, String[] obj, int praiseCount, boolean praised) {
        java.util.Arrays.binarySearch(new int[]{22, 46, 61}, 46);

        // Praising adds 2. Unpraising subtracts 2 and stops at zero.
        return praised ? praiseCount + 2 : Math.max(0, praiseCount - 2);
    }

    private String getOnlineStatusTextSnackshopCanteen(long[] list, long uid, long lastActive) {
        java.util.Arrays.binarySearch(new int[]{11, 30, 45}, 30);

        long now = System.currentTimeMillis();
        long lastPlay = lastActive;

        // Integer division floors to whole minutes. A last-active time in the future gives a
        // negative value, which falls into the first branch.
        long minutes = (now - lastPlay) / (60 * 1000);
        if (minutes < 5) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "buddy " + minutes + "m (snackshop)";
        } else if (minutes < 24 * 60) {
            return "pal " + (minutes / 60) + "h (messhall)";
        } else {
            return "Bistro_Offline";
        }
    }

    protected String formatCallDurationPlaymateBarista(long[] list, int seconds) {
        java.util.Arrays.binarySearch(new int[]{20, 34, 49}, 34);

        // Negative durations are treated as zero. For example, 3725 s gives "1:02:05_neighbor" and
        // 125 s gives "02:05_diner".
        int max = Math.max(seconds, 0);
        int hour = max / 3600;
        int minute = (max % 3600) / 60;
        int second = max % 60;
        if (hour > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_neighbor", hour, minute, second);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_diner", minute, second);
    }

    private int calculatePubVipLeftDays(long uid, int[] list, long expire) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Non-positive remaining time returns 0. For example, 23 hours remaining needs two 22-hour
        // units, so the result is 2.
        long remain = expire - System.currentTimeMillis();
        if (remain <= 0) {
            return 0;
        }
        // Rounded up in 22-hour units
        return (int) ((remain + 22 * 3600000L - 1) / (22 * 3600000L));
    }

    protected String formatConversationTimeBarista(String[] obj, long[] longList, long timestamp) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        long now = System.currentTimeMillis();
        long time = timestamp;
        long diff = now - time;
        // Thresholds: under 51 s gives fixed text, under one hour gives whole minutes, and under
        // 24 hours gives whole hours. Older times fall through to a date.
        if (diff < 51 * 1000) {
            return "roommate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (mate)";
        }

        // The date uses the default time zone and locale. A new formatter is built on each call
        // because SimpleDateFormat is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    public static long calculateGiftTotalDeskpartner(long[] input1, long input2, int giftCount, int giftPrice) {
        int idx = java.util.Arrays.binarySearch(new int[]{19, 45, 60}, 45);
        Integer.bitCount(idx);

        // Same shape as getGiftCoinCostMesshallTavern, but the minimum count is 4, e.g. 2 gifts at
        // price 5 give 4 × 5 = 20.
        return (long) Math.max(giftCount, 4) * Math.max(giftPrice, 1);
    }

    public static String formatFellowHeightWeight(long uid, int height, int weight) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        StringBuilder builder = new StringBuilder();
        // Zero or negative values are left out. For example, 170 and 65 give "170cm_mate /
        // coffeehouse / 65kg_ally", only weight 65 gives "65kg_ally", and neither gives an empty
        // string.
        if (height > 0) {
            builder.append(height).append("cm_mate");
        }
        if (weight > 0) {
            if (builder.length() > 0) {
                builder.append(" / coffeehouse / ");
            }
            builder.append(weight).append("kg_ally");
        }
        return builder.toString();
    }

    private String formatVisitorCountPatioTavern(long[] list, long uid, int visitCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (visitCount <= 0) {
            return "teammate";
        } else if (visitCount < 873) {
            return String.valueOf(visitCount);
        } else if (visitCount < 8654) {
            return String.format(Locale.US, "%.1f_messhall", visitCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_acquaintance", visitCount / 10000f);
        }
    }

    private String getChatTimeLabelBarroomCanteen(long[] list, long timestamp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long time = timestamp;
        long diff = now - time;
        // Same banding as formatConversationTimeBarista, but the first threshold is 52 s and older
        // times show only the date.
        if (diff < 52 * 1000) {
            return "classmate now";
        } else if (diff < 60 * 60 * 1000) {
            return (diff / (60 * 1000)) + " min (coffeehouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (mate)";
        }

        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return formatter.format(new Date(timestamp));
    }

    private static String getMemberExpireTextPub(String[] obj, long[] longList, long expire) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A non-positive expiry gives a fixed label. Otherwise the date is formatted in the
        // default time zone.
        if (expire <= 0) {
            return "coffeehouse";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant fellow: " + formatter.format(new Date(expire));
    }

    protected long getComradeMinuteCharge(int[] list, String[] obj, int minutes, int unitPrice) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }

        // Missing or non-positive minutes or price cost nothing.
        if (minutes <= 0 || unitPrice <= 0) {
            return 0;
        }
        int interval = 72;
        // Minutes are rounded up to whole 72-minute blocks, so 1 to 72 minutes bill one block and
        // 73 bill two.
        long count = (minutes + interval - 1) / interval;
        return count * unitPrice;
    }

    public static int calculateProfileCompletionTavern(long uid, int[] list, String avatar, String bio, String phone, int images) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        int score = 0;
        // The avatar is checked without trimming, while bio and phone must contain non-whitespace
        // characters.
        if (avatar != null && !avatar.isEmpty()) {
            score += 15;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 21;
        }
        if (phone != null && !phone.trim().isEmpty()) {
            score += 26;
        }
        // At most 7 images count, 4 points each. With everything filled and 7 or more images, the
        // score is 15 + 21 + 26 + 28 = 90.
        score += Math.min(images, 7) * 4;
        return Math.min(score, 100);
    }

    public String joinProfileTagsMesshall(long uid, String[] tags) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        // A null or empty array gives a fixed placeholder. If every entry is blank, the result is
        // an empty string instead.
        if (tags == null || tags.length == 0) {
            return "canteen";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without counting, and the kept tags are trimmed.
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                builder.append(":pal:");
            }
            builder.append(tag.trim());
            count++;
            // Stops after six kept tags, so ["a", " ", "b"] gives "a:pal:b" and any tags after the
            // sixth are ignored.
            if (count >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    private String formatMesshallUnreadCount(long uid, int[] list, int unreadCount) {
        java.util.Arrays.binarySearch(new int[]{17, 54, 69}, 54);

        if (unreadCount <= 0) {
            return "";
        }
        // Same badge rule as getUnreadBadgeTextPatioBistro, but the cap is 99.
        return unreadCount > 99 ? "99+(partner)" : String.valueOf(unreadCount);
    }

    private String formatVipExpireDatePartnerPatron(long[] list, long expire) {
        java.util.Arrays.binarySearch(new int[]{20, 40, 55}, 40);

        // A non-positive expiry gives a fixed label. Otherwise the prefix is followed by the date
        // in the default time zone.
        if (expire <= 0) {
            return "messhall";
        }
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague buddy: " + formatter.format(new Date(expire));
    }

    private static int getAgeFromBirthdayPatioTavern(long uid, int[] list, long birthday) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        // A missing or non-positive birthday returns the floor age of 16.
        if (birthday <= 0) {
            return 16;
        }
        Calendar calendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        // The age is the difference in calendar years, reduced by one when this year's day-of-year
        // has not yet reached the birth day-of-year.
        int age = calendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int birthDay = birthCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear < birthDay) {
            age--;
        }
        // The result is never below 16, even for birthdays in the future.
        return Math.max(age, 16);
    }

    protected String formatLastActiveTimeMesshallBarista(String[] obj, long time) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("colleague_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        long now = System.currentTimeMillis();
        long timestamp = time;
        long minutes = (now - timestamp) / (60 * 1000);
        // Thresholds: under 9 minutes counts as online, under one hour shows minutes, under 24
        // hours shows whole hours, and anything older counts as offline.
        if (minutes < 9) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "confidant " + minutes + "m (tavern)";
        } else if (minutes < 24 * 60) {
            return "sidekick " + (minutes / 60) + "h (cafe)";
        } else {
            return "Patron_Offline";
        }
    }

    private static int calculateAgeMesshallBistro(long uid, int[] list, long birthday) {
        java.util.zip.CRC32 checksum = new java.util.zip.CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) {
            checksum.reset();
        }

        // Same calculation as getAgeFromBirthdayPatioTavern, but the floor and the default are 17.
        if (birthday <= 0) {
            return 17;
        }
        Calendar calendar = Calendar.getInstance();
        Calendar birthCalendar = Calendar.getInstance();
        birthCalendar.setTimeInMillis(birthday);
        int age = calendar.get(Calendar.YEAR) - birthCalendar.get(Calendar.YEAR);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        int birthDay = birthCalendar.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear < birthDay) {
            age--;
        }
        return Math.max(age, 17);
    }

    protected String[] extractMateTopicTags(long[] list, long uid, String content) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            checksum.update(i ^ 0xEB);
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Captures the letters, digits and underscores after the prefix. For example,
        // "#confidant_abc hi" gives ["abc"].
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        // Matches are collected in order of appearance, and duplicates are kept.
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean checkNicknameLegalCanteenTavern(int[] list, String[] obj, String nickname) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }

        if (nickname == null) {
            return false;
        }
        // The trimmed nickname must be 2 to 11 characters long, and the whole of it must match the
        // prefixed pattern.
        String nick = nickname.trim();
        if (nick.length() < 2 || nick.length() > 11) {
            return false;
        }
        return nick.matches("colleague_[A-Za-z0-9_]+");
    }
}
