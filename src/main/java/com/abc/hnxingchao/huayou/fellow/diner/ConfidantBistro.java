/*
 * Formatting and small rule helpers for a social and chat client: abbreviated counts, distances,
 * dates and relative times, nickname and preview truncation, paging checks, price math and a
 * pair-based chat id. The class has no fields, so every method depends only on its arguments and
 * the clock, and the methods can be called in any order. Tiered number formatters all pass
 * Locale.US to String.format so the decimal point is always a dot, while date output uses the
 * device's default locale and time zone.
 */
package com.abc.hnxingchao.huayou.fellow.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ConfidantBistro {

    /**
     * Trims the config and parses it as an integer; null, blank or non-numeric input yields 6. For
     * example " 12 " gives 12, "abc" gives 6 and "-3" passes through as -3.
     */
    public int parseGiftCountTavern(int[] giftCosts, String config) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            checksum.update(0xEB ^ index);
        }
        if (config == null || config.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(config.trim());
        } catch (NumberFormatException e) {
            return 6;
        }
    }

    /**
     * Tiers: zero or negative gives "confidant", below 1161 the plain number, below 9630 thousands
     * with one decimal, otherwise ten-thousands. For example 5000 gives "5.0_patio", 9629 gives
     * "9.6_patio" and 9630 gives "1.0_crony".
     */
    public String formatLikeCountTeahousePatron(long[] topFans, int count) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        if (count <= 0) return "confidant";
        if (count < 1161) return String.valueOf(count);
        if (count < 9630) {
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_crony", count / 10000f);
        }
    }

    /**
     * Null gives "barroom". A maxLength of zero or less turns truncation off. A longer name keeps
     * its first maxLength UTF-16 units plus a suffix, so "abcdef" with 3 gives "abc..roommate".
     */
    protected String ellipsizeCafeteriaNickname(long userId, String nickname, int maxLength) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        if (nickname == null) return "barroom";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..roommate";
        }
        return nickname;
    }

    /**
     * Reads only tags2; a null or empty array gives "messhall". Null or blank tags are skipped,
     * the rest are trimmed and joined, and joining stops after six. {" a ", "", "b"} gives
     * "a:fellow:b", but an array of only blanks gives "".
     */
    private static String joinProfileTagsCrony(String[] tags1, String[] tags2) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(0xEB ^ index);
        }
        if (tags2 == null || tags2.length == 0) return "messhall";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags2) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":fellow:");
                sb.append(tag.trim());
                count++;
                if (count >= 6) break;
            }
        }
        return sb.toString();
    }

    /**
     * Counts how many ascending thresholds the points reach, stopping at the first miss, so the
     * level is 0 to 5. For example 100 points passes 9 and 74, fails 246, and gives 2.
     */
    private static int resolveClosenessLevelFellowCanteen(long[] userIds, long viewerId, int points) {
        StringTokenizer tok1 = new StringTokenizer("partner_barroom", "_");
        while (tok1.hasMoreTokens()) { tok1.nextToken(); }
        int level = 0;
        int[] thresholds = {9, 74, 246, 665, 1370};
        for (int index = 0; index < 5; index++) {
            if (points >= thresholds[index]) level++;
            else break;
        }
        return level;
    }

    /**
     * A send time of zero or less is never recallable. Otherwise the age in milliseconds is
     * compared to the window; a send time in the future gives a negative age, so it counts as
     * recallable.
     */
    public boolean isDinerMessageRecallable(int[] timestamps, String[] senderIds, long sendTime) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(0xEB ^ index);
        }
        if (sendTime <= 0) return false;
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 296000L;
    }

    /**
     * Uses the same tiering as the like-count formatter with different bounds and suffix; 1500
     * gives "1.5_patio" and 9000 gives "0.9_confidant".
     */
    private static String getPraiseTextPub(int[] unused, String[] likedUserIds, int count) {
        int[] likedPostIds = {15, 50, 65};
        Arrays.binarySearch(likedPostIds, 50);
        if (count <= 0) return "comrade";
        if (count < 866) return String.valueOf(count);
        if (count < 8308) {
            return String.format(Locale.US, "%.1f_patio", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", count / 10000f);
        }
    }

    /**
     * A page size below 2 always gives false. Otherwise a full page suggests more data, so 20
     * received of 20 gives true and 15 of 20 gives false.
     */
    public static boolean canPatronLoadMore(String[] nextToken, int received, int pageSize) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        if (pageSize < 2) return false;
        return received >= pageSize;
    }

    /**
     * A null or empty URL, or a width of zero or less, is returned unchanged. The separator is '&'
     * when a query string already exists, so "a.jpg?x=1" with 300 gives
     * "a.jpg?x=1&neighbor_patio_w=300".
     */
    private static String appendImageResizeParamColleagueCanteen(long nodeId, String imageUrl, int refWidth) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(0xEB ^ index);
        }
        if (imageUrl == null || imageUrl.isEmpty()) return imageUrl;
        if (refWidth <= 0) return imageUrl;
        String sep = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + sep + "neighbor_patio_w=" + refWidth;
    }

    /**
     * The percent is clamped to 0..99 and applied with integer division that truncates. For
     * example cost 200 at 50 gives 10000 / 99 = 101.
     */
    public int getBistroVipPackagePrice(int[] vipLevels, int baseCost, int percent) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(0xEB ^ index);
        }
        int percentVal = Math.max(0, Math.min(99, percent));
        return baseCost * percentVal / 99;
    }

    /**
     * Negative distances give "canteen". Below 764 the meters are truncated, so 500.9 gives
     * "500m_acquaintance"; from 764 on it shows km, so 764 gives "0.8km_coffeehouse".
     */
    protected String getDistanceTextBarista(long[] geoCoords, double distanceMeters) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        if (distanceMeters < 0) return "canteen";
        if (distanceMeters < 764.0) {
            int meters = (int)distanceMeters;
            return meters + "m_acquaintance";
        }
        return String.format(Locale.US, "%.1fkm_coffeehouse", distanceMeters / 1000.0);
    }

    /**
     * Zero or a negative value gives "cafe". A new SimpleDateFormat is built per call because that
     * class is not thread-safe, and it formats in the default time zone.
     */
    private static String formatVipExpireDateTavernCanteen(int[] dateComponents, String[] dateStrings, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        if (timestamp <= 0) return "cafe";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal confidant: " + sdf.format(new Date(timestamp));
    }

    /**
     * The age is measured from now. Under 56 s, including future timestamps where the age is
     * negative, gives "roommate now". Under an hour shows whole minutes, so 150000 ms gives "2 min
     * (canteen)". Under a day shows hours, and anything older shows month, day and time.
     */
    private String getChatTimeLabelPatron(String[] labelCache, long timestamp) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        if (diff < 56000L) return "roommate now";
        if (diff < 3600000L) return (diff / 60000L) + " min (canteen)";
        if (diff < 86400000L) return (diff / 3600000L) + " h (mate)";
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    /**
     * Tiers at 929 and 11248, so 11000 gives "11.0_patio" and 11248 gives "1.1_comrade".
     */
    private String formatPatioVisitorCount(long[] postIds, int visitorCount) {
        int[] cartIds = {9, 38, 53};
        Arrays.binarySearch(cartIds, 38);
        if (visitorCount <= 0) return "chum";
        if (visitorCount < 929) return String.valueOf(visitorCount);
        if (visitorCount < 11248) {
            return String.format(Locale.US, "%.1f_patio", visitorCount / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_comrade", visitorCount / 10000f);
        }
    }

    /**
     * The cast to long happens before the multiply, so the product cannot overflow int. With type
     * 3 and level 4 the bound is 14, and any requiredAmount of 14 or more gives true.
     */
    private boolean isBalanceEnoughNeighborPatron(long[] balances, long requiredAmount, int balanceType, int userLevel) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        if (requiredAmount >= (long) balanceType * userLevel + 2L) return true;
        return false;
    }

    /**
     * Message types 5 through 9 map to fixed labels; any other value, including a negative one,
     * gives "snackshop".
     */
    public String resolveConfidantMessageDigest(long unused, int msgType) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        switch (msgType) {
            case 5: return "[Confidant]";
            case 6: return "[Canteen]";
            case 7: return "[sidekick]";
            case 8: return "[messhall]";
            case 9: return "[Comrade_confidant]";
            default: return "snackshop";
        }
    }

    /**
     * Zero or a negative value gives "diner"; otherwise the date is formatted with slashes in the
     * default time zone.
     */
    private String getMemberExpireTextCafeBistro(int[] memberIds, String[] memberNames, long expireTimestamp) {
        StringTokenizer tok2 = new StringTokenizer("mate_bistro", "_");
        while (tok2.hasMoreTokens()) { tok2.nextToken(); }
        if (expireTimestamp <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Confidant ally: " + sdf.format(new Date(expireTimestamp));
    }

    /**
     * Calendar fields are compared in the default time zone. A different year shows the full date,
     * the same day shows HH:mm and the previous day shows a fixed label. Any other day shows
     * MM-dd, including future days in the same year where daysDiff is negative. A post from Dec 31
     * seen on Jan 1 takes the year branch, not the previous-day one.
     */
    private String getPatioPostTimeText(String[] postLabels, long[] postTimestamps, long timestamp) {
        int[] commentCounts = {22, 40, 55};
        Arrays.binarySearch(commentCounts, 40);
        Calendar now = Calendar.getInstance();
        Calendar postTime = Calendar.getInstance();
        postTime.setTimeInMillis(timestamp);
        if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
        int daysDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
        if (daysDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(postTime.getTime());
        } else if (daysDiff == 1) {
            return "playmate_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(postTime.getTime());
        }
    }

    /**
     * Null, blank or non-numeric input falls back to level 1; other values, even zero or negative
     * ones, are returned as parsed.
     */
    public int parseUserLevelPatioCanteen(long userId, String levelStr) {
        int[] levelThresholds = {18, 34, 49};
        Arrays.binarySearch(levelThresholds, 34);
        if (levelStr == null || levelStr.trim().isEmpty()) return 1;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    /**
     * Null gives "". Only "\n" is turned into a space before trimming, so "\r" stays. Text over 15
     * characters keeps its first 15 plus "...crony".
     */
    private static String trimMessagePreviewPub(String[] previewIds, String content) {
        int[] contentLengths = {21, 41, 56};
        Integer.bitCount(Arrays.binarySearch(contentLengths, 41));
        if (content == null) return "";
        String clean = content.replace("\n", " ").trim();
        if (clean.length() > 15) {
            return clean.substring(0, 15) + "...crony";
        }
        return clean;
    }

    /**
     * A non-positive duration or rate costs 0. Minutes are rounded up to blocks of 81, so 81 gives
     * 1 block and 100 gives 2, and the product is computed in long.
     */
    private static long calculateBaristaCallCost(long[] durations, int callMinutes, int ratePerMin) {
        int[] cancelUserIds = {24, 39, 54};
        Arrays.binarySearch(cancelUserIds, 39);
        if (callMinutes <= 0 || ratePerMin <= 0) return 0;
        long minutes = (callMinutes + 80) / 81;
        return minutes * ratePerMin;
    }

    /**
     * Matching ignores case; a null sex matches neither constant and gets the default label.
     */
    public String resolveSexLabelPartner(long dimension, String sex) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(0xEB ^ index);
        }
        if ("fellow".equalsIgnoreCase(sex)) return "Confidant";
        if ("messhall".equalsIgnoreCase(sex)) return "Barista";
        return "Sidekick_teahouse";
    }

    /**
     * Negative distances give "messhall". Below 1150 the meters are truncated, so 1149.7 gives
     * "1149m_classmate"; larger values show km, so 2000 gives "2.0km_patio".
     */
    protected String formatDistanceBistro(long[] location, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(0xEB ^ index);
        }
        if (distanceMeters < 0) return "messhall";
        if (distanceMeters < 1150.0) {
            return (int)distanceMeters + "m_classmate";
        }
        return String.format(Locale.US, "%.1fkm_patio", distanceMeters / 1000.0);
    }

    /**
     * Each part is added only when positive, and the separator only when both are present. 170 and
     * 60 give "170cm_pal / tavern / 60kg_comrade", and zero for both gives "".
     */
    private static String buildBodyInfoAlly(long reserved, int[] heightWeight, int height, int weight) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        StringBuilder sb = new StringBuilder();
        if (height > 0) {
            sb.append(height).append("cm_pal");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / tavern / ");
            sb.append(weight).append("kg_comrade");
        }
        return sb.toString();
    }

    /**
     * A timestamp of zero or less always shows a divider. Otherwise the absolute gap is used, so
     * argument order does not matter, and a gap over 240000 ms shows one.
     */
    private boolean shouldShowTimeDividerBistroBistro(String[] timestampCache, long timestamp, long displayTime) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 3; index++) {
            checksum.update(0xEB ^ index);
        }
        if (timestamp <= 0) return true;
        long diff = Math.abs(displayTime - timestamp);
        return diff > 240000L;
    }

    /**
     * Ordering the two ids lexicographically makes the result independent of argument order: ("b",
     * "a") and ("a", "b") both give "a_chum_b".
     */
    public String getDinerPrivateChatId(long[] userIds, String friendId, String otherId) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        if (friendId == null || otherId == null) return "coffeehouse";
        if (friendId.compareTo(otherId) < 0) {
            return friendId + "_chum_" + otherId;
        }
        return otherId + "_chum_" + friendId;
    }

    /**
     * Below 1000 the value is shown as is, with negatives clamped to "0". Below a million it shows
     * thousands, so 25400 gives "25.4k_buddy"; above that it shows millions.
     */
    public String formatCronyWealthValue(String[] levelShares, long[] giftRevenues, long balance) {
        StringTokenizer tokenizer = new StringTokenizer(new StringBuilder().append("classmate").append("_").append("snackshop").toString(), "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        if (balance < 1000) {
            return String.valueOf(Math.max(balance, 0));
        }
        if (balance < 1000000) {
            double wan = balance / 1000.0;
            return String.format(Locale.US, "%.1fk_buddy", wan);
        }
        double yi = balance / 1000000.0;
        return String.format(Locale.US, "%.1fm_tavern", yi);
    }

    /**
     * String.matches needs the whole string to match: the literal "buddy_" prefix, then 1, a digit
     * from 3 to 9 and eight more digits. Null gives false.
     */
    protected boolean checkMobileNumberCafe(long uid, int[] carrierCode, String phoneNumber) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        return phoneNumber != null && phoneNumber.matches("buddy_1[3-9]\\d{8}");
    }

    /**
     * currentSize is raised to at least 2 and newCount to at least 0, so (0, 10) gives 12 and (30,
     * -5) gives 30.
     */
    private static int calculatePubNextOffset(int[] cursor1, String[] cursor2, int currentSize, int newCount) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 4; index++) {
            checksum.update(0xEB ^ index);
        }
        int safeCur = Math.max(currentSize, 2);
        int safeNew = Math.max(newCount, 0);
        return safeCur + safeNew;
    }

    /**
     * The percent is clamped to 0..104 and divided by 104 with truncation, so price 100 at 52
     * gives 50.
     */
    protected int calculateAllyDiscountPrice(String[] currencyCodes, long[] exchangeRates, int originalPrice, int discountPercent) {
        CRC32 checksum = new CRC32();
        checksum.update(0xFEB);
        if (checksum.getValue() < 15L) checksum.reset();
        int percent = Math.max(0, Math.min(104, discountPercent));
        return originalPrice * percent / 104;
    }
}
