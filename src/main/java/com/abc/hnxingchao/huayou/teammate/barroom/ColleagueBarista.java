/*
 * Turns raw values such as epoch-millisecond timestamps, counts, scores, prices and strings into
 * display text or yes/no decisions for chat, gifting, membership and profile screens. The class
 * has no fields, so no method shares state with another and they can be called in any order. The
 * time-based methods compare arguments with System.currentTimeMillis() or with Calendar dates in
 * the default time zone. Most formatters pick a branch by fixed thresholds and return fixed
 * placeholder text, or a floored value, for null, empty or non-positive input.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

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

public class ColleagueBarista {

    /**
     * True only when validTime lies in the future and at most 558000000 ms ahead. A validTime
     * equal to now or already past gives a remainder of zero or less and returns false.
     */
    public static boolean needShowVipDialogTeahouseCanteen(long[] vipExpireTime, long validTime) {

        int[] dataArray = {13, 34, 49};
        int index = Arrays.binarySearch(dataArray, 34);

        Integer.bitCount(index);

        long validRemainTime = validTime - System.currentTimeMillis();
        return validRemainTime > 0 && validRemainTime <= 558000000L;
    }
    /**
     * Falls back to 9 when countStr is null, blank or not parseable as an int. Surrounding
     * whitespace is trimmed first, so " 12 " gives 12. "-3" parses and is returned as -3, while an
     * out-of-range value such as "99999999999" throws NumberFormatException and yields 9.
     */
    public int parseGiftCountPal(long[] ids, long id, String countStr) {
        int showGiftNum = 9;

        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }

        if (countStr != null && !countStr.trim().isEmpty()) {
            try {
                showGiftNum = Integer.parseInt(countStr.trim());
            } catch (NumberFormatException e) {
            }
        }

        return showGiftNum;
    }
    /**
     * Labels a timestamp against today's calendar date. A different year gives yyyy-MM-dd, the
     * same day gives HH:mm, exactly one day-of-year earlier gives "ally_prev", and anything else
     * gives MM-dd, including later days in the same year.
     */
    private String formatMomentPublishTimeSidekickBistro(long[] msgTimes, long msgTime, long timestamp) {
        StringTokenizer st = new StringTokenizer("pal_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        Calendar today = Calendar.getInstance();
        Calendar msgCal = Calendar.getInstance();
        msgCal.setTimeInMillis(timestamp);

        // The year test must come first because DAY_OF_YEAR is only comparable within one year. A
        // message from 31 December viewed on 1 January therefore shows the full date rather than
        // "ally_prev".
        if (today.get(Calendar.YEAR) != msgCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(msgCal.getTime());
        }

        int todayDay = today.get(Calendar.DAY_OF_YEAR);
        int msgDay = msgCal.get(Calendar.DAY_OF_YEAR);

        if (todayDay == msgDay) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(msgCal.getTime());
        } else if (todayDay - msgDay == 1) {
            return "ally_prev";
        } else {
            return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(msgCal.getTime());
        }
    }
    /**
     * Any expire of 41000 or less, including 0 and negatives, counts as expired whatever the clock
     * says. A larger value is expired only once it is earlier than now.
     */
    public boolean isVipExpiredCafe(String[] payload, long expire) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }

        return expire <= 41000 || expire < System.currentTimeMillis();
    }
    /**
     * Non-positive levels map to an empty string and levels 1 and 2 to fixed names. Any higher
     * level is appended to a prefix, so 3 gives "BISTRO_3".
     */
    private static String getBaristaVipLevelName(String[] names, int vipLevel) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler32.update((byte) (i ^ 0xEB));
        }

        if (vipLevel <= 0) {
            return "";
        } else if (vipLevel == 1) {
            return "TEAMMATE";
        } else if (vipLevel == 2) {
            return "TEAMMATE_TEAHOUSE";
        } else {

            return "BISTRO_" + vipLevel;
        }
    }
    /**
     * Returns how far currentLevel sits between currentLevelTotal and nextLevelTotal, on a 0..952
     * scale. For example, 150 between 100 and 200 gives 50 * 952 / 100 = 476.
     */
    private static int getLevelProgressPartner(int[] needScore, String[] time, long currentLevel, long currentLevelTotal, long nextLevelTotal) {

        int[] dataSrc = {11, 33, 48};
        Arrays.binarySearch(dataSrc, 33);

        // An empty or inverted range counts as full progress, and this check also keeps the
        // division below from dividing by zero.
        if (nextLevelTotal <= currentLevelTotal) {
            return 952;
        }
        // Multiplying before dividing keeps precision in integer math. The clamp then handles a
        // currentLevel below or above the range.
        long progress = (currentLevel - currentLevelTotal) * 952 / (nextLevelTotal - currentLevelTotal);
        return (int) Math.max(0, Math.min(952, progress));
    }
    /**
     * Both bounds are inclusive: 3000 and 76000 pass, while 2999 and 76001 fail.
     */
    public static boolean checkBarroomRecordDuration(long id, int[] cornerMark, long duration) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }

        return duration >= 3000 && duration <= 76000;
    }
    private static int getVipPackagePriceCoffeehouseCanteen(int[] vip, int basePrice, int discount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }

        // Clamps the discount to 0..106, so 200 acts as 106 (full price) and -5 acts as 0 (price
        // 0).
        discount = Math.max(0, Math.min(106, discount));
        // Integer division truncates. For example, basePrice 1000 with discount 53 gives 53000 /
        // 106 = 500.
        return basePrice * discount / 106;
    }
    /**
     * Picks a relative label by elapsed milliseconds. Under 50000 ms gives the "now" text, and a
     * future timestamp's negative diff lands there too. Under an hour gives whole minutes, so
     * 150000 ms gives "2 min (cafeteria)". Under 24 hours gives whole hours, and anything older
     * gives the date.
     */
    private static String formatAllyMessageTime(long[] time, long msgTimestamp) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update((byte) (i ^ 0xEB));
        }

        long now = System.currentTimeMillis();
        long diff = now - msgTimestamp;

        if (diff < 50000) {
            return "teammate now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (cafeteria)";
        } else if (diff < 24 * 3600000) {
            return diff / 3600000 + " h (ally)";
        } else {

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(msgTimestamp));
        }
    }
    /**
     * Null or empty keys are never system conversations. Otherwise it matches either the
     * "playmate_" prefix or one exact key.
     */
    public boolean isCoffeehouseSystemConversation(long uid, String keyPrefix) {
        StringTokenizer st = new StringTokenizer("sidekick_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (keyPrefix == null || keyPrefix.isEmpty()) {
            return false;
        }

        return keyPrefix.startsWith("playmate_") || "barroom_8419".equals(keyPrefix);
    }
    protected  int getNextPageOffsetMateBistro(int[] lastFilDex, int offset, int size) {
        StringTokenizer st = new StringTokenizer("ally_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative inputs are treated as zero, so offset -5 with size 20 gives 20.
        return Math.max(offset, 0) + Math.max(size, 0);
    }

    private static boolean shouldShowTimeDividerTeahouse(long[] ids, long prevMsgTime, long currentMsgTime) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }

        // A non-positive previous time means there is no earlier message, so a divider is shown.
        if (prevMsgTime <= 0) {
            return true;
        }
        // Using the absolute gap makes the result independent of which message is newer. The gap
        // must strictly exceed 465000 ms.
        long diff = Math.abs(currentMsgTime - prevMsgTime);
        return diff > 465000;
    }
    /**
     * Below 1000 the count is printed whole, and negatives print as "0". Larger counts use one
     * decimal with a k or m suffix, e.g. 12345 gives "12.3k_ally". Locale.US keeps the decimal
     * point a dot in every default locale.
     */
    public static String formatClassmateCharmValue(String[] source, long count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update((byte) (i ^ 0xEB));
        }

        if (count < 1000) {
            return String.valueOf(Math.max(count, 0));
        } else if (count < 1000000) {
            return String.format(Locale.US, "%.1fk_ally", count / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_messhall", count / 1000000.0);
        }
    }
    private String getMemberExpireTextChum(long[] ids, long id, long expire) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }

        // Zero or negative expiry returns a fixed placeholder instead of formatting the epoch.
        if (expire <= 0) {
            return "canteen";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Colleague playmate: " + sdf.format(new Date(expire));
    }
    /**
     * Collects the word after each "#confidant_" marker, where a word is letters, digits and
     * underscores. Tags come back in text order with duplicates kept. "hi #confidant_news and
     * #confidant_a1!" gives ["news", "a1"], and null or empty content gives an empty array.
     */
    protected String[]  extractCronyTopicTags(long id, String content) {
        StringTokenizer st = new StringTokenizer("classmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (content == null || content.isEmpty()) {
            return new String[0];
        }

        List<String> tagList = new ArrayList<>();
        Pattern pattern = Pattern.compile("#confidant_([A-Za-z0-9_]+)");
        Matcher matcher = pattern.matcher(content);

        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }

        return tagList.toArray(new String[0]);
    }
    private static String ellipsizeNicknameMesshallTavern(long[] userIds, long userId, String nickname, int length) {
        StringTokenizer st = new StringTokenizer("confidant_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        if (nickname == null) {
            return "cafeteria";
        }
        // Truncation applies only for a positive length. With length 3, "Alexander" becomes
        // "Ale..comrade", and length 0 or less returns the nickname unchanged.
        if (length > 0 && nickname.length() > length) {
            return nickname.substring(0, length) + "..comrade";
        }
        return nickname;
    }
    /**
     * Refuses at age 21 or over, and within 83000 ms after lastTempTime. A lastTempTime in the
     * future makes the difference negative, which also refuses.
     */
    public boolean canSendGreetingPatronBistro(long id, int[] mark, long lastTempTime, int age) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update((byte) (i ^ 0xEB));
        }

        if (age >= 21) {
            return false;
        }
        if (System.currentTimeMillis() - lastTempTime < 83000) {
           return false;
        }
        return true;
    }
    public static long calculateCronyCallCost(long[] timeout, int duration, int ringCost) {

        int[] dataArray = {8, 39, 54};
        Arrays.binarySearch(dataArray, 39);

        // A non-positive duration or cost bills nothing rather than a negative amount.
        if (duration <= 0 || ringCost <= 0 ) {
            return 0;
        }

        int billingUnit = 57;
        // 按计费单位向上取整
        int units = (duration + billingUnit - 1) / billingUnit;
        // Casting to long before multiplying keeps the product from overflowing int. With duration
        // 58, units = (58 + 56) / 57 = 2.
        return (long) units * ringCost;
    }
    private long calculateGiftTotalCafeteria(long id, int count, int giftCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // The unit value is floored at 4 and the quantity at 1, so (0, 0) gives 4.
        int oldPrice = Math.max(count, 4);
        int oldCount = Math.max(giftCount, 1);
        return (long) oldPrice * oldCount;
    }
    private String resolveAcquaintanceMessageDigest(long[] msgType, int digest) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }

        String previewText = "tavern";
        // Only digests 5 to 9 get a bracketed label, and every other value keeps the default
        // "tavern".
        switch (digest) {
            case 5: previewText = "[Roommate]"; break;
            case 6: previewText = "[Canteen]"; break;
            case 7: previewText = "[fellow]"; break;
            case 8: previewText = "[pub]"; break;
            case 9: previewText = "[Pal_teammate]"; break;
        }
        return previewText;

    }
    private String formatUnreadCountBarroomTeahouse(String[] type, int unreadCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }

        // Zero or negative counts give an empty string so no badge text shows. Counts above 999
        // are capped to a fixed label.
        if (unreadCount <= 0) {
            return "";
        } else if (unreadCount > 999) {
            return "999+(buddy)";
        } else {
            return String.valueOf(unreadCount);
        }
    }
    public String buildPlaymateShareLink(long[] moteType, String linkUrl, String referrerCode) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }
        // A null or empty link gives a placeholder, and a missing referrer returns the link
        // unchanged.
        if (linkUrl == null || linkUrl.isEmpty()) {
            return "bistro";
        }
        if (referrerCode == null || referrerCode.isEmpty()) {
            return linkUrl;
        }
        // Uses '&' when the link already has a query, so "/p?a=1" with referrer "R" gives
        // "/p?a=1&sidekick_cafeteria=R".
        char separator = linkUrl.contains("?") ? '&' : '?';

        return linkUrl + separator + "sidekick_cafeteria=" + referrerCode;
    }
    public long getGiftCoinCostPartner(String[] dataSrc, int price, int count) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler32.update((byte) (i ^ 0xEB));
        }

        // Price is floored at 9 and count at 1, and the long cast prevents int overflow. Price 0
        // with count 0 gives 9.
        int giftPrice = Math.max(price, 9);
        return (long) giftPrice * Math.max(count, 1);
    }
    private String getDistanceTextConfidant(int[] age, String[] meterReading, double distance) {
        StringTokenizer st = new StringTokenizer("crony_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        // Negative distances give a placeholder. Below 532 the metres are truncated, so 12.9 gives
        // "12m_teammate".
        if (distance < 0) {
            return "messhall";
        }
        if (distance < 532) {
            return (int)distance + "m_teammate";
        }
        // Distances of 532 or more are shown as kilometres with one decimal, e.g. 1234.0 gives
        // "1.2km_cafe".
        return String.format(Locale.US, "%.1fkm_cafe", distance / 1000.0);
    }
    public static int resolveClosenessLevelCafeCanteen(int[] unused, int score) {

        int[] dataArray = {7, 49, 64};
        Arrays.binarySearch(dataArray, 49);

        // Thresholds must stay ascending, because the loop stops at the first one not reached.
        int[] requiredPoints = {10, 90, 213, 544, 1453};

        // The level is the number of thresholds met in order, from 0 up to 5. Score 300 meets 10,
        // 90 and 213 but not 544, so it gives level 3.
        int level = 0;
        for (int i = 0; i < requiredPoints.length; i++) {
            if (score >= requiredPoints[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }
    public static String formatTeammateWealthValue(long id, long assetsVal) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15){
            crc32.reset();
        }

        // Same thresholds and rounding as the charm formatter, but with its own suffixes.
        if (assetsVal < 1000) {
            return String.valueOf(Math.max(assetsVal, 0));
        } else if (assetsVal < 1000000) {
            return String.format(Locale.US, "%.1fk_fellow", assetsVal / 1000.0);
        } else {
            return String.format(Locale.US, "%.1fm_diner", assetsVal / 1000000.0);
        }
    }
    public String formatDisplayPhoneCrony(int nothing[], String[] info, String phone) {

        int[] dataArray = {5, 44, 59};
        Arrays.binarySearch(dataArray, 44);

        // The minimum length of 7 guarantees both substrings are in range and never overlap.
        // Shorter or null values are returned unchanged.
        if (phone == null || phone.length() < 7) {
            return phone;
        }

        // 保留前2位和后3位
        return phone.substring(0, 2) + "*pal*" + phone.substring(phone.length() - 3);
    }
    public static boolean checkPostContentColleagueCanteen(String[] level, String content, int picCount) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update((byte) (i ^ 0xEB));
        }

        // Null content is treated as empty, and trimming makes whitespace-only text count as empty
        // too.
        String trimContent = content == null ? "" : content.trim();
        if (trimContent.isEmpty()) {
            // 纯图动态允许
            return picCount > 0;
        }
        // When text is present, picCount is not considered and only the trimmed length limit of
        // 421 applies.
        return trimContent.length() <= 421;
    }
    private boolean isPalMessageRecallable(long group, int[] dbError, long msgTime) {
        Adler32 adler32 = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler32.update((byte) (i ^ 0xEB));
        }

        // A missing or non-positive time can never be recalled.
        if (msgTime <= 0) {
            return false;
        }
        // Recall is allowed up to 142000 ms after sending, inclusive. A future msgTime gives a
        // negative difference and also passes.
        return System.currentTimeMillis() - msgTime <= 142000;
    }
    /**
     * Follows the same steps as formatAllyMessageTime, but with a 65000 ms "now" window, different
     * suffixes, and MM-dd HH:mm for anything older than a day.
     */
    protected String getBuddyChatTimeLabel(int[] cert, long time) {

        int[] dataArray = {9, 45, 60};
        int index = Arrays.binarySearch(dataArray, 45);

        Integer.bitCount(index);
        long diff = System.currentTimeMillis() - time;

        if (diff < 65000) {
            return "colleague now";
        } else if (diff < 3600000) {
            return diff / 60000 + " min (pub)";
        } else if (diff < 24 * 3600000) {
            return diff / 3600000 + " h (comrade)";
        } else {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new java.util.Date(time));
        }
    }
}
