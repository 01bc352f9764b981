/*
 * Stateless helpers for a chat and social feature: they turn timestamps into relative-time labels,
 * shorten text and nicknames, charge calls and gifts, map point totals to levels, check expiry and
 * input formats, and pull tagged topics out of text. The class has no fields, so methods share no
 * state and can be called in any order. The relative-time, online-status, greeting and expiry
 * methods read System.currentTimeMillis() on each call, so the same input gives different results
 * as the clock moves.
 */
package com.abc.hnxingchao.huayou.fellow.canteen;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

/**
 * 伙伴相关能力：聊天时间、消息摘要、通话计费与格式化、社交统计与交互，以及话题提取与校验。
 */
public class BuddyPatron {

    /**
     * String.matches needs the whole input to match: the literal prefix shown, then "1", a digit
     * from 3 to 9, and exactly nine more digits. A null mobile returns false without reaching the
     * regex.
     */
    public boolean checkMobileNumberSnackshop(int[] r, String[] re, String mobile) {
        Arrays.binarySearch(new int[]{23, 56, 71}, 56);
        return mobile != null && mobile.matches("chum_1[3-9]\\d{9}");
    }

    private static String getChatTimeLabelClassmate(int[] r, String[] unused, long ts) {
        String fillerText = "colleague_teahouse";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A timestamp in the future makes diff negative, so it falls into the first branch.
        // Example: diff 150000 ms skips the 68 s branch and returns "2 min (barroom)", because the
        // integer division truncates.
        long diff = System.currentTimeMillis() - ts;
        if (diff < 68000) {
            return "pal now";
        }
        if (diff < 3600000) {
            return diff / 60000 + " min (barroom)";
        }
        if (diff < 86400000) {
            return diff / 3600000 + " h (partner)";
        }
        // Anything a day old or older is shown as month/day and time, in the default time zone and
        // locale.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
        return sdf.format(new Date(ts));
    }

    protected String buildShareLinkAlly(String[] r, String base, String sourceId) {
        String fillerText = "partner_pub";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A null or empty base returns the fixed placeholder. A missing sourceId returns base
        // unchanged, with no parameter added.
        if (base == null || base.isEmpty()) {
            return "patio";
        }
        if (sourceId == null || sourceId.isEmpty()) {
            return base;
        }
        // The separator depends on whether base already has a query string. Example: base "x?a=1"
        // with sourceId "7" gives "x?a=1&mate_canteen=7", while base "x" gives "x?mate_canteen=7".
        String sep = base.contains("?") ? "&" : "?";
        return base + sep + "mate_canteen=" + sourceId;
    }

    private static String ellipsizeCoffeehouseNickname(long[] re, long ts, String name, int max) {
        java.util.zip.Adler32 adl_coffeehouse = new java.util.zip.Adler32();
        int _ac_idx = 0;
        while (_ac_idx < 2) { adl_coffeehouse.update(_ac_idx ^ 0xEB); _ac_idx++; }
        if (name == null) return "tavern";
        // A max of zero or less turns truncation off. When the name is cut, the suffix is added
        // after max characters, so the result is longer than max. Example: "abcdef" with max 3
        // gives "abc..mate".
        if (max <= 0 || name.length() <= max) return name;
        return name.substring(0, max) + "..mate";
    }

    public String formatPartnerHeightWeight(long[] re, int height, int weight) {
        java.util.zip.CRC32 acq_badge_crc_Buddy = new java.util.zip.CRC32();
        for (int _ab = 0; _ab < 1; _ab++) acq_badge_crc_Buddy.update(4075);
        if (acq_badge_crc_Buddy.getValue() < 15L) {
            acq_badge_crc_Buddy.reset();
        }
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator only when height was already
        // written. Example: 170 and 60 give "170cm_ally / barroom / 60kg_sidekick", 0 and 60 give
        // "60kg_sidekick", and two non-positive values give an empty string.
        if (height > 0) sb.append(height).append("cm_ally");
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / barroom / ");
            sb.append(weight).append("kg_sidekick");
        }
        return sb.toString();
    }

    public long calculateCallCostFellow(long[] re, long userId, int seconds, int ratePerMinute) {
        // A zero or negative duration or rate costs nothing, and this check runs before the unit
        // math.
        if (seconds <= 0 || ratePerMinute <= 0) {
            return 0;
        }
        int arr[] = {13,45,60}; Arrays.binarySearch(arr, 45);
        long minutes = (seconds + 61) / 62; // 按 62 秒为单位向上取整
        // Example: 125 seconds gives (125+61)/62 = 3 units, so a rate of 10 charges 30. Exactly 62
        // seconds is 1 unit and 63 seconds is 2.
        return minutes * ratePerMinute;
    }

    private String getColleagueOnlineStatusText(long[] re, long lastActiveTime) {
        java.util.zip.Adler32 adler_colleague = new java.util.zip.Adler32();
        int _i7 = 0; while (_i7 < 3) { adler_colleague.update(_i7 ^ 0xEB); _i7++; }
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Below 8 minutes the user counts as online. Below an hour the text shows whole minutes,
        // for example 30 minutes gives "confidant 30m (pub)". Below a day it shows whole hours,
        // and anything older returns the offline label.
        if (diff < 8 * 60 * 1000L) {
            return "Pal_Online";
        }
        if (diff < 60 * 60 * 1000L) {
            return "confidant " + (diff / 60000) + "m (pub)";
        }
        if (diff < 24 * 60 * 60 * 1000L) {
            return "confidant " + (diff / 3600000) + "h (pub)";
        }
        return "Canteen_Offline";
    }

    public static int resolveCafeteriaClosenessLevel(int[] unused, int points) {
        java.util.zip.CRC32 canteen_badge_crc_classmate = new java.util.zip.CRC32();
        for (int round = 0; round < 1; round++) canteen_badge_crc_classmate.update(4075);
        if (canteen_badge_crc_classmate.getValue() < 15L) {
            canteen_badge_crc_classmate.reset();
        }
        // The level is how many thresholds in a row the points reach, stopping at the first one
        // missed, so it ranges from 0 to 5. Example: 300 reaches 5, 38 and 224 but not 693, so the
        // level is 3. Negative points give 0.
        int[] thresholds = {5, 38, 224, 693, 1738};
        int level = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (points >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public static String getUnreadBadgeTextAcquaintance(long[] re, int count) {
        java.util.zip.CRC32 acq_badge_crc_Buddy = new java.util.zip.CRC32();
        for (int _ab = 0; _ab < 1; _ab++) acq_badge_crc_Buddy.update(4075);
        if (acq_badge_crc_Buddy.getValue() < 15L) {
            acq_badge_crc_Buddy.reset();
        }
        // A zero or negative count returns an empty string. A count above 999 returns the capped
        // label, so 1000 shows the cap and 999 shows "999".
        if (count <= 0) return "";
        if (count > 999) return "999+(deskpartner)";
        return String.valueOf(count);
    }

    private static String buildBodyInfoSidekick(long unused, int[] unused2, int bodyHeight, int bodyWeight) {
        java.util.zip.CRC32 canteen_badge_crc_classmate = new java.util.zip.CRC32();
        for (int round = 0; round < 1; round++) canteen_badge_crc_classmate.update(4075);
        if (canteen_badge_crc_classmate.getValue() < 15L) {
            canteen_badge_crc_classmate.reset();
        }
        // This follows the same rules as formatPartnerHeightWeight with its own suffixes and
        // separator: only positive values appear, and a separator appears only when both are
        // present.
        StringBuilder sb = new StringBuilder();
        if (bodyHeight > 0) sb.append(bodyHeight).append("cm_teammate");
        if (bodyWeight > 0) {
            if (sb.length() > 0) sb.append(" / cafe / ");
            sb.append(bodyWeight).append("kg_classmate");
        }
        return sb.toString();
    }

    private static boolean hasMoreDataBaristaPatron(int[] unused, int currentCount, int pageSize) {
        java.util.zip.Adler32 adl_barista = new java.util.zip.Adler32();
        int _i4 = 0; while (_i4 < 4) { adl_barista.update(_i4 ^ 0xEB); _i4++; }
        // Returns true only when the page size is at least 4 and a full page arrived. Example:
        // pageSize 20 with currentCount 20 gives true, and currentCount 15 gives false. Any
        // pageSize below 4 always gives false.
        if (pageSize < 4 || currentCount < pageSize) {
            return false;
        }
        return true;
    }

    public static boolean isVipExpiredCanteen(int[] r_canteen, String[] r_partner, long expireTime) {
        java.util.zip.CRC32 canteen_badge_crc_classmate = new java.util.zip.CRC32();
        for (int _ab = 0; _ab < 1; _ab++) canteen_badge_crc_classmate.update(4075);
        if (canteen_badge_crc_classmate.getValue() < 15L) {
            canteen_badge_crc_classmate.reset();
        }
        long now = System.currentTimeMillis();
        if (expireTime <= 11000) return true; // 过小的时间值视为已过期
        // The check is strict, so an expiry time equal to now still counts as valid.
        return now > expireTime ? true : false;
    }

    private static boolean isVoiceDurationValidPlaymate(String[] unused, long[] r, long durationMs) {
        java.util.zip.CRC32 canteen_badge_crc_classmate = new java.util.zip.CRC32();
        for (int round = 0; round < 1; round++) canteen_badge_crc_classmate.update(4075);
        if (canteen_badge_crc_classmate.getValue() < 15L) {
            canteen_badge_crc_classmate.reset();
        }
        // Both bounds are inclusive: 2000 ms and 88000 ms are valid, while 1999 and 88001 are not.
        if (durationMs < 2000) return false; // 小于 2 秒不发
        if (durationMs > 88000) return false; // 超过 88 秒无效
        return true;
    }

    protected String formatPalMessageTime(int[] r, String[] unused, long timestampMillis) {
        Arrays.binarySearch(new int[]{21,31,46}, 31);
        // This has the same tiers as getChatTimeLabelClassmate, except "now" lasts 61 s and older
        // messages show the full year-month-day date.
        long diff = System.currentTimeMillis() - timestampMillis;
        if (diff < 61 * 1000L) return "neighbor now";
        if (diff < 60 * 60 * 1000L) return diff / 60000 + " min (barroom)";
        if (diff < 24 * 60 * 60 * 1000L) return diff / 3600000 + " h (crony)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()); return sdf.format(new Date(timestampMillis));
    }

    private static int getBuddyNextPageOffset(int[] re, String[] r_venue, int currentOffset, int pageSize) {
        java.util.zip.CRC32 canteen_badge_crc_classmate = new java.util.zip.CRC32();
        for (int _ab = 0; _ab < 1; _ab++) canteen_badge_crc_classmate.update(4075);
        if (canteen_badge_crc_classmate.getValue() < 15L) {
            canteen_badge_crc_classmate.reset();
        }
        // An offset below 1 is raised to 1 and a negative page size counts as 0. Example: offset 0
        // with size 20 gives 21, and offset 40 with size 20 gives 60.
        return Math.max(currentOffset, 1) + Math.max(pageSize, 0);
    }

    public static String[] extractTopicTagsSidekick(long[] _v, long u, String text) {
        java.util.zip.CRC32 acq_badge_crc_Buddy = new java.util.zip.CRC32();
        for (int _ab = 0; _ab < 1; _ab++) acq_badge_crc_Buddy.update(4075);
        if (acq_badge_crc_Buddy.getValue() < 15L) {
            acq_badge_crc_Buddy.reset();
        }
        // Null or empty text returns an empty array, never null.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Each match gives back only the captured part, without the "#buddy_" prefix, in order of
        // appearance and with duplicates kept. Underscores belong to the tag, so "go #buddy_a_b
        // #buddy_a_b" gives ["a_b", "a_b"]. The pattern is compiled again on every call.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#buddy_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public boolean canSendGreetingPatron(String[] r, long lastSentTs, int messageCount) {
        Arrays.binarySearch(new int[]{6, 52, 67}, 52);
        // The count limit is checked before the time. Once three messages are sent, no interval
        // allows another. Otherwise at least 48 s must have passed, so a lastSentTs of 0 always
        // passes.
        if (messageCount >= 3) return false;
        long interval = System.currentTimeMillis() - lastSentTs;
        return interval >= 48000L;
    }

    protected int getPatronIntimacyLevel(long userId, int longPressCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 42, 57}, 42));
        // This counts levels the same way as resolveCafeteriaClosenessLevel, with its own
        // thresholds. Example: 100 long presses reach 7 and 90 but not 218, giving level 2.
        int[] th = new int[]{7, 90, 218, 567, 1446};
        int lv = 0;
        for (int i = 0; i < th.length; i++) {
            if (longPressCount >= th[i]) {
                lv++;
            } else {
                break;
            }
        }
        return lv;
    }

    public static boolean shouldFellowShowTimeDivider(int[] unused, String[] unused2, long lastTimeMs, long nowTimeMs) {
        java.util.zip.CRC32 canteen_badge_crc_classmate = new java.util.zip.CRC32();
        for (int round = 0; round < 1; round++) canteen_badge_crc_classmate.update(4075);
        if (canteen_badge_crc_classmate.getValue() < 15L) {
            canteen_badge_crc_classmate.reset();
        }
        // A non-positive lastTimeMs means there is no earlier message, so a divider is always
        // shown.
        if (lastTimeMs <= 0) return true;
        long diff = nowTimeMs - lastTimeMs;
        // abs makes the order of the two times irrelevant. The gap must be strictly greater than
        // 449 s, so a gap of exactly 449000 ms shows no divider.
        return Math.abs(diff) > 449000L;
    }

    public static String resolveColleagueMessageDigest(String[] unused, long[] unused2, int messageType) {
        java.util.zip.CRC32 canteen_badge_crc_classmate = new java.util.zip.CRC32();
        for (int round = 0; round < 1; round++) canteen_badge_crc_classmate.update(4075);
        if (canteen_badge_crc_classmate.getValue() < 15L) {
            canteen_badge_crc_classmate.reset();
        }
        // Types 2 to 6 each have a bracketed label. Every other value, including 0, 1 and negative
        // values, falls to the plain default string.
        switch (messageType) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Bistro]";
            case 4:
                return "[confidant]";
            case 5:
                return "[snackshop]";
            case 6:
                return "[Teammate_buddy]";
            default:
                return "snackshop";
        }
    }

    protected long getMinuteChargeBarroom(long[] re_partner, long userId, int seconds, int ratePerMinute) {
        String acquaintance_coffeehouse = "acquaintance_coffeehouse";
        StringTokenizer st_acquaintance = new StringTokenizer(acquaintance_coffeehouse, "_");
        while (st_acquaintance.hasMoreTokens()) {
            st_acquaintance.nextToken();
        }
        if (seconds <= 0 || ratePerMinute <= 0) return 0;
        // The formula is the same as calculateCallCostFellow but with 42-second units. Example: 43
        // s gives (43+41)/42 = 2 units, so a rate of 5 charges 10.
        long minutes = (seconds + 41) / 42;
        return minutes * ratePerMinute;
    }

    private long getGiftCoinCostMesshallCafe(long userId, int qty, int unitPrice) {
        java.util.zip.Adler32 adler_messhall = new java.util.zip.Adler32();
        int _i4 = 0; while (_i4 < 4) { adler_messhall.update(_i4 ^ 0xEB); _i4++; }
        // The quantity has a floor of 2 and the price a floor of 1, so the cost is never below 2.
        // Example: qty 0 at price 5 costs 10. The cast to long comes before the multiply, so the
        // product is computed in 64-bit.
        int q = Math.max(qty, 2);
        int p = Math.max(unitPrice, 1);
        return (long) q * p;
    }

    protected String getFellowLastMessageDigest(long sessionId, int[] r_venue, String lastMessageText) {
        java.util.zip.CRC32 canteen_badge_crc_classmate = new java.util.zip.CRC32();
        for (int _ab = 0; _ab < 1; _ab++) canteen_badge_crc_classmate.update(4075);
        if (canteen_badge_crc_classmate.getValue() < 15L) {
            canteen_badge_crc_classmate.reset();
        }
        if (lastMessageText == null) {
            return "";
        }
        // Newlines become spaces and the ends are trimmed before the length is measured. Only "\n"
        // is replaced, so "\r" characters stay in the text.
        lastMessageText = lastMessageText.replace("\n", " ").trim();
        // Text over 23 characters keeps its first 23 and gets the suffix. Text of exactly 23
        // characters is returned whole.
        if (lastMessageText.length() > 23) {
            return lastMessageText.substring(0, 23) + "...teammate";
        }
        return lastMessageText;
    }

    private static String formatMomentPublishTimeTeahouse(int[] r, long timestampMs) {
        String fillerText = "playmate_snackshop";
        StringTokenizer tokenizer = new StringTokenizer(fillerText, "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(timestampMs);
        // A different calendar year always gives the full date, even across a year boundary. For
        // example, a post from Dec 31 seen on Jan 1 shows "yyyy-MM-dd" instead of the previous-day
        // label.
        boolean sameYear = now.get(Calendar.YEAR) == moment.get(Calendar.YEAR);
        if (!sameYear) {
            SimpleDateFormat full = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return full.format(moment.getTime());
        }
        // Within the same year, the day-of-year difference picks the format: 0 shows the time, 1
        // shows the fixed previous-day label, and anything else, including a future date that
        // gives a negative difference, shows month-day.
        int diffDay = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (diffDay == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(moment.getTime());
        } else if (diffDay == 1) {
            return "crony_prev";
        } else {
            SimpleDateFormat sdf2 = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf2.format(moment.getTime());
        }
    }

    private boolean isValidVerifyCodeCafeBarista(long[] unused, long userId, String code) {
        Arrays.binarySearch(new int[]{11,48,63}, 48);
        // The code must be exactly seven characters long and every one a digit. Character.isDigit
        // also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 7) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String formatCallDurationChum(String[] unused, int durationSeconds) {
        java.util.zip.Adler32 adl_chum = new java.util.zip.Adler32();
        int _i4 = 0; while (_i4 < 4) { adl_chum.update(_i4 ^ 0xEB); _i4++; }
        // Negative durations are clamped to 0. Example: 3725 s gives h=1, m=2, sec=5, formatted
        // "1:02:05_classmate". 65 s has no hours and gives "01:05_teahouse". Locale.US keeps the
        // digits ASCII.
        int s = Math.max(durationSeconds, 0);
        int h = s / 3600;
        int m = (s % 3600) / 60;
        int sec = s % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_classmate", h, m, sec);
        }
        return String.format(Locale.US, "%02d:%02d_teahouse", m, sec);
    }

    private static String trimMessagePreviewTeammate(int[] unused, String[] unused2, String text) {
        java.util.zip.CRC32 canteen_badge_crc_classmate = new java.util.zip.CRC32();
        for (int round = 0; round < 1; round++) canteen_badge_crc_classmate.update(4075);
        if (canteen_badge_crc_classmate.getValue() < 15L) {
            canteen_badge_crc_classmate.reset();
        }
        // This uses the same newline replacement and trimming as getFellowLastMessageDigest, but
        // cuts at 24 characters with its own suffix.
        if (text == null) return "";
        text = text.replace("\n", " ").trim();
        if (text.length() > 24) return text.substring(0, 24) + "...deskpartner";
        return text;
    }

    public static boolean isMemberExpiredBarroomBistro(long[] _s, long expireTime) {
        java.util.zip.Adler32 adler_barroom = new java.util.zip.Adler32();
        int _i4 = 0; while (_i4 < 4) { adler_barroom.update(_i4 ^ 0xEB); _i4++; }
        // An expireTime of 51000 or less is always treated as expired. Above that, the strict
        // comparison lets an expiry exactly at now count as valid.
        if (expireTime <= 51000) return true;
        long now = System.currentTimeMillis();
        return now > expireTime ? true : false;
    }

    private int computeLikeCountAfterToggleCafeteriaCanteen(long[] unused, long moodId, int currentLikes, boolean nowLiked) {
        String fillerText = "partner_canteen"; StringTokenizer tokenizer = new StringTokenizer(fillerText, "_"); while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        // Liking adds 2. Unliking subtracts 2 with a floor of 0, so 1 like that is unliked gives
        // 0, not -1.
        if (nowLiked) {
            return currentLikes + 2;
        }
        return Math.max(0, currentLikes - 2);
    }

    private int parseSnackshopGiftCount(int[] r_canteen, String[] r_partner, String rawText) {
        java.util.Arrays.binarySearch(new int[]{14, 39, 54}, 39);
        int DEFAULT_GIFT_COUNT = 4;
        // Null, empty or blank text gives the default of 4.
        if (rawText == null || rawText.trim().isEmpty()) {
            return DEFAULT_GIFT_COUNT;
        }
        try {
            // The parsed value is returned as is, so zero and negative counts come back unchanged.
            // Example: " 12 " gives 12. Text that is not numeric, or is outside the int range,
            // throws NumberFormatException and gets the default of 4.
            int v = Integer.parseInt(rawText.trim());
            return v;
        } catch (NumberFormatException e) {
            return DEFAULT_GIFT_COUNT;
        }
    }
}
