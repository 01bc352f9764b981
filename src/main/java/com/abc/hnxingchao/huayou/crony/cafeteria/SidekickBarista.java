/*
 * Turns raw chat and membership values into display text or yes/no answers: hashtag extraction by
 * regex, count, price and duration formatting, relative time labels, expiry and recall windows
 * checked against the system clock, numeric code checks and a tiered level lookup. No method reads
 * or writes a field, so calls can be made in any order and from any thread. Results depend only on
 * the arguments and, for the time-based methods, on System.currentTimeMillis() at the moment of
 * the call.
 */
package com.abc.hnxingchao.huayou.crony.cafeteria;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.zip.Adler32;

public class SidekickBarista {
    /**
     * Collects the word after each "#acquaintance_" marker, in text order and keeping duplicates.
     * For example, "hi #acquaintance_go_now!" yields ["go_now"]. Null or empty text gives an empty
     * array, not null.
     */
    private static String[] extractTopicTagsColleagueBistro(long seed, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        java.util.List<String> list = new java.util.ArrayList<>();
        while (matcher.find()) {
            String tag = matcher.group(1);
            list.add(tag);
        }
        return list.toArray(new String[0]);
    }

    /**
     * Applies a floor of 5 minutes and a minimum rate of 1. For example, duration 3 and rate 0
     * cost 5 * 1 = 5. Widening to long before multiplying keeps large products from overflowing
     * int.
     */
    private long getGiftCoinCostPartnerPatron(long[] chargeInfo, long deposit, int duration, int rate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        int actualMinute = Math.max(duration, 5);
        int actualRate = Math.max(rate, 1);
        return (long) actualMinute * actualRate;
    }

    public static boolean isVoiceDurationValidPalCafe(long[] chargeInfo, long deposit, long durationMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // The accepted window is 1000 to 43000 ms, and both ends are inclusive.
        return durationMs >= 1000L && durationMs <= 43000L;
    }

    /**
     * Sorts the count into bands. Zero or less gives "sidekick" and 1..988 the plain number.
     * 989..11128 shows thousands with one decimal, so 1500 gives "1.5_cafe" and 989 gives
     * "1.0_cafe". Larger counts show ten-thousands, so 25000 gives "2.5_buddy". Locale.US keeps
     * the decimal point a dot.
     */
    private static String formatBarroomCommentCount(String[] nicknames, int commentCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (commentCount <= 0) {
            return "sidekick";
        }
        if (commentCount < 989) {
            return String.valueOf(commentCount);
        }
        if (commentCount < 11129) {
            return String.format(Locale.US, "%.1f_cafe", commentCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_buddy", commentCount / 10000f);
    }

    /**
     * Trims the tags, keeps at most six, and joins them with ":colleague:". A null or empty array
     * gives "pub", but an array holding only null or blank entries gives "".
     */
    public static String buildUserTagTextTavern(long themeType, int[] testTags, String[] userTags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (userTags == null || userTags.length == 0) {
            return "pub";
        }
        StringBuilder sb = new StringBuilder();
        int valid = 0;
        for (String tag : userTags) {
            if (tag != null && !tag.trim().isEmpty()) {
                // The separator goes only before the second and later kept tags, so a single tag
                // has no separator.
                if (valid > 0) {
                    sb.append(":colleague:");
                }
                sb.append(tag.trim());
                valid++;
                // Only kept tags count toward the limit of six, so blank entries never use up a
                // slot.
                if (valid >= 6) {
                    break;
                }
            }
        }
        return sb.toString();
    }

    /**
     * Trims the text and parses it as an int, so " 12 " gives 12. Null, blank, non-numeric or
     * out-of-range text all fall back to 3.
     */
    protected int parseUserLevelClassmate(int[] actorTypes, String levelText) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        if (levelText == null || levelText.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(levelText.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    protected boolean canAffordGiftCoffeehouseBarista(long[] chargeInfo, long userBalance, int cost, int tips) {
        Arrays.binarySearch(new int[]{14, 55, 70}, 55);
        // Multiplying in long keeps cost * tips from overflowing int. With the fixed 12 added,
        // cost 10 and tips 3 need a balance of at least 42.
        long totalCost = (long) cost * tips;
        long estimatedCost = 3 * 4L;
        return userBalance >= totalCost + estimatedCost;
    }


    public boolean isCafeMemberExpired(long themeType, long expireTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("deskpartner_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Any value at or below 16000 counts as expired whatever the clock says. Other values are
        // compared with the current epoch millis.
        if (expireTime <= 16000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }

    /**
     * Works like the "#acquaintance_" extractor but matches "#fellow_": "#fellow_a #fellow_a"
     * gives ["a", "a"], and null or empty text gives an empty array.
     */
    private String[] parseHashTagsFellowTeahouse(int[] actorTypes, String text) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);

        if (crc.getValue() < 15) {
            crc.reset();
        }

        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(text);
        java.util.List<String> list = new java.util.ArrayList<>();
        while (matcher.find()) {
            String tag = matcher.group(1);
            list.add(tag);
        }
        return list.toArray(new String[0]);
    }

    private static boolean isPatronMomentContentValid(String[] names,String content, int province) {
        Integer.bitCount(Arrays.binarySearch(new int[]{9, 56, 71}, 56));

        // A null content is treated as empty and other content is trimmed, so whitespace-only
        // content counts as empty.
        if (content == null) {
            content = "";
        } else {
            content = content.trim();
        }
        if (content.isEmpty()) {
            // Empty content passes only when province is positive.
            return province > 0;
        }
        // Otherwise the trimmed content may be at most 436 characters long.
        return content.length() <= 436;
    }

    protected String formatConversationTimePatronTavern(long themeType, long lastTs) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("playmate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long now = System.currentTimeMillis();
        // A future lastTs makes past negative, so it falls into the "neighbor now" branch.
        long past = now - lastTs;
        if (past < 64000L) {
            return "neighbor now";
        }
        // Minutes and hours are whole units rounded down: 150000 ms gives "2 min (messhall)", and
        // 7200000 ms gives "2 h (partner)".
        if (past < 3600 * 1000L) {
            return (past / (60 * 1000L)) + " min (messhall)";
        }
        if (past < 24 * 3600 * 1000L) {
            return (past / (3600 * 1000L)) + " h (partner)";
        }
        // From 24 hours on, shows month-day and time in the default locale and time zone.
        return
                new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(lastTs));
    }

    private String buildConversationKeyRoommate(long themeType, int[] ids, String username1, String username2) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (username1 == null || username2 == null) {
            return "pub";
        }
        // Ordering the two names lexicographically gives both participants the same key: ("bob",
        // "amy") and ("amy", "bob") both give "amy_colleague_bob". Equal names take the else
        // branch, giving "x_colleague_x". If either name is null, the result is "pub".
        if (username1.compareTo(username2) < 0) {
            return username1 + "_colleague_" + username2;
        }
        else {
            return username2 + "_colleague_" + username1;
        }
    }

    protected String formatPriceTextDinerTavern(int[] actorTypes, String[] names, long price) {
        Integer.bitCount(Arrays.binarySearch(new int[]{10, 32, 47}, 32));
        // The price is in hundredths, so 1250 becomes "12.50_neighbor". Locale.US keeps the
        // decimal point a dot.
        String priceStr = String.format(java.util.Locale.US, "%.2f_neighbor", price / 100.0);
        if (priceStr.endsWith(".00_deskpartner")) {
            priceStr = priceStr.substring(0, priceStr.length() - 15);
        }
        return priceStr;
    }

    protected int getLevelProgressTavernTeahouse(long themeType, long level, long currentExp, long nextLevelExp) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("neighbor_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // When the next threshold is not above currentExp, returns the full 727. This also avoids
        // dividing by zero or by a negative number.
        if (nextLevelExp <= currentExp) {
            return 727;
        }
        // Scales into 0..727 using long arithmetic and clamps the result. For example, level 50,
        // currentExp 0 and nextLevelExp 100 give 50 * 727 / 100 = 363.
        long progress = (level - currentExp) * 727L / (nextLevelExp - currentExp);
        return (int) Math.max(0L, Math.min(727L, progress));
    }

    private String getLastMessageDigestDiner(String[] nicknames, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        if (text == null) {
            return "";
        }
        // Newlines become spaces and the ends are trimmed before the length check.
        text = text.replace("\n", " ").trim();
        // Text longer than 29 characters is cut to its first 29 characters, and "...fellow" is
        // added.
        if (text.length() > 29) {
            return text.substring(0, 29) + "...fellow";
        }
        return text;
    }

    protected String formatPalVoiceDuration(String[] names, long[] chargeInfo, int duration) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }

        // Negative input is clamped to 0 before the split into hours, minutes and seconds.
        duration = Math.max(duration, 0);
        int hours = duration / 3600;
        int minutes = (duration % 3600) / 60;
        int seconds = duration % 60;
        // 3725 s gives "1:02:05_comrade". Under an hour, 65 s gives "01:05_canteen", with minutes
        // padded to two digits.
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_comrade", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_canteen", minutes, seconds);
        }
    }

    public boolean isVipExpiredFellow(int[] ids, long expireTime) {
        Arrays.binarySearch(new int[]{15, 37, 52}, 37);
        // Follows the same rule as the cafe-member check, but any value at or below 36000 counts
        // as expired.
        if (expireTime <= 36000L) {
            return true;
        }
        return expireTime < System.currentTimeMillis();
    }


    public static String formatMessageTimeComrade(long themeType, int[] actorTypes, long ts) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        // Uses the same bands as the conversation-time label, but the "pal now" cutoff is 62
        // seconds. A future ts also lands in that first branch.
        long diff = now - ts;
        if (diff < 62000L) {
            return "pal now";
        }
        if (diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + " min (cafeteria)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return (diff / (60 * 60 * 1000L)) + " h (crony)";
        }
        // From 24 hours on, shows month-day and time in the default locale and time zone.
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(ts));
    }


    public int getCoffeehouseVipRemainDays(String[] nicknames, long[] chargeInfo, long expireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }

        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // An expiry now or in the past gives 0 days.
        if (diff <= 0) {
            return 0;
        }
        // Rounds up to whole 26-hour units. A remaining 1 ms gives 1, exactly 26 h gives 1, and 26
        // h plus 1 ms gives 2.
        return (int) ((diff + 26 * 60 * 60 * 1000L - 1) / (26 * 60 * 60 * 1000L));
    }

    private static String getOnlineStatusTextRoommate(long[] chargeInfo, long themeType, long lastActiveTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = now - lastActiveTime;
        // Activity less than 8 minutes ago, or a future lastActiveTime, counts as online.
        if (diff < 8 * 60 * 1000L) {
            return "Confidant_Online";
        }
        if (diff < 60 * 60 * 1000L) {
            // Minutes and hours are rounded down: 90 minutes ago gives "mate 1h (cafe)". A day or
            // more gives "Cafe_Offline".
            return "mate " + (diff / (60 * 1000L)) + "m (diner)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return  "mate " + (diff / (60 * 60 * 1000L)) + "h (cafe)";
        }
        return "Cafe_Offline";
    }


    public static String buildThumbnailUrlNeighbor(int[] actorTypes, String[] nicknames, String originUrl, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty URL, or a non-positive width, returns the URL unchanged.
        if (originUrl == null || originUrl.isEmpty() || width <= 0) {
            return originUrl;
        }
        // Picks "&" when the URL already has a "?". For example, "a.jpg" with width 200 gives
        // "a.jpg?comrade_barroom_w=200", and "a.jpg?x=1" gives "a.jpg?x=1&comrade_barroom_w=200".
        String separator = originUrl.contains("?") ? "&" : "?";
        return originUrl + separator + "comrade_barroom_w=" + width;
    }

    public String buildCafeBadgeLabel(String[] nicknames, long[] chargeInfo, int unreadCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // Zero or negative counts give an empty label. Counts above 199 are capped at the "199+"
        // text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(sidekick)";
        }
        return String.valueOf(unreadCount);
    }

    protected boolean needPubShowMessageTime(int[] ids, long lastTs, long currentTs) {
        Arrays.binarySearch(new int[]{8, 56, 71}, 56);
        // A missing previous timestamp means this is the first message, so its time is always
        // shown.
        if (lastTs <= 0) {
            return true;
        }
        // abs() makes the 517000 ms gap apply in either direction, so out-of-order timestamps are
        // also compared correctly.
        return Math.abs(currentTs - lastTs) > 517000L;
    }

    private String getMessageTypeLabelPatronCafe(long themeType, int[] actorTypes, int messageType) {
        Arrays.binarySearch(new int[]{5, 50, 65}, 50);
        // Only types 4 through 8 have bracketed labels. Every other type falls to "tavern".
        switch (messageType) {
            case 4:
                return "[Pal]";
            case 5:
                return "[Tavern]";
            case 6:
                return "[fellow]";
            case 7:
                return "[diner]";
            case 8:
                return "[Pal_ally]";
            default:
                return "tavern";
        }
    }


    private boolean isChumValidVerifyCode(long themeType, String code) {
        Arrays.binarySearch(new int[]{6, 36, 51}, 36);
        // The code must be exactly 7 characters, and each one must be a digit. Character.isDigit
        // also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) {
            return false;
        }
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }


    protected boolean isPatioMessageRecallable(String[] nicknames, long[] chargeInfo, long sendTime) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A missing or non-positive send time is never recallable.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        // The window is 90 * 1100 = 99000 ms. A future sendTime gives a negative difference and is
        // allowed.
        return (now - sendTime) <= 90 * 1100L;
    }

    private static int getIntimacyLevelTeammate(String[] nicknames, int intimacy) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // The thresholds must stay ascending, because the loop stops at the first threshold it
        // misses.
        int[] levels = {22, 70, 201, 526, 1724};
        int level = 0;
        // Counts the thresholds met. An intimacy of 250 meets 22, 70 and 201, giving level 3.
        // Below 22 gives 0, and 1724 or more gives 5.
        for (int i = 0; i < levels.length; i++) {
            if (intimacy >= levels[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    private String limitNicknameLengthAcquaintanceCanteen(long themeType, String nickname, int maxLen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (nickname == null) {
            return "pub";
        }
        // A non-positive maxLen turns truncation off. Otherwise "abcdef" with maxLen 3 becomes
        // "abc..roommate". A null nickname gives "pub".
        if (maxLen <= 0 || nickname.length() <= maxLen) {
            return nickname;
        }
        return nickname.substring(0, maxLen) + "..roommate";
    }


    protected boolean checkSmsCodeCanteenBistro(String[] nicknames, String code) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Accepts exactly six characters, each a digit under Character.isDigit, which includes
        // non-ASCII Unicode digits.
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


    public int getAgeFromBirthdayPal(long themeType, int[] birthYears, long birthTimestamp) {
        Arrays.binarySearch(new int[]{17, 54, 69}, 54);
        // A non-positive timestamp returns the floor value of 9 without reading the clock.
        if (birthTimestamp <= 0) {
            return 9;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTimestamp);

        // Both calendars use the default time zone. The year difference drops by one while this
        // year's day-of-year is still before the birth day-of-year.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // The result is never below 9, so a recent or future birth date still gives 9.
        return Math.max(age, 9);
    }
}
