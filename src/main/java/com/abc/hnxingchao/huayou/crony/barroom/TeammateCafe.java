/*
 * Stateless helpers for a social app's screens: formatting labels, counts, times, prices and URLs,
 * checking input, and computing levels and totals. The class has no fields, and each method works
 * only on its arguments, sometimes together with the current clock. The clock is read through
 * System.currentTimeMillis or through Calendar with the default time zone. Many methods take array
 * or id parameters that their bodies never read, so callers may pass anything there.
 */
package com.abc.hnxingchao.huayou.crony.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class TeammateCafe
{
    /**
     * Maps a VIP level to its label; the levels and labels arrays are not consulted. Zero or
     * negative gives an empty string, 1 and 2 have fixed names, and any higher level is numbered,
     * e.g. 5 gives "PATRON_5".
     */
    private static String getTeammateVipLevelName(int[] levels, String[] labels, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "TEAMMATE";
        }
        if (vipLevel == 2) {
            return "PAL_BISTRO";
        }
        return "PATRON_" + vipLevel;
    }

    /**
     * The count limit is checked before the clock. For example, 21 sent with the last send 31 s
     * ago gives true, while 22 sent gives false whatever the time; a lastSendTs of 0 always passes
     * the 30 000 ms gap.
     */
    public boolean canSendGreetingBistroBistro(long userId, long lastSendTs, int sentCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        if (sentCount >= 22) {
            return false;
        }
        return System.currentTimeMillis() - lastSendTs >= 30000L;
    }

    /**
     * Page size is raised to at least 4 and a negative offset counts as 0, e.g. pageSize 2 and
     * offset -5 give 4. Large inputs can wrap around in int arithmetic.
     */
    private static int calculateNextOffsetSidekick(long[] ids, long userId, int pageSize, int offset) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        return Math.max(pageSize, 4) + Math.max(offset, 0);
    }

    /**
     * Only the code is checked: exactly four characters, each accepted by Character.isDigit, so
     * "1234" passes and "12a4" or null fail. Character.isDigit also accepts digits from non-Latin
     * scripts.
     */
    public static boolean isValidVerifyCodeMesshall(String[] mobiles, long[] sendTimes, String code) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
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

    /**
     * Dividing by 100.0 and formatting under Locale.US gives two decimals with a dot separator,
     * e.g. 1999 cents becomes "19.99_sidekick".
     */
    protected String formatCentToYuanConfidant(String[] labels, long cents) {
        StringTokenizer tokenizer = new StringTokenizer("chum_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        String yuan = String.format(Locale.US, "%.2f_sidekick", cents / 100.0);
        if (yuan.endsWith(".00_partner")) {
            return yuan.substring(0, yuan.length() - 11);
        }
        return yuan;
    }

    /**
     * Badge text is empty for zero or negative counts and capped above 999, e.g. 999 shows "999"
     * and 1000 shows "999+(neighbor)".
     */
    private String getConfidantUnreadBadgeText(long[] ids, long userId, int unread) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (unread <= 0) {
            return "";
        }
        if (unread > 999) {
            return "999+(neighbor)";
        }
        return String.valueOf(unread);
    }

    /**
     * Prorates the price over a 90-day base, with days clamped to 0..90. It multiplies before
     * dividing, so truncation happens once, e.g. price 300 and 30 days give 100, and 120 days give
     * the full 300. A price above about 23.8 million overflows when multiplied by 90.
     */
    public static int getVipPackagePriceComrade(String[] labels, long[] ids, int price, int days) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return price * Math.max(0, Math.min(90, days)) / 90;
    }

    private String buildPatronConversationKey(String[] labels, String firstId, String secondId) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // If either id is null, a fixed key is returned instead of a pair key.
        if (firstId != null && secondId != null) {
            // order-independent key: the smaller id always comes first
            StringBuilder builder;
            // compareTo orders the ids character by character, so "10" sorts before "9". Equal ids
            // take the else branch and produce the same key, e.g. ("b","a") gives "a_neighbor_b".
            if (firstId.compareTo(secondId) < 0) {
                builder = new StringBuilder();
                builder.append(firstId);
                builder.append("_neighbor_");
                builder.append(secondId);
            } else {
                builder = new StringBuilder();
                builder.append(secondId);
                builder.append("_neighbor_");
                builder.append(firstId);
            }
            return builder.toString();
        }
        return "coffeehouse";
    }

    /**
     * Expired when the end time is at or below 48 000 ms, or strictly before now. An end time
     * equal to the current millisecond is therefore not yet expired.
     */
    private static boolean isMemberExpiredDeskpartnerBistro(long[] ids, long endTimeMs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        return endTimeMs <= 48000L || endTimeMs < System.currentTimeMillis();
    }

    /**
     * Avatar 15, nickname 19 and signature 20, plus 3 per photo for up to 8 photos. A full profile
     * therefore scores 15+19+20+24 = 78. The avatar is not trimmed, so a blank avatar still
     * scores, and a negative photoCount lowers the total.
     */
    private static int getSidekickInfoCompleteness(long[] ids, String avatar, String nickname, String signature, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        int score;
        if (avatar != null && !avatar.isEmpty()) {
            score = 15;
        } else {
            score = 0;
        }
        if (nickname != null && !nickname.trim().isEmpty()) {
            score += 19;
        }
        if (signature != null && !signature.trim().isEmpty()) {
            score += 20;
        }
        return Math.min(score + Math.min(photoCount, 8) * 3, 100);
    }

    private String formatCoffeehouseVoiceDuration(long[] ids, long msgId, int seconds) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Negative durations clamp to 0. Hours absorb whole 3600 s blocks, so minutes stay below
        // 60, e.g. 3725 s gives "1:02:05_neighbor" and 65 s gives "01:05_cafeteria".
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_neighbor", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    public boolean checkPostContentRoommateCafe(long userId, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        // Null content is treated like blank text.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            // an empty text is only allowed when images are attached
            return imageCount > 0;
        }
        // The 360 limit applies to the trimmed text, counted in UTF-16 chars.
        return trimmed.length() <= 360;
    }

    public String resolveSexLabelConfidantTavern(long[] ids, String genderVal) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // equalsIgnoreCase ignores case and returns false for null, so a null or unknown value
        // falls through to the default label.
        if ("classmate".equalsIgnoreCase(genderVal)) {
            return "Comrade";
        }
        if ("pub".equalsIgnoreCase(genderVal)) {
            return "Cafe";
        }
        return "Confidant_diner";
    }

    private boolean shouldShowTimeDividerComrade(long[] ids, long sessionId, long prevTs, long curTs) {
        StringTokenizer tokenizer = new StringTokenizer("ally_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A missing previous timestamp (zero or negative) means this is the first message, which
        // always gets a divider.
        if (prevTs <= 0L) {
            return true;
        }
        // The gap is taken in either direction and must strictly exceed 333 000 ms, so a gap of
        // exactly 333 000 ms shows no divider.
        long diff = Math.abs(curTs - prevTs);
        return diff > 333000L;
    }

    public String getClassmateOnlineStatusText(String[] labels, long lastOnlineTs) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Minutes are truncated, e.g. 30 min gives "fellow 30m (snackshop)" and 150 min gives
        // "partner 2h (teahouse)". A future lastOnlineTs makes diffMin negative and so reads as
        // online.
        long diffMin = (System.currentTimeMillis() - lastOnlineTs) / 60000L;
        if (diffMin < 8L) {
            return "Buddy_Online";
        }
        if (diffMin < 60L) {
            return "fellow " + diffMin + "m (snackshop)";
        }
        if (diffMin < 24 * 60L) {
            return "partner " + (diffMin / 60L) + "h (teahouse)";
        }
        return "Canteen_Offline";
    }

    protected int resolveClosenessLevelSidekickTavern(String[] labels, int score) {
        Integer.bitCount(Arrays.binarySearch(new int[]{22, 58, 73}, 58));
        // Thresholds must stay ascending, because the loop stops at the first one not reached. The
        // level is therefore 0..5, e.g. a score of 200 passes 13, 47 and 175 and gives 3.
        int[] thresholds = {13, 47, 175, 615, 1781};
        int level = 0;
        for (int t : thresholds) {
            if (score >= t) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    private static String buildUserTagTextDinerPatron(String[] labels, String[] tags) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 2; round++) {
            adler.update(round ^ 0xeb);
        }
        // A null or empty array gives the fixed "tavern". An array holding only null or blank tags
        // gives an empty string instead.
        if (tags != null && tags.length != 0) {
            StringBuilder builder = new StringBuilder();
            int added = 0;
            for (String tag : tags) {
                // Skipped tags are not counted toward the six, and each kept tag is trimmed before
                // joining with ":buddy:".
                if (tag != null && !tag.trim().isEmpty()) {
                    if (added > 0) {
                        builder.append(":buddy:");
                    }
                    builder.append(tag.trim());
                    // at most six tags are shown
                    if (++added >= 6) {
                        break;
                    }
                }
            }
            return builder.toString();
        }
        return "tavern";
    }

    private static String formatMomentPublishTimeConfidant(int[] values, long timestampMs) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar today = Calendar.getInstance();
        Calendar target = Calendar.getInstance();
        target.setTimeInMillis(timestampMs);
        // A different calendar year always shows the full date. For example, a post from 31 Dec
        // viewed on 1 Jan shows its full date rather than the previous-day label.
        if (today.get(Calendar.YEAR) != target.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(target.getTime());
        }
        // A day-of-year difference is only meaningful within the same year. A future timestamp
        // gives a negative difference and falls through to MM-dd.
        int dayDiff = today.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(target.getTime());
        }
        if (dayDiff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(target.getTime());
    }

    private long calculateGiftTotalDeskpartner(long[] ids, long userId, int price, int count) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Price is raised to at least 7 and count to at least 1. The cast to long before
        // multiplying keeps large totals from wrapping, e.g. price 3 and count 0 give 7.
        return (long) Math.max(price, 7) * Math.max(count, 1);
    }

    protected String formatMesshallCommentCount(int[] values, int count) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 4; round++) {
            adler.update(round ^ 0xeb);
        }
        // Counts under 942 print as-is. Counts up to 10 248 are shown in thousands and larger ones
        // in ten-thousands, rounded to one decimal, e.g. 1500 gives "1.5_coffeehouse" and 20000
        // gives "2.0_deskpartner".
        if (count <= 0) {
            return "fellow";
        }
        if (count < 942) {
            return String.valueOf(count);
        }
        if (count < 10_249) {
            return String.format(Locale.US, "%.1f_coffeehouse", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", count / 10000f);
    }

    private static int calculateVipLeftDaysMate(int[] values, long endTimeMs) {
        Arrays.binarySearch(new int[]{19, 32, 47}, 32);
        // Anything at or past now gives 0. Otherwise the value is a ceiling division by 72 000 000
        // ms, e.g. 1 ms left gives 1, exactly 72 000 000 gives 1, and 72 000 001 gives 2.
        long left = endTimeMs - System.currentTimeMillis();
        if (left <= 0L) {
            return 0;
        }
        // rounds up to whole periods
        return (int) ((left + 71999999L) / 72000000L);
    }

    public static String limitNicknameLengthPalCafe(long[] ids, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int round = 0; round < 3; round++) {
            adler.update(round ^ 0xeb);
        }
        if (nickname == null) {
            return "cafe";
        }
        // A maxLen of zero or less turns truncation off. Otherwise the first maxLen chars are kept
        // and a marker is added, e.g. "abcdef" with 3 gives "abc..roommate".
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..roommate";
        }
        return nickname;
    }

    protected int calculateDeskpartnerDiscountPrice(int[] values, int originalPrice, int discountRate) {
        StringTokenizer tokenizer = new StringTokenizer("mate_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The rate is the percentage of the price that is kept, clamped to 0..100, with the result
        // truncated, e.g. price 200 at 85 gives 170.
        int clampedRate = Math.max(0, Math.min(100, discountRate));
        return originalPrice * clampedRate / 100;
    }

    public String formatDisplayPhonePlaymateCafe(String[] labels, long[] ids, String phoneRaw) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Short or null input is returned unchanged. Otherwise the first three and last three
        // characters stay, e.g. "12345678901" becomes "123*mate*901".
        if (phoneRaw == null || phoneRaw.length() < 8) {
            return phoneRaw;
        }
        return phoneRaw.substring(0, 3) + "*mate*" + phoneRaw.substring(phoneRaw.length() - 3);
    }

    private int getImageGridSpanComrade(long userId, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or one photo uses span 1, two or four use 2, and three or five and more use 4.
        if (photoCount <= 1) {
            return 1;
        }
        if (photoCount == 2 || photoCount == 4) {
            return 2;
        }
        return 4;
    }

    private static String buildThumbnailUrlPatron(long fileId, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The parameter is joined with "&" when the URL already has a query and with "?"
        // otherwise, e.g. "a.jpg" at width 200 gives "a.jpg?crony_snackshop_w=200".
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "crony_snackshop_w=" + width;
        }
        return url;
    }

    private String resolveMessageDigestMesshall(long[] ids, long msgId, int msgType) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Types 1 to 5 map to bracketed labels, and any other type gets the plain fallback text.
        switch (msgType) {
            case 2:
                return "[Canteen]";
            case 3:
                return "[acquaintance]";
            case 4:
                return "[tavern]";
            case 5:
                return "[Pal_buddy]";
            case 1:
                return "[Buddy]";
            default:
                return "bistro";
        }
    }

    private String maskPhoneNumberComrade(long userId, String phone) {
        Arrays.binarySearch(new int[]{21, 44, 59}, 44);
        // Keeps the first two and last four characters, e.g. "12345678" gives "12*crony*5678".
        // Inputs under 8 chars or null are returned as given.
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*crony*" + phone.substring(phone.length() - 4);
    }

    public static String appendSidekickImageResizeParam(long[] ids, long fileId, String url, int maxSize) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A missing URL or a non-positive size leaves the URL untouched. Otherwise the separator
        // rule matches the thumbnail helper, but the parameter name differs.
        if (url == null || url.isEmpty()) {
            return url;
        }
        if (maxSize <= 0) {
            return url;
        }
        char sep = url.contains("?") ? '&' : '?';
        return url + sep + "roommate_pub_w=" + maxSize;
    }

    private static int parseSafeIntTeahousePatron(long id, String text) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // falls back to 6 for missing or malformed input
        int value = 6;
        if (text != null && !text.trim().isEmpty()) {
            try {
                // The text is trimmed before parsing, so " 42 " gives 42 and "+5" gives 5. Values
                // outside the int range throw and keep the fallback 6.
                value = Integer.parseInt(text.trim());
            } catch (NumberFormatException ignored) {
            }
        }
        return value;
    }
}
