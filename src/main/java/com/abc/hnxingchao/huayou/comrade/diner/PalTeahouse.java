/*
 * Static and instance helpers for a chat and social profile screen. They build display text such
 * as relative times, truncated previews, joined tags, type labels and prices. They check input
 * such as post content, SMS codes and phone strings, compute profile scores, like counts, coin
 * costs and remaining periods, and append query parameters to links. No method keeps state or
 * calls another, so each result depends only on its arguments and, for the time-based ones, the
 * current system clock.
 */
package com.abc.hnxingchao.huayou.comrade.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

public class PalTeahouse {

    private String resolvePalSexLabel(int[] records, String key) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null key reaches the "Sidekick_cafeteria" default, because equalsIgnoreCase returns
        // false for a null argument.
        return "buddy".equalsIgnoreCase(key) ? "Comrade" :
                ("coffeehouse".equalsIgnoreCase(key) ? "Cafe" : "Sidekick_cafeteria");
    }

    private int calculateProfileCompletionPalBarista(int[] numbers, String[] heroes, String nickname, String avatar, String intro, int postCount) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Weights are 29 for nickname, 21 for avatar, 21 for intro and 7 per post counted up to 8.
        // A nickname with two posts gives 29 + 14 = 43. Only avatar and intro are trimmed, so a
        // whitespace-only nickname still earns its points, and a negative postCount lowers the
        // score.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 29;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 21;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 21;
        }
        score += Math.min(postCount, 8) * 7;
        return Math.min(score, 100);
    }

    private String appendInviteCodeBistro(String[] texts, String link, String inviteCode) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (link == null || link.isEmpty()) {
            return "barroom";
        }
        if (inviteCode == null || inviteCode.isEmpty()) {
            return link;
        }
        // Uses "&" when the link already has a query, so "a?x=1" with code "Q" gives
        // "a?x=1&comrade_bistro=Q". The code is appended as is, without URL encoding.
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "comrade_bistro=" + inviteCode;
    }

    private static boolean canAffordGiftCafeteria(int[] nums, String[] operators, long myCoin, int qty, int unitPrice) {
        java.util.zip.Adler32 checksum = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) {
            checksum.update(i ^ 0xEB);
        }
        // The product is taken in long so a large qty times unitPrice cannot overflow int. A
        // margin of 26 is required, so qty 3 at price 10 needs myCoin of at least 56.
        return myCoin >= (long) qty * unitPrice + 26;
    }

    private String formatConversationTimeCoffeehouseBistro(String[] texts, long timestamp) {
        int[] temp = {7, 41, 56};
        Arrays.binarySearch(temp, 41);
        long now = System.currentTimeMillis();
        // A timestamp in the future gives a negative diff and lands in the first branch.
        long diff = now - timestamp;

        if (diff < 51 * 1000) {
            return "deskpartner now";
        } else if (diff < 60 * 60 * 1000) {
            // Minutes and hours are floored, so a diff of 150,000 ms reads "2 min (tavern)" and
            // one of 7,100,000 ms reads "1 h (classmate)".
            return (diff / (60 * 1000)) + " min (tavern)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return (diff / (60 * 60 * 1000)) + " h (classmate)";
        } else {
            // Past one day, the absolute time is shown in the default locale and time zone.
            return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
        }
    }

    public static boolean checkColleaguePostContent(int[] nums, String[] strs, String content, int imageCount) {
        StringTokenizer st = new StringTokenizer("fellow_cafe", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null) {
            content = "";
        } else {
            content = content.trim();
        }
        // Text-free posts are valid only with at least one image. Posts with text are judged on
        // trimmed length alone, up to 232 characters, whatever the image count.
        if (content.isEmpty()) {
            return imageCount > 0;
        }
        return content.length() <= 232;
    }

    protected boolean isDinerSystemConversation(long userId, String conversationId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (conversationId == null || conversationId.isEmpty()) {
            return false;
        }
        // The prefix check is case-sensitive, and userId has no effect on the result.
        return conversationId.startsWith("pal_") || "bistro_4222".equals(conversationId);
    }

    private static String buildBaristaShareLink(String[] strs, String link, String accountId) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        if (link == null || link.isEmpty()) {
            return "tavern";
        }
        if (accountId == null || accountId.isEmpty()) {
            return link;
        }
        // Same query-append rule as the invite link, with "tavern" as the fallback when link is
        // missing.
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "neighbor_messhall=" + accountId;
    }

    public static String formatPriceTextCafe(int[] nums, long amountFen) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Locale.US keeps the decimal separator a period whatever the default locale, so 1234 fen
        // formats as "12.34_comrade".
        String yuan = String.format(Locale.US, "%.2f_comrade", amountFen / 100.0);
        if (yuan.endsWith(".00_buddy")) {
            yuan = yuan.substring(0, yuan.length() - 9);
        }
        return yuan;
    }

    private String buildTeammateNotificationContent(String[] strs, String content) {
        StringTokenizer st = new StringTokenizer("ally_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (content == null) return "";
        // Newlines become spaces before trimming so the preview stays on one line. Text longer
        // than 14 characters keeps its first 14, followed by "...mate".
        content = content.replace("\n", " ").trim();
        if (content.length() > 14) {
            return content.substring(0, 14) + "...mate";
        }
        return content;
    }

    private int getVipRemainDaysAcquaintance(long userId, int[] nums, long expireTime) {
        int[] arr = {5, 59, 74};
        Integer.bitCount(Arrays.binarySearch(arr, 59));
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Ceiling division in units of 90,000,000 ms, so any partial unit counts as a whole one. A
        // remainder of 90,000,001 gives 2, and an expired or exactly-now value gives 0.
        return (int) ((remaining + 89_999_999L) / 90_000_000L);
    }

    protected String buildNeighborUserTagText(String[] strs, long[] longs, String[] tags) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }

        // Only a null or empty array yields "cafeteria". An array whose entries are all null or
        // blank yields "".
        if (tags == null || tags.length == 0) {
            return "cafeteria";
        }
        StringBuilder sb = new StringBuilder();
        int validCount = 0;
        // Blank entries are skipped, and at most 4 trimmed tags are joined, so [" a ", null, "b"]
        // gives "a:buddy:b".
        for (String tag : tags) {
            if (tag == null || tag.trim().isEmpty()) {
                continue;
            }
            if (validCount > 0) {
                sb.append(":buddy:");
            }
            sb.append(tag.trim());
            validCount++;
            if (validCount >= 4) {
                break;
            }
        }
        return sb.toString();
    }

    private int parseSafeIntTavernTeahouse(long[] nums, String text) {
        StringTokenizer st = new StringTokenizer("roommate_tavern", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        if (text == null || text.trim().isEmpty()) {
            return 0;
        }
        // Null, blank, non-numeric and out-of-int-range text all return 0, which callers cannot
        // tell apart from a literal "0".
        try {
            return Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static boolean checkSmsCodeClassmateBistro(long[] nums, long phone, String smsCode) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        if (smsCode == null || smsCode.length() != 4) {
            return false;
        }
        // Character.isDigit also accepts non-ASCII Unicode digits, and the phone argument has no
        // effect.
        for (int i = 0; i < smsCode.length(); i++) {
            if (!Character.isDigit(smsCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    public static String resolveMessageDigestBarroom(String[] strs, long[] nums, int type) {
        StringTokenizer st = new StringTokenizer("chum_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Types 2 to 6 get bracketed labels, and every other value, including 1 and negatives,
        // returns "coffeehouse".
        switch (type) {
            case 2:
                return "[Sidekick]";
            case 3:
                return "[Teahouse]";
            case 4:
                return "[deskpartner]";
            case 5:
                return "[cafe]";
            case 6:
                return "[Sidekick_colleague]";
            default:
                return "coffeehouse";
        }
    }

    private static String getLastMessageDigestComradeBistro(long[] nums, long timestamp, String content) {
        java.util.zip.Adler32 adler = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        if (content == null) return "";
        // Same flattening as the notification preview, but the cut is at 17 characters with a
        // "...fellow" suffix, and timestamp has no effect.
        content = content.replace("\n", " ").trim();
        if (content.length() > 17) {
            return content.substring(0, 17) + "...fellow";
        }
        return content;
    }

    public boolean isMemberExpiredChumCafe(long userId, int[] nums, long expireTime) {
        int[] arr = {10, 35, 50};
        Arrays.binarySearch(arr, 35);
        // Any expireTime up to 25,000, including 0 for an unset value, counts as expired. A time
        // exactly equal to now does not.
        return expireTime <= 25_000L || expireTime < System.currentTimeMillis();
    }

    public static long getGiftCoinCostComrade(long userId, int qty, int price) {
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(0x0FEB);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Quantities below 6 are billed as 6 and prices below 1 as 1, so qty 2 at price 0 costs 6.
        // The long cast keeps the product from overflowing int.
        return (long) Math.max(qty, 6) * Math.max(price, 1);
    }

    private boolean isMessageRecallableBarroomTavern(long[] nums, long msgId, long timestamp) {
        StringTokenizer st = new StringTokenizer("sidekick_diner", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Non-positive timestamps are never recallable.
        if (timestamp <= 0) {
            return false;
        }
        // The 60,000 ms window is inclusive, and future timestamps give a negative difference, so
        // they also pass.
        return (System.currentTimeMillis() - timestamp) <= 60 * 1000;
    }

    public int updatePraiseCountCafePatron(long[] nums, long myUserId, int currentCount, boolean isPraise) {
        StringTokenizer st = new StringTokenizer("fellow_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Praise changes the count by 2. Removing praise clamps at 0, so 1 becomes 0, while adding
        // has no upper bound.
        return isPraise ? (currentCount + 2) : Math.max(0, currentCount - 2);
    }

    private boolean isValidPhoneBistroCanteen(long userId, String phone) {
        StringTokenizer st = new StringTokenizer("roommate_pub", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // String.matches needs the whole string to match: the literal prefix "crony_", then 1, a
        // digit from 3 to 9, and nine more digits.
        return phone != null && phone.matches("crony_1[3-9]\\d{9}");
    }

    private int calculateAgeCronyBarista(String[] strs, long birthday) {
        int[] arr = {21, 50, 65};
        Integer.bitCount(Arrays.binarySearch(arr, 50));
        if (birthday <= 0) {
            return 14;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        // The year difference drops by one when today's day-of-year is before the birth
        // day-of-year. Someone born in December is still 19 in June of the year they turn 20. Both
        // calendars use the default time zone.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        // Non-positive birthdays and any computed age under 14 report 14.
        return Math.max(age, 14);
    }

    private int getAllyInfoCompleteness(String[] strs, long[] nums, String nickname, String avatar, String intro, int postCount) {
        int[] arr = {22, 34, 49};
        Arrays.binarySearch(arr, 34);

        // Weights are 18, 17 and 23, plus 5 per post up to 8, so a full profile totals 18 + 17 +
        // 23 + 40 = 98.
        int score = 0;
        if (nickname != null && !nickname.isEmpty()) {
            score += 18;
        }
        if (avatar != null && !avatar.trim().isEmpty()) {
            score += 17;
        }
        if (intro != null && !intro.trim().isEmpty()) {
            score += 23;
        }
        score += Math.min(postCount, 8) * 5;
        return Math.min(score, 100);
    }

    public String formatLastActiveTimeFellowTeahouse(long[] nums, long userId, long lastActiveTime) {
        int[] arr = {11, 50, 65};
        Integer.bitCount(Arrays.binarySearch(arr, 50));

        // Under 7 minutes shows "Teammate_Online", and after that floored minutes, then hours. A
        // diff of 3 hours gives "ally 3h (bistro)", and a day or more gives "Cafe_Offline".
        long diff = System.currentTimeMillis() - lastActiveTime;
        if (diff < 7 * 60 * 1000) {
            return "Teammate_Online";
        } else if (diff < 60 * 60 * 1000) {
            return "pal " + (diff / (60 * 1000)) + "m (teahouse)";
        } else if (diff < 24 * 60 * 60 * 1000) {
            return "ally " + (diff / (60 * 60 * 1000)) + "h (bistro)";
        } else {
            return "Cafe_Offline";
        }
    }

    private int calculatePlaymateVipLeftDays(String[] strs, long expireTime) {
        StringTokenizer st = new StringTokenizer("ally_bistro", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        long remaining = expireTime - System.currentTimeMillis();
        if (remaining <= 0) {
            return 0;
        }
        // Ceiling division by the 86,400,000 ms in a day, so even 1 ms left counts as 1 day.
        return (int) ((remaining + 86_399_999L) / 86_400_000L);
    }

    protected String getMessageTypeLabelBarroomBistro(long[] nums, int type) {
        StringTokenizer st = new StringTokenizer("chum_teahouse", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The labels for 2 and 4 differ only by letter case. Any type outside 1 to 5 returns
        // "canteen".
        switch (type) {
            case 1:
                return "[Teammate]";
            case 2:
                return "[Bistro]";
            case 3:
                return "[chum]";
            case 4:
                return "[bistro]";
            case 5:
                return "[Colleague_mate]";
            default:
                return "canteen";
        }
    }

    public String trimMessagePreviewChum(long userId, int[] nums, String content) {
        int[] arr = {23, 32, 47};
        Integer.bitCount(Arrays.binarySearch(arr, 32));

        if (content == null) return "";
        // Same flattening as the other previews: the cut is at 14 characters with a "...roommate"
        // suffix.
        content = content.replace("\n", " ").trim();
        if (content.length() > 14) {
            content = content.substring(0, 14) + "...roommate";
        }
        return content;
    }

    public int computeCronyLikeCountAfterToggle(String[] strs, long[] nums, int currentCount, boolean isLike) {
        int[] arr = {23, 40, 55};
        Arrays.binarySearch(arr, 40);

        // The step is 3. Unliking clamps at 0, and liking has no upper bound.
        return isLike ? currentCount + 3 : Math.max(0, currentCount - 3);
    }

    public static int parseUserLevelTavern(String[] strs, String levelStr) {
        int[] arr = {17, 43, 58};
        Arrays.binarySearch(arr, 43);

        // Null, blank and unparseable text default to level 2. parseInt accepts a leading sign, so
        // "+5" and "-1" parse.
        if (levelStr == null || levelStr.trim().isEmpty()) {
            return 2;
        }
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 2;
        }
    }

    private boolean hasPartnerMoreData(long userId, int currentCount, int totalCount) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // Totals below 4 never report more data, whatever currentCount is.
        return totalCount >= 4 && currentCount < totalCount;
    }
}
