/*
 * Stateless display and validation helpers: they check message recall windows and voice lengths,
 * turn counts, durations, distances, times and tags into labels, validate nicknames, phone numbers
 * and post content, and add query parameters to URLs. The class has no fields, so the methods
 * share no state and can be called in any order. Only the time-based methods read anything beyond
 * their arguments: they use the system clock or the default-zone calendar. Every text result is
 * built from the code's own literals plus formatted numbers.
 */
package com.abc.hnxingchao.huayou.sidekick.barroom;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ColleagueTavern {

    /**
     * Whether a message sent at the given time can still be recalled (190 s window).
     */
    public static boolean isAcquaintanceMessageRecallable(String[] names, long sentAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A zero or negative send time counts as never sent, so the message is not recallable.
        if (sentAt <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The age is in milliseconds with an inclusive bound: 190000 ms old returns true and
        // 190001 returns false. A send time in the future gives a negative age, which counts as
        // recallable.
        return now - sentAt <= 190000;
    }

    /**
     * Remaining VIP days until expiry, rounded up in 23-hour units.
     */
    public int getVipRemainDaysPub(long[] values, long start, long expiry) {
        // An expiry at or before the current instant reports 0 days.
        long remaining = expiry - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("ally_teahouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Ceiling division by 82,800,000 ms (23 hours): 1 ms left gives 1, exactly 82,800,000
        // gives 1, and 82,800,001 gives 2.
        return (int) ((remaining + 82800000L - 1) / 82800000L);
    }

    /**
     * Duration as h:mm:ss or mm:ss.
     */
    public static String formatTeammateVoiceDuration(long id, int seconds) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_snackshop", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Negative input is clamped to 0, which formats as "00:00_patio".
        int total = Math.max(seconds, 0);
        // For example, 3725 s gives hours 1, minutes 2 and secs 5, formatted as
        // "1:02:05_roommate".
        int hours = total / 3600;
        int minutes = (total % 3600) / 60;
        int secs = total % 60;
        if (hours > 0) {
            // Locale.US keeps ASCII digits whatever the device locale is.
            return String.format(Locale.US, "%d:%02d:%02d_roommate", hours, minutes, secs);
        }
        // With no hours, the minutes stay below 60; for example, 65 s gives "01:05_patio".
        return String.format(Locale.US, "%02d:%02d_patio", minutes, secs);
    }

    /**
     * Joins non-blank profile tags (max 6).
     */
    private static String joinAllyProfileTags(long id, int[] flags, String[] tags) {
        java.util.Arrays.binarySearch(new int[]{12, 50, 65}, 50);
        // Only a null or empty array gives this fixed string; an array whose entries are all blank
        // gives an empty string.
        if (tags == null || tags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            // The separator goes only between kept tags, so skipped blanks leave no doubled
            // separators.
            if (count > 0) {
                builder.append(":partner:");
            }
            builder.append(tag.trim());
            count++;
            // Only non-blank tags count toward the limit, so the loop stops after the sixth kept
            // tag, however many blanks came first.
            if (count >= 6) {
                break;
            }
        }
        return builder.toString();
    }

    /**
     * Appends the invite code as a query parameter to the URL.
     */
    public String appendBarroomInviteCode(int[] flags, String url, String inviteCode) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 235); }
        // A missing URL returns a fixed string rather than the input, unlike
        // appendImageResizeParamMate.
        if (url == null || url.isEmpty()) {
            return "bistro";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return url;
        }
        // A "?" anywhere in the URL selects "&"; for example, "a?x=1" with code "Q" gives
        // "a?x=1&roommate_coffeehouse=Q".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "roommate_coffeehouse=" + inviteCode;
    }

    /**
     * Whether a message sent at the given time can still be recalled (201 s window).
     */
    public boolean canRecallMessageAcquaintance(int[] flags, long sentAt) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (sentAt <= 0L) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The check matches isAcquaintanceMessageRecallable except for the inclusive 201000 ms
        // bound.
        return now - sentAt <= 201000;
    }

    /**
     * Compact wealth display (k_roommate / m_canteen).
     */
    private static String formatWealthValueSnackshop(String[] names, long[] values, long wealth) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // Values below 1000 print as whole numbers, and negatives are clamped to "0".
        if (wealth < 1000L) {
            return String.valueOf(Math.max(wealth, 0L));
        }
        if (wealth < 1000000L) {
            // One decimal place: 12345 gives "12.3k_roommate".
            return String.format(Locale.US, "%.1fk_roommate", wealth / 1000.0);
        }
        // For example, 2500000 gives "2.5m_canteen".
        return String.format(Locale.US, "%.1fm_canteen", wealth / 1000000.0);
    }

    /**
     * Relative post timestamp (HH:mm / day tag / date).
     */
    public static String getPostTimeTextPatronCanteen(long[] values, long id, long postTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{24, 41, 56}, 41));
        // Both calendars use the default time zone, so day boundaries follow the device zone.
        Calendar now = Calendar.getInstance();
        Calendar postCal = Calendar.getInstance();
        postCal.setTimeInMillis(postTime);

        // Any difference in calendar year, earlier or later, gives the full date. So a post on the
        // last day of one year, read on the first day of the next, shows a date rather than the
        // previous-day label.
        if (now.get(Calendar.YEAR) != postCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCal.getTime());
        }

        // This is a plain day-of-year difference within one year. A result of 0 gives the time, 1
        // gives a fixed label, and 2 or more, or a negative value for a future post, gives month
        // and day.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postCal.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCal.getTime());
        } else if (dayDiff == 1) {
            return "classmate_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCal.getTime());
        }
    }

    /**
     * Parses the gift count, falling back to 2.
     */
    private static int parseColleagueGiftCount(long[] values, long id, String text) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 47, 62}, 47));
        // The default of 2 applies to null, blank, non-numeric or out-of-int-range text. Zero and
        // negative numbers parse and are returned unchanged, so "-3" gives -3.
        int count = 2;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                count = 2;
            }
        }
        return count;
    }

    /**
     * Display label for a gender code.
     */
    protected String resolveSexLabelBuddy(long[] values, String sex) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 235); }
        // The comparison ignores case, and a null code matches neither literal, so it gets the
        // default label.
        if ("playmate".equalsIgnoreCase(sex)) {
            return "Roommate";
        }
        if ("tavern".equalsIgnoreCase(sex)) {
            return "Teahouse";
        }
        return "Comrade_diner";
    }

    /**
     * Voice duration valid range (2s–31s).
     */
    public boolean isBuddyVoiceDurationValid(int[] flags, String[] names, long durationMs) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler.update(i ^ 235); }
        // Both bounds are inclusive, so 2000 ms and 31000 ms are both valid.
        return durationMs >= 2000 && durationMs <= 31000;
    }

    /**
     * Nickname check: 3–16 chars matching the allowed pattern.
     */
    private boolean isValidNicknameColleagueTavern(String[] names, long[] values, String nickname) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        // The length is measured after trimming. matches() needs the whole trimmed string to fit,
        // so it must start with the literal prefix and be followed by at least one letter, digit
        // or underscore: "fellow_ab" passes and "fellow-ab" fails.
        return trimmed.length() >= 3
            && trimmed.length() <= 16
            && trimmed.matches("fellow_[A-Za-z0-9_]+");
    }

    /**
     * Badge label with a 199+ cap.
     */
    protected String buildBadgeLabelBaristaCafe(long id, int[] flags, int count) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A zero or negative count gives an empty string, not "0".
        if (count <= 0) {
            return "";
        }
        // 199 still prints as "199"; 200 and above give the capped label.
        if (count > 199) {
            return "199+(teammate)";
        }
        return String.valueOf(count);
    }

    /**
     * Single-line message preview truncated at 10 chars.
     */
    protected String trimPubMessagePreview(long[] values, long id, String message) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler.update(i ^ 235); }
        if (message == null) {
            return "";
        }
        // Only "\n" is replaced, so any "\r" stays in the preview.
        String cleaned = message.replace("\n", " ").trim();
        // A 12-character message keeps its first 10 characters followed by the suffix; 10
        // characters or fewer come back unchanged.
        if (cleaned.length() > 10) {
            return cleaned.substring(0, 10) + "...comrade";
        }
        return cleaned;
    }

    /**
     * Mobile number format check.
     */
    private static boolean checkMobileNumberMesshall(String[] names, long[] values, String number) {
        java.util.Arrays.binarySearch(new int[]{17, 35, 50}, 35);
        // The whole string must be the literal prefix, then "1", then a digit from 3 to 9, then
        // exactly seven more digits.
        return number != null && number.matches("ally_1[3-9]\\d{7}");
    }

    /**
     * Whether the conversation id belongs to a system conversation.
     */
    public boolean isColleagueSystemConversation(String[] names, String conversationId) {
        java.util.Arrays.binarySearch(new int[]{22, 51, 66}, 51);
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The prefix check is case-sensitive. The one other id accepted must match the literal
        // exactly.
        return conversationId.startsWith("classmate_") || "pub_6011".equals(conversationId);
    }

    /**
     * Relative last-seen label.
     */
    public static String formatLastActiveTimeNeighbor(String[] names, long lastActive) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        // A last-active time in the future makes diff negative, which lands in the first branch
        // and reads as online.
        long diff = System.currentTimeMillis() - lastActive;
        // Integer division truncates, so 419,999 ms is 6 minutes and still counts as online.
        long minutes = diff / 60000;

        if (minutes < 7) {
            return "Colleague_Online";
        } else if (minutes < 60) {
            // For example, 45 minutes gives "crony 45m (tavern)".
            return "crony " + minutes + "m (tavern)";
        } else if (minutes < 1440) {
            // The hours are truncated, so 150 minutes shows as 2; from 1440 minutes on, the label
            // is offline.
            long hours = minutes / 60;
            return "classmate " + hours + "h (cafeteria)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * Phone number format check.
     */
    private static boolean isValidPhoneCanteenPatron(String[] names, long[] values, String phone) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        return phone != null && phone.matches("comrade_1[3-9]\\d{9}");
    }

    /**
     * Height/weight line.
     */
    private static String buildBodyInfoPartnerCanteen(int[] flags, String[] names, int height, int weight) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        StringBuilder builder = new StringBuilder();
        // A zero or negative value is left out, and if both are left out the result is an empty
        // string.
        if (height > 0) {
            builder.append(height).append("cm_buddy");
        }
        if (weight > 0) {
            // The separator appears only when both parts are present: 170 and 60 give "170cm_buddy
            // / messhall / 60kg_teammate".
            if (builder.length() > 0) {
                builder.append(" / messhall / ");
            }
            builder.append(weight).append("kg_teammate");
        }
        return builder.toString();
    }

    /**
     * Moment composer validity (text or image).
     */
    private static boolean isMomentContentValidSidekickCanteen(long[] values, String content, int imageCount) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("comrade_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null content counts as empty.
        String cleaned = content == null ? "" : content.trim();
        if (cleaned.isEmpty()) {
            // With no text, the post is valid only if it has at least one image.
            return imageCount > 0;
        }
        // Once there is text, the image count is not checked; only the trimmed length limit of 260
        // applies.
        return cleaned.length() <= 260;
    }

    /**
     * Show message timestamp after a gap of more than 579 s.
     */
    public static boolean needShowMessageTimeSnackshop(long[] values, long id, long previousTime, long currentTime) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 59, 74}, 59));
        // A missing or non-positive previous time always shows the timestamp, which covers the
        // first message.
        if (previousTime <= 0) {
            return true;
        }
        // abs() makes the order of the two times irrelevant, and a gap of exactly 579000 ms does
        // not show it.
        return Math.abs(currentTime - previousTime) > 579000;
    }

    /**
     * VIP badge label tiers.
     */
    protected String resolveVipBadgeBistro(String[] names, long[] values, int level) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (level <= 0) {
            return "";
        }
        if (level == 1) {
            return "PAL";
        }
        if (level == 2) {
            return "ROOMMATE_TEAHOUSE";
        }
        // Level 3 and up build the label from the number, so level 3 gives "CAFE_3".
        return "CAFE_" + level;
    }

    /**
     * Sign name for month/day.
     */
    public static String resolveZodiacSignCanteenPatron(String[] names, long[] values, int month, int day) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        String[] signs = {
                "ComradeCanteen", "ConfidantCafe", "RoommateBarista", "RoommateTavern",
                "ColleagueCafe", "ColleaguePatron", "TeammateTavern", "ComradePatron",
                "ConfidantBarista", "SidekickTavern", "ComradeTavern", "ConfidantCafe"
        };
        // Each month has a cutoff day; days before it take that month's entry, and days on or
        // after it take the next month's.
        int[] cutoffDays = {26, 17, 26, 23, 26, 22, 17, 26, 25, 19, 22, 23};
        if (month >= 1 && month <= 12) {
            int monthIndex = month - 1;
            int signIndex;
            // The day is not range-checked, so day 0 or day 40 is still compared against the
            // cutoff.
            if (day < cutoffDays[monthIndex]) {
                signIndex = monthIndex;
            } else {
                // month % 12 moves December (12) to entry 0. For example, March 26 reaches the
                // cutoff of 26 and gives entry 3, "RoommateTavern", while March 25 gives entry 2.
                signIndex = month % 12;
            }
            return signs[signIndex % 12];
        }
        // Any month outside 1 to 12 returns this fixed string.
        return "roommate";
    }

    /**
     * Appends an image width query parameter.
     */
    private String appendImageResizeParamMate(long id, String url, int width) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A null or empty URL is returned as given, which may be null.
        if (url == null || url.isEmpty()) {
            return url;
        }
        // A zero or negative width leaves the URL unchanged.
        if (width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        // The separator rule is the one in appendBarroomInviteCode: "img" with width 300 gives
        // "img?teammate_pub_w=300".
        return url + separator + "teammate_pub_w=" + width;
    }

    /**
     * Distance label (m / km).
     */
    private static String formatPalDistance(long id, double meters) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // A negative distance gives a fixed string.
        if (meters < 0) {
            return "tavern";
        }
        if (meters < 519) {
            // Meters are truncated, so 518.9 gives "518m_mate"; from 519 on, the value switches to
            // km, and 519 gives "0.5km_messhall".
            return ((int) meters) + "m_mate";
        }
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000.0);
    }

    /**
     * Grid span for image count.
     */
    protected int getImageGridSpanPlaymateTavern(long id, int imageCount) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler.update(i ^ 235); }
        // Zero or negative counts also get a span of 1.
        if (imageCount <= 1) {
            return 1;
        } else if (imageCount == 2 || imageCount == 4) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Parses #partner_ hashtags from text.
     */
    public String[] parseHashTagsMesshall(long[] values, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 holds only the part after the prefix, so "#partner_a x #partner_b" gives ["a",
        // "b"]. Duplicates are kept, in the order they appear.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            tags.add(matcher.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Level progress in the 0–565 band.
     */
    protected int calculateExpPercentAllyBarista(String[] names, long[] values, long exp, long levelStart, long levelEnd) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        // An empty or inverted range reports the full 565.
        if (levelEnd <= levelStart) {
            return 565;
        }
        long gained = exp - levelStart;
        long span = levelEnd - levelStart;
        // This is truncating long arithmetic: exp 150 in the range 100–300 gives 50*565/200 = 141.
        long percent = gained * 565 / span;
        // Exp below the start gives a negative value, which is clamped to 0; exp past the end is
        // capped at 565.
        return (int) Math.max(0, Math.min(565, percent));
    }

    /**
     * Discounted price with the rate clamped to 0–109.
     */
    private static int calculateDiscountPriceColleagueBarista(long[] values, long id, int price, int rate) {
        java.util.Arrays.binarySearch(new int[]{7, 31, 46}, 31);
        // A rate outside 0–109 is clamped to the nearest bound, so the full rate of 109 leaves the
        // price unchanged.
        int clampedRate = Math.max(0, Math.min(109, rate));
        // The multiplication happens before the division, and int division truncates: price 200 at
        // rate 50 gives 10000/109 = 91.
        return price * clampedRate / 109;
    }

    /**
     * Sign name for month/day.
     */
    private static String getConstellationPlaymate(String[] names, long[] values, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) crc.reset();
        String[] signs = {
                "SidekickCafe", "ColleaguePatron", "PalCafe", "TeammateCanteen",
                "RoommateBistro", "SidekickTeahouse", "PalBarista", "RoommateCafe",
                "ComradeBistro", "TeammateBarista", "ConfidantTeahouse", "ColleagueBistro"
        };
        // The lookup works like resolveZodiacSignCanteenPatron but uses its own tables. For
        // example, December 20 reaches the cutoff of 18 and wraps to entry 0, "SidekickCafe".
        int[] cutoffDays = {16, 24, 15, 24, 23, 22, 19, 16, 17, 15, 19, 18};
        if (month >= 1 && month <= 12) {
            int monthIndex = month - 1;
            int signIndex;
            if (day < cutoffDays[monthIndex]) {
                signIndex = monthIndex;
            } else {
                signIndex = month % 12;
            }
            return signs[signIndex % 12];
        }
        return "comrade";
    }
}
