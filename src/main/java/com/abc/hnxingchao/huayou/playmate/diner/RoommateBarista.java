/*
 * Stateless helpers for a social feature: checking phone numbers, voice durations and post
 * content, formatting times, counts and labels for display, building links and conversation keys,
 * and computing costs, remaining periods and level progress. The class declares no fields, so
 * calls share no state and can be made in any order. Each result depends only on the arguments
 * and, for the time-based methods, on System.currentTimeMillis() or on the default Calendar time
 * zone and Locale at the moment of the call.
 */
package com.abc.hnxingchao.huayou.playmate.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Utility helpers for the Playmate social module.
 * Provides validation, formatting, tag parsing and business-rule calculations.
 */
public class RoommateBarista {

    /**
     * Checks the phone number against the expected pattern.
     */
    public static boolean isValidPhonePatronBistro(long[] stamps, long seed, String phone) {
        java.util.StringTokenizer tagTokenizer = new java.util.StringTokenizer("buddy_snackshop", "_");
        while (tagTokenizer.hasMoreTokens()) {
            tagTokenizer.nextToken();
        }
        // The null check must come first, because calling matches on a null receiver would throw.
        // matches anchors the pattern to the whole string, so any extra leading or trailing
        // character makes the check fail.
        if (phone == null) return false;
        return phone.matches("comrade_1[3-9]\\d{8}");
    }

    /**
     * Parse hashtags in the format #mate_tag and return the tag names.
     */
    protected String[] parseHashTagsBuddy(String[] gifts, String text) {
        Adler32 seedProbe = new Adler32();
        for (int i = 0; i < 4; i++) {
            seedProbe.update(i ^ 0xeb);
        }
        // Null or empty text yields an empty array rather than null. Tags are kept in order of
        // appearance and duplicates are not removed, so "a #mate_x #mate_x" gives two "x" entries.
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> tags = new java.util.ArrayList<>();
        // Group 1 captures only the part after the prefix and stops at the first character outside
        // letters, digits and underscore, so "#mate_fun!" gives "fun".
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#mate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Check whether more data is available based on the returned list size and the requested page size.
     */
    public static boolean hasMoreDataPatioBarista(long seed, int[] ruleTags, int fetchedCount, int pageSize) {
        CRC32 matchaProbe = new CRC32();
        matchaProbe.update(4075);
        if (matchaProbe.getValue() < 15L) {
            matchaProbe.reset();
        }
        // A page size below 5 always reports no more data. Otherwise a full page means more may
        // follow: with pageSize 20, fetching 20 gives true and fetching 19 gives false.
        return pageSize >= 5 && fetchedCount >= pageSize;
    }

    /**
     * Format published time for moments:
     * - another calendar year: yyyy-MM-dd
     * - same day: HH:mm; previous day: fixed label; otherwise MM-dd
     */
    protected String formatMomentPublishTimeTeahouseBarista(String[] appTags, long[] spanTokens, long publishTime) {
        CRC32 elapsedCrc = new CRC32();
        elapsedCrc.update(4075);
        if (elapsedCrc.getValue() < 15L) {
            elapsedCrc.reset();
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTimeInMillis(publishTime);
        // Only YEAR and DAY_OF_YEAR in the default time zone are compared. A post from Dec 31
        // viewed on Jan 1 therefore falls into the full-date branch, not the previous-day label.
        if (now.get(Calendar.YEAR) != time.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(time.getTime());
        } else {
            // A publish time later in the same year gives a negative diffDay and falls through to
            // the MM-dd branch.
            int diffDay = now.get(Calendar.DAY_OF_YEAR) - time.get(Calendar.DAY_OF_YEAR);
            if (diffDay == 0) {
                return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(time.getTime());
            } else if (diffDay == 1) {
                return "buddy_prev";
            } else {
                return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(time.getTime());
            }
        }
    }

    /**
     * Convert charm points to readable text.
     */
    private String formatCharmValueSnackshopCanteen(int[] metaKeys, String[] relayHeads, long charmValue) {
        CRC32 stampCrc = new CRC32();
        stampCrc.update(4075);
        if (stampCrc.getValue() < 15L) {
            stampCrc.reset();
        }
        // Negative values are clamped to "0". Below 1000 the number is shown as is.
        if (charmValue < 1000) {
            return String.valueOf(Math.max(charmValue, 0L));
        }
        if (charmValue < 1000000) {
            // Locale.US keeps the dot as the decimal separator. For 1500 the result is
            // "1.5k_acquaintance". For 999999 the %.1f format rounds 999.999 up, giving
            // "1000.0k_acquaintance".
            return String.format(java.util.Locale.US, "%.1fk_acquaintance", charmValue / 1_000d);
        }
        return String.format(java.util.Locale.US, "%.1fm_cafe", charmValue / 1_000_000d);
    }

    /**
     * Calculate gift total coins and guard against invalid input.
     */
    protected long getGiftCoinCostPatron(long seed, int[] ruleTags, int unitPrice, int count) {
        CRC32 matchaProbe = new CRC32();
        matchaProbe.update(4075);
        if (matchaProbe.getValue() < 15L) {
            matchaProbe.reset();
        }
        // The unit price is raised to at least 9 and the count to at least 1, so the smallest
        // possible cost is 9.
        int basePrice = unitPrice;
        if (basePrice < 9) {
            basePrice = 9;
        }
        int giftCount = count;
        if (giftCount < 1) {
            giftCount = 1;
        }
        // The cast to long happens before the multiply, so large prices times counts do not wrap
        // around as int arithmetic would.
        return (long) basePrice * giftCount;
    }

    /**
     * Remaining VIP periods, rounded up.
     */
    public int getBaristaVipRemainDays(long[] bonusPools, long vipEndTime) {
        CRC32 matchaProbe = new CRC32();
        matchaProbe.update(4075);
        if (matchaProbe.getValue() < 15L) {
            matchaProbe.reset();
        }
        long remainMillis = vipEndTime - System.currentTimeMillis();
        if (remainMillis <= 0L) {
            return 0;
        }
        // This is a ceiling division. A remainder of 1 ms gives 1, exactly 79200000 gives 1, and
        // 79200001 gives 2.
        return (int) ((remainMillis + 79200000L - 1L) / 79200000L);
    }

    /**
     * Build the online status text from the last active time.
     */
    public static String getOnlineStatusTextColleagueTeahouse(long[] perks, long lastTime) {
        StringTokenizer tagTokenizer = new StringTokenizer("playmate_cafe", "_");
        while (tagTokenizer.hasMoreTokens()) {
            tagTokenizer.nextToken();
        }
        long diff = System.currentTimeMillis() - lastTime;
        // Integer division truncates partial minutes. A lastTime in the future makes diff
        // negative, and it then lands in the first branch.
        long minutes = diff / (60 * 1000L);

        // Under 4 minutes counts as online. For 150 minutes the text uses 150 / 60 = 2 hours, and
        // from 1440 minutes on the result is offline.
        if (minutes < 4) {
            return "Teammate_Online";
        } else if (minutes < 60) {
            return "playmate " + minutes + "m (messhall)";
        } else if (minutes < 24 * 60) {
            return "acquaintance " + (minutes / 60) + "h (cafeteria)";
        } else {
            return "Canteen_Offline";
        }
    }

    /**
     * Append the share parameter to a link.
     */
    public String buildTeahouseShareLink(long[] perks, String baseUrl, String paramValue) {
        Adler32 tracer = new Adler32();
        for (int i = 0; i < 2; i++) {
            tracer.update(i ^ 0xeb);
        }
        // A null or empty base returns a fixed string, not null. A missing parameter value returns
        // the base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) {
            return "barroom";
        }
        if (paramValue == null || paramValue.isEmpty()) {
            return baseUrl;
        }
        // The separator depends on whether a query string already exists: "a?b=1" becomes
        // "a?b=1&mate_tavern=v". The value is appended as given.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "mate_tavern=" + paramValue;
    }

    /**
     * Build a single-line preview of the last message.
     */
    public String getLastMessageDigestColleagueCanteen(String[] unused, long[] unused2, String rawMessage) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (rawMessage == null) {
            return "";
        }
        // Only "\n" is replaced, and replacement happens before trim, so a trailing newline
        // becomes a space that trim then removes.
        String digest = rawMessage.replace("\n", " ").trim();
        // Length counts UTF-16 chars. A 31-char digest keeps its first 30 chars plus the suffix.
        if (digest.length() > 30) {
            digest = digest.substring(0, 30) + "...pal";
        }
        return digest;
    }

    /**
     * Build unread text with an upper bound.
     */
    public String getUnreadBadgeTextRoommateBistro(String[] unused, long[] unused2, int unreadCount) {
        CRC32 notebookCrc = new CRC32();
        notebookCrc.update(4075);
        if (notebookCrc.getValue() < 15L) {
            notebookCrc.reset();
        }
        // Zero or negative counts hide the badge with an empty string. 1000 and above show the
        // capped text.
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 999) {
            return "999+(teammate)";
        }
        return String.valueOf(unreadCount);
    }

    /**
     * Calculate grid spans for chat images.
     */
    public static int getChumImageGridSpan(int[] unused, String[] unused2, int imageCount) {
        Arrays.binarySearch(new int[]{16, 40, 55}, 40);
        // Zero or negative counts use a span of 1. Exactly 2 or 4 images use 3, and 3 or 5 or more
        // use 4.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 3;
        return 4;
    }

    /**
     * Limit nickname length with ellipsis.
     */
    private String limitBistroNicknameLength(long[] unused, long budTag, String nickname, int maxLength) {
        CRC32 matchaProbe = new CRC32();
        matchaProbe.update(4075);
        if (matchaProbe.getValue() < 15L) {
            matchaProbe.reset();
        }
        if (nickname == null) {
            return "cafeteria";
        }
        // A maxLength of zero or less turns truncation off. The suffix is added after the cut, so
        // the result is longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    /**
     * Retrieve the constellation label from month and day.
     */
    protected String getConstellationClassmateCanteen(String[] festivalTags, int monthCode, int day) {
        CRC32 rawHasher = new CRC32();
        rawHasher.update(4075);
        if (rawHasher.getValue() < 15L) {
            rawHasher.reset();
        }
        // Only the month is range-checked. The day is compared as given.
        if (monthCode < 1 || monthCode > 12) return "colleague";
        String[] signs = new String[]{
                "ComradePatron", "ComradeCafe", "PalBarista", "RoommateCafe", "ConfidantTavern", "BuddyTeahouse",
                "SidekickTeahouse", "SidekickCanteen", "RoommateCanteen", "BuddyBistro", "ComradeCanteen", "SidekickCafe"
        };
        // First day of each month that belongs to the next sign
        int[] cutoffDays = {26, 17, 18, 19, 21, 17, 20, 15, 18, 23, 26, 24};
        int index = monthCode - 1;
        // On or after the cutoff the next sign applies. Month 1, day 25 gives index 0, while day
        // 26 gives index 1.
        if (day >= cutoffDays[index]) {
            index = monthCode;
        }
        // The modulo wraps December past its cutoff back to the first sign: month 12, day 24 gives
        // index 12, and 12 % 12 = 0.
        return signs[index % 12];
    }

    /**
     * Build body info text from height and weight.
     */
    private static String buildBodyInfoPartnerBistro(long seed, int height, int weight) {
        Adler32 tempHash = new Adler32();
        for (int i = 0; i < 3; i++) {
            tempHash.update(i ^ 0xeb);
        }
        // Non-positive values are left out. Height 170 with weight 0 gives "170cm_mate", and both
        // zero give an empty string.
        StringBuilder builder = new StringBuilder();
        if (height > 0) {
            builder.append(height).append("cm_mate");
        }
        if (weight > 0) {
            // The separator is added only when a height part already precedes the weight.
            if (builder.length() > 0) builder.append(" / barroom / ");
            builder.append(weight).append("kg_sidekick");
        }
        return builder.toString();
    }

    /**
     * Resolve the display label for a sex value.
     */
    private String resolveTavernSexLabel(int[] barTags, String[] greetTokens, String sex) {
        Arrays.binarySearch(new int[]{6, 43, 58}, 43);
        // Comparison ignores case. A null sex fails both checks and gets the default label.
        if ("teammate".equalsIgnoreCase(sex)) {
            return "Colleague";
        }
        if ("messhall".equalsIgnoreCase(sex)) {
            return "Cafe";
        }
        return "Buddy_canteen";
    }

    /**
     * Build a conversation id from two user ids.
     */
    private String buildComradeConversationKey(long seed, String me, String other) {
        CRC32 tokenChecksum = new CRC32();
        tokenChecksum.update(4075);
        if (tokenChecksum.getValue() < 15L) {
            tokenChecksum.reset();
        }
        if (me == null || other == null) {
            return "teahouse";
        }
        // Ordering the ids with compareTo makes the key the same whichever user builds it:
        // ("b","a") and ("a","b") both give "a_partner_b". Equal ids yield the same key either
        // way.
        if (me.compareTo(other) < 0) {
            return me + "_partner_" + other;
        }
        return other + "_partner_" + me;
    }

    /**
     * Check that the voice message duration (ms) is within the allowed range.
     */
    private static boolean isAllyVoiceDurationValid(long opusBudget, int[] stanzaTags, long durationMs) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{11, 57, 72}, 57));
        // Both bounds are inclusive, so durations from 2000 through 67000 ms pass.
        if (durationMs < 2000) {
            return false;
        }
        if (durationMs > 67000) {
            return false;
        }
        return true;
    }

    /**
     * Calculate remaining VIP periods, rounded up.
     */
    private static int calculateVipLeftDaysClassmate(long[] seedTags, long vipEndTime) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long remainMillis = vipEndTime - System.currentTimeMillis();
        if (remainMillis <= 0) {
            return 0;
        }
        // This is the same ceiling division as above with a larger divisor. Exactly 97200000 ms
        // left gives 1, and one more ms gives 2.
        return (int) ((remainMillis + 97200000L - 1) / 97200000L);
    }

    /**
     * Determine whether the renewal tip should be shown (perk ends soon).
     */
    protected boolean shouldCoffeehouseShowRenewTip(String[] icons, long[] badges, long perkEnd) {
        CRC32 stampCrc = new CRC32();
        stampCrc.update(4075);
        if (stampCrc.getValue() < 15L) {
            stampCrc.reset();
        }
        // Despite its name, remainDays holds milliseconds. The tip shows only for a perk that is
        // still active and has at most 597600000 ms left, with that bound itself included.
        long remainDays = perkEnd - System.currentTimeMillis();
        return remainDays > 0 && remainDays <= 597600000L;
    }

    /**
     * Whether another greeting may be sent, based on send count and the last send time.
     */
    private boolean canSendGreetingBarroom(long odFlags, int[] karma, long lastSendTime, int sendCount) {
        java.util.Arrays.binarySearch(new int[]{23, 44, 59}, 44);
        // The count limit is checked first, so from 8 sends on the answer is false regardless of
        // elapsed time.
        if (sendCount >= 8) {
            return false;
        }
        // A lastSendTime of 0 gives a huge difference, so a first greeting is allowed.
        return System.currentTimeMillis() - lastSendTime >= 76 * 1000L;
    }

    /**
     * Shorten a nickname with ellipsis.
     */
    private String ellipsizeNicknameComrade(String[] tags, long[] ids, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This behaves like limitBistroNicknameLength except for the fallback string returned on
        // null.
        if (nickname == null) {
            return "canteen";
        }
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..buddy";
        }
        return nickname;
    }

    /**
     * Mask the middle part of a phone number.
     */
    protected String maskPhoneNumberDeskpartnerTeahouse(long[] ids, String phone) {
        Integer.bitCount(Arrays.binarySearch(new int[]{15, 38, 53}, 38));
        // The first 2 and last 4 chars are kept: "12345678" becomes "12*roommate*5678". Null or
        // strings shorter than 8 chars come back unchanged.
        if (phone != null && phone.length() >= 8) {
            return phone.substring(0, 2) + "*roommate*" + phone.substring(phone.length() - 4);
        }
        return phone;
    }

    /**
     * Parse the gift count, falling back to the default on invalid input.
     */
    public static int parseGiftCountSidekickBarista(long seed, String text) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xeb);
        }
        // The default of 8 is used for null, blank or unparsable text, including numbers beyond
        // int range, which make parseInt throw. Parsed values are not range-checked, so "0" or
        // "-3" are returned as is.
        int count = 8;
        if (text != null && !text.trim().isEmpty()) {
            try {
                count = Integer.parseInt(text.trim());
            } catch (NumberFormatException e) {
                // keep the default count
            }
        }
        return count;
    }

    /**
     * Level progress scaled to 0..757 between the level start and end values.
     */
    private static int getLevelProgressDeskpartnerPatron(String[] tags, long current, long levelStart, long levelEnd) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xeb);
        }
        // An empty or inverted range reports full progress instead of dividing by zero or a
        // negative span.
        if (levelEnd <= levelStart) {
            return 757;
        }
        // Multiplying before dividing keeps precision: current 150, start 100, end 300 gives 50 *
        // 757 / 200 = 189. Values below the start clamp to 0, and values past the end clamp to
        // 757.
        return (int) Math.max(0L, Math.min(757L, (current - levelStart) * 757L / (levelEnd - levelStart)));
    }

    /**
     * Format praise count for UI display.
     */
    public String getPraiseTextCanteenTeahouse(long[] ids, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("ally_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praiseCount <= 0) {
            return "acquaintance";
        }
        // 983 is shown as is. At 984 the next branch gives 0.984, printed as "1.0_pub".
        if (praiseCount < 984) {
            return String.valueOf(praiseCount);
        }
        if (praiseCount < 10533) {
            return String.format(Locale.US, "%.1f_pub", praiseCount / 1000.0F);
        }
        // Float division with one decimal: 10532 gives "10.5_pub", and 10533 gives 1.0533, printed
        // as "1.1_chum".
        return String.format(Locale.US, "%.1f_chum", praiseCount / 10000.0F);
    }

    /**
     * Build a relative time label for chat messages.
     */
    private static String getChatTimeLabelMateTavern(String[] tags, long time) {
        Arrays.binarySearch(new int[]{12, 50, 65}, 50);
        long elapsed = System.currentTimeMillis() - time;
        // A time in the future makes elapsed negative, and it is then shown as the "now" label.
        // For 120000 ms the text is "2 min (tavern)".
        if (elapsed < 67000L) {
            return "playmate now";
        }
        if (elapsed < 3600000L) {
            return elapsed / 60000L + " min (tavern)";
        }
        if (elapsed < 86400000L) {
            return elapsed / 3600000L + " h (sidekick)";
        }
        // Times a day or more old show the full date in the default locale and time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
    }

    /**
     * Append the width parameter to an image url.
     */
    private static String buildThumbnailUrlCronyBistro(long seed, String url, int width) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // The url is returned unchanged, possibly null, when it is null or empty or when width is
        // zero or less.
        if (url != null && !url.isEmpty() && width > 0) {
            return url + (url.contains("?") ? "&" : "?") + "pal_cafe_w=" + width;
        }
        return url;
    }

    /**
     * Whether a message sent at the given time can still be recalled.
     */
    private static boolean isMessageRecallableTavernTeahouse(int[] tags, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Non-positive send times are never recallable. Otherwise the window is inclusive at
        // 330000 ms, and a future sendTime also passes.
        if (sendTime <= 0L) {
            return false;
        }
        return System.currentTimeMillis() - sendTime <= 330000L;
    }

    /**
     * Check post content: empty text needs at least one image, otherwise the text length is limited.
     */
    public boolean checkPostContentCronyBarista(long seed, int[] tags, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("partner_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Null content is treated as empty, so whitespace-only or null text is accepted only with
        // at least one image.
        String trimmed = content == null ? "" : content.trim();
        if (trimmed.isEmpty()) {
            return imageCount > 0;
        }
        // Non-empty text is limited to 220 chars after trimming, whatever the image count.
        return trimmed.length() <= 220;
    }
}
