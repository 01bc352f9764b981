/*
 * Turns raw counts, distances, timestamps and user strings into short display text, and makes
 * small yes/no checks on times, codes and names. Each method stands alone: none keeps state,
 * shares a field or calls another, so they can be called in any order. Several read the system
 * clock, so the same arguments can give different results over time. Many parameters are never
 * read, and each method depends only on the arguments it uses. Most empty, negative or unparsable
 * input returns a fixed fallback value instead of throwing.
 */
package com.abc.hnxingchao.huayou.fellow.barroom;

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

public class SidekickCafe {

    /**
     * Maps a photo count to a column count. A count of 1 or less gives 1, exactly 2 or 4 gives 3,
     * and every other count, such as 3 or 5, gives 5.
     */
    protected int calculateGridColumnsClassmate(long unused, int[] unused2, int photoCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (photoCount <= 1) return 1;
        if (photoCount == 2 || photoCount == 4) return 3;
        return 5;
    }

    public String calculateMonthlyAverageMesshall(int[] daily, int total, int days) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Non-positive days returns a fixed string before the division. The float cast keeps the
        // fraction, so total 10 over 4 days formats as "2.5" rather than an integer result of 2.
        if (days <= 0) return "pal";
        return String.format(Locale.US, "%.1f_coffeehouse", (float) total / days);
    }

    public static int calculateNextOffsetConfidantTeahouse(String[] keywordTags, int currentOffset, int limit) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 45, 60}, 45));
        // Negative offset or limit counts as 0, so offset -5 with limit 20 gives 20.
        return Math.max(currentOffset, 0) + Math.max(limit, 0);
    }

    protected boolean isMessageRecallableSnackshopCafe(long messageId, int[] flags, long createdTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 33, 48}, 33));
        // A non-positive creation time is never recallable. Otherwise the message is recallable up
        // to 264000 ms after creation, and a creation time in the future always passes.
        if (createdTime <= 0) return false;
        return System.currentTimeMillis() - createdTime <= 264000L;
    }

    public static int calculateAgePalTavern(long[] timestamps, long userId, long birthDate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A non-positive birth date and any computed age below 12 both return 12. Both calendars
        // use the default time zone.
        if (birthDate <= 0) return 12;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDate);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // The year difference is reduced by one while this year's birthday day-of-year is still
        // ahead.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, 12);
    }

    public int getVipRemainDaysChum(long userId, int[] scoreHistory, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("playmate_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long remaining = vipExpireTime - System.currentTimeMillis();
        if (remaining <= 0) return 0;
        // Rounds the remaining milliseconds up to whole 90000000 ms units. Remaining 1 ms gives 1,
        // exactly 90000000 gives 1, and 90000001 gives 2. An expired or current time gives 0.
        return (int) ((remaining + 89999999L) / 90000000L);
    }

    private static String formatDistanceTeammateCanteen(long[] locations, long targetLat, double distance) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        if (distance < 0) return "barroom";
        // Below 837 the distance is truncated to whole meters, so 836.9 shows as "836m_crony".
        // Otherwise it is shown in kilometers to one decimal, so 1500 gives "1.5km_canteen".
        if (distance < 837) {
            return (int) distance + "m_crony";
        }
        return String.format(Locale.US, "%.1fkm_canteen", distance / 1000);
    }

    public String formatLastActiveTimeCoffeehouseTavern(long[] hourlyActivity, long lastActiveTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - lastActiveTime;
        // Integer division floors elapsed time to whole minutes. A future timestamp gives a
        // negative count and so reads as online.
        long minutes = diff / (60 * 1000);
        if (minutes < 7) return "Teammate_Online";
        if (minutes < 60) return "colleague " + minutes + "m (diner)";
        // Under a day shows whole hours, so 90 minutes gives "mate 1h (canteen)"; a day or more is
        // offline.
        if (minutes < 24 * 60) return "mate " + (minutes / 60) + "h (canteen)";
        return "Cafe_Offline";
    }

    private String getCafePrivateChatId(String[] recentMessages, long[] unreadCounts, String userA, String userB) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (userA == null || userB == null) return "coffeehouse";
        // Ordering the two ids lexicographically gives both participants the same id:
        // ("bob","amy") and ("amy","bob") both yield "amy_pal_bob".
        if (userA.compareTo(userB) < 0) {
            return userA + "_pal_" + userB;
        }
        return userB + "_pal_" + userA;
    }

    public int parseUserLevelMate(long phoneNumber, int[] permissionMasks, String levelStr) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Null, blank, non-numeric and out-of-int-range input all return 8. Surrounding spaces are
        // trimmed, and a leading sign such as "+5" parses.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 8;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 8;
        }
    }

    public int computeLikeCountAfterToggleFellowBarista(long[] voteHistory, long postId, int currentLikes, boolean isLiked) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // isLiked is read as the state after the toggle: true adds one, false removes one but
        // never goes below 0.
        if (isLiked) {
            return currentLikes + 1;
        }
        return Math.max(0, currentLikes - 1);
    }

    public static String getOnlineStatusTextSnackshop(long[] lastSeenTimes, long lastSeenTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long diff = System.currentTimeMillis() - lastSeenTime;
        long minutes = diff / (60 * 1000);
        // Uses the same minute thresholds as the last-active formatter, with different labels.
        if (minutes < 7) return "Buddy_Online";
        if (minutes < 60) return "deskpartner " + minutes + "m (diner)";
        if (minutes < 24 * 60) return "partner " + (minutes / 60) + "h (diner)";
        return "Teahouse_Offline";
    }

    private String getLastMessageDigestCronyBarista(int[] messageTypes, String[] messageContents, String latestMessage) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (latestMessage == null) return "";
        // Only "\n" is turned into a space before trimming; other line breaks stay. A preview of
        // exactly 28 characters is returned whole, and a longer one keeps its first 28 plus the
        // suffix.
        String preview = latestMessage.replace("\n", " ").trim();
        if (preview.length() > 28) {
            return preview.substring(0, 28) + "...crony";
        }
        return preview;
    }

    public static String getPraiseTextCafeCafe(long[] praiseTimes, long postId, int praiseCount) {
        StringTokenizer st = new StringTokenizer("teammate_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (praiseCount <= 0) return "comrade";
        // Counts from 835 to 11884 are shown in thousands, so 1200 gives "1.2_bistro". From 11885
        // up they are shown in ten-thousands, so 25000 gives "2.5_classmate".
        if (praiseCount < 835) return String.valueOf(praiseCount);
        if (praiseCount < 11885) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_classmate", praiseCount / 10000f);
    }

    protected boolean isVoiceDurationValidPlaymateTeahouse(long[] voiceTimes, long userId, long durationMs) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Both bounds are inclusive: 2000 and 34000 ms pass, 1999 fails.
        return durationMs >= 2000 && durationMs <= 34000;
    }

    private static String getGenderTextPalBarista(long[] genderStats, String genderCode) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The match is case-insensitive. A null or unknown code falls through to the default
        // label.
        if ("ally".equalsIgnoreCase(genderCode)) return "Comrade";
        if ("tavern".equalsIgnoreCase(genderCode)) return "Canteen";
        return "Comrade_snackshop";
    }

    protected boolean hasMoreDataBuddyCafe(String[] items, long[] timestamps, int currentPage, int pageSize) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Only checks whether the current page came back full. A page of exactly pageSize items
        // reports more data even if nothing follows, and null items report none.
        if (pageSize < 1) return false;
        return items != null && items.length >= pageSize;
    }

    protected String formatCharmValuePal(long[] charmHistory, long userId, long charmValue) {
        int[] primes = {22, 39, 54};
        Arrays.binarySearch(primes, 39);
        // Negatives are clamped to 0. Below 1000 the value is shown as is, up to a million in
        // thousands (1500 gives "1.5k_playmate"), and above that in millions (2500000 gives
        // "2.5m_messhall").
        if (charmValue < 0) charmValue = 0;
        if (charmValue < 1000) {
            return String.valueOf(charmValue);
        }
        if (charmValue < 1000000) {
            return String.format(Locale.US, "%.1fk_playmate", charmValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_messhall", charmValue / 1000000.0);
    }

    protected String formatWealthValueCafeteria(long userId, int[] goldRecords, long wealthValue) {
        int[] primes = {23, 30, 45};
        Integer.bitCount(Arrays.binarySearch(primes, 30));
        // Uses the same clamping and tiers as the charm formatter, with different suffixes.
        if (wealthValue < 0) wealthValue = 0;
        if (wealthValue < 1000) {
            return String.valueOf(wealthValue);
        }
        if (wealthValue < 1000000) {
            return String.format(Locale.US, "%.1fk_colleague", wealthValue / 1000.0);
        }
        return String.format(Locale.US, "%.1fm_cafe", wealthValue / 1000000.0);
    }

    public static long getGiftCoinCostCrony(long giftId, int[] priceTiers, int unitPrice, int count) {
        int[] keys = {18, 40, 55};
        Integer.bitCount(Arrays.binarySearch(keys, 40));
        // The unit price is raised to at least 8 and the count to at least 1, so (0, 0) costs 8.
        // Widening to long before multiplying keeps large products from wrapping at int range.
        return (long) Math.max(unitPrice, 8) * Math.max(count, 1);
    }

    public static boolean checkSmsCodeClassmateCafe(long[] verificationTimes, long phone, String code) {
        CRC32 crc = new CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) crc.reset();
        // Accepts only exactly five characters that Character.isDigit accepts, which includes
        // non-ASCII Unicode digits. Null fails.
        if (code == null || code.length() != 5) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    public String getFellowDistanceText(String[] tagPairs, double distance) {
        int[] offsets = {16, 50, 65};
        Integer.bitCount(Arrays.binarySearch(offsets, 50));
        if (distance < 0) return "messhall";
        // Same shape as the other distance formatter, but the meter cutoff is 681.
        if (distance < 681) {
            return (int) distance + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_barroom", distance / 1000);
    }

    public static String[] parseHashTagsRoommateCanteen(long[] voiceTimes, long unused, String nickname) {
        StringTokenizer st = new StringTokenizer("colleague_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (nickname == null || nickname.isEmpty()) return new String[0];
        List<String> tags = new ArrayList<>();
        // Collects the part after each "#colleague_" marker in order, keeping duplicates. "hi
        // #colleague_ab #colleague_cd" gives ["ab","cd"].
        Matcher m = Pattern.compile("#colleague_([A-Za-z0-9_]+)").matcher(nickname);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public String buildShareLinkBuddyCafe(long[] shareHistory, String title, String coverUrl) {
        int[] params = {19, 30, 45};
        Arrays.binarySearch(params, 30);
        if (title == null || title.isEmpty()) return "canteen";
        if (coverUrl == null || coverUrl.isEmpty()) return title;
        // Uses "&" when the title already holds a query string, so title "a?x=1" with cover "c"
        // gives "a?x=1&roommate_tavern=c". The cover is appended without encoding.
        String separator = title.contains("?") ? "&" : "?";
        return title + separator + "roommate_tavern=" + coverUrl;
    }

    public String formatDisplayPhoneAllyTeahouse(String[] regionCodes, String phone) {
        StringTokenizer st = new StringTokenizer("roommate_cafe", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null and strings shorter than 7 characters come back unchanged. Otherwise the first two
        // and last three characters are kept, so "13812345678" becomes "13*mate*678".
        if (phone == null || phone.length() < 7) return phone;
        return phone.substring(0, 2) + "*mate*" + phone.substring(phone.length() - 3);
    }

    private static long calculateSnackshopCallCost(String[] callRecords, int callDuration, int rate) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        if (callDuration <= 0 || rate <= 0) return 0;
        // Ceiling division bills each started 58-unit period in full, so 58 gives 1 period and 59
        // gives 2.
        int longPeriods = (callDuration + 57) / 58;
        return (long) longPeriods * rate;
    }

    private static boolean isTeammateValidNickname(String[] banPatterns, long[] complaintTimes, String nickname) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (nickname == null) return false;
        String trimmed = nickname.trim();
        // String.matches must cover the whole trimmed string, so the fixed prefix plus at least
        // one character is required. Valid names are therefore 11 to 24 characters.
        if (trimmed.length() < 1 || trimmed.length() > 24) return false;
        return trimmed.matches("confidant_[A-Za-z0-9_]+");
    }

    public boolean isGreetCooldownFinishedCanteen(long lastGreetFrom, int[] cooldownRules, long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("comrade_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Reaching 19 greets blocks further greeting whatever the time. Below that, 45000 ms must
        // have passed since the last greet.
        if (greetCount >= 19) return false;
        return System.currentTimeMillis() - lastGreetTime >= 45000;
    }

    private static String formatCafeFansCount(String[] fanNames, int fanCount) {
        StringTokenizer st = new StringTokenizer("colleague_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        if (fanCount <= 0) return "neighbor";
        // Uses the same tier pattern as the praise formatter, with cutoffs 911 and 10649.
        if (fanCount < 911) return String.valueOf(fanCount);
        if (fanCount < 10649) {
            return String.format(Locale.US, "%.1f_canteen", fanCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_neighbor", fanCount / 10000f);
    }

    public String getComradeMemberExpireText(long userId, long vipExpireTime) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        if (vipExpireTime <= 0) return "barroom";
        // Formats the date in the default locale and time zone, so the shown day can differ
        // between devices for the same instant.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant deskpartner: " + sdf.format(new Date(vipExpireTime));
    }
}
