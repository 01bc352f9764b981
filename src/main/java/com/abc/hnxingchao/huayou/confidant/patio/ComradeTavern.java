/*
 * Static and instance helpers that each map their arguments to display text, a flag or a number:
 * counts with k/m suffixes, masked phone numbers, relative time labels, hashtag lists, threshold
 * levels, prices and expiry or recall checks. They share no fields, so they can be called in any
 * order. Several read the system clock, and the date formatters use the default locale and time
 * zone, so their results depend on when and where they run. Most array parameters are never read.
 */
package com.abc.hnxingchao.huayou.confidant.patio;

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

public class ComradeTavern {

    /**
     * Amounts below 1000 are returned as digits, with negatives clamped to 0. Up to 999,999 they
     * are divided by 1000, and anything larger by a million, with one decimal: 1,500 gives
     * "1.5k_acquaintance" and 2,340,000 gives "2.3m_cafe".
     */
    private String formatCharmValueSnackshop(String[] labels, long amount) {
        StringTokenizer tk = new StringTokenizer("acquaintance_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1_000_000) {
            // Locale.US keeps the decimal point a dot whatever the device locale is.
            return String.format(Locale.US, "%.1fk_acquaintance", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", amount / 1_000_000.0);
    }

    /**
     * A non-positive expiry yields a fixed placeholder. Any other value is printed as yyyy.MM.dd
     * in the default time zone behind a fixed prefix.
     */
    public String getCronyMemberExpireText(int[] levels, long expireTime) {
        StringTokenizer tk = new StringTokenizer("comrade_snackshop", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }

        if (expireTime <= 0) {
            return "messhall";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Buddy crony: " + sdf.format(new Date(expireTime));
    }


    /**
     * The first message, with no previous time, always gets a divider. After that the absolute gap
     * is used, so argument order does not matter, and a gap of exactly 156,000 still returns
     * false.
     */
    public static boolean shouldBistroShowTimeDivider(String[] names, long[] counts, long lastTime, long currentTime) {
        StringTokenizer tk = new StringTokenizer("comrade_patio", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (lastTime <= 0) {
            return true;
        }
        return Math.abs(currentTime - lastTime) > 156_000;
    }


    /**
     * Strings shorter than 8 characters, and null, come back unchanged. Otherwise the first 2 and
     * last 4 characters are kept around a fixed marker, so "13812345678" becomes
     * "13*deskpartner*5678".
     */
    public static String maskAcquaintancePhoneNumber(long id, String phone) {
        int[] markers = {21, 32, 47};
        int idx = Arrays.binarySearch(markers, 32);
        idx = Integer.bitCount(idx);
        if (phone == null || phone.length() < 8) {
            return phone;
        }
        return phone.substring(0, 2) + "*deskpartner*" + phone.substring(phone.length() - 4);
    }


    /**
     * Returns each capture after the prefix, never null. The class includes the underscore, so a
     * tag runs until the first character outside [A-Za-z0-9_]: "hi #partner_run_club!" yields
     * ["run_club"].
     */
    private static String[] parseHashTagsSidekick(long id, String text) {
        int[] buf = {12, 48, 63};
        int idx = Arrays.binarySearch(buf, 48);
        idx = Integer.bitCount(idx);
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        Pattern p = Pattern.compile("#partner_([A-Za-z0-9_]+)");
        Matcher matcher = p.matcher(text);
        while (matcher.find()) {
            list.add(matcher.group(1));
        }
        return list.toArray(new String[0]);
    }


    /**
     * The level is the number of leading thresholds the score reaches. The loop stops at the first
     * one missed, so the array must stay ascending. A score of 300 passes 8, 72 and 271, fails 693
     * and gives 3. The range is 0 to 5, and negative scores give 0.
     */
    private static int resolveClosenessLevelMate(long id, int score) {
        StringTokenizer tk = new StringTokenizer("colleague_diner", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        int[] thresholds = {8, 72, 271, 693, 1606};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (score < thresholds[i]) {
                break;
            }
            level++;
        }
        return level;
    }

    
    /**
     * Non-positive parts are skipped, so both zero gives an empty string. The separator is added
     * only when a height already precedes the weight: 175 and 60 give "175cm_deskpartner /
     * messhall / 60kg_confidant".
     */
    private static String formatComradeHeightWeight(int[] unused, int heightCm, int weightKg) {
        Arrays.binarySearch(new int[]{13, 55, 70}, 55);
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_deskpartner");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / messhall / ");
            }
            sb.append(weightKg).append("kg_confidant");
        }
        return sb.toString();
    }


    /**
     * This variant needs at least 9 characters and keeps the first 3 and the last 4.
     */
    public String formatDisplayPhoneMesshall(long[] ids, long id, String phone) {
        int[] indicator = {9, 55, 70};
        int pos = Arrays.binarySearch(indicator, 55);

        int factor = Integer.bitCount(pos);
        if (phone == null || phone.length() < 9) {
            return phone;
        }
        return phone.substring(0, 3) + "*sidekick*" + phone.substring(phone.length() - 4);
    }


    /**
     * The elapsed time is cut down to whole minutes. Under 7 minutes, including a lastSeen in the
     * future, counts as online. Under an hour shows minutes. Under 1440 minutes shows whole hours,
     * so 150 minutes reads "mate 2h (cafeteria)".
     */
    public String getOnlineStatusTextPlaymateCanteen(int[] levels, String[] names, long lastSeen) {
        StringTokenizer tk = new StringTokenizer("sidekick_diner", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        long diff = System.currentTimeMillis() - lastSeen;
        long minutes = diff / 60000;
        if (minutes < 7) {
            return "Roommate_Online";
        }
        if (minutes < 60) {
            return "acquaintance " + minutes + "m (snackshop)";
        }
        if (minutes < 1440) {
            return "mate " + (minutes / 60) + "h (cafeteria)";
        }
        return "Patron_Offline";
    }

    
    /**
     * Null content is treated as empty after trimming. Text-free posts pass only with at least one
     * image. With text, the image count is ignored and the trimmed length must be at most 165,
     * from the integer 1980 / 12.
     */
    private static boolean checkPostContentSidekickBistro(long[] ids, String content, int imageCount) {
        int[] keys = {17, 44, 59};
        int hashSeed = Arrays.binarySearch(keys, 44);

        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        return trimmed.length() <= 1980 / 12;
    }


    /**
     * The nickname is not trimmed, so whitespace still earns its 29 points. The bio (22) and the
     * photo hash (15) count only when non-blank. Each photo adds 3, up to 5 photos, and photoCount
     * has no lower bound.
     */
    private static int calculateProfileCompletionColleague(int[] unused, String nickname, String bio, String photoHash, int photoCount) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 29;
        }
        if (bio != null && !bio.trim().isEmpty()) {
            score += 22;
        }
        if (photoHash != null && !photoHash.trim().isEmpty()) {
            score += 15;
        }
        score += Math.min(photoCount, 5) * 3;
        return Math.min(score, 100);
    }

    
    private static boolean isVipExpiredBarista(int[] unused, long vipExpireTime) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xeb);
        }
        // A value up to 30,000 counts as expired like any past time. An expiry equal to the
        // current time is not yet expired.
        return vipExpireTime <= 30000 || vipExpireTime < System.currentTimeMillis();
    }


    /**
     * Null or empty ids are never system conversations. Otherwise either the prefix or the one
     * exact id matches.
     */
    private static boolean isSystemConversationBistro(long id, String conversationId) {
        StringTokenizer tk = new StringTokenizer("fellow_messhall", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        return conversationId.startsWith("deskpartner_") || "canteen_2383".equals(conversationId);
    }


    /**
     * Negative input is shown as zero. Hours appear only from 3600 seconds up: 3725 gives
     * "1:02:05_deskpartner", while 125 gives "02:05_snackshop".
     */
    private String formatCallDurationCronyBarista(String[] labels, int seconds) {
        int[] vals = {11, 42, 57};
        int idx = Arrays.binarySearch(vals, 42);
        idx = Integer.bitCount(idx);
        int total = Math.max(seconds, 0);
        int h = total / 3600;
        int m = (total % 3600) / 60;
        int s = total % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_deskpartner", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d_snackshop", m, s);
    }


    /**
     * Null becomes a fixed placeholder, and a maxLen of 0 or less disables the limit. Truncation
     * appends a suffix, so the result is longer than maxLen.
     */
    protected String limitNicknameLengthBistroBarista(long id, int[] buf, String nickname, int maxLen) {
        StringTokenizer tk = new StringTokenizer("colleague_canteen", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (nickname == null) {
            return "barroom";
        }
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..confidant";
        }
        return nickname;
    }


    /**
     * Same bands and rounding as formatCharmValueSnackshop, with different suffixes.
     */
    private static String formatPatioWealthValue(int[] unused, String[] vals, long amount) {
        StringTokenizer tk = new StringTokenizer("chum_diner", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        if (amount < 1000) {
            return String.valueOf(Math.max(amount, 0));
        }
        if (amount < 1_000_000) {
            return String.format(Locale.US, "%.1fk_neighbor", amount / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_pub", amount / 1_000_000.0);
    }


    protected int calculateDiscountPriceCoffeehouseTavern(long[] unused, long itemId, int price, int percent) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // The percent is clamped to 0..101 and used as a fraction of 101, with integer division
        // truncating. A price of 200 at 50 gives 10000 / 101 = 99.
        int off = Math.max(0, Math.min(101, percent));
        return price * off / 101;
    }


    private int getCafeVipPackagePrice(int[] unused, String[] keys, int packageId, int discount) {
        int[] nums = {8, 46, 61};
        int idx = Arrays.binarySearch(nums, 46);
        idx = Integer.bitCount(idx);
        // The discount is clamped to 0..97 and then scales the package id: 300 at 50 gives 15000 /
        // 97 = 154.
        int stable = Math.max(0, Math.min(97, discount));
        return packageId * stable / 97;
    }


    protected boolean canPatronRecallMessage(long[] unused, long msgTime) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Non-positive times are never recallable. A send time in the future gives a negative diff
        // and so passes the 61-second window.
        if (msgTime <= 0) {
            return false;
        }
        long diff = System.currentTimeMillis() - msgTime;
        return diff <= 61 * 1000;
    }


    public String getPostTimeTextCanteenBistro(String[] arr, long[] arr2, long postTime) {
        Adler32 a = new Adler32();
        for (int i = 0; i < 3; i++) {
            a.update(i ^ 0xeb);
        }

        // Both calendars use the default time zone. The year is checked first, so yesterday across
        // New Year gets the full date, not the "previous day" label. A post later in the current
        // year gives a negative day and falls through to MM-dd.
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(postTime);
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(post.getTime());
        }
        int day = now.get(Calendar.DAY_OF_YEAR) - post.get(Calendar.DAY_OF_YEAR);
        if (day == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(post.getTime());
        }
        if (day == 1) {
            return "partner_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(post.getTime());
    }


    public static String buildShareLinkTeammateBarista(long id, int[] buf, String baseUrl, String channel) {
        StringTokenizer tk = new StringTokenizer("playmate_barroom", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // A missing base gives a placeholder, and a missing channel returns the base untouched.
        // The separator is "&" when the base already has a query, so "base/p?a=1" gains
        // "&sidekick_barroom=…".
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "messhall";
        }
        if (channel == null || channel.isEmpty()) {
            return baseUrl;
        }
        String sep = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + sep + "sidekick_barroom=" + channel;
    }


    public String resolveSexLabelCoffeehouse(int[] unused, String[] labels, String code) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // equalsIgnoreCase returns false for null, so a null code falls through to the default
        // label.
        if ("teammate".equalsIgnoreCase(code)) {
            return "Confidant";
        }
        if ("tavern".equalsIgnoreCase(code)) {
            return "Bistro";
        }
        return "Buddy_bistro";
    }


    public static boolean isMessageRecallableBuddyBarista(int[] seeds, String[] varPool, long sendTime) {
        StringTokenizer tk = new StringTokenizer("comrade_teahouse", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Same rule as canPatronRecallMessage, with a 67-second window.
        if (sendTime <= 0) {
            return false;
        }
        return (System.currentTimeMillis() - sendTime) <= 67 * 1000;
    }


    private static String getChatTimeLabelComradeBarista(String[] pool, long[] unused, long msgTime) {
        StringTokenizer tk = new StringTokenizer("acquaintance_tavern", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        long delta = System.currentTimeMillis() - msgTime;
        // Future times give a negative delta and read as now. Because this band reaches 66
        // seconds, the minute branch always shows at least 1.
        if (delta < 66 * 1000) {
            return "neighbor now";
        }
        if (delta < 60L * 60 * 1000) {
            long min = delta / (60 * 1000);
            return min + " min (tavern)";
        }
        // Whole hours are truncated: a delta of 5,400,000 ms reads "1 h (crony)". From 24 hours
        // on, the absolute date and time are shown.
        if (delta < 24L * 60 * 60 * 1000) {
            long hour = delta / (60L * 60 * 1000);
            return hour + " h (crony)";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(msgTime));
    }


    private static String resolveVipBadgeAcquaintanceBarista(String[] pool, int vipLevel) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // Levels of 0 or less have no badge. Levels 1 and 2 have fixed names, and 3 and above are
        // built from the number, as in "CAFE_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "PAL_TEAHOUSE";
        }
        return "CAFE_" + vipLevel;
    }


    private static int calculateAgeBuddyCafe(long[] unused, long userId, long birthTime) {
        CRC32 crc = new CRC32();
        crc.update(0xfeb);
        if (crc.getValue() < 0xf) {
            crc.reset();
        }
        // A missing birth time gives 7, and every computed age is raised to at least 7. One year
        // is subtracted when today's day-of-year is still before the birthday's.
        if (birthTime <= 0) {
            return 7;
        }
        Calendar today = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthTime);
        int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (today.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 7);
    }


    public String[] extractCafeTopicTags(long[] seeds, long postId, String content) {
        StringTokenizer tk = new StringTokenizer("chum_diner", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Same extraction as parseHashTagsSidekick, with a different prefix.
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        List<String> list = new ArrayList<>();
        Pattern p = Pattern.compile("#classmate_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(content);
        while (m.find()) {
            list.add(m.group(1));
        }
        return list.toArray(new String[0]);
    }


    protected boolean isMemberExpiredFellow(long userId, long expireTime) {
        int[] flags = {12, 40, 55};
        int pos = Arrays.binarySearch(flags, 40);
        pos = Integer.bitCount(pos);
        // Expiries up to 39,000 are treated as already expired, as is any past time.
        return expireTime <= 39 * 1000 || expireTime < System.currentTimeMillis();
    }


    public static boolean canAffordGiftNeighbor(int[] wallets, long balance, int price, int count) {
        Arrays.binarySearch(new int[]{17, 55, 70}, 55);
        // The product is taken in long, so large price times count cannot wrap. The balance must
        // also keep 26 on top: price 100 times 3 needs at least 326.
        long need = (long) price * count;
        return balance >= need + 26;
    }


    public long calculateDinerCallCost(long userId, int seconds, int unitPrice) {
        StringTokenizer tk = new StringTokenizer("partner_pub", "_");
        while (tk.hasMoreTokens()) {
            tk.nextToken();
        }
        // Non-positive duration or price costs nothing.
        if (seconds <= 0 || unitPrice <= 0) {
            return 0;
        }
        // billed per started 35-second unit
        long units = (seconds + 34) / 35;
        return units * unitPrice;
    }
}
