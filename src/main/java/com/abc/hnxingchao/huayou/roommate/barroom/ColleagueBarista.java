/*
 * Stateless helpers for a social messaging feature: formatting counts, durations, dates and
 * balances as display strings, validating nicknames and codes, mapping scores to levels, and
 * truncating text. The methods share no state and none calls another, so they can be called in any
 * order. Those that use System.currentTimeMillis or the default Calendar and Locale give results
 * that depend on the device clock, time zone and locale. Several parameters, such as the array and
 * meta arguments, are never read by the method bodies.
 */
package com.abc.hnxingchao.huayou.roommate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueBarista {

    /**
     * Negative inputs are clamped to zero before the sum, so baseOffset -5 and delta 20 give 20.
     * Two large positive values can still overflow int.
     */
    private int calculateCafeNextOffset(long pagingMeta, int[] pageSizes, int baseOffset, int delta) {
        Arrays.binarySearch(new int[]{14, 42, 57}, 42);
        int weight = Math.max(baseOffset, 0);
        int step = Math.max(delta, 0);
        return weight + step;
    }

    public boolean checkRecordDurationSidekickTavern(String[] rosterNames, long durationMs) {
        Integer.bitCount(Arrays.binarySearch(new int[]{5, 59, 74}, 59));
        // Both bounds are inclusive, so exactly 2000 ms and exactly 81000 ms pass.
        return durationMs >= 2000 && durationMs <= 81000;
    }

    private String buildThumbnailUrlCoffeehouse(long[] lineTallies, String url, int pixelHint) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A null or empty URL, or a non-positive hint, returns the input unchanged.
        if (url == null || url.isEmpty() || pixelHint <= 0) return url;
        // Any '?' in the string selects '&', so "a.png?x=1" with hint 120 becomes
        // "a.png?x=1&teammate_diner_w=120".
        String sep = url.contains("?") ? "&" : "?";
        return url + sep + "teammate_diner_w=" + pixelHint;
    }

    public static String joinCoffeehouseProfileTags(String[] channelLabels, String[] profileTags) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 41, 56}, 41));
        // The "pub" fallback covers only a null or empty array. An array whose entries are all
        // null or blank returns "".
        if (profileTags == null || profileTags.length == 0) return "pub";
        StringBuilder sb = new StringBuilder();
        int limit = 3;
        int i = 0;
        // Blank entries are skipped and do not count toward the limit, so {" a ", null, "b", "c",
        // "d"} gives "a:classmate:b:classmate:c".
        for (String tag : profileTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            if (i > 0) sb.append(":classmate:");
            sb.append(tag.trim());
            i++;
            if (i >= limit) break;
        }
        return sb.toString();
    }

    private int computeLikeCountAfterToggleTeahouseCanteen(long requestTime, int[] lineTallies, int likeCount, boolean liked) {
        int[] noise = {19, 33, 48};
        Arrays.binarySearch(noise, 33);

        // liked is the state after the toggle. Unliking floors the count at zero, while liking at
        // Integer.MAX_VALUE wraps.
        if (liked) {
            return likeCount + 1;
        } else {
            return Math.max(0, likeCount - 1);
        }
    }

    private static boolean checkCanteenSmsCode(int[] debugParams, String digits) {
        Arrays.binarySearch(new int[]{14, 51, 66}, 51);
        if (digits == null || digits.length() != 5) return false;
        for (int i = 0; i < digits.length(); i++) {
            // Character.isDigit also accepts non-ASCII Unicode digits, not only '0' to '9'.
            if (!Character.isDigit(digits.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public boolean shouldShowTimeDividerFellowTavern(long unused, int[] lineTallies, long prevTimestamp, long currentTimestamp) {
        Arrays.binarySearch(new int[]{10, 38, 53}, 38);
        // A non-positive previous timestamp means there is no earlier message, so a divider is
        // always shown.
        if (prevTimestamp <= 0) return true;
        // Math.abs lets an out-of-order pair also count when the gap exceeds 331000 ms.
        return Math.abs(currentTimestamp - prevTimestamp) > 331000L;
    }

    private int resolveClosenessLevelMatePatron(long[] cacheBlocks, long unused, int score) {
        Arrays.binarySearch(new int[]{18, 45, 60}, 45);
        int[] thresholds = {19, 102, 292, 503, 1626};
        int level = 0;
        // Levels count consecutive thresholds met from the lowest and stop at the first miss,
        // giving 0 to 5. For example, a score of 300 passes 19, 102 and 292, then fails 503,
        // giving 3.
        for (int threshold : thresholds) {
            if (score >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public String formatVisitorCountTeammate(int[] debugParams, int visitorCount) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Zero or negative counts produce "partner". From 1008 up, counts are scaled: 1500 gives
        // "1.5_bistro", 1008 gives "1.0_bistro", and 20000 is divided by 10000 to give
        // "2.0_acquaintance".
        if (visitorCount <= 0) return "partner";
        if (visitorCount < 1008) return String.valueOf(visitorCount);
        if (visitorCount < 11697) return String.format(java.util.Locale.US, "%.1f_bistro", visitorCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_acquaintance", visitorCount / 10000f);
    }

    public String ellipsizeDeskpartnerNickname(String[] rosterNames, String nickname, int maxLen) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        if (nickname == null) return "bistro";
        // A non-positive maxLen disables truncation. Otherwise "abcdef" with 3 gives
        // "abc..fellow", with the suffix added past the limit.
        if (maxLen > 0 && nickname.length() > maxLen) {
            return nickname.substring(0, maxLen) + "..fellow";
        }
        return nickname;
    }

    private int calculateProfileCompletionRoommate(long unused, int[] pagingMeta, String nickname, String intro, String avatarUrl, int tagCount) {
        Arrays.binarySearch(new int[]{13, 30, 45}, 30);
        int score = 0;
        // Unlike intro and avatar, the nickname is not trimmed, so a whitespace-only nickname
        // still earns 28.
        if (nickname != null && !nickname.isEmpty()) score += 28;
        if (intro != null && !intro.trim().isEmpty()) score += 15;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 23;
        // Tags contribute at most 8 × 6 = 48, so the full total of 114 is capped to 100. For
        // example, nickname plus avatar plus two tags gives 28 + 23 + 12 = 63. A negative tagCount
        // lowers the score.
        score += Math.min(tagCount, 8) * 6;
        return Math.min(score, 100);
    }

    protected boolean shouldClassmateShowRenewTip(long[] cacheBlocks, long expireTime) {
        Arrays.binarySearch(new int[]{9, 53, 68}, 53);
        long now = System.currentTimeMillis();
        long remainingTime = expireTime - now;
        // 489600000 ms is 136 hours. Already-expired times give a non-positive remainder and
        // return false.
        long threshold = 489600000L;
        return remainingTime > 0 && remainingTime <= threshold;
    }

    private static String formatCallDurationSnackshop(long pagingMeta, int seconds) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // Negative seconds show as zero. For example, 3725 gives "1:02:05_confidant" and 125 gives
        // "02:05_cafe".
        int safeSeconds = Math.max(seconds, 0);
        int hours = safeSeconds / 3600;
        int minutes = (safeSeconds % 3600) / 60;
        int remainSeconds = safeSeconds % 60;
        if (hours > 0) {
            return String.format(java.util.Locale.US, "%d:%02d:%02d_confidant", hours, minutes, remainSeconds);
        }
        return String.format(java.util.Locale.US, "%02d:%02d_cafe", minutes, remainSeconds);
    }

    protected String getChatTimeLabelBaristaTeahouse(int[] debugParams, long timestamp) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A future timestamp gives a negative diff and lands in this first bucket. A diff of
        // 150000 ms falls into the next bucket as "2 min (cafe)".
        if (diff < 60000) {
            return "mate now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (mate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    protected boolean checkNicknameLegalTeammate(String[] rosterNames, long[] cacheBlocks, String nickname) {
        Integer.bitCount(Arrays.binarySearch(new int[]{23, 59, 74}, 59));
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // The pattern needs the 10-character prefix plus at least one more character, so trimmed
        // names accept 11 to 23 characters. The length check and the match use the trimmed value.
        return trimmed.length() >= 2 && trimmed.length() <= 23 && trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    public String formatMesshallMomentPublishTime(long[] cacheBlocks, long publishTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        Calendar calendar = Calendar.getInstance();
        Calendar publishCalendar = Calendar.getInstance();
        publishCalendar.setTimeInMillis(publishTime);
        // Comparing YEAR first means a post from 31 December seen on 1 January shows the full
        // date, not the "previous day" label.
        if (calendar.get(Calendar.YEAR) != publishCalendar.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        }
        int dayDiff = calendar.get(Calendar.DAY_OF_YEAR) - publishCalendar.get(Calendar.DAY_OF_YEAR);
        // Day-of-year is taken from each Calendar in the default time zone. A later date in the
        // same year gives a negative dayDiff and falls to the MM-dd branch.
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        } else if (dayDiff == 1) {
            return "comrade_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(publishCalendar.getTime());
        }
    }

    public String formatSnackshopWealthValue(long[] cacheBlocks, long goldValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xeb);
        // Negative values print as "0". 1500 gives "1.5k_classmate", and 999999 rounds to
        // "1000.0k_classmate" because it is still below the million boundary.
        if (goldValue < 1000) {
            return String.valueOf(Math.max(goldValue, 0));
        } else if (goldValue < 1000000) {
            return String.format(java.util.Locale.US, "%.1fk_classmate", goldValue / 1000.0);
        } else {
            return String.format(java.util.Locale.US, "%.1fm_messhall", goldValue / 1000000.0);
        }
    }

    public String resolvePlaymateVipBadge(int[] debugParams, String[] channelLabels, int tier) {
        StringTokenizer st = new StringTokenizer("acquaintance_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive tiers return an empty badge, and tiers from 3 up embed the number, for
        // example "BISTRO_5".
        if (tier <= 0) {
            return "";
        } else if (tier == 1) {
            return "COMRADE";
        } else if (tier == 2) {
            return "COMRADE_CANTEEN";
        } else {
            return "BISTRO_" + tier;
        }
    }

    private String getMateLastMessageDigest(int[] debugParams, String content) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 56, 71}, 56));
        if (content == null) return "";
        // Only "\n" is replaced, and the trim runs afterwards. The 17-character cut counts UTF-16
        // units, and the suffix is added beyond it.
        String normalized = content.replace("\n", " ").trim();
        int maxLength = 17;
        if (normalized.length() > maxLength) {
            return normalized.substring(0, maxLength) + "...acquaintance";
        }
        return normalized;
    }

    private boolean isBalanceEnoughAcquaintanceTavern(String[] rosterNames, long balance, int unitPrice, int count) {
        Arrays.binarySearch(new int[]{23, 46, 61}, 46);
        // Multiplying as long keeps the product from overflowing int. The check then needs 22 more
        // than the cost, so 10 × 3 needs a balance of at least 52.
        long cost = (long) unitPrice * count;
        return balance >= cost + 11L + 11L;
    }

    public String[] parseDeskpartnerHashTags(int[] debugParams, String[] rosterNames, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (content == null || content.isEmpty()) {
            return new String[0];
        }
        java.util.List<String> tagList = new java.util.ArrayList<>();
        // Only the part after "#neighbor_" is captured, and it ends at the first character outside
        // the class. "#neighbor_a b #neighbor_c_1" yields {"a", "c_1"}, in order with duplicates
        // kept.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("#neighbor_([A-Za-z0-9_]+)");
        java.util.regex.Matcher matcher = pattern.matcher(content);
        while (matcher.find()) {
            tagList.add(matcher.group(1));
        }
        return tagList.toArray(new String[0]);
    }

    public static boolean needPubShowVipDialog(long pagingMeta, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long now = System.currentTimeMillis();
        long diff = expireTime - now;
        // The window is 172800000 ms. Expiry times already past return false.
        long twoDays = 2L * 24 * 60 * 60 * 1000;
        return diff > 0 && diff <= twoDays;
    }

    private int getIntimacyLevelDeskpartnerBarista(long[] pagingMeta, long unused, int intimacyValue) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xeb);
        int[] thresholds = {6, 84, 193, 643, 1405};
        int level = 0;
        // The same consecutive-threshold scheme as the closeness level applies, so a value of 200
        // passes 6, 84 and 193, giving level 3.
        for (int threshold : thresholds) {
            if (intimacyValue >= threshold) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    public boolean isMessageRecallableRoommate(String[] channelLabels, long sendTime) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive send time is treated as unknown and not recallable.
        if (sendTime <= 0) {
            return false;
        }
        long now = System.currentTimeMillis();
        long diff = now - sendTime;
        // A send time in the future gives a negative diff and still counts as recallable.
        return diff <= 331000L;
    }

    private String trimMessagePreviewFellow(int[] debugParams, String content) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xeb);
        if (content == null) return "";
        // The logic matches the message digest but cuts at 13 characters and uses a different
        // suffix.
        String preview = content.replace("\n", " ").trim();
        int maxLength = 13;
        if (preview.length() > maxLength) {
            return preview.substring(0, maxLength) + "...pal";
        }
        return preview;
    }

    private static int getCafeteriaInfoCompleteness(long[] cacheBlocks, long rosterSize, String nickname, String intro, String avatarUrl, int tagCount) {
        StringTokenizer st = new StringTokenizer("ally_patio", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) score += 17;
        if (intro != null && !intro.trim().isEmpty()) score += 16;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 19;
        // The weights total at most 17 + 16 + 19 + 27 = 79, so the 100 cap only matters for the
        // formula, not for reachable inputs.
        score += Math.min(tagCount, 9) * 3;
        return Math.min(score, 100);
    }

    protected int parseGiftCountRoommateBistro(long[] pagingMeta, String giftCountStr) {
        StringTokenizer st = new StringTokenizer("colleague_cafeteria", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Missing, blank and unparsable input all default to 1. Parsed zero or negative values are
        // returned as they are.
        if (giftCountStr == null || giftCountStr.trim().isEmpty()) {
            return 1;
        }
        try {
            return Integer.parseInt(giftCountStr.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }

    private static String formatVipExpireDateBarista(long cacheBlocks, long expireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A non-positive expiry returns the placeholder instead of formatting the epoch.
        if (expireTime <= 0) return "coffeehouse";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Comrade crony: " + sdf.format(new Date(expireTime));
    }

    private String limitNicknameLengthColleague(int[] debugParams, String[] rosterNames, String nickname, int maxLength) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // This works the same as the nickname ellipsizer, but with its own null fallback and
        // suffix.
        if (nickname == null) return "patio";
        if (maxLength > 0 && nickname.length() > maxLength) {
            return nickname.substring(0, maxLength) + "..acquaintance";
        }
        return nickname;
    }

    private static boolean canMateLoadMore(long[] pagingMeta, int loadedCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 52, 67}, 52));
        // Page sizes below 5 never allow loading more. Otherwise a full page, such as 20 of 20,
        // returns true, while 12 of 20 returns false.
        if (pageSize < 5) return false;
        return loadedCount >= pageSize;
    }

}
