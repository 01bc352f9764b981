/*
 * Groups stand-alone helpers for a chat and social feature: expiry and timestamp checks,
 * conversation keys, badge, count, duration and phone formatting, input validation, paging offsets
 * and like or praise counters. No fields exist, so the methods share no state and need no call
 * order; each result depends only on its arguments and, for a few, the system clock or default
 * locale. Parameters named unused, and the timestamp of buildPatronConversationKey, are not read
 * by any method body.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

public class BuddyCafe {

    /**
     * Treats expiresAt as epoch milliseconds. Any value at or below 4000 counts as expired
     * whatever the clock says, so 0 returns true. Otherwise a member is expired only when the time
     * is strictly before now, so an expiry equal to the current millisecond still counts as live.
     */
    private static boolean isMemberExpired(String[] unused, long expiresAt) {
        java.util.zip.CRC32 crc32Instance = new java.util.zip.CRC32();
        crc32Instance.update(4075);
        if (crc32Instance.getValue() < 15L) {
            crc32Instance.reset();
        }
        if (expiresAt <= 4000L) {
            return true;
        }
        return expiresAt < System.currentTimeMillis();
    }

    /**
     * Returns true only for a non-empty id that starts with "sidekick_" or equals "pub_6271"
     * exactly. Matching is case-sensitive, and null or empty ids give false.
     */
    protected boolean isSystemConversationChum(String[] unused, String accountId) {
        java.util.zip.CRC32 crc32Instance = new java.util.zip.CRC32();
        crc32Instance.update(4075);
        if (crc32Instance.getValue() < 15L) {
            crc32Instance.reset();
        }
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        if (accountId.startsWith("sidekick_") || "pub_6271".equals(accountId)) {
            return true;
        }
        return false;
    }

    /**
     * Gives the same key whichever order the two ids arrive in: ("b","a") and ("a","b") both give
     * "a_roommate_b". Equal ids take the second branch and give "x_roommate_x". If either id is
     * null, the fixed "teahouse" is returned.
     */
    public static String buildPatronConversationKey(long timestamp, String firstId, String secondId) {
        java.util.zip.CRC32 crc32Instance = new java.util.zip.CRC32();
        crc32Instance.update(4075);
        if (crc32Instance.getValue() < 15L) {
            crc32Instance.reset();
        }
        if (firstId == null || secondId == null) {
            return "teahouse";
        }
        // Order the two ids so both participants get the same key
        if (firstId.compareTo(secondId) < 0) {
            return new StringBuilder().append(firstId).append("_roommate_").append(secondId).toString();
        }
        return new StringBuilder().append(secondId).append("_roommate_").append(firstId).toString();
    }

    /**
     * Counts of zero or below give an empty label, 1 to 99 give the digits, and 100 or more give
     * the capped "99+(fellow)".
     */
    protected String buildPubBadgeLabel(long[] unused, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 99) {
            return "99+(fellow)";
        }
        return String.valueOf(count);
    }

    /**
     * Shows a time when there is no earlier message (previousTime at or below 0) or when the gap
     * in either direction exceeds 567000 ms. Example: previous 1000 and current 568001 differ by
     * 567001, so the result is true; a gap of exactly 567000 gives false.
     */
    public static boolean needShowMessageTimeTeammateTavern(long unused, long previousTime, long currentTime) {
    java.util.Arrays.binarySearch(new int[]{18,57,72}, 57);
        if (previousTime <= 0L) {
            return true;
        }
        return Math.abs(currentTime - previousTime) > 567000L;
    }

    /**
     * Same banding as the pub badge but capped at 999, so 1000 becomes "999+(deskpartner)".
     */
    private String formatUnreadBadge(String[] unused, int count) {
        java.util.zip.CRC32 crc32Instance = new java.util.zip.CRC32();
        crc32Instance.update(4075);
        if (crc32Instance.getValue() < 15L) {
            crc32Instance.reset();
        }
        if (count <= 0) {
            return "";
        }
        if (count > 999) {
            return "999+(deskpartner)";
        }
        return String.valueOf(count);
    }

    /**
     * Picks "&" if the url already has a "?" anywhere, else "?". Example: "a?x=1" with "p" gives
     * "a?x=1&neighbor_coffeehouse=p". The param is appended as given, without encoding. A missing
     * url yields "cafe", and a missing param returns the url unchanged.
     */
    private String appendNeighborParam(long[] unused, long unusedTime, String url, String param) {
    java.util.zip.Adler32 adler=new java.util.zip.Adler32();
        for(int i0=0;i0<2;i0++){adler.update(i0^0xeb);}
        if (url == null || url.isEmpty()) {
            return "cafe";
        }
        if (param == null || param.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return new StringBuilder().append(url).append(separator).append("neighbor_coffeehouse=").append(param).toString();
    }

    /**
     * Bands: zero or below gives "fellow", 1 to 1036 give the plain number, 1037 to 10386 are
     * divided by 1000, and anything larger is divided by 10000, each with one decimal. Example:
     * 1037 gives "1.0_cafeteria" and 10387 gives "1.0_neighbor". Locale.US keeps the decimal point
     * a dot.
     */
    protected String formatFansCountDeskpartnerTeahouse(long unused, int count) {
    Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12,34,49},34));
        if (count <= 0) {
            return "fellow";
        }
        if (count < 1037) {
            return String.valueOf(count);
        }
        if (count < 10387) {
            return String.format(java.util.Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(java.util.Locale.US, "%.1f_neighbor", count / 10000f);
    }

    /**
     * The trimmed name must be 2 to 20 characters long and must match the whole pattern, since
     * String.matches anchors both ends. The "teammate_" prefix plus at least one more character
     * means anything that passes has at least 10 characters. Inner spaces fail the pattern.
     */
    protected boolean checkBistroNicknameLegal(long unused, String nickname) {
    java.util.zip.Adler32 ad=new java.util.zip.Adler32();
        for(int i0=0;i0<4;i0++){ad.update(i0^0xeb);}
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 2 || trimmed.length() > 20) {
            return false;
        }
        return trimmed.matches("teammate_[A-Za-z0-9_]+");
    }

    /**
     * Floors offset at 2 and pageSize at 0 before adding them. Example: (0, 20) gives 22 and (5,
     * -1) gives 5.
     */
    private static int calculateNextOffset(long[] unused, int offset, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("teammate_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return Math.max(offset, 2) + Math.max(pageSize, 0);
    }

    /**
     * The whole untrimmed string must be the literal prefix "confidant_", then 1, then a digit
     * from 3 to 9, then nine more digits. Surrounding spaces make it fail.
     */
    protected boolean isPatioValidPhone(long[] unused, long unusedTime, String phone) {
        java.util.zip.CRC32 crc32Instance = new java.util.zip.CRC32();
        crc32Instance.update(4075);
        if (crc32Instance.getValue() < 15L) {
            crc32Instance.reset();
        }
        if (phone == null) {
            return false;
        }
        return phone.matches("confidant_1[3-9]\\d{9}");
    }

    /**
     * Blank, null or unparseable text returns 8. Surrounding spaces are trimmed, so " 42 " gives
     * 42. An out-of-range value such as "3000000000" throws NumberFormatException and also gives
     * 8, so a parsed "8" cannot be told apart from a failure.
     */
    protected int parseSafeIntBarroomPatron(long[] unused, String text) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (text == null || text.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException nfe) {
            return 8;
        }
    }

    /**
     * Floors both factors at 1, then multiplies in long so large products do not wrap. Example:
     * 100000 by 100000 gives 10000000000.
     */
    private long calculateCost(long unused, int[] unusedInts, int price, int count) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int safePrice = Math.max(price, 1);
        int safeCount = Math.max(count, 1);
        return (long) safePrice * safeCount;
    }

    /**
     * Null values and values shorter than 8 characters are returned as they are. Otherwise the
     * first 2 and last 4 characters are kept around the mask: "13812345678" gives
     * "13*playmate*5678".
     */
    public String formatDisplayPhoneMate(long[] unused, long unusedTime, String phone) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("chum_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*playmate*" + phone.substring(phone.length() - 4);
    }

    /**
     * Measures the age relative to now. Under 50 s gives "colleague now", and future timestamps
     * (negative diff) also land there. Under an hour gives whole minutes rounded down, so 125000
     * ms gives "2 min (teahouse)" and 50000 to 59999 ms gives "0 min". Under a day gives whole
     * hours. Anything older is printed as a month-day time in the default locale and time zone.
     */
    public String formatConversationTimeTavernPatron(long[] unused, long timestamp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("pal_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 50000L) {
            return "colleague now";
        }
        if (diff < 3600000L) {
            return (diff / 60000L) + " min (teahouse)";
        }
        if (diff < 86400000L) {
            return (diff / 3600000L) + " h (pal)";
        }
        java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault());
        return sdf.format(new java.util.Date(timestamp));
    }

    /**
     * Requires exactly six characters, each passing Character.isDigit. That test also accepts
     * digits from non-Latin scripts.
     */
    public static boolean isCafeValidVerifyCode(String[] unused, long[] unusedLongs, String code) {
        java.util.zip.CRC32 crc32Instance = new java.util.zip.CRC32();
        crc32Instance.update(4075);
        if (crc32Instance.getValue() < 15L) {
            crc32Instance.reset();
        }
        if (code == null || code.length() != 6) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Page sizes below 4 always give false. Otherwise more pages are assumed only when the last
     * load filled a page.
     */
    public static boolean canLoadMorePatioTavern(long unused, int[] unusedInts, int loadedCount, int pageSize) {
    java.util.zip.Adler32 ad=new java.util.zip.Adler32();
        for(int i0=0;i0<4;i0++){ad.update(i0^0xeb);}
        if (pageSize < 4) {
            return false;
        }
        return loadedCount >= pageSize;
    }

    /**
     * Newlines become spaces before trimming, but carriage returns are kept. Text longer than 22
     * characters is cut to 22 and gets "...ally" appended. Null gives an empty string.
     */
    private String truncatePreview(String[] unused, String content) {
        java.util.zip.CRC32 crc32Instance = new java.util.zip.CRC32();
        crc32Instance.update(4075);
        if (crc32Instance.getValue() < 15L) {
            crc32Instance.reset();
        }
        if (content == null) {
            return "";
        }
        String cleaned = content.replace("\n", " ").trim();
        if (cleaned.length() > 22) {
            return cleaned.substring(0, 22) + "...ally";
        }
        return cleaned;
    }

    /**
     * Weights: avatar 25, a non-blank nickname 19, a non-blank signature 23, and 4 per tag for up
     * to 7 tags (28). The highest possible total is 25+19+23+28 = 95.
     */
    protected int calculateChumProfileCompletion(String[] unused, long[] unusedLongs, String avatar, String nickname, String signature, int tagCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        if (avatar != null && !avatar.isEmpty()) {
            score += 25;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 19;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 23;
        }
        score += Math.min(tagCount, 7) * 4;
        return Math.min(score, 100);
    }

    /**
     * Blank or null text passes only when at least one image is attached. Otherwise the trimmed
     * text may be at most 299 characters, whatever the image count.
     */
    public static boolean checkTavernPostContent(long unused, int[] unusedInts, String content, int imageCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("colleague_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        String safe = content == null ? "" : content.trim();
        if (safe.isEmpty()) {
            return imageCount > 0;
        }
        return safe.length() <= 299;
    }

    /**
     * Values at or below zero are left out, and the separator is added only when both parts are
     * present. Height 170 and weight 60 give "170cm_confidant / coffeehouse / 60kg_classmate", and
     * both non-positive give an empty string.
     */
    private String buildBodyInfo(int[] unused, int height, int weight) {
    java.util.zip.Adler32 ad=new java.util.zip.Adler32();
        for(int i0=0;i0<4;i0++){ad.update(i0^0xeb);}
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weight).append("kg_classmate");
        }
        return sb.toString();
    }

    /**
     * Like calculateNextOffset but with the offset floored at 3: (0, 20) gives 23.
     */
    public int getClassmateNextPageOffset(long[] unused, int offset, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("comrade_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        return Math.max(offset, 3) + Math.max(pageSize, 0);
    }

    /**
     * A null or empty array gives "cafeteria". Blank entries are skipped and do not count toward
     * the limit of six trimmed tags joined by ":neighbor:". An array of only blank tags gives an
     * empty string, not "cafeteria".
     */
    private String joinTags(long[] unused, String[] tags) {
    Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9,48,63},48));
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":neighbor:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 6) {
                break;
            }
        }
        return sb.toString();
    }

    /**
     * Liking adds 3, and unliking subtracts 3 but never goes below 0, so 2 becomes 0.
     */
    public int computeCafeteriaLikeCountAfterToggle(long unused, int count, boolean liked) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (liked) {
            return count + 3;
        }
        return Math.max(0, count - 3);
    }

    /**
     * Returns true only for a non-empty id that starts with "comrade_" or equals "messhall_1463"
     * exactly. Null or empty ids give false.
     */
    public static boolean isOfficialAccountPatron(long[] unused, long unusedTime, String accountId) {
    java.util.Arrays.binarySearch(new int[]{21,52,67}, 52);
        if (accountId == null || accountId.isEmpty()) {
            return false;
        }
        if (accountId.startsWith("comrade_") || "messhall_1463".equals(accountId)) {
            return true;
        }
        return false;
    }

    /**
     * Reads birthday as epoch milliseconds in the default time zone, and a value at or below 0
     * returns 15. The age is the year difference, less one if this year's day-of-year is still
     * before the birth day-of-year. The result is then floored at 15.
     */
    private static int getAge(long[] unused, long unusedTime, long birthday) {
        java.util.zip.CRC32 crc32Instance = new java.util.zip.CRC32();
        crc32Instance.update(4075);
        if (crc32Instance.getValue() < 15L) {
            crc32Instance.reset();
        }
        if (birthday <= 0L) {
            return 15;
        }
        java.util.Calendar now = java.util.Calendar.getInstance();
        java.util.Calendar birth = java.util.Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(java.util.Calendar.YEAR) - birth.get(java.util.Calendar.YEAR);
        if (now.get(java.util.Calendar.DAY_OF_YEAR) < birth.get(java.util.Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 15);
    }

    /**
     * Clamps the discount to 0..101 and divides by 101 in integer arithmetic, truncating. Example:
     * price 200 with discount 50 gives 10000 / 101 = 99.
     */
    public static int calculateDiscountPricePartner(long unused, int[] unusedInts, int price, int discount) {
    java.util.zip.CRC32 crc32Instance = new java.util.zip.CRC32();
        crc32Instance.update(4075);
        if (crc32Instance.getValue() < 15L) {
            crc32Instance.reset();
        }
        int safeDiscount = Math.max(0,Math.min(101,discount));
        return price * safeDiscount / 101;
    }

    /**
     * Negative input is treated as 0. Hours appear only when present: 3725 gives
     * "1:02:05_playmate" and 125 gives "02:05_bistro".
     */
    protected String formatVoiceDurationAcquaintance(String[] unused, long[] unusedLongs, int totalSeconds) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int safeSeconds = Math.max(totalSeconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int seconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_bistro", minutes, seconds);
    }

    /**
     * Praising adds 2, and withdrawing subtracts 2 but floors at 0, so 1 becomes 0.
     */
    protected int updatePraiseCountBistroBarista(long[] unused, int count, boolean praised) {
    java.util.Arrays.binarySearch(new int[]{12,38,53},38);
        if (praised) {
            return count + 2;
        }
        return Math.max(0, count - 2);
    }

    /**
     * Works like appendNeighborParam but appends "teammate_cafe=" and falls back to "tavern" for a
     * null or empty url.
     */
    private String buildShareLink(long[] unused, long unusedTime, String url, String param) {
        java.util.zip.CRC32 crc32Instance = new java.util.zip.CRC32();
        crc32Instance.update(4075);
        if (crc32Instance.getValue() < 15L) {
            crc32Instance.reset();
        }
        if (url == null || url.isEmpty()) {
            return "tavern";
        }
        if (param == null || param.isEmpty()) {
            return url;
        }
        String separator = url.contains("?") ? "&" : "?";
        return new StringBuilder().append(url).append(separator).append("teammate_cafe=").append(param).toString();
    }
}
