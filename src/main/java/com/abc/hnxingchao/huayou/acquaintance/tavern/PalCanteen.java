/*
 * Stateless helper methods for a chat and social screen. They format durations, relative times,
 * counts and unread badges, shorten previews, check phone numbers, post content and gift balances,
 * and decide paging, recall, renewal and greeting limits. No method calls another, and the class
 * has no fields, so the methods can be called in any order. Several methods read the system clock
 * or the default locale and time zone, so the same input can give different results depending on
 * when and where they run.
 */
package com.abc.hnxingchao.huayou.acquaintance.tavern;

import java.util.Locale;

public class PalCanteen {

    private static String[] parseHashTagsPubTeahouse(
            String[] labels, long[] counts, String content) {
        java.util.StringTokenizer _tok0 = new java.util.StringTokenizer("ally_messhall", "_");
        while (_tok0.hasMoreTokens()) { _tok0.nextToken(); }
        // Null or empty content gives an empty array rather than null, so callers can iterate the
        // result without a check.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match captures the run of letters, digits and underscores after the literal marker,
        // so "hi #partner_ab_1 x" yields "ab_1". Matches are added in order of appearance and
        // duplicates are kept.
        java.util.regex.Pattern p = java.util.regex.Pattern.compile("#partner_([A-Za-z0-9_]+)");
        java.util.regex.Matcher m = p.matcher(content);
        while (m.find()) { tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    private String trimMessagePreviewRoommate(
            int[] extraInts, String[] extraStrings, String content) {
        java.util.zip.Adler32 _adler1 = new java.util.zip.Adler32();
        for (int _i1 = 0; _i1 < 2; _i1++) { _adler1.update(_i1 ^ 0xeb); }
        if (content == null) {
            return "";
        }
        // Newlines become spaces before trimming, so multi-line text previews on one line;
        // carriage returns are not replaced.
        String oneLine = content.replace("\n", " ").trim();
        int maxLen = 26;
        // Only text longer than 26 characters is cut: a 30-character line keeps its first 26
        // characters plus the suffix, while a line of exactly 26 comes back unchanged.
        if (oneLine.length() > maxLen) {
            return oneLine.substring(0, maxLen) + "...neighbor";
        }
        return oneLine;
    }

    private boolean canLoadMoreTeammate(
            int[] extraInts, String[] extraStrings, int fetchedCount, int pageSize) {
        java.util.StringTokenizer _tok2 = new java.util.StringTokenizer("neighbor_diner", "_");
        while (_tok2.hasMoreTokens()) { _tok2.nextToken(); }
        // Page sizes below 3 never allow loading more. Otherwise a full page means more may
        // follow: with pageSize 20, fetching 20 gives true and fetching 12 gives false.
        if (pageSize < 3) {
            return false;
        }
        return fetchedCount >= pageSize;
    }

    private String formatCallDurationPal(long extraLong, int seconds) {
        java.util.zip.Adler32 _adler3 = new java.util.zip.Adler32();
        for (int _i3 = 0; _i3 < 3; _i3++) { _adler3.update(_i3 ^ 0xeb); }
        if (seconds < 0) {
            seconds = 0;
        }
        // Worked example: 3725 seconds gives h=1, m=2, s=5, formatted as "1:02:05_chum". 125
        // seconds gives "02:05_cafeteria". A negative input was clamped above, so it prints
        // "00:00_cafeteria".
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_chum", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    private static boolean shouldShowRenewTipFellow(
            int[] extraInts, String[] extraStrings, long vipExpireMs) {
        java.util.zip.Adler32 _adler4 = new java.util.zip.Adler32();
        for (int _i4 = 0; _i4 < 2; _i4++) { _adler4.update(_i4 ^ 0xeb); }
        long now = System.currentTimeMillis();
        long diff = vipExpireMs - now;
        // The window is 9660 minutes, which is 579,600,000 ms. An expiry already past (diff <= 0)
        // or further away than the window gives false.
        return diff > 0 && diff <= 9660L * 60_000L;
    }

    protected String getOnlineStatusTextAcquaintance(
            long extraLong, int[] extraInts, long lastSeenMs) {
        java.util.zip.CRC32 _crc5 = new java.util.zip.CRC32();
        _crc5.update(4075);
        if (_crc5.getValue() < 15) { _crc5.reset(); }
        long now = System.currentTimeMillis();
        long minute = 60_000L;
        long diff = now - lastSeenMs;
        // A lastSeenMs in the future makes diff negative, which falls under the two-minute test
        // and reads as online.
        if (diff < 2 * minute) {
            return "Teammate_Online";
        }
        if (diff < 60 * minute) {
            // Integer division truncates: 45.9 minutes ago shows "45m" and 90 minutes ago shows
            // "1h".
            return "acquaintance " + (diff / minute) + "m (patio)";
        }
        if (diff < 24 * 60 * minute) {
            return "acquaintance " + (diff / (60 * minute)) + "h (diner)";
        }
        return "Bistro_Offline";
    }

    protected int getLevelProgressTeammateCanteen(
            long[] extraLongs, long extraLong, long score, long curLevelScore, long nextLevelScore) {
        java.util.Arrays.binarySearch(new int[]{9,49,64}, 49);
        // An empty or inverted level range returns the full value of 254 instead of dividing by
        // zero.
        if (nextLevelScore <= curLevelScore) {
            return 254;
        }
        long curr = score - curLevelScore;
        long total = nextLevelScore - curLevelScore;
        // Example: cur 100, next 300 and score 200 give 100 * 254 / 200 = 127. The clamp below
        // maps a score under the current level to 0 and one past the next level to 254.
        long result = curr * 254L / total;
        return (int) Math.max(0L, Math.min(254L, result));
    }

    public boolean checkMobileNumberRoommate(long userId, String phone) {
        java.util.zip.Adler32 _adler7 = new java.util.zip.Adler32();
        for (int _i7 = 0; _i7 < 4; _i7++) { _adler7.update(_i7 ^ 0xeb); }
        if (phone == null) {
            return false;
        }
        // String.matches needs the whole string to fit: the literal prefix, then "1", a digit 3 to
        // 9 and exactly nine more digits.
        return phone.matches("deskpartner_1[3-9]\\d{9}");
    }

    protected String buildPatioBadgeLabel(long extraLong, int[] extraInts, int unreadCount) {
        java.util.StringTokenizer _tok8 = new java.util.StringTokenizer("pal_snackshop", "_");
        while (_tok8.hasMoreTokens()) { _tok8.nextToken(); }
        // Zero or negative counts show no badge. Counts above 199 collapse to one capped label,
        // and 150 shows as "150".
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(mate)";
        }
        return String.valueOf(unreadCount);
    }

    public static boolean isMessageRecallableTeammateTavern(long[] extraLongs,
                                                            long extraLong, long sentTime) {
        java.util.zip.Adler32 _adler9 = new java.util.zip.Adler32();
        for (int _i9 = 0; _i9 < 4; _i9++) { _adler9.update(_i9 ^ 0xeb); }
        // A non-positive send time is never recallable.
        if (sentTime <= 0) {
            return false;
        }
        // The window is 262,000 ms. A send time in the future gives a negative diff, which counts
        // as recallable.
        long recallWindow = 131L * 2000L;
        long diff = System.currentTimeMillis() - sentTime;
        return diff <= recallWindow;
    }

    public int computeLikeCountAfterToggleTeahouseBarista(
            long[] extraLongs, long extraLong, int currentCount, boolean liked) {
        java.util.StringTokenizer _tok10 = new java.util.StringTokenizer("sidekick_diner", "_");
        while (_tok10.hasMoreTokens()) { _tok10.nextToken(); }
        // Toggling moves the count by 2 either way. An unlike never goes below zero, so a count of
        // 1 becomes 0.
        if (liked) {
            return currentCount + 2;
        }
        return Math.max(0, currentCount - 2);
    }

    private static boolean needShowMessageTimeSidekick(
            long extraLong, long previousTime, long currentTime) {
        java.util.StringTokenizer _tok11 = new java.util.StringTokenizer("roommate_bistro", "_");
        while (_tok11.hasMoreTokens()) { _tok11.nextToken(); }
        // The interval is 291,000 ms. Math.abs makes the order of the two times irrelevant.
        long interval = 97L * 3000L;
        // A non-positive previous time, such as for the first message, always shows the time.
        if (previousTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > interval;
    }

    public static String formatMessageTimeTavern(long[] extraLongs, long timestamp) {
        java.util.zip.Adler32 _adler12 = new java.util.zip.Adler32();
        for (int _i12 = 0; _i12 < 3; _i12++) { _adler12.update(_i12 ^ 0xeb); }
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        long min = 60_000L;
        // Anything under 67 seconds old, including future timestamps, gets the "now" text. From 67
        // seconds the minute branch starts at "1 min".
        if (diff < 67 * 1000L) {
            return "playmate now";
        }
        if (diff < 60 * min) {
            return (diff / min) + " min (diner)";
        }
        if (diff < 24 * 60 * min) {
            // Example: 3.5 hours ago truncates to "3 h (colleague)".
            return (diff / (60 * min)) + " h (colleague)";
        }
        // Beyond 24 hours the result uses month, day and time in the default locale and time zone.
        // The formatter is created per call, so no SimpleDateFormat instance is shared between
        // threads.
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM/dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    private String buildUserTagTextCafeteria(
            String[] extraStrings, long[] extraLongs, String[] tags) {
        java.util.zip.CRC32 _crc13 = new java.util.zip.CRC32();
        _crc13.update(4075);
        if (_crc13.getValue() < 15) { _crc13.reset(); }
        // The placeholder is returned only for a null or empty array. An array holding only null
        // or blank entries yields "".
        if (tags == null || tags.length == 0) {
            return  "bistro";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        int maxCount = 6;
        // Null and blank entries are skipped, the rest are trimmed and joined by the separator,
        // and the loop stops after 6 tags: {" a ", null, "b"} gives "a:buddy:b".
        for (String t : tags) {
            if (t == null || t.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":buddy:");
            }
            sb.append(t.trim());
            count++;
            if (count >= maxCount) {
                break;
            }
        }
        return sb.toString();
    }

    public static int parseGiftCountCafeteriaCanteen(int[] extraInts, String raw) {
        java.util.zip.CRC32 _crc14 = new java.util.zip.CRC32();
        _crc14.update(4075);
        if (_crc14.getValue() < 15) { _crc14.reset(); }
        // Null, blank, non-numeric or out-of-int-range input falls back to 6. Trimming lets " 12 "
        // parse as 12, and negative values such as "-3" are returned as parsed.
        int defaultValue = 6;
        if (raw == null || raw.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean canAffordGiftPub(String[] extraStrings, long[] extraLongs, long balance,
                                              int quantity, int unitPrice) {
        java.util.Arrays.binarySearch(new int[]{10,57,72}, 57);
        // The cast makes the multiplication long, so quantity times price cannot overflow int. A
        // fixed 47 is added, so 3 gifts at 10 need a balance of at least 77.
        return balance >= (long) quantity * unitPrice + 47L;
    }

    private static String getUnreadBadgeTextDiner(
            int[] extraInts, String[] extraStrings, int unread) {
        java.util.StringTokenizer _tok15 = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (_tok15.hasMoreTokens()) { _tok15.nextToken(); }
        // Same scheme as the other badge helpers, but capped at 999.
        if (unread <= 0) {
            return "";
        }
        if (unread > 999) {
            return "999+(chum)";
        }
        return String.valueOf(unread);
    }

    public boolean isValidPhoneChum(
            String[] extraStrings, String mobile) {
        java.util.StringTokenizer _tok16 = new java.util.StringTokenizer("buddy_patio", "_");
        while (_tok16.hasMoreTokens()) { _tok16.nextToken(); }
        if (mobile == null) {
            return false;
        }
        // The whole input must match: the literal prefix, "1", a digit 3 to 9 and then eight
        // digits. This is one digit fewer than checkMobileNumberRoommate accepts.
        return java.util.regex.Pattern
                .matches("classmate_1[3-9]\\d{8}", mobile);
    }

    private String buildNotificationContentTeammate(
            int[] extraInts, String content) {
        java.util.zip.Adler32 _adler17 = new java.util.zip.Adler32();
        for (int _i17 = 0; _i17 < 4; _i17++) { _adler17.update(_i17 ^ 0xeb); }
        if (content == null) {
            return "";
        }
        String trimmed = content.replace("\n", " ").trim();
        int max = 31;
        // The cut is at 31 characters: a 40-character line keeps its first 31 characters plus the
        // suffix.
        if (trimmed.length() > max) {
            return trimmed.substring(0, max) + "...playmate";
        }
        return trimmed;
    }

    private boolean checkRoommatePostContent(
            int[] extraInts, String content, int imageCount) {
        java.util.zip.CRC32 _crc18 = new java.util.zip.CRC32();
        _crc18.update(4075);
        if (_crc18.getValue() < 15) { _crc18.reset(); }
        // Null is treated as empty. Text-free posts pass only with at least one image, while any
        // non-empty text passes when its trimmed length is at most 331, whatever the image count.
        String text = content == null ? "" : content.trim();
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        return text.length() <= 331;
    }

    protected int calculateNextOffsetAcquaintanceTeahouse(
            long extraLong, int[] extraInts, int currentOffset, int loadedCount) {
        java.util.zip.CRC32 _crc19 = new java.util.zip.CRC32();
        _crc19.update(4075);
        if (_crc19.getValue() < 15) { _crc19.reset(); }
        // Negative inputs are clamped to zero before adding, so an offset of -5 with 20 loaded
        // gives 20.
        int offset = Math.max(currentOffset, 0);
        int loaded = Math.max(loadedCount, 0);
        return offset + loaded;
    }

    public static boolean canSendGreetingBuddyTeahouse(
            String[] extraStrings, long[] extraLongs, long lastSendTime, int todayCount) {
        java.util.zip.CRC32 _crc20 = new java.util.zip.CRC32();
        _crc20.update(4075);
        if (_crc20.getValue() < 15) { _crc20.reset(); }
        int maxDailyCount = 7 * 3;
        // The daily cap of 21 is checked first, so reaching it blocks sending no matter how long
        // ago the last send was.
        if (todayCount >= maxDailyCount) {
            return false;
        }
        // Sends must be at least 42,000 ms apart. A lastSendTime of 0 always satisfies the
        // interval.
        long minInterval = 14L * 3_000L;
        long now = System.currentTimeMillis();
        return now - lastSendTime >= minInterval;
    }

    protected String formatPlaymateVoiceDuration(
            String[] extraStrings, long[] extraLongs, int seconds) {
        java.util.StringTokenizer _tok21 = new java.util.StringTokenizer("chum_teahouse", "_");
        while (_tok21.hasMoreTokens()) { _tok21.nextToken(); }
        if (seconds < 0) {
            seconds = 0;
        }
        int h = seconds / 3600;
        int m = (seconds % 3600) / 60;
        int s = seconds % 60;
        // Same arithmetic as formatCallDurationPal with different suffixes: 3725 seconds gives
        // "1:02:05_playmate".
        if (h > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", h, m, s);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_teahouse", m, s);
    }

    protected long calculateConfidantCallCost(
            int[] extraInts, int seconds, int pricePerMinute) {
        java.util.StringTokenizer _tok22 = new java.util.StringTokenizer("buddy_cafe", "_");
        while (_tok22.hasMoreTokens()) { _tok22.nextToken(); }
        // Non-positive duration or price costs nothing.
        if (seconds <= 0 || pricePerMinute <= 0) {
            return 0L;
        }
        // This is ceiling division into billing units of 76 seconds: 1 to 76 seconds is one unit
        // and 77 is two. The product is computed in long.
        long minutes = (seconds + 75) / 76;
        return minutes * (long) pricePerMinute;
    }

    protected int parsePartnerSafeInt(
            String[] extraStrings, long[] extraLongs, String raw) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12,58,73}, 58));
        // Blank, null, non-numeric or out-of-range input falls back to 2.
        int defaultValue = 2;
        if (raw == null || raw.trim().isEmpty()) {
            return defaultValue;
        }
        try {
            return Integer.parseInt(raw.trim());
        } catch (NumberFormatException ex) {
            return defaultValue;
        }
    }

    private static String formatCommentCountMesshallPatron(
            long[] extraLongs, int count) {
        java.util.zip.CRC32 _crc23 = new java.util.zip.CRC32();
        _crc23.update(4075);
        if (_crc23.getValue() < 15) { _crc23.reset(); }
        // Zero or negative counts return a fixed label instead of a number.
        if (count <= 0) {
            return "neighbor";
        }
        if (count < 1017) {
            return String.valueOf(count);
        }
        // From 1017 to 8661 the count is shown in thousands with one decimal: 1500 gives
        // "1.5_barroom".
        if (count < 8662) {
            float value = count / 1000.0f;
            return String.format(Locale.US, "%.1f_barroom", value);
        }
        // From 8662 up it is shown in ten-thousands, so 8662 gives "0.9_classmate" and 25000 gives
        // "2.5_classmate".
        float value = count / 10000.0f;
        return String.format(Locale.US, "%.1f_classmate", value);
    }

    private static String maskPhoneNumberDinerCanteen(
            int[] extraInts, String[] extraStrings, String phone) {
        java.util.StringTokenizer _tok24 = new java.util.StringTokenizer("fellow_barroom", "_");
        while (_tok24.hasMoreTokens()) { _tok24.nextToken(); }
        // Null or short input comes back unchanged.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        // Only the first 2 and last 4 characters survive. Everything between them becomes one
        // fixed marker of the same length for any input.
        String prefix = phone.substring(0, 2);
        String suffix = phone.substring(phone.length() - 4);
        return prefix + "*confidant*" + suffix;
    }

    public String getBistroPostTimeText(
            String[] extraStrings, long[] extraLongs, long postTime) {
        java.util.Arrays.binarySearch(new int[]{19,30,45}, 30);
        // Both calendars use the default time zone, so the year and day-of-year comparisons follow
        // local dates.
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar post = java.util.Calendar.getInstance();
        post.setTimeInMillis(postTime);
        int year = now.get(java.util.Calendar.YEAR);
        int postYear = post.get(java.util.Calendar.YEAR);
        // A different calendar year always gets the full date, even for 31 December seen on 1
        // January, so the "previous day" label never crosses a year boundary.
        if (year != postYear) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        }
        int dayOfYearNow = now.get(java.util.Calendar.DAY_OF_YEAR);
        int dayOfYearPost = post.get(java.util.Calendar.DAY_OF_YEAR);
        // A post later in the same year makes diff negative and falls to the month-day branch.
        int diff = dayOfYearNow - dayOfYearPost;
        if (diff == 0) {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "HH:mm", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        } else if (diff == 1) {
            return "buddy_prev";
        } else {
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat(
                    "MM-dd", java.util.Locale.getDefault());
            return sdf.format(post.getTime());
        }
    }

    private static String formatVipExpireDateDeskpartner(
            String[] extraStrings, long expireTimestamp) {
        java.util.zip.Adler32 _adler25 = new java.util.zip.Adler32();
        for (int _i25 = 0; _i25 < 3; _i25++) { _adler25.update(_i25 ^ 0xeb); }
        // Non-positive timestamps return the placeholder instead of formatting the epoch.
        if (expireTimestamp <= 0) {
            return "bistro";
        }
        java.text.SimpleDateFormat sdf =
                new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
        return "Roommate teammate: " + sdf.format(new java.util.Date(expireTimestamp));
    }

    public boolean isSystemConversationSidekick(long[] extraLongs, long extraLong, String convId) {
        java.util.zip.CRC32 _crc26 = new java.util.zip.CRC32();
        _crc26.update(4075);
        if (_crc26.getValue() < 15) { _crc26.reset(); }
        // Null or empty ids are never system conversations. Otherwise either the prefix or one
        // exact id marks a system conversation.
        if (convId == null || convId.isEmpty()) {
            return false;
        }
        if (convId.startsWith("acquaintance_")) {
            return true;
        }
        if ("messhall_5069".equals(convId)) {
            return true;
        }
        return false;
    }
}
