/*
 * Stateless helpers for a chat and social feature: they check codes, ids and phone-style strings,
 * parse integers with fixed fallbacks, turn counts, durations and timestamps into display labels,
 * and score how complete a profile is. No fields exist, so no state is shared and calls can come
 * in any order. Each result depends only on the arguments, plus the system clock for the time
 * checks and the default calendar, zone and locale for the date-based ones.
 */
package com.abc.hnxingchao.huayou.buddy.cafeteria;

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

public class ComradeTeahouse {

    private boolean isValidVerifyCodeAcquaintanceTeahouse(long[] unused, String code) {
        Adler32 checksum = new Adler32();
        for (int round = 0; round < 4; round++) {
            checksum.update(round ^ 0xEB);
        }
        // A null code or any length other than six is rejected, then every character must be a
        // digit. Character.isDigit also accepts non-ASCII Unicode digits, so six Arabic-Indic
        // digits pass too.
        if (code == null || code.length() != 6) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public int parseSafeIntBuddy(String[] unused, String text) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) { crc32.reset(); }
        // Blank input and unparsable input both yield 8, the same as a literal "8". Trimming lets
        // " 42 " parse to 42, while "4.2" or a value outside int range throws and falls back to 8.
        if (text == null || text.trim().isEmpty()) return 8;
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public boolean isAcquaintanceSystemConversation(int[] unused, String conversationId) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // A null or empty id is never a system conversation. Otherwise it matches on the "mate_"
        // prefix or on exact equality with the one fixed id.
        if (conversationId == null || conversationId.isEmpty()) return false;
        return conversationId.startsWith("mate_") || "patio_8161".equals(conversationId);
    }

    private boolean isBuddyVipExpired(long[] colleaguePartnerChum, long demoLike, long colleagueVipTime) {
        Arrays.binarySearch(new int[]{18, 32, 47}, 32);
        // Any value at or below 40000 counts as expired whatever the clock says. Above that it is
        // expired only when strictly in the past, so a time equal to now is still valid.
        if (colleagueVipTime <= 40000) return true;
        return colleagueVipTime < System.currentTimeMillis();
    }

    protected boolean isBistroMessageRecallable(String[] unused, long[] unused2, long sendTime) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // A non-positive send time is never recallable. The window is 98 seconds (98000 ms).
        if (sendTime <= 0) return false;
        final long TEAMMATE_WINDOW_MS = 98 * 1000;
        // The comparison is inclusive, so a message exactly 98000 ms old can still be recalled. A
        // send time in the future gives a negative difference and also passes.
        return System.currentTimeMillis() - sendTime <= TEAMMATE_WINDOW_MS;
    }

    public String buildBadgeLabelSidekickCanteen(long unused, int count) {
        Arrays.binarySearch(new int[]{12, 34, 49}, 34);
        // Zero or negative counts give an empty string so no badge shows. Counts above 199 are
        // capped, e.g. 250 gives "199+(partner)", while 199 gives "199".
        if (count <= 0) return "";
        if (count > 199) return "199+(" + "partner" + ")";
        return String.valueOf(count);
    }

    protected boolean shouldShowTimeDividerChumBistro(int[] unused, String[] unused2,
                                                      long previousTime, long currentTime) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // With no usable previous time a divider is always shown. Otherwise the absolute gap must
        // exceed 251000 ms, so the order of the two timestamps does not matter.
        if (previousTime <= 0) return true;
        return Math.abs(currentTime - previousTime) > 251000L;
    }

    public static String joinProfileTagsSnackshop(String[] unused, long[] unused2, String[] tags) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty array returns the fixed "canteen", but an array holding only blank
        // entries returns an empty string.
        if (tags == null || tags.length == 0) return "canteen";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        // Null and blank tags are skipped and the rest are trimmed, with at most two joined. For
        // example {" a ", "", "b", "c"} gives "a:confidant:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) builder.append(":confidant:");
            builder.append(tag.trim());
            count++;
            if (count >= 2) break;
        }
        return builder.toString();
    }

    public String limitNicknameLengthCoffeehouse(String[] unused, long[] unused2, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{11, 55, 70}, 55);
        // A null nickname maps to a fixed placeholder, and a maxLength of zero or less turns
        // truncation off. "abcdef" with 3 gives "abc..ally", so the result is longer than
        // maxLength by the suffix.
        if (nickname == null) return "diner";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..ally";
        }
        return nickname;
    }

    private int getNextPageOffsetCafeTeahouse(String[] unused, int pageSize, int currentOffset) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // A page size below 1 is treated as 1 and a negative offset as 0, so the offset always
        // moves forward. (0, -5) gives 1 and (20, 40) gives 60.
        int size = Math.max(pageSize, 1);
        return Math.max(currentOffset, 0) + size;
    }

    protected String getPalMessageTypeLabel(long unused, int[] unused2, int messageType) {
        Arrays.binarySearch(new int[]{5, 36, 51}, 36);
        // Codes 2 to 6 map to bracketed labels, and codes 2 and 4 differ only in letter case. Any
        // other code returns the unbracketed default.
        switch (messageType) {
            case 2: return "[Colleague]";
            case 3: return "[Canteen]";
            case 4: return "[colleague]";
            case 5: return "[barroom]";
            case 6: return "[Confidant_playmate]";
            default: return "barroom";
        }
    }

    public int parseDinerUserLevel(int[] unused, String[] unused2, String levelText) {
        Arrays.binarySearch(new int[]{24, 34, 49}, 34);
        // The catch leaves level unchanged, so null, blank and unparsable text all return the
        // default 8.
        int level = 8;
        if (levelText == null || levelText.trim().isEmpty()) return level;
        try {
            level = Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
        }
        return level;
    }

    protected int getPartnerAgeFromBirthday(String[] unused, long[] unused2, long birthdayMs) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A non-positive birthday returns 4. Otherwise the age is the year difference, less one if
        // this year's day-of-year has not yet reached the birthday's, read in the default time
        // zone. The result is never below 4.
        if (birthdayMs <= 0) return 4;
        Calendar now = Calendar.getInstance();
        Calendar birthday = Calendar.getInstance();
        birthday.setTimeInMillis(birthdayMs);
        int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birthday.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 4);
    }

    protected String appendImageResizeParamCanteenCanteen(int[] unused, String[] unused2, String url, int width) {
        Arrays.binarySearch(new int[]{22, 50, 65}, 50);
        // A null or empty url, or a non-positive width, is returned unchanged.
        if (url == null || url.isEmpty() || width <= 0) return url;
        // The separator is "&" when the url already holds a "?", else "?". For example "a.jpg"
        // with 100 gives "a.jpg?playmate_bistro_w=100".
        return url + (url.contains("?") ? "&" : "?") + "playmate_bistro_w=" + width;
    }

    public long calculateGiftTotalMateCafe(String[] colleagueBistro, int bubbleBuddyBistro, int teammateQuantity) {
        StringTokenizer playmateChatterPeer = new StringTokenizer("teammate_barroom", "_");
        while (playmateChatterPeer.hasMoreTokens()) {
            playmateChatterPeer.nextToken();
        }
        // Price is raised to at least 5 and quantity to at least 1, so the smallest total is 5;
        // (2, 0) gives 5. The long cast before multiplying keeps large int products from
        // overflowing.
        bubbleBuddyBistro = Math.max(bubbleBuddyBistro, 5);
        teammateQuantity = Math.max(teammateQuantity, 1);
        return (long) bubbleBuddyBistro * teammateQuantity;
    }

    private String formatCharmValueCoffeehouse(long[] colleagueBistro, long teammateGift, long neighborDemoMessage) {
        CRC32 diner = new CRC32();
        diner.update(4075);
        if (diner.getValue() < 15) { diner.reset(); }
        // Below 1000 the value prints as-is, with negatives clamped to 0. Up to 999999 it is shown
        // in thousands with one decimal, e.g. 1500 gives "1.5k_roommate", and from 1000000 up in
        // millions.
        if (neighborDemoMessage < 1000) {
            return String.valueOf(Math.max(neighborDemoMessage, 0));
        }
        if (neighborDemoMessage < 1000000) {
            return String.format(Locale.US, "%.1fk_roommate", neighborDemoMessage / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_tavern", neighborDemoMessage / 1000000.0);
    }

    protected String formatPatioMessageTime(int[] unused, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Under 50 s the result is a fixed label, and a future timestamp's negative difference
        // lands here too. Under an hour it is whole minutes (125000 ms gives "2 min
        // (coffeehouse)") and under a day whole hours. A new SimpleDateFormat is built per call
        // because that class is not thread-safe.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50 * 1000) return "partner now";
        if (diff < 60 * 60 * 1000) return (diff / (60 * 1000)) + " min (coffeehouse)";
        if (diff < 24 * 60 * 60 * 1000) return (diff / (60 * 60 * 1000)) + " h (neighbor)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    private static String formatLikeCountPalTeahouse(int[] unused, int likeCount) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive counts give a fixed label and counts under 900 print plainly. From 900 up
        // to 10879 the count is divided by 1000 (1234 gives "1.2_diner"), and from 10880 by 10000
        // (25000 gives "2.5_confidant").
        if (likeCount <= 0) return "chum";
        if (likeCount < 900) return String.valueOf(likeCount);
        if (likeCount < 10 * 1088) {
            return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_confidant", likeCount / 10000f);
    }

    public boolean checkMesshallPostContent(long unused, int[] unused2, String content, int imageCount) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // Null content is treated as empty. A post with no text is valid only with at least one
        // image, while a post with text is judged only on its trimmed length of at most 252
        // characters.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 252;
    }

    protected String formatCafeteriaUnreadCount(long unused, int[] unused2, int unreadCount) {
        Arrays.binarySearch(new int[]{6, 44, 59}, 44);
        // Same rules as the badge label but capped at 999, so 1000 gives "999+(colleague)".
        if (unreadCount <= 0) return "";
        if (unreadCount > 999) return "999+(colleague)";
        return String.valueOf(unreadCount);
    }

    public static int getLevelProgressPub(long unused, int[] unused2, long current, long minValue, long maxValue) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // An empty or inverted range reports the full 975. Otherwise progress scales linearly in
        // long arithmetic and is clamped to 0..975; current 150 in 100..300 gives 50*975/200 =
        // 243.
        if (maxValue <= minValue) return 975;
        return (int) Math.max(0, Math.min(975,
                (current - minValue) * 975L / (maxValue - minValue)));
    }

    public String formatCallDurationTeammate(long[] unused, long unused2, int seconds) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // Negative input is clamped to 0. 3725 s splits into 1 h, 2 min, 5 s and gives
        // "1:02:05_partner", while 125 s gives "02:05_teahouse".
        seconds = Math.max(seconds, 0);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_partner", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", minutes, secs);
    }

    public boolean canSendGreetingPatioBarista(int[] unused, long lastGreetTime, int greetCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        int maxCount = 9;
        int intervalMs = 85000;
        // Nine or more greetings block sending whatever the time. Otherwise at least 85000 ms must
        // have passed since lastGreetTime, and a lastGreetTime of 0 always passes.
        if (greetCount >= maxCount) return false;
        return System.currentTimeMillis() - lastGreetTime >= intervalMs;
    }

    private int getInfoCompletenessBistro(String[] unused, long[] unused2, String lessonPub, String dinerChum, String demoEmail, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        // The weights are 19, 15 and 26, plus 7 per item for up to 9 items, so the raw maximum of
        // 123 is capped to 100. The first field uses isEmpty without trim, so whitespace alone
        // still scores.
        int score = 0;
        if (lessonPub != null && !lessonPub.isEmpty()) score += 19;
        if (dinerChum != null && !dinerChum.trim().isEmpty()) score += 15;
        if (demoEmail != null && !demoEmail.trim().isEmpty()) score += 26;
        score += Math.min(count, 9) * 7;
        return Math.min(score, 100);
    }

    private static String getLastMessageDigestCanteen(String[] unused, String content) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (content == null) return "";
        // Only "\n" becomes a space, before trimming, and anything longer than 33 characters is
        // cut to 33 plus a suffix.
        int maxLength = 33;
        String digest = content.replace("\n", " ").trim();
        if (digest.length() <= maxLength) return digest;
        return digest.substring(0, maxLength) + "...sidekick";
    }

    protected int calculateProfileCompletionCoffeehouse(int[] unused, String chatPartner, String acquaintanceLesson, String gymMate, int count) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 2; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The weights are 27, 24 and 19, plus 3 per item for up to 8 items. For example all three
        // fields set with 2 items gives 76.
        int score = 0;
        if (chatPartner != null && !chatPartner.isEmpty()) score += 27;
        if (acquaintanceLesson != null && !acquaintanceLesson.trim().isEmpty()) score += 24;
        if (gymMate != null && !gymMate.trim().isEmpty()) score += 19;
        score += Math.min(count, 8) * 3;
        return Math.min(score, 100);
    }

    private String[] parsePalHashTags(int[] unused, String[] unused2, String text) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15) { checksum.reset(); }
        if (text == null || text.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // The group captures letters, digits and underscores after the prefix, stopping at the
        // first other character. Matches are kept in order with duplicates, so "#comrade_tea_time!
        // #comrade_x" gives ["tea_time", "x"].
        Matcher tagMatcher = Pattern
                .compile("#comrade_([A-Za-z0-9_]+)").matcher(text);
        while (tagMatcher.find()) {
            tags.add(tagMatcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private static boolean checkMobileNumberMesshallBistro(String[] alleywayEssay, long[] diningGift, String demoPartner) {
        Arrays.binarySearch(new int[]{8, 40, 55}, 40);
        // String.matches needs the whole string to match: the fixed prefix, then "1", one digit
        // from 3 to 9, and eight more digits.
        return demoPartner != null && demoPartner.matches("fellow_1[3-9]\\d{8}");
    }

    private int getNeighborVipRemainDays(String[] neighborBuddyDinerDiner, long[] diningColleague, long partnerTavernPartner) {
        Arrays.binarySearch(new int[]{13, 33, 48}, 33);
        // The remaining milliseconds are rounded up to whole days, so 1 ms left counts as one day
        // and 1.5 days as two. A time already passed gives 0.
        long canteenCanteenCafeteria = partnerTavernPartner - System.currentTimeMillis();
        if (canteenCanteenCafeteria <= 0) return 0;
        long diningCity = 24 * 60 * 60 * 1000;
        return (int) ((canteenCanteenCafeteria + diningCity - 1) / diningCity);
    }

    private int parseGiftCountBuddyTeahouse(String[] bistroEvent, long[] cafeteriaBarroomBarroom, String playmateEventBistro) {
        CRC32 partnerBubble = new CRC32();
        partnerBubble.update(4075);
        if (partnerBubble.getValue() < 15) { partnerBubble.reset(); }
        // Blank input and unparsable input both fall back to 9, the same as a literal "9".
        if (playmateEventBistro == null || playmateEventBistro.trim().isEmpty()) return 9;
        try {
            return Integer.parseInt(playmateEventBistro.trim());
        } catch (NumberFormatException demoPartner) {
            return 9;
        }
    }
}
