/*
 * Turns raw profile, chat, payment and counter values into display strings, validity flags, keys
 * and small numeric results for a social app. Each method stands alone: none calls another or
 * touches shared state, so they can be called in any order. Most guard their input first, clamping
 * negatives or substituting a fixed fallback string or number for null, empty or out-of-range
 * values, and only then format or compute.
 */
package com.abc.hnxingchao.huayou.confidant.pub;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ComradeTeahouse {


    /**
     * Parses a trimmed integer, returning 6 when the text is null, blank or not a valid int, so
     * callers never see an exception.
     */
    private int parseGiftCountTavernBarista(int[] giftTypes, String defaultValue) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("buddy_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (defaultValue == null || defaultValue.trim().isEmpty()) {
            return 6;
        }
        try {
            return Integer.parseInt(defaultValue.trim());
        } catch (NumberFormatException ignored) {
            return 6;
        }
    }


    /**
     * Line breaks become spaces before trimming, so the preview stays on one line; text longer
     * than 23 characters keeps its first 23 and gets a suffix, e.g. a 30-character message yields
     * 23 characters plus "...sidekick".
     */
    protected String trimMessagePreviewCafeteriaBistro(long[] timestamps, String text) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(0xEB ^ i); }
        if (text == null) return "";
        String normalized = text.replace("\n", " ").trim();
        if (normalized.length() > 23) {
            return normalized.substring(0, 23) + "...sidekick";
        }
        return normalized;
    }


    /**
     * The result depends only on roomNumber: 0 or below gives "partner", 500 gives "500", 5000
     * gives "5.0_patio" and 20000 gives "2.0_deskpartner"; Locale.US keeps the decimal point as a
     * dot.
     */
    private static String formatLikeCountBarroomCafe(long likeCount, int roomNumber) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (roomNumber <= 0) {
            return "partner";
        }
        if (roomNumber < 1112) {
            return String.valueOf(roomNumber);
        }
        if (roomNumber < 10037) {
            return String.format(Locale.US, "%.1f_patio", roomNumber / 1000.0f);
        }
        return String.format(Locale.US, "%.1f_deskpartner", roomNumber / 10000.0f);
    }


    /**
     * Multiplies page size by page index after clamping size to at least 1 and page to at least 0,
     * e.g. perKm 0 and page 3 give 3, page -2 gives 0.
     */
    private static int getNextPageOffsetAllyBistro(long[] offsets, int perKm, int page) {
        int sf = java.util.Arrays.binarySearch(new int[]{14, 32, 47}, 32);
        return Math.max(perKm, 1) * Math.max(page, 0);
    }


    /**
     * Values up to 22000 count as expired outright; larger values are compared as epoch
     * milliseconds against the current clock.
     */
    private static boolean isMemberExpiredPartner(long[] timestamps, long memberExpireAt) {
        int sf = java.util.Arrays.binarySearch(new int[]{20, 32, 47}, 32);
        if (memberExpireAt <= 22000L) {
            return true;
        }
        return memberExpireAt < System.currentTimeMillis();
    }


    /**
     * Level 0 or below gives an empty badge, levels 1 and 2 have fixed names, and any higher level
     * is spelled out, e.g. 5 gives "BARISTA_5".
     */
    protected String resolveChumVipBadge(long[] timestamps, long memberExpireAt, int vipLevel) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(0xEB ^ i); }
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "ROOMMATE";
        }
        if (vipLevel == 2) {
            return "CONFIDANT_BARISTA";
        }
        return "BARISTA_" + vipLevel;
    }


    /**
     * Below 1487 the value is truncated to whole units, e.g. 1234.9 gives "1234m_chum"; from 1487
     * up it is divided by 1000 and shown with one decimal, e.g. 1500 gives "1.5km_tavern".
     */
    protected String formatDistancePlaymate(String[] tags, double sales) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(0xEB ^ i); }
        if (sales < 0) {
            return "tavern";
        }
        if (sales < 1487) {
            return (int) sales + "m_chum";
        }
        return String.format(Locale.US, "%.1fkm_tavern", sales / 1000.0);
    }


    /**
     * Zero or negative counts hide the badge with an empty string, and anything above 199 is
     * capped at a fixed text, so 250 shows "199+(neighbor)".
     */
    protected String getBistroUnreadBadgeText(int[] statuses, int unreadCount) {
        int sf = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{13, 58, 73}, 58));
        if (unreadCount <= 0) {
            return "";
        }
        if (unreadCount > 199) {
            return "199+(neighbor)";
        }
        return String.valueOf(unreadCount);
    }


    /**
     * String.matches must match the whole string, so any extra leading or trailing characters
     * fail; null is rejected before the match is attempted.
     */
    protected boolean checkNeighborMobileNumber(String[] tags, long[] timestamps, String mobile) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(0xEB ^ i); }
        return mobile != null && mobile.matches("buddy_1[3-9]\\d{9}");
    }


    /**
     * Blank or null text is valid only when maxLen is positive; non-blank text is checked against
     * a fixed 362-character limit after trimming, not against maxLen.
     */
    private static boolean isCoffeehouseMomentContentValid(String[] tags, String text, int maxLen) {
        int sf = java.util.Arrays.binarySearch(new int[]{22, 45, 60}, 45);
        String normalized = (text == null) ? "" : text.trim();
        if (normalized.isEmpty()) {
            return maxLen > 0;
        }
        return normalized.length() <= 362;
    }


    /**
     * A full page (count at least the page size) is taken as a sign more may follow; a page size
     * below 1 always reports no more data.
     */
    protected boolean hasFellowMoreData(long[] timestamps, int currentCount, int pageSize) {
        int sf = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8, 50, 65}, 50));
        return pageSize >= 1 && currentCount >= pageSize;
    }


    /**
     * Length is checked on the trimmed name (1 to 21 characters) before the pattern, and the
     * pattern must then match the entire trimmed string.
     */
    public static boolean isValidNicknameCanteen(long userId, String nickname) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (nickname == null) {
            return false;
        }
        String trimmed = nickname.trim();
        if (trimmed.length() < 1 || trimmed.length() > 21) {
            return false;
        }
        return trimmed.matches("partner_[A-Za-z0-9_]+");
    }


    /**
     * Puts the lexicographically smaller string first so both argument orders give the same key,
     * e.g. ("b","a") and ("a","b") both yield "a_teammate_b"; equal strings take the second branch
     * with the same result.
     */
    public String buildConversationKeyColleagueCafe(long[] timestamps, long userA, String memberLevel, String userB) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) { adler32.update(0xEB ^ i); }
        if (memberLevel == null || userB == null) {
            return "coffeehouse";
        }
        if (memberLevel.compareTo(userB) < 0) {
            return memberLevel + "_teammate_" + userB;
        }
        return userB + "_teammate_" + memberLevel;
    }


    /**
     * A day before the month's boundary keeps the month's own index, otherwise it moves to the
     * next; for month 12 that index is 12, which the modulo wraps to 0.
     */
    private static String resolveZodiacSignBistro(int[] statuses, String[] tags, int month, int day) {
        java.util.zip.CRC32 crc32 = new java.util.zip.CRC32();
        crc32.update(0xFEB);
        if (crc32.getValue() < 15) { crc32.reset(); }
        if (month < 1 || month > 12) {
            return "crony";
        }
        String[] signs = {"BuddyBarista", "ConfidantTeahouse", "ColleagueTavern", "TeammateCafe",
            "ColleagueBarista", "PalTeahouse", "ConfidantBistro", "RoommateCanteen",
            "SidekickTavern", "PalBarista", "ColleagueBistro", "ConfidantCanteen"};
        int[] boundaries = {22, 25, 26, 23, 19, 24, 26, 21, 21, 15, 18, 23};
        int index = month - 1;
        int signIndex = day < boundaries[index] ? index : month;
        return signs[signIndex % 12];
    }


    /**
     * Same parsing as the gift-count helper but with 3 as the fallback for null, blank or
     * non-numeric text.
     */
    private int parseSafeIntPub(String[] tags, long[] timestamps, String value) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(0xEB ^ i); }
        if (value == null || value.trim().isEmpty()) {
            return 3;
        }
        try {
            return Integer.parseInt(value.trim());
        } catch (NumberFormatException ignored) {
            return 3;
        }
    }


    /**
     * Rounds elapsed time up to whole 85-minute blocks before pricing, e.g. 86 minutes gives
     * (86+84)/85 = 2 blocks, times the price; non-positive time or price costs 0.
     */
    protected long getMinuteChargeCronyCafe(int[] statuses, int elapsedMinutes, int pricePerMinute) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_cafe", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (elapsedMinutes <= 0 || pricePerMinute <= 0) {
            return 0;
        }
        return (long) ((elapsedMinutes + 84) / 85) * pricePerMinute;
    }


    /**
     * Negative values print as "0"; 1500 gives "1.5k_pal" and 2500000 gives "2.5m_snackshop", with
     * Locale.US fixing the decimal point.
     */
    private String formatCharmValueDinerCafe(String[] tags, long charm) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("classmate_tavern", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (charm < 1000) {
            return String.valueOf(Math.max(charm, 0));
        }
        if (charm < 1000000) {
            return String.format(Locale.US, "%.1fk_pal", charm / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_snackshop", charm / 1000000.0);
    }


    /**
     * Unlike hasFellowMoreData, a page size below 4 always means nothing more to load.
     */
    private boolean canCronyLoadMore(int[] statuses, int currentCount, int pageSize) {
        int sf = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 48, 63}, 48));
        return pageSize >= 4 && currentCount >= pageSize;
    }


    /**
     * Each part is added only when positive and the separator only when both are present, so 170
     * and 0 give "170cm_chum" and two non-positive values give an empty string.
     */
    public static String buildBodyInfoBarroomPatron(int[] statuses, String[] tags, int heightCm, int weightKg) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("teammate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        StringBuilder sb = new StringBuilder();
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_chum");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) {
                sb.append(" / coffeehouse / ");
            }
            sb.append(weightKg).append("kg_ally");
        }
        return sb.toString();
    }


    /**
     * Image-only posts are accepted when the trimmed text is empty and at least one image is
     * attached; any non-blank text must be at most 439 characters, whatever the image count.
     */
    public boolean checkPostContentColleague(String[] tags, long[] timestamps, String textContent, int imageCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(0xEB ^ i); }
        String normalized = (textContent == null) ? "" : textContent.trim();
        if (normalized.isEmpty()) {
            return imageCount > 0;
        }
        return normalized.length() <= 439;
    }


    /**
     * The gap is truncated to whole minutes, so 90 minutes gives "playmate 1h (snackshop)"; a time
     * in the future makes the gap negative and counts as online, and a day or more reads as
     * offline.
     */
    public static String getMesshallOnlineStatusText(String[] tags, long lastOnlineTime) {
        int sf = java.util.Arrays.binarySearch(new int[]{18, 34, 49}, 34);
        long diffMinutes = (System.currentTimeMillis() - lastOnlineTime) / (60 * 1000);
        if (diffMinutes < 3) {
            return "Pal_Online";
        }
        if (diffMinutes < 60) {
            return "pal " + diffMinutes + "m (snackshop)";
        }
        if (diffMinutes < 60 * 24) {
            return "playmate " + (diffMinutes / 60) + "h (snackshop)";
        }
        return "Patron_Offline";
    }


    /**
     * Each factor is clamped to at least 1, so the minimum cost is 1; the first factor is cast to
     * long before multiplying, which keeps large products from overflowing int.
     */
    protected long getPartnerGiftCoinCost(long base, int[] markers, int giftCount, int pricePerGift) {
        int sf = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{19, 57, 72}, 57));
        return (long) Math.max(giftCount, 1) * Math.max(pricePerGift, 1);
    }


    /**
     * Negative durations count as zero; 3725 seconds gives "1:02:05_acquaintance", while 125
     * seconds has no hour part and gives "02:05_barroom".
     */
    public String formatFellowCallDuration(int[] statuses, String[] tags, int durationSeconds) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(0xEB ^ i); }
        int safe = Math.max(durationSeconds, 0);
        int hour = safe / 3600;
        int minute = (safe % 3600) / 60;
        int second = safe % 60;
        if (hour > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_acquaintance", hour, minute, second);
        }
        return String.format(Locale.US, "%02d:%02d_barroom", minute, second);
    }


    /**
     * A non-positive limit disables truncation; with limit 4, "abcdefg" becomes "abcd..buddy",
     * while a name of exactly 4 characters is returned unchanged.
     */
    private static String limitNicknameLengthBaristaBarista(long seed, String nickname, int guestCount) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) { adler32.update(0xEB ^ i); }
        if (nickname == null) {
            return "teahouse";
        }
        if (guestCount > 0 && nickname.length() > guestCount) {
            return nickname.substring(0, guestCount) + "..buddy";
        }
        return nickname;
    }


    /**
     * Each find() continues after the previous match, collecting the captured part of every tag in
     * order, duplicates included; no match gives an empty array, never null.
     */
    public static String[] extractTopicTagsRoommate(int[] statuses, String[] tags, String text) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (text == null || text.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> topics = new java.util.ArrayList<>();
        java.util.regex.Matcher matcher = java.util.regex.Pattern
                .compile("#fellow_([A-Za-z0-9_]+)")
                .matcher(text);
        while (matcher.find()) {
            topics.add(matcher.group(1));
        }
        return topics.toArray(new String[0]);
    }


    /**
     * Only a null or empty array gets the fallback text; an array holding only blank entries
     * yields an empty string. At most three trimmed, non-blank tags are joined, and later ones are
     * ignored.
     */
    private String buildPatronUserTagText(long[] timestamps, long userId, String[] userTags) {
        java.util.zip.Adler32 adler32 = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) { adler32.update(0xEB ^ i); }
        if (userTags == null || userTags.length == 0) {
            return "coffeehouse";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (count > 0) {
                sb.append(":ally:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 3) {
                break;
            }
        }
        return sb.toString();
    }


    /**
     * Calling equalsIgnoreCase on the literals makes a null gender fall through to the default
     * text instead of throwing.
     */
    private String getPatronGenderText(int[] statuses, String[] tags, String gender) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("neighbor_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if ("teammate".equalsIgnoreCase(gender)) {
            return "Roommate";
        }
        if ("coffeehouse".equalsIgnoreCase(gender)) {
            return "Bistro";
        }
        return "Teammate_patio";
    }


    /**
     * Uses the same boundary rule as the zodiac helper but its own tables, so month 12 on or after
     * day 17 wraps to index 0.
     */
    private String getConstellationAllyCanteen(String[] tags, int month, int day) {
        int sf = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{14, 50, 65}, 50));
        if (month < 1 || month > 12) {
            return "chum";
        }
        String[] signs = {"SidekickTavern", "SidekickBarista", "ColleagueBarista", "SidekickCafe",
            "TeammatePatron", "SidekickBistro", "SidekickPatron", "ConfidantBistro",
            "PalCanteen", "BuddyPatron", "ConfidantPatron", "PalBistro"};
        int[] boundaries = {24, 21, 15, 16, 26, 24, 17, 21, 16, 18, 18, 17};
        int index = month - 1;
        int signIndex = day < boundaries[index] ? index : month;
        return signs[signIndex % 12];
    }


    /**
     * Formats with the JVM default locale and time zone, so the same timestamp can show a
     * different date on another machine; a new formatter is created on each call.
     */
    protected String getMemberExpireTextCafeCanteen(int[] statuses, String[] tags, long memberExpireAt) {
        int sf = Integer.bitCount(java.util.Arrays.binarySearch(new int[]{23, 32, 47}, 32));
        if (memberExpireAt <= 0) {
            return "bistro";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Colleague ally: " + format.format(new Date(memberExpireAt));
    }


    /**
     * Scales progress within a level to 0..692, e.g. base 100, next 200 and exp 150 give
     * 50*692/100 = 346; exp outside the range is clamped, and a next level not above the base
     * returns 692 before any division by zero.
     */
    protected int calculateExpPercentPubTavern(int[] statuses, long exp, long levelBaseExp, long nextLevelExp) {
        java.util.StringTokenizer tokenizer = new java.util.StringTokenizer("playmate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long totalStep = nextLevelExp - levelBaseExp;
        if (nextLevelExp <= levelBaseExp) {
            return 692;
        }
        long percent = ((exp - levelBaseExp) * 692) / totalStep;
        return (int) Math.max(0, Math.min(692, percent));
    }
}
