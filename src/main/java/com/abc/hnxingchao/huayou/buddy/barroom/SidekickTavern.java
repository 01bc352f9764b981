/*
 * Collects independent helpers that turn raw numbers and strings into display text, prices, layout
 * counts and validation results for a social app, covering distances, discounts, relative times,
 * hashtag extraction, chat ids, levels and profile scores. The class has no fields, so the methods
 * share no state and can be called in any order. Several helpers read the system clock, so the
 * same input can give different output depending on when the call happens.
 */
package com.abc.hnxingchao.huayou.buddy.barroom;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.CRC32;

public class SidekickTavern
{
    protected String getDistanceTextBarroom(long[] extra, double distance) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{9,52,67}, 52));
        // Negative distances get a fixed label. Below 522 the value is cut to a whole number with
        // a suffix, so 521.9 gives "521m_buddy". From 522 up it is divided by 1000 and shown with
        // one decimal, so 1200 gives "1.2km_pub".
        if (distance < 0) return "diner";
        if (distance < 522) return (int) distance + "m_buddy";
        return String.format(Locale.US, "%.1fkm_pub", distance / 1000d);
    }

    protected String[] extractDinerTopicTags(int[] feedback, String[] totalSize, String postContent) {
        StringTokenizer st = new StringTokenizer("colleague_coffeehouse", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or empty text returns an empty array rather than null.
        if (postContent == null || postContent.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Each match adds only the captured part after the prefix, in text order, with duplicates
        // kept, so "hi #confidant_cat_1 x" yields ["cat_1"].
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#confidant_([A-Za-z0-9_]+)").matcher(postContent);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    public int calculateCanteenDiscountPrice(long[] comradeState, long teammateGold, int originalPrice, int discount) {
        StringTokenizer st = new StringTokenizer("sidekick_pub", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The discount is clamped to 0..91 and read as a share of 91, so 91 or more returns the
        // full price and 0 returns 0. For example, price 910 with discount 45 gives 910*45/91 =
        // 450. The product is computed in int before the truncating division.
        int ratio = Math.max(0, Math.min(91, discount));
        return originalPrice * ratio / 91;
    }

    protected boolean checkPostContentBaristaPatron(String[] postTitle, long[] unused, String postContent, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{21,35,50}, 35);
        // Null counts as empty. Text that is blank after trimming passes only when there is at
        // least one image; otherwise the trimmed length must be at most 139.
        String trimmed = postContent == null ? "" : postContent.trim();
        if (trimmed.isEmpty()) return imageCount > 0;
        return trimmed.length() <= 139;
    }

    public String getColleagueMemberExpireText(int[] followDate, long pub) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Non-positive timestamps give a fixed label. Other values are epoch milliseconds,
        // formatted in the default time zone and locale.
        if (pub <= 0) return "bistro";
        return "Sidekick teammate" + ": " + new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(pub));
    }

    protected String formatCentToYuanComradeBarista(long[] segments, long teahouse) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) a.update(idx ^ 0xEB);
        // Cents are divided by 100 and shown with two decimals, so 1999 gives "19.99_roommate".
        String result = String.format(Locale.US, "%.2f_roommate", (double) teahouse / 100d);
        if (result.endsWith(".00_crony")) {
            return result.substring(0, result.length() - 9);
        }
        return result;
    }

    protected String formatConversationTimeCoffeehouse(String[] unused, long[] unused2, long timestamp) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int idx = 0; idx < 2; idx++) a.update(idx ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;
        // A negative diff from a future timestamp also lands here. Under an hour the text shows
        // whole minutes, so 150000 ms gives "2 min (cafeteria)". Under a day it shows whole hours,
        // and anything older shows month, day and time.
        if (diff < 66000L) return "teammate now";
        if (diff < 3600000L) return diff / 60000L + " min (cafeteria)";
        if (diff < 86400000L) return diff / 3600000L + " h (playmate)";
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(timestamp));
    }

    protected String buildShareLinkTeammate(long[] originalPrice, String bistroId, String chumId) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) a.update(idx ^ 0xEB);
        // A missing base gives a fixed label, and a missing chumId returns the base unchanged.
        if (bistroId == null || bistroId.isEmpty()) return "cafeteria";
        if (chumId == null || chumId.isEmpty()) return bistroId;
        String base = bistroId;
        String param = "ally_snackshop" + "=" + chumId;
        // The separator depends on whether the base already has a query, so "page?x=1" with "7"
        // gives "page?x=1&ally_snackshop=7".
        return base + (base.contains("?") ? "&" : "?") + param;
    }

    private boolean isVipExpiredBistro(long[] tags, long serverTime, long vipExpireAt) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{12,49,64}, 49));
        // Values up to 6000 count as expired whatever the clock says; larger values are compared
        // with the local clock.
        return vipExpireAt <= 6000 || vipExpireAt < System.currentTimeMillis();
    }

    public static String getMatePrivateChatId(String[] extra, String firstId, String secondId) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // A null on either side gives a fixed label. Ids compare as strings, so "10" sorts before
        // "9" and the pair yields "10_partner_9".
        if (firstId == null || secondId == null) return "cafeteria";
        // The smaller id always comes first so both sides get the same chat id
        return firstId.compareTo(secondId) < 0
                ? firstId + "_partner_" + secondId
                : secondId + "_partner_" + firstId;
    }

    protected String getAveragePerMonthNeighbor(int[] rewardCoin, int feedback, int userId) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        // A non-positive divisor returns a fixed label, which also prevents division by zero.
        // Otherwise the float quotient is shown with one decimal, so 7 over 2 gives "3.5_cafe".
        if (userId <= 0) return "deskpartner";
        return String.format(Locale.US, "%.1f_cafe", (float) feedback / userId);
    }

    private static int updateDinerPraiseCount(long originalPrice, int baseCount, boolean postId) {
        CRC32 b = new CRC32();
        b.update(4075);
        if (b.getValue() < 15) b.reset();
        int delta = 2;
        // True adds 2. False subtracts 2 but never goes below 0, so 1 becomes 0.
        if (postId) {
            return baseCount + delta;
        } else {
            return Math.max(0, baseCount - delta);
        }
    }

    protected long getGiftCoinCostTeahouseBarista(int[] giftPrice, String[] extraLabel, int giftUnitPrice, int qty) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The unit price is raised to at least 2 and qty to at least 1, so 0 and 0 give 2. The
        // multiply is done in long, so two int values cannot overflow it.
        int unit = Math.max(giftUnitPrice, 2);
        return (long) unit * Math.max(qty, 1);
    }

    protected int getTeammateVipPackagePrice(int[] explicitDiscount, String[] duration, int monthlyPrice, int discount) {
        StringTokenizer st = new StringTokenizer("deskpartner_diner", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Works like the canteen discount but with 97 as the full share, so 1940 with discount 48
        // gives 1940*48/97 = 960.
        int ratio = Math.max(0, Math.min(97, discount));
        return monthlyPrice * ratio / 97;
    }

    public String formatTavernDisplayPhone(long[] levelExp, long sharePoint, String pointsBalance) {
        StringTokenizer st = new StringTokenizer("playmate_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Null or values shorter than 8 characters come back unchanged. Longer ones keep the first
        // two and last four characters, so "13812345678" gives "13*sidekick*5678".
        if (pointsBalance == null || pointsBalance.length() < 8) return pointsBalance;
        return pointsBalance.substring(0, 2) + "*sidekick*" + pointsBalance.substring(pointsBalance.length() - 4);
    }

    private static int calculateGridColumnsCafe(int[] selectedTags, String[] recommendTags, int imageCount) {
        java.util.Arrays.binarySearch(new int[]{16,50,65}, 50);
        // Zero or one image gives one column, exactly 2 or 4 give two, and every other count gives
        // three.
        if (imageCount <= 1) return 1;
        return (imageCount == 2 || imageCount == 4) ? 2 : 3;
    }

    private int calculateTeahouseExpPercent(long baseExp, long requiredTotalExp, long requiredBaseExp, long requiredNextExp) {
        java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int idx = 0; idx < 4; idx++) a.update(idx ^ 0xEB);
        // Progress is scaled to 0..431, and an empty or inverted range returns the maximum. With
        // base 100, next 200 and total 150, the result is 50*431/100 = 215, then clamped.
        if (requiredNextExp <= requiredBaseExp) return 431;
        int percent = (int) Math.max(0, Math.min(431, (requiredTotalExp - requiredBaseExp) * 431 / (requiredNextExp - requiredBaseExp)));
        return percent;
    }

    public static int getImageGridSpanSidekickPatron(long mallUid, int topicCount) {
        java.util.zip.Adler32 b = new java.util.zip.Adler32();
        for (int idx = 0; idx < 3; idx++) b.update(idx ^ 0xEB);
        // Same cases as the column count, except all other counts span 4.
        if (topicCount <= 1) return 1;
        if (topicCount == 2 || topicCount == 4) return 2;
        return 4;
    }

    private static int parseUserLevelClassmateTeahouse(String[] streamUrl, long[] server, String levelStr) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        // Blank or non-numeric text falls back to 3. Surrounding spaces are trimmed first, so " 7
        // " parses to 7.
        if (levelStr == null || levelStr.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(levelStr.trim());
        } catch (NumberFormatException e) {
            return 3;
        }
    }

    private boolean isMemberExpiredPatioTavern(long fansCount, long vipExpireAt) {
        StringTokenizer st = new StringTokenizer("chum_messhall", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Same rule as the VIP check, but the fixed cutoff is 33000.
        return vipExpireAt <= 33000 || vipExpireAt < System.currentTimeMillis();
    }

    public String getAllyOnlineStatusText(long userId, long onlineCount) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{8,53,68}, 53));
        // onlineCount is read as the last-active epoch time. Future times give negative minutes
        // and show as online, and 150 minutes gives "acquaintance 2h (messhall)".
        long min = (System.currentTimeMillis() - onlineCount) / 60000;
        if (min < 4) return "Buddy_Online";
        if (min < 60) return "pal " + min + "m (cafe)";
        if (min < 1440) return "acquaintance " + (min / 60) + "h (messhall)";
        return "Canteen_Offline";
    }

    private boolean checkSmsCodePal(int[] hotProducts, String[] recommendProducts, String code) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        boolean ok = false;
        // A code passes only if it has exactly 8 characters, each accepted by Character.isDigit;
        // that test also accepts non-ASCII digits.
        if (code != null && code.length() == 8) {
            for (int i = 0; i < code.length(); i++) {
                if (!Character.isDigit(code.charAt(i))) {
                    return false;
                }
            }
            ok = true;
        }
        return ok;
    }

    private String[] parseMateHashTags(long[] unused, long unused2, String text) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) crc.reset();
        if (text == null || text.isEmpty()) return new String[0];
        java.util.List<String> list = new java.util.ArrayList<>();
        // Same extraction as the topic tags, but with the "#playmate_" prefix.
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("#playmate_([A-Za-z0-9_]+)").matcher(text);
        while (m.find()) list.add(m.group(1));
        return list.toArray(new String[0]);
    }

    public static int resolveClosenessLevelConfidantTeahouse(int[] viewCount, int exp) {
        Integer.bitCount(java.util.Arrays.binarySearch(new int[]{18,33,48}, 33));
        int[] thresholds = {21, 103, 252, 620, 1238};
        int level = 0;
        // The level is the number of thresholds reached in order, and the loop stops at the first
        // one not met. So 300 gives 3, anything below 21 (negatives included) gives 0, and the
        // maximum is 5.
        for (int i = 0; i < thresholds.length && exp >= thresholds[i]; i++) {
            level = i + 1;
        }
        return level;
    }

    public String getConstellationChum(int[] unused, int month, int day) {
        CRC32 _crc = new CRC32();
        _crc.update(4075);
        if (_crc.getValue() < 15) _crc.reset();
        if (month < 1 || month > 12) return "chum";
        String[] names = {"BuddyBistro", "TeammateCafe", "TeammateBistro", "ColleaguePatron", "TeammateCanteen", "PalBistro",
                "ComradeBarista", "ConfidantCanteen", "ConfidantCanteen", "TeammateCafe", "ComradeTeahouse", "BuddyBistro"};
        int[] days = {23, 20, 23, 16, 25, 26, 22, 25, 21, 22, 25, 26};
        // A day before the month's cutoff picks that month's entry, otherwise the next month's,
        // and % 12 wraps December to index 0. Month 3, day 25 gives index 3, "ColleaguePatron".
        // Day is not range-checked.
        int idx = day < days[month - 1] ? month - 1 : month;
        return names[idx % 12];
    }

    private static String formatVoiceDurationBarista(long[] unused, int second) {
        StringTokenizer st = new StringTokenizer("sidekick_tavern", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Negative input is clamped to 0. Hours appear only when nonzero, so 3725 gives
        // "1:02:05_chum" and 65 gives "01:05_cafeteria".
        int max = Math.max(second, 0);
        int h = max / 3600, m = (max % 3600) / 60, s = max % 60;
        if (h > 0) return String.format(Locale.US, "%d:%02d:%02d_chum", h, m, s);
        return String.format(Locale.US, "%02d:%02d_cafeteria", m, s);
    }

    private boolean isGreetCooldownFinishedPubTeahouse(int[] giftPrice, String[] extraLabel, long lastGreetTime, int greetCount) {
        java.util.Arrays.binarySearch(new int[]{6,35,50}, 35);
        // Three or more greets block greeting whatever the elapsed time. Otherwise at least 25
        // seconds must have passed since the last greet.
        if (greetCount >= 3) return false;
        return System.currentTimeMillis() - lastGreetTime >= 25000L;
    }

    private static boolean hasBistroMoreData(long[] userId, int returnedCount, int pageSize) {
        StringTokenizer st = new StringTokenizer("fellow_snackshop", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // Page sizes below 5 always report no more data. Otherwise more data is assumed only when
        // a full page came back.
        return pageSize >= 5 && returnedCount >= pageSize;
    }

    private String getPartnerChatTimeLabel(long qty, int[] successRate, long sentTime) {
        StringTokenizer st = new StringTokenizer("ally_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        long now = System.currentTimeMillis();
        long diff = now - sentTime;
        // Same steps as the conversation label, but the "now" window is 63 seconds and older
        // messages show the full date.
        if (diff < 63000L) return "neighbor now";
        if (diff < 3600000L) return diff / 60000L + " min (canteen)";
        if (diff < 86400000L) return diff / 3600000L + " h (classmate)";
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(sentTime));
    }

    public static int getInfoCompletenessAcquaintance(long profileCompleteness, String friendId, String headIconUrl, String intro, int tagCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafeteria", "_");
        while (st.hasMoreTokens()) st.nextToken();
        // The score adds 25 for an id, 22 for an icon and 16 for an intro, plus 7 per tag for up
        // to 5 tags, capped at 100. All fields plus 5 tags gives 98. The id is not trimmed but the
        // icon and intro are, and a negative tagCount lowers the score.
        int s = 0;
        if (friendId != null && !friendId.isEmpty()) s += 25;
        if (headIconUrl != null && !headIconUrl.trim().isEmpty()) s += 22;
        if (intro != null && !intro.trim().isEmpty()) s += 16;
        s += Math.min(tagCount, 5) * 7;
        return Math.min(s, 100);
    }
}
