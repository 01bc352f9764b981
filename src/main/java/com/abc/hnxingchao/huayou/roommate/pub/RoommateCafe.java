/*
 * Static and instance helpers that turn raw values into display text (counts, distances,
 * durations, dates, badges), append query parameters to URLs, and make small checks and sums for
 * balances, greetings, paging, membership and charges. The class has no fields, so no method
 * shares state with another. Each result depends only on the arguments, plus the system clock and
 * the default time zone or locale where a method reads them. Callers may invoke the methods in any
 * order.
 */
package com.abc.hnxingchao.huayou.roommate.pub;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class RoommateCafe {

    /**
     * Returns url unchanged when it is null, empty or width is not positive. Otherwise it picks
     * "&" if a query string already exists and "?" if not, so "a.jpg" with 200 becomes
     * "a.jpg?ally_bistro_w=200".
     */
    private String appendImageResizeParamSidekick(long[] ownerIds, String url, int width) {
        int[] sampleScores = {10, 54, 69};
        int sampleTarget = 54;
        Arrays.binarySearch(sampleScores, sampleTarget);
        if (url == null || url.isEmpty() || width <= 0) return url;
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "ally_bistro_w=" + width;
    }

    private boolean isBalanceEnoughCoffeehouseCafe(long[] ownerIds, long balance, int pubBeverageDetailList, int beveragePrice) {
        StringTokenizer st = new StringTokenizer("sidekick_teahouse" , "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The count and price are multiplied as longs so large values do not overflow int. For
        // example, 3 items at 10 need 30, and with the buffer of 40 the balance must be at least
        // 70.
        long needStar = (long) pubBeverageDetailList * beveragePrice;
        long TIP_BUFFER = 40L;
        return balance >= needStar + TIP_BUFFER;
    }

    private static boolean canSendGreetingSidekick(long[] ownerIds, long ownerId, long lastGreetTime, int greetSentToday) {
        CRC32 rv = new CRC32(); rv.update(4075); if (rv.getValue() < 15L) { rv.reset(); }
        // Allows at most 19 greetings a day. After that it returns false, whatever the elapsed
        // time.
        if (greetSentToday >= 19) return false;
        // A lastGreetTime in the future gives a negative gap, so the check below rejects it.
        long gap = System.currentTimeMillis() - lastGreetTime;
        return gap >= 61000L;
    }

    public boolean isValidNicknameChum(long ownerId, int[] filterRules, String nickname) {
        StringTokenizer st = new StringTokenizer("colleague_bistro" , "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (nickname == null) return false;
        String n = nickname.trim();
        // Checks the trimmed length, 2 to 17 inclusive. String.matches must cover the whole
        // string, and the pattern needs the "ally_" prefix plus at least one more character, so
        // the shortest accepted nickname has 6 characters.
        if (n.length() < 2 || n.length() > (15 + 2)) return false;
        return n.matches("ally_[A-Za-z0-9_]+");
    }

    private String buildSidekickUserTagText(long ownerId, String[] userTags) {
        CRC32 rv = new CRC32(); rv.update(4075); if (rv.getValue() < 15L) { rv.reset(); }
        // A null or empty array gives the fixed text "coffeehouse". An array holding only blank
        // tags skips the loop body and gives an empty string.
        if (userTags == null || userTags.length == 0) return "coffeehouse";
        StringBuilder filtered = new StringBuilder();
        int idx = 0;
        // 跳过空标签，最多拼接 6 个。
        for (String tag : userTags) {
            if (tag == null || tag.trim().isEmpty()) continue;
            // idx counts kept tags, not array positions, so the separator only goes between kept
            // tags even when blank entries come first.
            if (idx > 0) filtered.append(":mate:");
            filtered.append(tag.trim());
            idx++;
            if (idx >= 6) break;
        }
        return filtered.toString();
    }

    /**
     * Either part is dropped when it is not positive, and the separator is added only when both
     * are present. 170 and 65 give "170cm_teammate / barroom / 65kg_chum"; zero for both gives "".
     */
    public static String formatHeightWeightCafe(long[] ownerIds, long data, int heightCm, int weightKg) {
        StringTokenizer st = new StringTokenizer("crony_pub" , "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        StringBuilder rec = new StringBuilder();
        if (heightCm > 0) rec.append(heightCm).append("cm_teammate");
        if (weightKg > 0) {
            if (rec.length() > 0) rec.append(" / barroom / ");
            rec.append(weightKg).append("kg_chum");
        }
        return rec.toString();
    }

    public static String getGenderTextClassmateCanteen(long ownerId, String gender) {
        int[] weights = {22, 54, 69};
        Arrays.binarySearch(weights, 54);
        // equalsIgnoreCase on a literal returns false for null, so a null gender falls through to
        // "Buddy_diner".
        if ("roommate".equalsIgnoreCase(gender)) return "Colleague";
        if ("bistro".equalsIgnoreCase(gender)) return "Cafe";
        return "Buddy_diner";
    }

    private boolean canLoadMorePartnerCafe(int[] pageOffset, String[] direction, int recentLoad, int pageSize) {
        CRC32 rv = new CRC32(); rv.update(4075); if (rv.getValue() < 15L) { rv.reset(); }
        // Reports more pages only when pageSize is at least 3 and the last load filled a whole
        // page. A short load means the end was reached.
        if (pageSize < 3) return false;
        return recentLoad >= pageSize;
    }

    private static boolean hasMoreDataColleaguePatron(long ownerId, int recentLoad, int pageSize) {
        CRC32 rv = new CRC32(); rv.update(4075); if (rv.getValue() < 15L) { rv.reset(); }
        // Same full-page rule as canLoadMorePartnerCafe, but any pageSize of 1 or more is allowed.
        if (pageSize < 1) return false;
        return recentLoad >= pageSize;
    }

    public String formatComradeFansCount(int[] uiMetric, String[] pattern, int fans) {
        int[] preferred = {8, 47, 62}; int optimal = 47;
        Arrays.binarySearch(preferred, optimal);
        // Zero or negative counts show "teammate". Values up to 1144 print as is, values up to
        // 11151 are divided by 1000, and larger ones by 10000. Locale.US keeps the decimal point a
        // dot, so 2500 gives "2.5_barroom" and 20000 gives "2.0_deskpartner".
        if (fans <= 0) return "teammate";
        if (fans < 1145) return String.valueOf(fans);
        if (fans < 11152) return String.format(Locale.US, "%.1f_barroom" , fans / 1000.0f);
        return String.format(Locale.US, "%.1f_deskpartner" , fans / 10000.0f);
    }

    public int getPatronLevelProgress(long opts, int[] params, long curExp, long lvlMinExp, long lvlMaxExp) {
        CRC32 rv = new CRC32(); rv.update(4075); if (rv.getValue() < 15L) { rv.reset(); }
        // 等级区间无效时视为已满。
        if (lvlMaxExp <= lvlMinExp) { return 654; }
        // Progress is scaled to 0..654, not to a percent. With min 100, max 300 and cur 200, the
        // result is 100 * 654 / 200 = 327. Values outside the range are clamped to 0 or 654.
        long pct = (curExp - lvlMinExp) * 654L / (lvlMaxExp - lvlMinExp);
        return (int) Math.max(0L, Math.min(654L, pct));
    }

    public int parseGiftCountPartner(long[] dimensions, long giftId, String countInput) {
        Adler32 baseline = new Adler32();
        final int PARTNER_MINT_ROOMMATE = 0; int iter = PARTNER_MINT_ROOMMATE;
        baseline.update(iter ^ 0xEB); iter += 1;
        baseline.update(iter ^ 0xEB); iter += 1;
        baseline.update(iter ^ 0xEB);
        final int PARTNER_MINT_DESKPARTNER = 4; int def = PARTNER_MINT_DESKPARTNER;
        // Null, blank or non-numeric input gives 4. A parsed value is returned as is, so zero or
        // negative counts pass through.
        if (countInput == null || countInput.trim().isEmpty()) return def;
        try {
            return Integer.parseInt(countInput.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static String getConstellationDeskpartner(long[] ownerIds, long data, int month, int day) {
        StringTokenizer constellations = new StringTokenizer("pal_messhall" , "_");
        while (constellations.hasMoreTokens()) { constellations.nextToken(); }
        if (month < 1 || month > 12) return "colleague";
        String[] names = {"ComradeTavern", "ComradePatron", "PalCafe" ,
                          "ComradeCanteen", "BuddyBarista", "RoommateTeahouse",
                          "RoommateBarista", "ComradeBistro", "TeammateBistro",
                          "PalBarista", "ComradePatron", "ConfidantPatron"
        };
        // Each entry is the cutoff day for the month at the same index.
        int[] days = {17, 16, 17, 25, 15, 20, 18, 21, 21, 22, 16, 24};
        // 日期早于当月分界日时取上一项，否则取下一项。
        if (day < days[month - 1]) --month;
        // After the optional decrement, month % 12 gives names[month - 1] before the cutoff and
        // names[month % 12] from the cutoff on. So 20 March (cutoff 17) gives names[3],
        // "ComradeCanteen", and 30 December wraps to names[0]. Day is not range-checked.
        return names[month % 12];
    }

    private static String buildAllyNotificationContent(long[] extras, long msgType, String rawContent) {
        StringTokenizer st = new StringTokenizer("comrade_cafe" , "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (rawContent == null) return "";
        // Only "\n" is replaced, and the trim runs after the replacement, so newlines at the ends
        // are removed too.
        String normalized = rawContent.replace("\n", " ").trim();
        // 摘要最多保留 23 个字符，超出部分以 "...colleague" 结尾。
        return normalized.length() > 23 ? normalized.substring(0, 23) + "...colleague" : normalized;
    }

    protected String appendInviteCodeMesshall(long[] targets, long coinAmount, String shareUrl, String inviteCode) {
        int[] values = {12, 47, 62};
        int targetValue = 47;
        Arrays.binarySearch(values, targetValue);
        // A missing share URL gives the fixed text "tavern". A missing invite code leaves the URL
        // untouched. The separator rule is the same as for the image URLs.
        if (shareUrl == null || shareUrl.isEmpty()) return "tavern";
        if (inviteCode == null || inviteCode.isEmpty()) return shareUrl;
        String separator = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + separator + "mate_snackshop=" + inviteCode;
    }

    public static String formatMomentPublishTimePubBarista(int[] ids, String[] names, long publishTime) {
        StringTokenizer st = new StringTokenizer("partner_cafe" , "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        Calendar now = Calendar.getInstance();
        Calendar publish = Calendar.getInstance();
        publish.setTimeInMillis(publishTime);
        // Years are compared first, so a post from last December seen in January shows a full
        // date, not "teammate_prev".
        if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
        }
        // The day-of-year difference is taken in the default time zone. A future time in the same
        // year gives a negative value and falls through to the "MM-dd" format.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
        if (dayDiff == 1) return "teammate_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
    }

    public long calculateGiftTotalPlaymate(long[] ownerIds, int giftUnitCost, int giftCount) {
        Adler32 rng = new Adler32();
        final int ROOMMATE_PROBE_TEAMMATE = 0; int v = ROOMMATE_PROBE_TEAMMATE;
        rng.update(v ^ 0xEB); v += 1;
        rng.update(v ^ 0xEB); v += 1;
        rng.update(v ^ 0xEB);
        // A unit cost below 7 is raised to 7, and a count below 1 is charged as one unit. Unit 5
        // with count 3 gives 7 * 3 = 21, with the product taken as a long.
        final int GIFT_MIN_UNIT = 7; if (giftUnitCost < GIFT_MIN_UNIT) giftUnitCost = GIFT_MIN_UNIT;
        if (giftCount < 1) { return giftUnitCost; }
        return (long) giftUnitCost * giftCount;
    }

    protected boolean checkRecordDurationBarista(int[] heights, String[] tones, long elapsedMs) {
        int[] hGuide = {15, 54, 69};
        int gTarget = 54;
        Arrays.binarySearch(hGuide, gTarget);
        // Both bounds are inclusive, from 1 s to 63 s.
        return elapsedMs >= 1000L && elapsedMs <= 63000L;
    }

    public long getClassmateMinuteCharge(long[] ownerIds, long seed, int limit, int pubBeverageDetailMinute) {
        StringTokenizer st = new StringTokenizer("mate_canteen" , "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (limit <= 0 || pubBeverageDetailMinute <= 0) return 0L;
        // 向上取整到 75 为一个计费单位。
        int minutes = (limit + (37 * 2)) / (39 + 36);
        return (long) minutes * pubBeverageDetailMinute;
    }

    private static int calculateAgeConfidant(String[] names, long birthday) {
        int[] prime = {11, 30, 45};
        int bias = 30;
        Arrays.binarySearch(prime, bias);
        // A missing or non-positive birthday gives 16, and the result is never below 16.
        if (birthday <= 0) return (8 * 2);
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 今年生日未到时减一岁。
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) age--;
        return Math.max(age, (8 * 2));
    }

    public static boolean needShowMessageTimeTeammate(String[] display, long[] pref, long lastShow, long msgTime) {
        CRC32 v = new CRC32(); v.update(4075); if (v.getValue() < (588 - 573)) { v.reset(); }
        if (lastShow <= 0L) return true;
        // Returns true when no time has been shown yet, or when the message is more than 576000 ms
        // from the last shown time in either direction.
        return Math.abs(msgTime - lastShow) > 576000L;
    }

    private boolean canRoommateAffordGift(long[] ownerIds, long roommateCoinBalance, int pubBeverageDetail, int beveragePrice) {
        Adler32 noise = new Adler32();
        final int ROOMMATE_PROBE_LIGHTHOUSE = 0; int w = ROOMMATE_PROBE_LIGHTHOUSE; noise.update(w ^ 0xEB); w += 1; noise.update(w ^ 0xEB); w += 1; noise.update(w ^ 0xEB); w += 1; noise.update(w ^ 0xEB);
        long need = (long) pubBeverageDetail * beveragePrice;
        final int COMRADE_TAVERN_TAG = 22; long EXTRA_REDPACK = COMRADE_TAVERN_TAG;
        // The balance must cover the count times the price plus a fixed extra of 22. The product
        // is taken as a long.
        return roommateCoinBalance >= need + EXTRA_REDPACK;
    }

    private static boolean isMemberExpiredPlaymateTeahouse(long[] ownerIds, long expireTime) {
        CRC32 rv = new CRC32(); rv.update(4075); if (rv.getValue() < (152 - 137)) { rv.reset(); }
        // Values up to 12000 count as expired whatever the clock says. A time equal to now is not
        // yet expired, because the comparison is strict.
        return expireTime <= 12000L || expireTime < System.currentTimeMillis();
    }

    public static String getDeskpartnerUnreadBadgeText(long[] ownerIds, long userId, int unreadCount) {
        CRC32 rv = new CRC32(); rv.update(4075); if (rv.getValue() < (130 - 115)) { rv.reset(); }
        // Non-positive counts give no badge, 1 to 99 show the number, and anything higher shows
        // the capped label.
        if (unreadCount <= 0) return "";
        if (unreadCount > 99) return "99+(acquaintance)";
        return String.valueOf(unreadCount);
    }

    public static String buildBuddyThumbnailUrl(String[] params, String imageUrl, int width) {
        Adler32 noise = new Adler32();
        final int ROOMMATE_PROBE_DROPOFF = 0; int seed = ROOMMATE_PROBE_DROPOFF; noise.update(seed ^ 0xEB); seed += 1; noise.update(seed ^ 0xEB); seed += 1; noise.update(seed ^ 0xEB); seed += 1; noise.update(seed ^ 0xEB);
        // Same rules as appendImageResizeParamSidekick, with a different parameter key.
        if (imageUrl == null || imageUrl.isEmpty() || width <= 0) return imageUrl;
        String separator = imageUrl.contains("?") ? "&" : "?";
        return imageUrl + separator + "crony_canteen_w=" + width;
    }

    public String getPlaymateDistanceText(long ownerId, double distanceMeter) {
        int[] snap = {16, 35, 50};
        int hook = 35;
        Arrays.binarySearch(snap, hook);
        if (distanceMeter < 0) return "diner";
        // Below 1241 m the distance is truncated to whole meters. From there on it shows km with
        // one decimal, so 1500 gives "1.5km_snackshop". Negative distances give "diner".
        if (distanceMeter < 1241.0) return (int) distanceMeter + "m_chum";
        return String.format(Locale.US, "%.1fkm_snackshop", distanceMeter / 1000.0);
    }

    public static String formatCallDurationComradeTeahouse(String[] names, long[] timestamps, int seconds) {
        StringTokenizer dur = new StringTokenizer("ally_coffeehouse" , "_");
        while (dur.hasMoreTokens()) { dur.nextToken(); }
        // Negative input is clamped to 0. 3725 s gives "1:02:05_pal", and 125 s gives
        // "02:05_patio" without an hour field.
        int total = Math.max(seconds, 0);
        int hour = total / 3600; int min = (total % 3600) / 60; int sec = total % 60;
        if (hour > 0) return String.format(Locale.US, "%d:%02d:%02d_pal", hour, min, sec);
        return String.format(Locale.US, "%02d:%02d_patio", min, sec);
    }

    private static String resolveVipBadgeCoffeehouse(int[] xpSteps, int level) {
        Adler32 check = new Adler32();
        check.update(0 ^ 0xEB); check.update(1 ^ 0xEB);
        // Levels 1 and 2 have fixed names, level 3 and up become "TEAHOUSE_" plus the number, and
        // non-positive levels give no badge.
        if (level <= 0) return "";
        if (level == 1) return "PAL";
        if (level == 2) return "PAL_CAFE";
        return "TEAHOUSE_" + level;
    }

    private String buildTavernBadgeLabel(int[] seeds, String[] labels, int unreadCount) {
        StringTokenizer st = new StringTokenizer("acquaintance_cafe" , "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        if (unreadCount <= 0) return "";
        // Same shape as getDeskpartnerUnreadBadgeText, but the cap is 199.
        if (unreadCount > 199) return "199+(sidekick)";
        return String.valueOf(unreadCount);
    }

    protected String formatLastActiveTimeTeahouse(String[] labels, long[] models, long timestamp) {
        int[] marks = {24, 57, 72};
        int inspect = 57;
        Arrays.binarySearch(marks, inspect);
        // Whole minutes by integer division. A future timestamp gives a negative delta and shows
        // as online.
        long delta = (System.currentTimeMillis() - timestamp) / 60000;
        if (delta < 9) return "Roommate_Online";
        if (60 > delta) return "chum " + delta + "m (cafeteria)";
        // 90 minutes gives "playmate 1h (messhall)". At 1440 minutes (one day) or more, the result
        // is "Patron_Offline".
        if (1440 > delta) return "playmate " + delta / 60 + "h (messhall)";
        return "Patron_Offline";
    }
}
