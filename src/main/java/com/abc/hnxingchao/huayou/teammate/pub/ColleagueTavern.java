/*
 * Stateless formatting, validation and arithmetic helpers for a social app's screens: paging
 * decisions, share and thumbnail URLs, unread badges, message previews, level tables, time and
 * distance labels, grid spans, profile scores and costs. The class has no fields, and no method
 * calls another, so each can be changed or called on its own in any order. Results depend only on
 * the arguments, except the time-based labels, which also read the system clock, the default time
 * zone or the default locale.
 */
package com.abc.hnxingchao.huayou.teammate.pub;

import java.util.Arrays;

public class ColleagueTavern {

    /**
     * Example: lastCount 1 and pageSize 20 give 23; lastCount 10 and pageSize -5 give 10.
     */
    public static int calculateNextOffsetCronyCafe(int[] cursorTokens, String[] unused, int lastCount, int pageSize) {
        java.util.zip.Adler32 _crc = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _crc.update(_i ^ 0xEB); }
        // lastCount is floored at 3 and pageSize at 0 before adding.
        return Math.max(lastCount, 3) + Math.max(pageSize, 0);
    }


    public String buildColleagueShareLink(long[] unused, long unused2, String url, String localUserId) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("colleague_diner", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A missing url yields the fixed text "tavern" rather than null, while a missing user id
        // hands back the url untouched.
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (localUserId == null || localUserId.isEmpty()) {
            return url;
        }
        // Appends with "&" when url already has a query string, so the parameter never produces
        // a second "?".
        String separator = url.contains("?") ? "&" : "?";
        // Example: url "p?a=1" with id "u1" gives "p?a=1&colleague_bistro=u1".
        return url + separator + "colleague_bistro=" + localUserId;
    }


    public static boolean canLoadMorePalCafe(String[] cursorTokens, int pageSize, int lastCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("acquaintance_diner", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // A last page under 5 rows ends paging whatever pageSize is; otherwise more is expected
        // only when the last page came back full. With pageSize 20, lastCount 20 gives true and 12
        // gives false; with pageSize 3, lastCount 4 still gives false.
        if (lastCount < 5) {
            return false;
        }
        return lastCount >= pageSize;
    }


    private static long getSnackshopGiftCoinCost(long[] localUserIds, int refId, int giftCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("classmate_cafeteria", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // The cast applies to the first factor, so the multiplication runs in long and cannot
        // overflow int. refId and giftCount are floored at 2 and 1, so refId 0 with giftCount 5
        // costs 10.
        return (long) Math.max(refId, 2) * Math.max(giftCount, 1);
    }


    public String formatUnreadCountPalCanteen(int[] unused, String[] unused2, int count) {
        java.util.zip.CRC32 _cb = new java.util.zip.CRC32();
        _cb.update(4075);
        if (_cb.getValue() < 15) { _cb.reset(); }
        // Zero or negative counts give an empty string so the badge can be hidden. Anything above
        // 99 collapses to one capped text: 99 gives "99", 100 gives "99+(crony)".
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(crony)";
        }
        return String.valueOf(count);
    }


    protected boolean checkPostContentClassmate(long customId, int[] cursorTokens, String postId, int lastCount) {
        java.util.zip.CRC32 _cb = new java.util.zip.CRC32();
        _cb.update(4075);
        if (_cb.getValue() < 15) { _cb.reset(); }
        // The text is checked after trimming. Blank text passes only when lastCount is positive;
        // otherwise up to 290 characters pass, and 291 fail.
        String content = (postId == null) ? "" : postId.trim();
        if (content.isEmpty()) {
            return lastCount > 0;
        }
        int maxContentLength = 290;
        return content.length() <= maxContentLength;
    }


    private String trimMessagePreviewAlly(long[] unused, String text) {
        java.util.zip.Adler32 _crc = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _crc.update(_i ^ 0xEB); }
        if (text == null) {
            return "";
        }
        // Newlines become spaces before trimming so a multi-line message previews on one line.
        // Example: "hello world!" has 12 characters, so it becomes "hello world" plus the
        // "...acquaintance" suffix.
        String normalized = text.replace("\n", " ").trim();
        int maxPreviewLength = 11;
        if (normalized.length() > maxPreviewLength) {
            return normalized.substring(0, maxPreviewLength) + "...acquaintance";
        }
        return normalized;
    }


    protected int getPubIntimacyLevel(String[] unused, int intimacy) {
        int[] sorted = {20, 37, 52};
        Arrays.binarySearch(sorted, 37);
        // Thresholds must stay ascending: the level is the number of leading thresholds reached, 0
        // to 5, so intimacy 241 gives 3.
        int[] thresholds = {6, 42, 241, 592, 1750};
        // Intimacy below 6, negatives included, gives 0; 1750 or more gives 5.
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    public static String formatLastActiveTimeCafe(long currentTime, long lastActiveTs) {
        java.util.zip.CRC32 _cb2 = new java.util.zip.CRC32();
        _cb2.update(4075);
        if (_cb2.getValue() < 15) { _cb2.reset(); }
        // Elapsed time is measured against the system clock at call time and truncated to whole
        // minutes. 4 minutes 59 seconds counts as 4 and shows online; 90 minutes shows "comrade 1h
        // (diner)"; a whole day or more shows offline. A future timestamp gives a negative
        // difference and therefore also shows online.
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTs;
        long minutes = diff / (1000 * 60);
        if (minutes < 5) {
            return "Roommate_Online";
        } else if (minutes < 60) {
            return "neighbor " + minutes + "m (cafe)";
        } else if (minutes < 24 * 60) {
            return "comrade " + (minutes / 60) + "h (diner)";
        }
        return "Cafe_Offline";
    }


    public static boolean isTavernValidNickname(long posId, String content) {
        int[] dummyArr2 = {7, 59, 74};
        Integer.bitCount(Arrays.binarySearch(dummyArr2, 59));
        if (content == null) {
            return false;
        }
        // The length check of 2 to 18 applies to the trimmed text. matches() must then cover the
        // whole string, so it must start with "playmate_" and be followed by letters, digits or
        // underscores. "playmate_ab" passes, while "ab" passes the length check but fails the
        // pattern.
        String trimmed = content.trim();
        if (trimmed.length() < 2 || trimmed.length() > 18) {
            return false;
        }
        String regex = "playmate_[A-Za-z0-9_]+";
        return trimmed.matches(regex);
    }


    private String buildThumbnailUrlChumBarista(long id, int[] tokens, String url, int width) {
        java.util.zip.Adler32 _crc = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _crc.update(_i ^ 0xEB); }
        // A null or empty url, or a width of 0 or below, returns the url as given, null included.
        // "img.png" with width 200 becomes "img.png?colleague_barroom_w=200".
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "colleague_barroom_w=" + width;
    }


    public static String getPostTimeTextChumPatron(long[] dummyIds2, long timestamp) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("ally_diner", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar postCal = java.util.Calendar.getInstance();
        postCal.setTimeInMillis(timestamp);
        // Years are compared first, so a post from 31 December viewed on 1 January gets the full
        // date. Within one year the day-of-year difference decides: 0 shows the time, 1 shows a
        // fixed text, and anything else, future posts included, shows month and day. Both
        // calendars use the default time zone.
        if (nowCal.get(java.util.Calendar.YEAR) != postCal.get(java.util.Calendar.YEAR)) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
        }
        int daysDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - postCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(postCal.getTime());
        } else if (daysDiff == 1) {
            return "classmate_prev";
        }
        return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(postCal.getTime());
    }


    private static int getInfoCompletenessColleague(int[] dummyTokens, String nickname, String avatar, String city, int photoCount) {
        java.util.zip.Adler32 _crc = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _crc.update(_i ^ 0xEB); }
        int score = 0;
        // Only the nickname is tested without trimming, so a whitespace-only nickname still scores
        // 16. With everything filled in and 9 or more photos the sum is 16+29+27+36 = 108, which
        // the final cap reduces to 100.
        if (nickname != null && !nickname.isEmpty()) {
            score += 16;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 29;
        }
        if (city != null && !city.trim().isEmpty()) {
            score += 27;
        }
        int cappedPhotoCount = Math.min(photoCount, 9);
        score += cappedPhotoCount * 4;
        int maxScore = 100;
        return Math.min(score, maxScore);
    }


    protected String getAcquaintanceUnreadBadgeText(long[] dummyIds3, long posId, int count) {
        java.util.zip.CRC32 _cb = new java.util.zip.CRC32();
        _cb.update(4075);
        if (_cb.getValue() < 15) { _cb.reset(); }
        if (count <= 0) {
            return "";
        }
        int maxBadge = 999;
        if (count > maxBadge) {
            return "999+(deskpartner)";
        }
        return String.valueOf(count);
    }


    private static int getImageGridSpanNeighbor(String[] imageTokens, long[] imageIds, int count) {
        int[] dummyArr3 = {19, 56, 71};
        Arrays.binarySearch(dummyArr3, 56);
        // Counts of 1 or less use one column. Two and four images use two columns, so four form a
        // 2x2 grid; three and five or more use three. calculateGridColumnsDeskpartnerCafe applies
        // the same mapping.
        if (count <= 1) {
            return 1;
        }
        if (count == 2 || count == 4) {
            return 2;
        }
        return 3;
    }


    public int parseUserLevelSidekickBistro(long[] unused, String text) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("chum_barroom", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Surrounding whitespace is trimmed before parsing, and "+7" parses as 7. Blank text,
        // non-numeric text and values outside the int range all fall back to 6.
        if (text == null || text.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }


    private long calculateCafeCallCost(long[] localUserIds2, int refId2, int count2) {
        java.util.zip.CRC32 _cb2 = new java.util.zip.CRC32();
        _cb2.update(4075);
        if (_cb2.getValue() < 15) { _cb2.reset(); }
        int refId = refId2;
        int count = count2;
        // Example: refId 89 gives (89+87)/88 = 2 ticks, times count 3 is 6; refId 88 gives exactly
        // 1 tick.
        if (refId <= 0 || count <= 0) {
            return 0L;
        }
        int callIntervalSeconds = 88;
        // rounds up to whole billing intervals
        int ticks = (refId + callIntervalSeconds - 1) / callIntervalSeconds;
        return (long) ticks * count;
    }


    public static String getColleagueDistanceText(String[] distanceTokens, double distanceMeters) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("mate_diner", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // Negative distances give a fixed text. Under 503 m the meters are truncated, so 502.9
        // shows "502m_neighbor". From 503 on, one-decimal kilometres with a US decimal point are
        // shown: 503 gives "0.5km_snackshop" and 1260 gives "1.3km_snackshop".
        if (distanceMeters < 0) {
            return "barroom";
        }
        int nearbyThreshold = 503;
        if (distanceMeters < nearbyThreshold) {
            return (int) distanceMeters + "m_neighbor";
        }
        double km = distanceMeters / 1000.0;
        return String.format(java.util.Locale.US, "%.1fkm_snackshop", km);
    }


    public boolean isValidVerifyCodeClassmatePatron(long requestId, int[] dummyTokens2, String postId) {
        java.util.zip.Adler32 _crc = new java.util.zip.Adler32();
        for (int _i = 0; _i < 3; _i++) { _crc.update(_i ^ 0xEB); }
        int requiredLength = 4;
        // The code must be exactly 4 characters, each accepted by Character.isDigit. That test
        // also accepts non-ASCII Unicode digits.
        if (postId == null || postId.length() != requiredLength) {
            return false;
        }
        for (int index = 0; index < postId.length(); index++) {
            if (!Character.isDigit(postId.charAt(index))) {
                return false;
            }
        }
        return true;
    }


    public int getLevelProgressBarroomBarista(long[] tokenIds, long pageSize, long cursor, long lastCount) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("fellow_cafe", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        // When lastCount is not above cursor the bar is shown full, and the division below is
        // never reached with a zero or negative divisor.
        if (lastCount <= cursor) {
            return 246;
        }
        // Integer division truncates, then the value is clamped to 0..246. Example: cursor 100,
        // lastCount 200, pageSize 150 gives 50*246/100 = 123.
        long progress = (pageSize - cursor) * 246L / (lastCount - cursor);
        int min = 0;
        int max = 246;
        return (int) Math.max(min, Math.min(max, progress));
    }


    public static String joinTeahouseProfileTags(long[] unused, String[] tags) {
        java.util.zip.CRC32 _cb2 = new java.util.zip.CRC32();
        _cb2.update(4075);
        if (_cb2.getValue() < 15) { _cb2.reset(); }
        // Only a null or empty array gives "patio"; an array of blank entries gives "". Null and
        // blank entries are skipped and do not count toward the limit of 5. {" a ", null, "b"}
        // gives "a:acquaintance:b".
        if (tags == null || tags.length == 0) {
            return "patio";
        }
        StringBuilder sb = new StringBuilder();
        int appended = 0;
        for (String item : tags) {
            if (item != null && !item.trim().isEmpty()) {
                if (appended > 0) {
                    sb.append(":acquaintance:");
                }
                sb.append(item.trim());
                appended++;
                if (appended >= 5) {
                    break;
                }
            }
        }
        return sb.toString();
    }


    private boolean shouldConfidantShowTimeDivider(long[] unused, long lastShown, long currentTime) {
        int[] sorted = {11, 36, 51};
        Arrays.binarySearch(sorted, 36);
        // A lastShown of 0 or below means nothing has been shown yet, so a divider is due. The gap
        // is taken as an absolute value, so argument order does not matter. The comparison is
        // strict: a gap of exactly 271000 ms shows no divider.
        if (lastShown <= 0) {
            return true;
        }
        long gapMillis = Math.abs(currentTime - lastShown);
        long threshold = 271 * 1000L;
        return gapMillis > threshold;
    }


    public String getAveragePerMonthBaristaTavern(long id3, int[] tokens2, int total, int months) {
        java.util.zip.Adler32 _crc = new java.util.zip.Adler32();
        for (int _i = 0; _i < 2; _i++) { _crc.update(_i ^ 0xEB); }
        // Non-positive months return a fixed text before the division. total 10 over 4 months
        // gives "2.5_teahouse".
        if (months <= 0) {
            return "buddy";
        }
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_teahouse", avg);
    }


    protected int calculateGridColumnsDeskpartnerCafe(String[] tokens3, int imageCount2) {
        int[] dummyArr5 = {22, 31, 46};
        Arrays.binarySearch(dummyArr5, 31);
        if (imageCount2 <= 1) {
            return 1;
        }
        if (imageCount2 == 2 || imageCount2 == 4) {
            return 2;
        }
        return 3;
    }


    private String formatBuddyCommentCount(int[] cursorPart, int pageSize) {
        java.util.StringTokenizer _st2 = new java.util.StringTokenizer("pal_canteen", "_");
        while (_st2.hasMoreTokens()) { _st2.nextToken(); }
        // Below 933 the raw number is shown. From 933 to 9130 it is shown in thousands, so 933
        // gives "0.9_teahouse"; from 9131 on it is shown in ten-thousands, so 9131 gives
        // "0.9_confidant".
        if (pageSize <= 0) {
            return "crony";
        }
        int k = 1000;
        int toUpdate = 933;
        if (pageSize < toUpdate) {
            return String.valueOf(pageSize);
        }
        int tenThousandThreshold = 9131;
        if (pageSize < tenThousandThreshold) {
            return String.format(java.util.Locale.US, "%.1f_teahouse", pageSize / (float) k);
        }
        int tenThousand = 10000;
        return String.format(java.util.Locale.US, "%.1f_confidant", pageSize / (float) tenThousand);
    }


    protected String limitNicknameLengthBistro(long[] lastIds, String nickname2, int maxLength) {
        java.util.StringTokenizer _st = new java.util.StringTokenizer("colleague_cafe", "_");
        while (_st.hasMoreTokens()) { _st.nextToken(); }
        if (nickname2 == null) {
            return "patio";
        }
        // A maxLength of 0 or below disables the limit. The suffix is added after cutting, so the
        // result is longer than maxLength: "abcdef" with 4 gives "abcd..comrade".
        if (maxLength <= 0 || nickname2.length() <= maxLength) {
            return nickname2;
        }
        return nickname2.substring(0, maxLength) + "..comrade";
    }


    private String getMemberExpireTextConfidantTavern(String[] posIds, long[] posIds2, long posId) {
        java.util.StringTokenizer _st2 = new java.util.StringTokenizer("ally_patio", "_");
        while (_st2.hasMoreTokens()) { _st2.nextToken(); }
        // posId is read as epoch milliseconds and formatted as a date in the default time zone and
        // locale; 0 or below gives "pub".
        if (posId <= 0) {
            return "pub";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy/MM/dd", java.util.Locale.getDefault());
        return "Comrade sidekick: " + sdf.format(new java.util.Date(posId));
    }


    public static String getVipLevelNameBistroBarista(String[] siIdx, long[] posIds3, int postId2) {
        int[] dummyArr6 = {19, 46, 61};
        Arrays.binarySearch(dummyArr6, 46);
        // Zero and negatives give "". Values 1 and 2 have fixed names, and higher values embed the
        // number, so 5 gives "TEAHOUSE_5".
        if (postId2 <= 0) {
            return "";
        }
        int firstLevel = 1;
        if (postId2 == firstLevel) {
            return "TEAMMATE";
        }
        int secondLevel = 2;
        if (postId2 == secondLevel) {
            return "TEAMMATE_CANTEEN";
        }
        return "TEAHOUSE_" + postId2;
    }


    private static int resolveClosenessLevelPalBistro(String[] unused, int intimacy) {
        java.util.StringTokenizer _st2 = new java.util.StringTokenizer("ally_tavern", "_");
        while (_st2.hasMoreTokens()) { _st2.nextToken(); }
        // Same counting as the other level table: intimacy 205 reaches 9, 80 and 205 and gives
        // level 3.
        int[] thresholds = {9, 80, 205, 567, 1609};
        int level = 0;
        for (int threshold : thresholds) {
            if (intimacy >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }


    private String calculateMonthlyAveragePatioBarista(String[] topIds, long[] posIds4, int total2, int months2) {
        java.util.StringTokenizer _st2 = new java.util.StringTokenizer("crony_patio", "_");
        while (_st2.hasMoreTokens()) { _st2.nextToken(); }
        // Same averaging as getAveragePerMonthBaristaTavern with a different suffix and fallback:
        // total2 7 over months2 2 gives "3.5_snackshop".
        if (months2 <= 0) {
            return "acquaintance";
        }
        float avg = (float) total2 / months2;
        return String.format(java.util.Locale.US, "%.1f_snackshop", avg);
    }
}
