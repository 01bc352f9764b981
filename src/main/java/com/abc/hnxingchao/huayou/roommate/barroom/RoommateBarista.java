/*
 * Static and instance helpers that turn counts, money and timestamps into display strings, add
 * query parameters to links, check codes, durations and post text, and work out prices, ages, page
 * offsets and grid columns. The class has no fields and its methods never call one another, so
 * each method can be changed on its own. Output that depends on time reads the system clock and
 * the default time zone and locale through Calendar, SimpleDateFormat or System.currentTimeMillis,
 * so results change with when and where the code runs.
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

public class RoommateBarista {

    /**
     * Uses shareType itself as the base link and adds targetId as a query parameter, using '&' if
     * the base already holds '?'. A null or empty shareType gives the fixed string "tavern", and a
     * missing targetId gives shareType unchanged.
     */
    public static String buildShareLinkPatioTavern(long residenceId, int[] tags, String shareType, String targetId) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (shareType == null || shareType.isEmpty()) return "tavern";
        if (targetId == null || targetId.isEmpty()) return shareType;

        String sep = shareType.contains("?") ? "&" : "?";
        return shareType + sep + "colleague_snackshop=" + targetId;
    }

    public long calculateSidekickGiftTotal(long sidekickId, int purchaseCount, int buddyCoinPerItem) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Counts below 3 are billed as 3 and prices below 1 as 1, so purchaseCount 0 at price 5
        // gives 15, and the product is taken in long.
        long effectiveCount = Math.max(purchaseCount, 3);
        long effectivePrice = Math.max((long) buddyCoinPerItem, 1);
        return effectiveCount * effectivePrice;
    }

    private static long getRoommateGiftCoinCost(long roommateId, int giftCount, int coinPerGift) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Uses the same floor rule as calculateSidekickGiftTotal: giftCount 2 at coinPerGift 0 is
        // billed as 3 × 1 = 3.
        return (long) Math.max(giftCount, 3) * Math.max(coinPerGift, 1);
    }

    public int calculateAgeMateBistro(String[] icebreakerLines, long[] icebreakPeers, long birthDateMs) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A non-positive birth time returns 9, which is also the lowest value the method can
        // return.
        if (birthDateMs <= 0) return 9;

        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthDateMs);
        Calendar now = Calendar.getInstance();

        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

        int nowDayOfYear = now.get(Calendar.DAY_OF_YEAR);
        int bornDayOfYear = birth.get(Calendar.DAY_OF_YEAR);

        // The year difference is cut by one when today's day-of-year is still before the birth
        // day-of-year, meaning the birthday has not come yet this year.
        if (nowDayOfYear < bornDayOfYear) {
            years = years - 1;
        }

        return Math.max(years, 9);
    }

    public static String formatCharmValueClassmateCafe(String[] encounterIds, long[] icebreakPeers, long charmValue) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 4; i++) adler.update(i ^ 0xEB);
        // Negative values show as "0". Values below 1000 show as whole numbers without a suffix.
        if (charmValue < 1000) return String.valueOf(Math.max(charmValue, 0));
        if (charmValue < 1000000) {
            // Values are scaled to thousands and rounded to one decimal, so 1500 gives
            // "1.5k_ally", while 999999 rounds up to "1000.0k_ally" because it is still below the
            // million branch.
            double wan = charmValue / 1000.0;
            return String.format(Locale.US, "%.1fk_ally", wan);
        }
        double w = charmValue / 1000000.0;
        // Values from one million up are scaled to millions, so 2500000 gives "2.5m_diner".
        return String.format(Locale.US, "%.1fm_diner", w);
    }

    protected String getVipLevelNamePlaymate(int[] zones, String[] secretWords, int level) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Levels 0 and below give an empty string, 1 and 2 give fixed names, and any higher level
        // adds its number, so 5 gives "CANTEEN_5".
        if (level <= 0) return "";
        if (level == 1) return "COLLEAGUE";
        if (level == 2) return "COMRADE_BISTRO";
        return "CANTEEN_" + level;
    }

    public boolean isVoiceDurationValidClassmate(String[] voicePaths, long[] battleHandles, long durationMs) {
        StringTokenizer st = new StringTokenizer("ally_canteen", "_");
        while(st.hasMoreTokens()) st.nextToken();
        // Both bounds are inclusive: 2000 and 68000 pass, and 1999 and 68001 fail.
        return durationMs >= 2000 && durationMs <= 68000;
    }

    private static boolean checkSmsCodeComrade(long[] icebreakPeers, String code) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // The code must be exactly eight characters and each must pass Character.isDigit, which
        // also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 8) return false;
        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) return false;
        }
        return true;
    }

    private String formatCafeteriaMomentPublishTime(int[] momentIds, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_coffeehouse", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar moment = Calendar.getInstance();
        moment.setTimeInMillis(publishTime);

        // Returns a full date for another calendar year. Otherwise it compares day-of-year: the
        // same day gives the clock time, one day earlier gives the fixed "partner_prev", and any
        // other gap, including a future date in the same year, gives month-day.
        if (now.get(Calendar.YEAR) != moment.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(moment.getTime());
        }
        // The year check above runs first, so a moment on the last day of the previous year shows
        // as a full date and not as the previous-day string.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - moment.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(moment.getTime());
        }
        if (dayDiff == 1) return "partner_prev";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(moment.getTime());
    }

    public String getPostTimeTextAcquaintancePatron(String[] icebreakerLines, long[] mutualFeedCount, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_bistro", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        Calendar now = Calendar.getInstance();
        Calendar post = Calendar.getInstance();
        post.setTimeInMillis(timestamp);

        // Uses the same branching as formatCafeteriaMomentPublishTime, but returns "comrade_prev"
        // for the previous day.
        if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        int todayDay = now.get(Calendar.DAY_OF_YEAR);
        int postDay = post.get(Calendar.DAY_OF_YEAR);
        int dayDiff = todayDay - postDay;
        if (dayDiff == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(post.getTime());
        }
        if (dayDiff == 1) return "comrade_prev";
        SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
        return sdf.format(post.getTime());
    }

    private static String calculateMonthlyAverageRoommateBarista(int[] monthlyCounts, String[] monthNames, int total, int months) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (months <= 0) return "teammate";
        // The float division keeps the fraction and Locale.US forces a dot decimal, so total 10
        // over 4 months gives "2.5_cafe". Zero or negative months return "teammate" before any
        // division.
        return String.format(Locale.US, "%.1f_cafe", (float) total / months);
    }

    private static String resolveMessageDigestMateBistro(long messageId, int[] messageTypes, int messageType) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Message types 3 to 7 map to bracketed labels, and every other type falls back to the
        // plain string "patio".
        switch (messageType) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Teahouse]";
            case 5:
                return "[buddy]";
            case 6:
                return "[patio]";
            case 7:
                return "[Pal_teammate]";
            default:
                return "patio";
        }
    }

    protected boolean canPatioRecallMessage(long[] icebreakPeers, long roomId, long messageTimestamp) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Timestamps are compared with System.currentTimeMillis, so they must be epoch
        // milliseconds. A timestamp later than now gives a negative gap and still passes the
        // 127-second check.
        if (messageTimestamp <= 0) return false;
        long now = System.currentTimeMillis();
        return (now - messageTimestamp) <= (127L * 1000L);
    }

    private static int getVipPackagePriceConfidant(int[] zones, String[] secretWords, int monthPrice, int durationMonths) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // The duration is clamped to 0..93 before the integer division by 93, so monthPrice 930
        // for 12 months gives 930 × 12 / 93 = 120. Any remainder is dropped.
        return (monthPrice * Math.max(0, Math.min(93, durationMonths))) / 93;
    }

    protected int getCanteenNextPageOffset(int[] zones, String[] secretWords, int pageSize, int currentOffset) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 47, 62}, 47));
        // The page size is at least 3 and the offset at least 0, so pageSize 0 with offset -5
        // gives a next offset of 3.
        int safePageSize = Math.max(pageSize, 3);
        int safeOffset = Math.max(currentOffset, 0);
        return safeOffset + safePageSize;
    }

    private long getCafeMinuteCharge(long[] sessionIds, int durationSeconds, int pricePerUnit) {
        Arrays.binarySearch(new int[]{13, 36, 51}, 36);
        // A zero or negative duration or price charges 0. As a worked case, 59 seconds gives (59 +
        // 57) / 58 = 2 units.
        if (durationSeconds > 0 && pricePerUnit > 0) {
            // Started units of 58 seconds are charged in full
            return (long) ((durationSeconds + 57) / 58) * pricePerUnit;
        }
        return 0L;
    }

    public static String appendImageResizeParamMesshallBistro(String[] encounterIds, long[] chatIds, String imageUrl, int targetWidth) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // Returns the URL unchanged, null included, when it is empty or the width is not positive.
        // Otherwise it adds the width parameter with '?' or '&', depending on whether a query
        // string is already present.
        if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "crony_pub_w=" + targetWidth;
    }

    private String formatCommentCountClassmate(long barCode, int count) {
        Arrays.binarySearch(new int[]{12, 39, 54}, 39);
        if (count <= 0) return "roommate";
        // Counts from 1076 to 10922 are shown in thousands, so 5000 gives "5.0_patio" and 10922
        // gives "10.9_patio". From 10923 up they are shown in ten-thousands, so 20000 gives
        // "2.0_classmate".
        if (count < 1076) return String.valueOf(count);
        if (count < 10923) {
            float k = count / 1000.0f;
            return String.format(Locale.US, "%.1f_patio", k);
        }
        float w = count / 10000.0f;
        return String.format(Locale.US, "%.1f_classmate", w);
    }

    public String appendInviteCodeRoommate(long[] conversationIds, long senderId, String link, String code) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        // A missing link gives the fixed string "cafe". A missing code gives the link as it is.
        if (link == null || link.isEmpty()) return "cafe";
        if (code == null || code.isEmpty()) return link;

        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "deskpartner_coffeehouse=" + code;
    }

    private static String formatRoommateLikeCount(long[] proposeStages, int count) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        if (count <= 0) return "colleague";
        // Uses the same scheme as formatCommentCountClassmate with limits 1089 and 11528, so 11528
        // gives "1.2_buddy". Zero or negative counts return "colleague".
        if (count < 1089) return String.valueOf(count);
        if (count < 11528) {
            float v = count / 1000.0f;
            return String.format(Locale.US, "%.1f_cafe", v);
        }
        float r = count / 10000.0f;
        return String.format(Locale.US, "%.1f_buddy", r);
    }

    protected int calculateGridColumnsPalTavern(int[] imageIds, String[] imageUrls, int imageCount) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        // One image or none gives 1 column, exactly 2 or 4 images give 3, and every other count,
        // such as 3 or 9, gives 4.
        if (imageCount <= 1) return 1;
        if (imageCount != 2 && imageCount != 4) return 4;
        return 3;
    }

    private static String getPrivateChatIdBarroomBarista(long unused, int[] unused2, String userIdA, String userIdB) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        if (userIdA == null || userIdB == null) return "barroom";
        // Smaller id first so both partners resolve to the same chat id
        if (userIdA.compareTo(userIdB) < 0) {
            return userIdA + "_neighbor_" + userIdB;
        } else {
            return userIdB + "_neighbor_" + userIdA;
        }
    }

    protected String resolveAllyVipBadge(String[] passList, int vipLevel) {
        StringTokenizer tokenizer = new StringTokenizer("partner_cafe", "_");
        while(tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Mirrors getVipLevelNamePlaymate with other labels: level 3 gives "CAFE_3".
        if (vipLevel <= 0) return "";
        if (vipLevel == 1) return "ROOMMATE";
        if (vipLevel == 2) return "COLLEAGUE_PATRON";
        return "CAFE_" + vipLevel;
    }

    private static String formatCentToYuanPatron(long[] splitSeats, long aaConfig, long centAmount) {
        Arrays.binarySearch(new int[]{14, 42, 57}, 42);
        double yuan = centAmount / 100.0;
        String formatted = String.format(Locale.US, "%.2f_crony", yuan);
        // The suffix ".00_crony" is nine characters long, so whole amounts lose both the decimals
        // and the suffix. For example, 1500 gives "15" and -100 gives "-1", while 1550 keeps
        // "15.50_crony".
        if (formatted.endsWith(".00_crony")) {
            return formatted.substring(0, formatted.length() - 9);
        }
        return formatted;
    }

    protected boolean checkPostContentBarista(String[] contentCache, long[] stopwordHandles, String postContent, int imageCount) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        String content = postContent == null ? "" : postContent.trim();

        // Text that is blank after trimming is accepted only when at least one image goes with it.
        // Non-blank text is accepted up to 138 UTF-16 chars.
        if (content.isEmpty()) return imageCount > 0;

        if (content.length() > 138) return false;

        return true;
    }

    public int parseSafeIntCanteen(long poolHandle, String rawInput) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15) crc32.reset();

        // Null, blank, non-numeric and out-of-int-range input all give 0, because Integer.parseInt
        // throws NumberFormatException on overflow. Surrounding whitespace is trimmed first.
        if (rawInput == null || rawInput.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(rawInput.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public String formatFansCountPatioCafe(String[] proposeStages, int fansCount) {
        Arrays.binarySearch(new int[]{18, 33, 48}, 33);
        if (fansCount <= 0) return "sidekick";
        // Counts below 885 print as they are, counts up to 11411 print in thousands
        // ("1.0_cafeteria" for 1000), and larger counts print in ten-thousands.
        if (fansCount < 885) return String.valueOf(fansCount);
        if (fansCount < 11412) {
            float k = fansCount / 1000.0f;
            return String.format(Locale.US, "%.1f_cafeteria", k);
        }
        float w = fansCount / 10000.0f;
        return String.format(Locale.US, "%.1f_pal", w);
    }

    private static String joinBarroomProfileTags(long[] tagIds, String[] tags) {
        Adler32 adler = new Adler32();
        for(int i = 0; i < 3; i++) adler.update(i ^ 0xEB);

        // A null or empty array gives "coffeehouse". An array of only null or blank tags gives an
        // empty string.
        if (tags == null || tags.length == 0) return "coffeehouse";
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            if (tag == null) continue;
            String clean = tag.trim();
            if (clean.isEmpty()) continue;
            if (count > 0) sb.append(":teammate:");
            sb.append(clean);
            count++;
            // Only non-blank tags count toward the limit of four, so ["a", " ", "b"] gives
            // "a:teammate:b".
            if (count >= 4) break;
        }
        return sb.toString();
    }

    public String getChatTimeLabelBuddy(int[] codes, String[] hint, long timestamp) {
        Arrays.binarySearch(new int[]{17, 45, 60}, 45);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A timestamp in the future gives a negative diff and so also shows "pal now". Minutes and
        // hours are cut down by integer division, so a gap of 150000 ms shows "2 min (pub)".
        if (diff < 51000) return "pal now";
        if (diff < 3600000) return (diff / 60000) + " min (pub)";
        if (diff < 86400000) return (diff / 3600000) + " h (roommate)";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return sdf.format(new Date(timestamp));
    }

    private static boolean needCoffeehouseShowMessageTime(long[] messageIds, long lastMsgTime, long currentMsgTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();

        // A non-positive last time always shows the time. Otherwise the gap is checked in either
        // direction against 8800 × 60 = 528000 units, the same units as the two timestamps.
        if (lastMsgTime <= 0) return true;
        return Math.abs(currentMsgTime - lastMsgTime) > 8800 * 60;
    }

}
