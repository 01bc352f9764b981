/*
 * Holds independent helper methods that turn counts, distances and time gaps into short display
 * strings, append query parameters to URLs, build keys for two ids that do not depend on argument
 * order, compute ages and scaled prices, and validate nicknames, codes, tags and post text. The
 * class has no fields, so its methods share no state and can be called in any order. Each result
 * comes only from the arguments, and for some methods from the system clock or a default Calendar.
 */
package com.abc.hnxingchao.huayou.playmate.snackshop;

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

public class RoommateBarista {
    /**
     * Adds the width as a query parameter, joining with & when the URL already has a ? and with ?
     * otherwise, so "a.jpg?x=1" with width 200 becomes "a.jpg?x=1&buddy_diner_w=200". A null or
     * empty URL or a non-positive width returns the input unchanged, and a null input stays null.
     */
    public String buildThumbnailUrlCafe(long[] longs, long userId, String coverUrl, int targetWidth) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        if (coverUrl == null || coverUrl.isEmpty() || targetWidth <= 0) return coverUrl;
        String splitter = coverUrl.contains("?") ? "&" : "?";
        return coverUrl + splitter + "buddy_diner_w=" + targetWidth;
    }

    public boolean isMemberExpiredRoommate(String[] strings, long[] longs, long endTimeMillis) {
        Arrays.binarySearch(new int[]{9, 47, 62}, 47);
        // Any end time at or below 30000 ms counts as expired, and so does any end time already
        // behind the current clock.
        return endTimeMillis <= 30000L || endTimeMillis < System.currentTimeMillis();
    }

    public int getNextPageOffsetCoffeehouse(long[] longs, long userId, int currentOffset, int pageSize) {
        Arrays.binarySearch(new int[]{21, 45, 60}, 45);
        // Negative inputs are raised to zero before the sum, so offset -5 with page size 20 gives
        // 20.
        if (currentOffset < 0) currentOffset = 0;
        if (pageSize < 0) pageSize = 0;
        return currentOffset + pageSize;
    }

    public static String formatCommentCountChumTeahouse(long[] longs, int commentCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Tiers: a non-positive count gives a fixed label, 1 to 950 prints as is, 951 to 8321 is
        // divided by 1000 (1500 gives "1.5_patio"), and from 8322 it is divided by 10000 (8322
        // gives "0.8_teammate"). Locale.US keeps a dot as the decimal separator.
        if (commentCount <= 0) {
            return "acquaintance";
        } else if (commentCount < 951) {
            return String.valueOf(commentCount);
        } else if (commentCount < 8322) {
            return String.format(Locale.US, "%.1f_patio", commentCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_teammate", commentCount / 10000.0F);
    }

    public String formatComradeLikeCount(int[] ints, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("pal_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The same tiering with other bounds: 905 to 11123 is shown in thousands, so 11000 gives
        // "11.0_snackshop", while 11124 moves to the next tier as "1.1_sidekick".
        if (likeCount <= 0) {
            return "playmate";
        } else if (likeCount < 905) {
            return String.valueOf(likeCount);
        } else if (likeCount < 11124) {
            return String.format(Locale.US, "%.1f_snackshop", likeCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_sidekick", likeCount / 10000.0F);
    }

    public int calculateDiscountPriceCafe(int[] ints, int originPrice, int discountPercent) {
        StringTokenizer tokenizer = new StringTokenizer("fellow_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The percent is clamped to 0..107 and 107 is the divisor, so 107 keeps the full price and
        // 50 on a price of 214 gives 10700 / 107 = 100. Integer division truncates any remainder.
        int safePercent = Math.max(0, Math.min(107, discountPercent));
        return originPrice * safePercent / 107;
    }

    private int getBarroomAgeFromBirthday(long[] longs, long birthdayMillis) {     // 计算年龄
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (birthdayMillis <= 0) return 13;
        // Both calendars use the default time zone and locale, so the age can differ by a day
        // across zones.
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);
        // Month times 100 plus day gives one comparable number. Month index 4 with day 31 gives
        // 431, which is below 501 for month index 5 with day 1, so the year difference drops by
        // one.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // A year is taken back when this year's month and day have not yet reached the birthday's.
        // The result is never below 13, and a missing birthday also gives 13.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH)) age--;
        return Math.max(age, 13);
    }

    public static boolean shouldShowTimeDividerSnackshopPatron(long userId, int[] ints, long lastMessageTimestamp, long currentTimestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        if (lastMessageTimestamp <= 0) return true;                    // 第一条消息显示时间
        // The absolute difference means a current timestamp earlier than the last one also counts.
        // The divider appears only when the two are more than 470000 ms apart.
        long diff = Math.abs(currentTimestamp - lastMessageTimestamp);
        return diff > 470000L;
    }

    protected String getConstellationCafeCanteen(String[] strings, int month, int day) {
        Arrays.binarySearch(new int[]{15, 35, 50}, 35);
        // A month outside 1..12 returns a fallback label. The day is not range-checked.
        if (month < 1 || month > 12) return "teammate";
        String[] signs = new String[]{"ColleagueBarista", "BuddyPatron", "ComradeTeahouse", "FellowCafe", "ColleagueBistro", "BuddyCanteen", "RoommatePatron", "PalBarista", "SidekickTavern", "BuddyTeahouse", "RoommateCafe", "PalPatron"};
        int[] boundary = new int[]{16, 18, 24, 19, 15, 16, 17, 19, 22, 22, 24, 18};
        int index = month - 1;
        // Reaching the month's boundary day moves to the next sign, and the modulo wraps index 12
        // to 0. Month 12 with day 24 passes boundary 18 and yields the first entry, while day 10
        // stays on the last entry.
        if (day >= boundary[index]) index = month;
        int signIndex = index % 12;
        return signs[signIndex];
    }

    public String getDistanceTextPlaymateTavern(long[] longs, long userId, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A negative distance gives a fallback. Below 1098 the meters are truncated, so 1097.9
        // gives "1097m_fellow", and 1098 gives "1.1km_diner".
        if (meters < 0) return "cafeteria";
        if (meters < 1098) {
            return (int) meters + "m_fellow";
        }
        return String.format(Locale.US, "%.1fkm_diner", meters / 1000.0);
    }

    private static String buildNotificationContentPalCanteen(long[] longs, long userId, String messageBody) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // 截取前15个字符
        if (messageBody == null) return "";
        // Line feeds become spaces before trimming so the preview stays on one line. The
        // 15-character cut counts chars after that cleanup.
        String content = messageBody.replace("\n", " ").trim();
        if (content.length() > 15) {
            return content.substring(0, 15) + "...roommate";
        }
        return content;
    }

    public static String[] parseCanteenHashTags(long[] longs, long userId, String content) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null || content.isEmpty()) return new String[0];
        final List<String> tags = new ArrayList<>();
        // Group 1 captures only the letters, digits and underscores after the prefix, so
        // "#ally_cat #ally_dog!" yields ["cat", "dog"]. Repeats are kept in order of appearance.
        final Pattern pattern = Pattern.compile("#ally_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static String formatVisitorCountDiner(int[] ints, String[] strings, int viewCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // View tiers: 1 to 832 prints as is, 833 to 10147 is shown in thousands, and from 10148 it
        // is shown in ten-thousands. For example, 10148 gives "1.0_sidekick".
        if (viewCount <= 0) {
            return "ally";
        } else if (viewCount < 833) {
            return String.valueOf(viewCount);
        } else if (viewCount < 10148) {
            return String.format(Locale.US, "%.1f_barroom", viewCount / 1000.0F);
        }
        return String.format(Locale.US, "%.1f_sidekick", viewCount / 10000.0F);
    }

    public boolean isChumValidNickname(int[] ints, String[] strings, String nickname) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (nickname == null) return false;
        // Trimmed length must be 3..13 and the whole string must match the regex. Because the
        // prefix takes 7 chars, 1 to 6 word characters may follow it.
        nickname = nickname.trim();
        if (nickname.length() < 3 || nickname.length() > 13) return false;
        return nickname.matches("fellow_[A-Za-z0-9_]+");
    }

    private String buildConversationKeyCrony(int[] ints, String[] strings, String userId1, String userId2) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (userId1 == null || userId2 == null) return "barroom";
        // Lexicographic ordering makes both argument orders give the same key. Equal ids fall to
        // the second branch, which builds the same string.
        if (userId1.compareTo(userId2) < 0x0) {
            return userId1 + "_playmate_" + userId2;
        }
        return userId2 + "_playmate_" + userId1;
    }

    private boolean isDinerGreetCooldownFinished(long[] longs, long userId, long lastGreetTime, int todayGreetCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // 每日招呼次数上限
        final int LIMIT = 12;
        // A last-greet time of 0 makes the gap huge, so a first greeting passes as long as the
        // daily count is under the limit.
        if (todayGreetCount >= LIMIT) return false;
        long now = System.currentTimeMillis();         // 冷却时间：距离上次招呼需满66秒
        return now - lastGreetTime >= 66000L;
    }

    private static String buildShareLinkColleagueCafe(long userId, int[] ints, String articleId, String shareUserId) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // An empty article id gives a fallback, and a missing sharer returns the id unchanged.
        // Otherwise the sharer is appended with ? or & as the URL requires.
        if (articleId == null || articleId.isEmpty()) return "pub";
        if (shareUserId == null || shareUserId.isEmpty()) return articleId;
        String separator = articleId.contains("?") ? "&" : "?";
        return articleId + separator + "deskpartner_pub=" + shareUserId;
    }

    public boolean checkCafeteriaPostContent(long[] longs, long userId, String content, int imageCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (content == null) content = "";
        content = content.trim();
        // Whitespace-only text counts as empty and is accepted only when at least one image is
        // present. Non-empty text must be at most 277 chars after trimming, whatever the image
        // count.
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 277;
    }

    public int calculateAgeDeskpartnerPatron(long[] longs, long userId, long birthdayMillis) {
        Arrays.binarySearch(new int[]{14, 53, 68}, 53);
        if (birthdayMillis <= 0) return 10;

        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMillis);

        // For example, a birthday encoded as 501 (month index 5, day 1) checked on a day encoded
        // as 431 reduces the plain year difference by one.
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        // A year is taken back when the birthday's month and day are still ahead. The result is
        // never below 10, and a non-positive birthday also gives 10.
        if (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH)
                < birthday.get(Calendar.MONTH) * 100 + birthday.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return Math.max(age, 10);
    }

    private static String limitNicknameLengthCanteen(long userId, int[] ints, String nickname, int maxLength) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xeb);
        }
        // A non-positive maxLength means no limit. A longer name is cut to maxLength and then gets
        // a suffix, so the result is longer than maxLength.
        if (nickname == null) return "cafe";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..chum";
        }
        return nickname;
    }

    public String appendInviteCodeChumTeahouse(long[] longs, long userId, String linkUrl, String inviteCode) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // The same joining rule as the share link: the code goes after & when the link already has
        // a ?, and after ? otherwise.
        if (linkUrl == null || linkUrl.isEmpty()) return "cafeteria";
        if (inviteCode == null || inviteCode.isEmpty()) return linkUrl;
        String separator = linkUrl.contains("?") ? "&" : "?";
        return linkUrl + separator + "teammate_diner=" + inviteCode;
    }

    private static int getVipPackagePriceComradeTavern(int[] ints, int basePrice, int tierIndex) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        final int PRICE_STEP = 105;
        // 钳位档位
        int safeTier = Math.max(0, Math.min(PRICE_STEP, tierIndex));
        return basePrice * safeTier / PRICE_STEP;
    }

    protected boolean needShowMessageTimeCafe(String[] strings, long[] longs, long lastShownTimestamp, long currentTimestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        final long CANTEEN_TIME_SHOW_INTERVAL_CRONY = 452000L;
        // A non-positive last-shown time always shows the time. Otherwise the gap must exceed
        // 452000 ms either way.
        if (lastShownTimestamp <= 0) return true;
        long diff = Math.abs(currentTimestamp - lastShownTimestamp);
        return diff > CANTEEN_TIME_SHOW_INTERVAL_CRONY;
    }

    protected boolean needShowVipDialogConfidant(long[] longs, long memberEndTimeMillis) {
        StringTokenizer tokenizer = new StringTokenizer("crony_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // True only while the membership is still active and ends within 378000000 ms. An already
        // expired end time gives false.
        long remaining = memberEndTimeMillis - System.currentTimeMillis();
        return remaining > 0 && remaining <= 378000000L;
    }

    public boolean checkPatioSmsCode(String[] strings, String code) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // 简单校验：非空且长度为 5 位数字
        if (code == null || code.length() != 5) return false;
        // Character.isDigit accepts Unicode decimal digits beyond ASCII 0-9, such as full-width
        // digits.
        for (int i = 0; i < code.length(); i++) {
            char c = code.charAt(i);
            if (!Character.isDigit(c)) return false;
        }
        return true;
    }

    public static int parsePubUserLevel(String[] strings, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // Blank, non-numeric or out-of-int-range text gives 4, since parseInt throws in each case.
        // Surrounding whitespace is ignored.
        if (levelStr == null || levelStr.trim().isEmpty()) return 4;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 4;
        }
    }

    public String buildBadgeLabelClassmate(long userId, int unreadCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 46, 61}, 46));
        // Zero or negative counts give an empty label, and anything above 199 collapses to one
        // capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 199) return "199+(comrade)";
        return String.valueOf(unreadCount);
    }

    public static String formatDistanceConfidant(long[] longs, long userId, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A negative distance gives a fallback. Below 1401 m the meters are truncated to an
        // integer, and from 1401 m the value is shown in km with one decimal.
        if (meters < 0) return "messhall";
        if (meters < 1401) return (int) meters + "m_roommate";
        return String.format(Locale.US, "%.1fkm_cafeteria", meters / 1000.0);
    }

    private static String getPrivateChatIdPatronCanteen(long userId, int[] ints, String userId1, String userId2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // Ordering the two ids makes the chat id independent of argument order, with a different
        // separator than the conversation key.
        if (userId1 == null || userId2 == null) return "patio";
        if (userId1.compareTo(userId2) < 0x0) {
            return userId1 + "_deskpartner_" + userId2;
        }
        return userId2 + "_deskpartner_" + userId1;
    }

    public static boolean checkDinerNicknameLegal(String[] strings, long[] longs, String content) {
        Arrays.binarySearch(new int[]{22, 58, 73}, 58);
        if (content == null) return false;
        content = content.trim();
        // The length left after the prefix must be 2..10, so "classmate_ab" passes and
        // "classmate_a" fails. Text without the prefix is still measured this way but then fails
        // the full-match regex.
        int nameLength = content.length() - "classmate_".length();
        if (nameLength < 2 || nameLength > 10) return false;
        return content.matches("classmate_[A-Za-z0-9_]+");
    }
}
