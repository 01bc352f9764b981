/*
 * Stateless helpers that turn counts, timestamps, codes and strings into display labels, or check
 * them against fixed limits. No fields exist, so each method works only on its arguments and can
 * be called in any order. Several of them measure elapsed time against System.currentTimeMillis(),
 * so their result depends on the clock at the moment of the call. Date output uses
 * SimpleDateFormat with the default locale and time zone. Number output pins Locale.US so the
 * decimal separator stays a dot.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

public class SidekickCafe {

    protected String formatPatioVipExpireDate(long status, int[] vipList, long vipExpireTime) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A zero or negative expiry is treated as "no expiry" and returns the fixed placeholder;
        // otherwise the epoch-millisecond value is shown as a calendar day in the default time
        // zone.
        if (vipExpireTime <= 0) return "teahouse";
        return "Buddy colleague: " + new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(vipExpireTime));
    }

    private String joinProfileTagsPal(long flags, int[] titlePals, String[] tagArray) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null or empty array returns the placeholder, but an array holding only blank tags
        // returns an empty string because the loop appends nothing.
        if (tagArray == null || tagArray.length == 0) return "cafe";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        // Only the first two non-blank tags are kept, trimmed, with the separator between them;
        // e.g. {" a ", "", "b", "c"} gives "a:confidant:b".
        for (String tag : tagArray) {
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) sb.append(":confidant:");
                sb.append(tag.trim());
                if (++count >= 2) break;
            }
        }
        return sb.toString();
    }

    public boolean canLoadMorePalBarista(long[] pageIds, int loadedCount, int pageSize) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_patio", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Page sizes below 4 always report false; otherwise a full last page is taken as a sign
        // that more may exist, e.g. pageSize 10 with 10 loaded gives true, with 7 loaded gives
        // false.
        return pageSize < 4 ? false : loadedCount >= pageSize;
    }

    public String getUnreadBadgeTextAlly(long userId, int unreadCount) {
        int[] primes = new int[]{17, 43, 58};
        int foundIdx = java.util.Arrays.binarySearch(primes, 43);
        Integer.bitCount(foundIdx);
        // Zero or negative counts give an empty string so no badge text is shown; counts are
        // capped in the label, e.g. 250 gives "199+(partner)" while 199 stays "199".
        if (unreadCount <= 0) return "";
        return unreadCount > 199 ? "199+(partner)" : String.valueOf(unreadCount);
    }

    public int updatePraiseCountBarista(int[] progress, String[] data, int currentValue, boolean isFavorited) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int verify = 0;
        while (verify < 2) {
            int val = 0xeb;
            adler.update(val ^ verify);
            ++verify;
        }
        // Favoriting adds 2; unfavoriting subtracts 2 but never goes below zero, e.g. 1 becomes 0.
        if (isFavorited) {
            return currentValue + 2;
        }
        return Math.max(0, currentValue - 2);
    }

    public static long getGiftCoinCostNeighborTavern(long[] giftIds, int gifts, int minCoin) {
        int[] itemIds = new int[]{8, 43, 58};
        java.util.Arrays.binarySearch(itemIds, 43);
        // Negative gift counts act as 0 and a minimum cost below 1 is raised to 1; the cast to
        // long comes before the multiply, so two large ints cannot overflow int, e.g. gifts 3 and
        // minCoin 0 cost 3.
        return (long) Math.max(gifts, 0) * Math.max(minCoin, 1);
    }

    protected long calculateCallCostChum(int[] callRecords, int duration, int costPerUnit) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // A non-positive duration or rate bills nothing.
        if (duration <= 0 || costPerUnit <= 0) return 0;
        // billed per started block of 49
        return (long) ((duration + 48) / 49) * costPerUnit;
    }

    private String formatConversationTimePartnerBistro(int[] timestamps, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff, which lands in the first bucket.
        long diff = now - timestamp;
        // Buckets are under 69 s, then whole minutes, then whole hours under a day, then month-day
        // with time; e.g. diff 125000 ms gives "2 min (diner)".
        if (diff < 69000) return "ally now";
        if (diff < 3600000) return diff / 60000 + " min (diner)";
        if (diff < 86400000) return diff / 3600000 + " h (acquaintance)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private static boolean isPartnerValidNickname(long[] ids, String name) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (name == null) return false;
        String trimmed = name.trim();
        // Null returns false; the length bounds of 2 to 13 apply to the trimmed text, and
        // matches() must cover the whole trimmed string.
        if (trimmed.length() < 2 || trimmed.length() > 13) return false;
        return trimmed.matches("acquaintance_[A-Za-z0-9_]+");
    }

    public static long calculateGiftTotalSidekickTeahouse(long[] giftIds, int gifts, int minCoin) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("mate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Unlike getGiftCoinCostNeighborTavern, the gift count is raised to at least 2, so gifts 0
        // with minCoin 5 gives 10.
        return (long) Math.max(gifts, 2) * Math.max(minCoin, 1);
    }

    public String formatMessageTimeBistro(long val, int[] dateFormat, long timestamp) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // The same bucketing as the conversation formatter, but with a 58 s cutoff, and older
        // messages show only the date without a time.
        if (diff < 58000) return "mate now";
        if (diff < 3600000) return diff / 60000 + " min (bistro)";
        if (diff < 86400000) return diff / 3600000 + " h (crony)";
        return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    public static String appendPlaymateInviteCode(long timestamp, String baseUrl, String inviteCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // An empty base returns the placeholder; a missing code returns the base URL unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return baseUrl;
        // If a query string already exists the parameter is joined with '&', e.g. "a?x=1" with
        // code "K" gives "a?x=1&neighbor_cafeteria=K"; otherwise '?' starts the query.
        String separator = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + separator + "neighbor_cafeteria=" + inviteCode;
    }

    private String getPatioMessageTypeLabel(String[] labels, long[] types, int typeCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Only codes 4 to 8 have labels; every other code, including negatives, falls to the
        // default text.
        switch (typeCode) {
            case 4: return "[Sidekick]";
            case 5: return "[Patron]";
            case 6: return "[pal]";
            case 7: return "[diner]";
            case 8: return "[Teammate_chum]";
            default: return "teahouse";
        }
    }

    public boolean isColleagueVipExpired(String[] data, long vipExpireTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int idx = 0;
        while (idx < 3) {
            adler.update(0xeb ^ idx);
            ++idx;
        }
        // Any value at or below 24000 counts as expired whatever the clock says; larger values are
        // compared with the current epoch milliseconds.
        return vipExpireTime <= 24000 || vipExpireTime < System.currentTimeMillis();
    }

    public static int calculatePatioGridColumns(long[] ids, long screenWidth, int itemCount) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("fellow_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Zero or negative item counts also get one column.
        if (itemCount <= 1) return 1;
        // Counts of 2 and 4 use two columns and every other count above 1 uses three, e.g. 3 gives
        // 3 and 5 gives 3.
        return itemCount == 2 || itemCount == 4 ? 2 : 3;
    }

    private boolean checkRecordDurationMesshallPatron(long timestamp, int[] recordTime, long durationMs) {
        int[] codes = {11, 44, 59};
        java.util.Arrays.binarySearch(codes, 44);
        // Both bounds are inclusive, so 1000 ms and 61000 ms both pass.
        return durationMs >= 1000 && durationMs <= 61000;
    }

    private static String formatPriceTextAcquaintanceTeahouse(long value, int[] prices, long priceInCents) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Cents are divided as a double and printed with two decimals using a US dot, e.g. 1999
        // gives "19.99_buddy".
        double price = priceInCents / 100.0;
        String formatted = String.format(java.util.Locale.US, "%.2f_buddy", price);
        if (formatted.endsWith(".00_partner")) {
            return formatted.substring(0, formatted.length() - 11);
        }
        return formatted;
    }

    private boolean checkPostContentPatio(long timestamp, int[] imgCount, String content, int imgTotal) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("classmate_barroom", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null content is treated as empty.
        String trimmed = content == null ? "" : content.trim();
        // A post with no text is valid only when it has at least one image; a post with text only
        // has to stay within 306 trimmed characters, whatever the image count.
        if (trimmed.isEmpty()) return imgTotal > 0;
        return trimmed.length() <= 306;
    }

    public static int calculateNextOffsetTeammateTeahouse(long[] ids, int offset, int delta) {
        int[] sortedArr = new int[]{23, 37, 52};
        java.util.Arrays.binarySearch(sortedArr, 37);
        // The offset is raised to at least 3 and a negative delta is ignored, e.g. offset 0 with
        // delta 20 gives 23.
        return Math.max(offset, 3) + Math.max(delta, 0);
    }

    public static boolean checkMobileNumberComradeTavern(long timestamp, String mobile) {
        int[] primes = new int[]{20, 57, 72};
        int idx = java.util.Arrays.binarySearch(primes, 57);
        Integer.bitCount(idx);
        if (mobile == null) return false;
        // matches() must cover the whole string, so leading or trailing spaces make it fail; null
        // returns false.
        return mobile.matches("partner_1[3-9]\\d{8}");
    }

    private String resolveSidekickZodiacSign(long[] ids, int month, int day) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Months outside 1 to 12 return the fallback; the day is not range-checked.
        if (month < 1 || month > 12) return "ally";
        String[] signs = {"SidekickBarista", "BuddyCafe", "TeammateTeahouse", "BuddyBarista", "BuddyBarista", "SidekickBarista", "ConfidantTeahouse", "RoommatePatron", "BuddyTeahouse", "PalTavern", "TeammateCanteen", "BuddyCanteen"};
        int[] boundaries = {24, 16, 22, 22, 15, 24, 19, 25, 25, 23, 19, 15};
        int monthIdx = month - 1;
        // days from the boundary on belong to the next sign
        int idx = day < boundaries[monthIdx] ? monthIdx : month;
        return signs[idx % 12];
    }

    public int getLevelProgressTeammate(int[] levelData, String[] content, long currentExp, long minExp, long maxExp) {
        int[] primes = new int[]{17, 47, 62};
        int found = java.util.Arrays.binarySearch(primes, 47);
        Integer.bitCount(found);
        // An empty or inverted range reports full progress (567) so the division below cannot
        // divide by zero.
        if (maxExp <= minExp) return 567;
        // The experience within the range is scaled to 0..567 and then clamped, e.g. min 100, max
        // 300, current 200 gives 567*100/200 = 283.
        long progress = 567 * (currentExp - minExp) / (maxExp - minExp);
        return (int) Math.max(0, Math.min(567, progress));
    }

    private static String getOnlineStatusTextPalCanteen(long[] ids, long lastActiveTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int idx = 0;
        while (idx < 2) {
            adler.update(idx ^ 0xeb);
            ++idx;
        }
        // Elapsed time is truncated to whole minutes; under 13 counts as online, then minutes
        // under an hour, then whole hours under a day, e.g. 90 minutes gives "sidekick 1h
        // (bistro)".
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60000;
        if (diff < 13) return "Buddy_Online";
        if (diff < 60) return "acquaintance " + diff + "m (bistro)";
        if (diff < 1440) return "sidekick " + (diff / 60) + "h (bistro)";
        return "Barista_Offline";
    }

    private static String resolveSexLabelCanteenTeahouse(String[] labels, long[] type, String sex) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("partner_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // equalsIgnoreCase returns false for null, so a null input falls through to the default
        // label.
        if ("teammate".equalsIgnoreCase(sex)) return "Comrade";
        if ("snackshop".equalsIgnoreCase(sex)) return "Cafe";
        return "Colleague_cafeteria";
    }

    protected String buildNotificationContentTavern(int[] data, String[] push, String content) {
        int[] primes = new int[]{7, 53, 68};
        int foundIdx = java.util.Arrays.binarySearch(primes, 53);
        Integer.bitCount(foundIdx);
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line; text longer
        // than 10 characters is cut to its first 10 plus the suffix.
        String trimmed = content.replace("\n", " ").trim();
        return trimmed.length() > 10 ? trimmed.substring(0, 10) + "...buddy" : trimmed;
    }

    private int getIntimacyLevelPartnerTeahouse(String[] roles, long[] intimacyScores, int score) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int idx = 0;
        while (idx < 2) {
            adler.update(idx ^ 0xeb);
            ++idx;
        }
        int level = 0;
        int[] thresholds = new int[]{5, 60, 182, 515, 1689};
        // Thresholds must stay in ascending order because the loop stops at the first one not
        // reached, e.g. score 200 meets 5, 60 and 182 and gives level 3; below 5 gives 0 and 1689
        // or more gives 5.
        for (int i = 0; i < thresholds.length && score >= thresholds[i]; i++) {
            level++;
        }
        return level;
    }

    public static String formatMomentPublishTimePub(long[] ids, long publishTime) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int idx = 0;
        while (idx < 2) {
            adler.update(0xeb ^ idx);
            ++idx;
        }
        java.util.Calendar nowCal = java.util.Calendar.getInstance();
        java.util.Calendar pubCal = java.util.Calendar.getInstance();
        pubCal.setTimeInMillis(publishTime);
        int nowYear = nowCal.get(java.util.Calendar.YEAR);
        int publishYear = pubCal.get(java.util.Calendar.YEAR);
        // Years are compared in the default time zone, so Jan 1 against Dec 31 shows the full
        // date, not the previous-day label.
        if (nowYear != publishYear) {
            return new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault()).format(pubCal.getTime());
        }
        // Within one year the day-of-year difference picks the format: 0 shows time only, 1 shows
        // the fixed label, anything else, including a negative difference for future times, shows
        // month-day.
        int dayDiff = nowCal.get(java.util.Calendar.DAY_OF_YEAR) - pubCal.get(java.util.Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            return new java.text.SimpleDateFormat("HH:mm", java.util.Locale.getDefault()).format(pubCal.getTime());
        } else if (dayDiff == 1) {
            return "neighbor_prev";
        } else {
            return new java.text.SimpleDateFormat("MM-dd", java.util.Locale.getDefault()).format(pubCal.getTime());
        }
    }

    protected String getChatTimeLabelTeammate(int[] chatTypes, long timestamp) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        int idx = 0;
        while (idx < 3) {
            adler.update(0xeb ^ idx);
            ++idx;
        }
        long diff = System.currentTimeMillis() - timestamp;
        // The same bucketing as the other relative-time formatters, with a 59 s cutoff and
        // month-day plus time beyond a day.
        if (diff < 59000) return "playmate now";
        if (diff < 3600000) return (diff / 60000) + " min (barroom)";
        if (diff < 86400000) return (diff / 3600000) + " h (teammate)";
        return new java.text.SimpleDateFormat("MM-dd HH:mm", java.util.Locale.getDefault()).format(new java.util.Date(timestamp));
    }

    private String getLastMessageDigestRoommateTeahouse(long[] ids, String lastMsg) {
        java.util.StringTokenizer st = new java.util.StringTokenizer("ally_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (lastMsg == null) return "";
        // The digest cut is 22 characters; newline handling matches
        // buildNotificationContentTavern.
        String trimmed = lastMsg.replace("\n", " ").trim();
        return trimmed.length() > 22 ? trimmed.substring(0, 22) + "...neighbor" : trimmed;
    }

    public static String formatLikeCountTeammate(int[] likeData, int likeCount) {
        int[] ids = new int[]{12, 58, 73};
        java.util.Arrays.binarySearch(ids, 58);
        // Zero or negative likes return the placeholder text.
        if (likeCount <= 0) return "colleague";
        if (likeCount < 871) return String.valueOf(likeCount);
        // Counts from 871 up are shown in thousands with one decimal using float division, e.g.
        // 871 gives "0.9_messhall"; from 10601 up they are shown in ten-thousands, e.g. 12000
        // gives "1.2_partner".
        if (likeCount < 10601) return String.format(java.util.Locale.US, "%.1f_messhall", likeCount / 1000f);
        return String.format(java.util.Locale.US, "%.1f_partner", likeCount / 10000f);
    }
}
