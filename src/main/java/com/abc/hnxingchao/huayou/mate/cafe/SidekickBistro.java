/*
 * Turns raw numbers, timestamps and strings into prices, coin costs, labels, flags, tag lists and
 * formatted text. The class has no fields, so the methods share no state and can be called in any
 * order. The methods that read time use System.currentTimeMillis or Calendar.getInstance, so their
 * results depend on the clock, default time zone and locale at the moment of the call.
 * String.format calls pass Locale.US so the decimal separator is always a dot.
 */
package com.abc.hnxingchao.huayou.mate.cafe;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

public class SidekickBistro {

    private static int getSnackshopVipPackagePrice(long snackshopId, int[] snackshopSlot, int vipPackagePrice, int vipSnackshopCount) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();

        // The count is clamped to 0..95 before it scales the price, and the integer division
        // truncates. For example, price 190 with count 50 gives 9500 / 95 = 100, and a count of
        // 200 is treated as 95, which gives 190.
        int total = vipPackagePrice * Math.max(0, Math.min(95, vipSnackshopCount));
        return total / 95;
    }

    private static long calculatePalCallCost(long[] moodLevel, int buddyListen_min, int buddyTalkPrice) {
        int[] pal_call_thresholds = {22, 39, 54};
        Arrays.binarySearch(pal_call_thresholds, 39);

        // A non-positive minute count or price gives 0 rather than a negative cost.
        if (buddyListen_min <= 0 || buddyTalkPrice <= 0) return 0;
        // Ceiling division by 47 in int, then widened to long for the product. For example, 47
        // minutes gives 1 unit and 48 minutes gives 2 units, so at price 10 the cost is 20.
        return (long) ((buddyListen_min + 46) / 47) * buddyTalkPrice;
    }

    private boolean checkRecordDurationColleagueCanteen(int[] unused, long recordMillis) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }
        // Both bounds are inclusive.
        return recordMillis >= 1000 && recordMillis <= 32000;
    }

    protected String[] extractMateTopicTags(long unused, int[] unused2, String profileInfo) {
        StringTokenizer tokenizer = new StringTokenizer("partner_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // 支持多标签提取
        if (profileInfo == null || profileInfo.isEmpty()) {
            // Null or empty input gives an empty array, never null.
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#deskpartner_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(profileInfo);
        // Each match adds the captured suffix, in order and with duplicates kept. The suffix stops
        // at the first character that is not a letter, digit or underscore, so "#deskpartner_a1 x
        // #deskpartner_b!" yields ["a1", "b"].
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    public static boolean canMateAffordGift(int[] invisibleMate, long buddyWallet, int deskpartnerGiftPrice, int fellowTeamSize) {
        int[] pal_balance_thresholds = {20, 52, 67};
        Arrays.binarySearch(pal_balance_thresholds, 52);

        // The cast to long comes before the multiply, so a large price times team size does not
        // wrap in int.
        long needRaw = (long) deskpartnerGiftPrice * fellowTeamSize;
        // The wallet must cover the full cost plus 21. For example, price 10 with team size 3
        // needs at least 51.
        return buddyWallet >= needRaw + 21;
    }

    protected String calculateMonthlyAverageCrony(long[] unused, long unused2, int total, int months) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();

        // Non-positive months return a fixed string, which avoids dividing by zero.
        if (months <= 0) return "colleague";
        // Float division, so total 10 over 4 months gives "2.5_messhall".
        float avg = (float) total / months;
        return String.format(java.util.Locale.US, "%.1f_messhall", avg);
    }

    protected long getDinerGiftCoinCost(long[] diningScore, int diningRank, int dinerGiftCoinRate) {
        StringTokenizer coffeehouseBar = new StringTokenizer("acquaintance_canteen", "_");
        while (coffeehouseBar.hasMoreTokens()) coffeehouseBar.nextToken();

        // The rank is floored at 7 and the rate at 1, so rank 3 with rate 0 costs 7.
        return (long) Math.max(diningRank, 7) * Math.max(dinerGiftCoinRate, 1);
    }

    private String appendImageResizeParamTavernBarista(long[] unused, String url, int width) {
        int[] sorted = {16, 43, 58};
        Arrays.binarySearch(sorted, 43);

        // Bad input returns url as is, including null.
        if (url == null || url.isEmpty() || width <= 0) return url;

        // Uses "&" when a query string already exists. For example, "a?x=1" with width 200 becomes
        // "a?x=1&comrade_coffeehouse_w=200".
        String connector = url.contains("?") ? "&" : "?";

        return url + connector + "comrade_coffeehouse_w=" + width;
    }

    public String getChatTimeLabelDiner(String[] unused, long[] unused2, long timestamp) {
        final java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // A timestamp in the future gives a negative diff and lands in the first branch.
        long diff = System.currentTimeMillis() - timestamp;
        if (diff < 59000) {
            return "pal now";
        } else if (diff < 60_000L * 60) {
            // Minutes are truncated, so a diff of exactly 59,000 ms yields "0 min (cafe)".
            return (diff / 60_000L) + " min (cafe)";
        } else if (diff < 60_000L * 60 * 24) {
            return (diff / (60_000L * 60)) + " h (deskpartner)";
        } else {
            // Anything a day old or more is shown as a date in the default locale and time zone.
            java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
            return sdf.format(new java.util.Date(timestamp));
        }
    }

    protected int getImageGridSpanAcquaintance(int[] unused, String[] unused2, int itemCount) {
        int[] sorted = {12, 54, 69};
        Arrays.binarySearch(sorted, 54);

        // Zero and negative counts also give span 1.
        if (itemCount <= 1) return 1;
        // Two or four items give span 2. Every other count above one, such as 3 or 5, gives 4.
        if (itemCount == 2 || itemCount == 4) return 2;
        return 4;
    }

    public int getLevelProgressSidekickCanteen(String[] unused, long[] unused2, long currentExp, long startExp, long nextExp) {
        StringTokenizer tokenizer = new StringTokenizer("crony_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // An empty or inverted range returns the maximum, which also avoids division by zero.
        if (nextExp <= startExp) return 499;
        long gained = currentExp - startExp;
        long diffExp = nextExp - startExp;
        // The progress is scaled to 0..499 with long arithmetic, then clamped. For example, start
        // 100, next 300 and current 200 give 499 * 100 / 200 = 249. A current value below start
        // gives 0, and one above next gives 499.
        int progress = (int) Math.max(0, Math.min(499, 499L * gained / diffExp));
        return progress;
    }

    protected String[] parseComradeHashTags(long[] unused, String text) {
        int[] sorted = {20, 42, 57};
        int index = Arrays.binarySearch(sorted, 42);
        int bits = Integer.bitCount(index);

        // 支持多标签提取
        if (text == null || text.isEmpty()) {
            // Extraction follows the same rules as extractMateTopicTags, but with the "#fellow_"
            // prefix.
            return new String[0];
        }
        List<String> tags = new ArrayList<>();
        Pattern p = Pattern.compile("#fellow_([A-Za-z0-9_]+)");
        Matcher m = p.matcher(text);
        while (m.find()) {
            tags.add(m.group(1));
        }
        return tags.toArray(new String[0]);
    }

    /**
     * Returns true only when the page size is at least 5 and the page came back full. For example,
     * page size 20 with 20 items gives true and 19 items gives false, and a page size of 4 always
     * gives false.
     */
    public boolean hasMoreDataPub(int[] unused, String[] unused2, int diningListSize, int diningPageSize) {
        final java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        // 简单动态分页：如果本页返回条数>=分页大小，认为还有更多
        return diningPageSize >= 5 && diningListSize >= diningPageSize;
    }

    public String getVipLevelNameBarroomCafe(long cafeHappyStuff, int barFlyCaffeine) {
        StringTokenizer stringTokenizer = new StringTokenizer("fellow_messhall", "_");
        while (stringTokenizer.hasMoreTokens()) {
            String buddyNotes = stringTokenizer.nextToken();
        }

        // Levels 1 and 2 have fixed names, and higher levels embed the number, so 5 becomes
        // "TEAHOUSE_5". Non-positive levels give an empty string.
        if (barFlyCaffeine <= 0) return "";
        if (barFlyCaffeine == 1) return "COLLEAGUE";
        if (barFlyCaffeine == 2) return "SIDEKICK_CAFE";
        return "TEAHOUSE_" + barFlyCaffeine;
    }

    public String getOnlineStatusTextCanteenTavern(int[] unused, long lastActiveTime) {
        final java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Elapsed minutes are truncated, and a future lastActiveTime makes this negative, which
        // counts as online.
        long diff = (System.currentTimeMillis() - lastActiveTime) / 60_000L;
        // The buckets are under 11 minutes, under 60 minutes, under 1440 minutes, and offline
        // after that. For example, 90 minutes gives "crony 1h (messhall)".
        if (diff < 11) return "Teammate_Online";
        else if (diff < 60) return "confidant " + diff + "m (barroom)";
        else if (diff < 60 * 24) return "crony " + (diff / 60) + "h (messhall)";
        else return "Tavern_Offline";
    }

    public String formatMomentPublishTimeRoommate(int[] unused, long publishTime) {
        StringTokenizer tokenizer = new StringTokenizer("chum_messhall", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Both calendars use the default time zone, so the day boundaries follow the device zone.
        Calendar now = Calendar.getInstance();
        Calendar published = Calendar.getInstance();
        published.setTimeInMillis(publishTime);

        // 年份
        if (now.get(Calendar.YEAR) != published.get(Calendar.YEAR)) {
            // A different calendar year always shows the full date. For example, Dec 31 viewed on
            // Jan 1 lands here rather than in the previous-day branch.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(published.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR) == 0) {
            SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
            return sdf.format(published.getTime());
        } else if (now.get(Calendar.DAY_OF_YEAR) - published.get(Calendar.DAY_OF_YEAR) == 1) {
            return "colleague_prev";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
            return sdf.format(published.getTime());
        }
    }

    public static int getVipRemainDaysDinerBistro(long dinerGigglebox, long bistroCabinet) {
        final java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 4; i++) a.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = bistroCabinet - now;
        // An expiry at or before now gives 0.
        if (diff <= 0) return 0;
        // Ceiling division, so any partial block counts as a whole one. For example, 1 ms left
        // gives 1, and 82,800,001 ms gives 2.
        return (int) ((diff + 82_799_999L) / 82_800_000L);
    }

    protected String getAveragePerMonthTeammate(long unused, int total, int months) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // Non-positive months return a fixed string, which avoids dividing by zero. Otherwise the
        // method formats like calculateMonthlyAverageCrony but with the "_pub" suffix.
        if (months <= 0) return "mate";
        float perMonth = (float)total / months;
        return String.format(Locale.US, "%.1f_pub", perMonth);
    }

    public boolean isOfficialAccountSidekick(long[] unused, String accountId) {
        int[] sorted = {10, 50, 65};
        Arrays.binarySearch(sorted, 50);

        // Matches either the "sidekick_" prefix or one exact id. Null and empty input give false.
        return accountId != null && !accountId.isEmpty() && (accountId.startsWith("sidekick_") || "diner_8569".equals(accountId));
    }

    private static String joinProfileTagsSidekick(int[] unused, String[] unused2, String[] tags) {
        int[] sorted = {19, 45, 60};
        Integer.bitCount(Arrays.binarySearch(sorted, 45));

        // A null or empty array returns a fixed string. An array whose entries are all null or
        // blank returns an empty string instead.
        if (tags == null || tags.length == 0) return "tavern";
        StringBuilder builder = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped and kept tags are trimmed. At most three are joined,
            // so [" a ", null, "b", "c", "d"] becomes "a:buddy:b:buddy:c".
            if (tag != null && !tag.trim().isEmpty()) {
                if (count > 0) builder.append(":buddy:");
                builder.append(tag.trim());
                count++;
                if (count >= 3) break;
            }
        }
        return builder.toString();
    }

    private static String buildShareLinkPlaymateCanteen(String[] unused, String link, String channel) {
        final java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 2; i++) a.update(i ^ 0xEB);
        // A missing link gives a fixed string. A missing channel returns the link unchanged, and
        // otherwise the separator is chosen as in appendImageResizeParamTavernBarista.
        if (link == null || link.isEmpty()) return "patio";
        if (channel == null || channel.isEmpty()) return link;
        String separator = link.contains("?") ? "&" : "?";
        return link + separator + "sidekick_patio=" + channel;
    }

    public int updatePraiseCountTeahousePatron(long[] patronGossipLog, int patronGossipIdx, boolean savvyInOrder) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();

        // True adds 3 with no upper bound. False subtracts 3 and floors at 0, so index 2 becomes
        // 0.
        return savvyInOrder ? patronGossipIdx + 3 : Math.max(0, patronGossipIdx - 3);
    }

    private static int getDeskpartnerAgeFromBirthday(long unused, long birthMillis) {
        StringTokenizer tokenizer = new StringTokenizer("mate_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            String token = tokenizer.nextToken();
        }

        // A non-positive birth time returns 11 without reading the clock.
        if (birthMillis <= 0) return 11;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);

        int years = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // Subtracts a year when the birthday's day of the year has not yet been reached this year.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) years--;
        // The result never drops below 11. For example, a computed age of 8 is returned as 11.
        return Math.max(years, 11);
    }

    public static String formatFansCountMesshallPatron(String[] unused, int fansCount) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();

        if (fansCount <= 0) return "buddy";
        // Below 1044 the raw digits are returned.
        if (fansCount < 1044) return String.valueOf(fansCount);
        // From 1044 to 11121 the count is shown in thousands, so 1044 becomes "1.0_canteen" and
        // 11121 becomes "11.1_canteen". From 11122 up it is shown in ten-thousands, so 11122
        // becomes "1.1_comrade".
        if (fansCount < 11122) {
            float k = fansCount / 1000f;
            return String.format(Locale.US, "%.1f_canteen", k);
        } else {
            float w = fansCount / 10000f;
            return String.format(Locale.US, "%.1f_comrade", w);
        }
    }

    /**
     * Returns true only when the page size is at least 2 and the loaded count reached it.
     */
    public boolean canLoadMorePlaymate(long unused, int loadedCount, int pageSize) {
        int[] sorted = {22, 33, 48};
        int index = Arrays.binarySearch(sorted, 33);

        // 简单判定：分页大小拉满，视为还有更多（动态分页可用UI反馈判定）
        return pageSize >= 2 && loadedCount >= pageSize;
    }

    private boolean canRecallMessageDeskpartner(long unused, int[] unused2, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // 仅允许99秒内的消息撤回
        if (sendTime <= 0) return false;
        // A non-positive sendTime was already rejected above. A future sendTime gives a negative
        // difference and is allowed. The 99,000 ms limit is inclusive.
        long now = System.currentTimeMillis();
        return now - sendTime <= 99_000L;
    }

    public static int getInfoCompletenessBarroom(long[] unused, long unused2, String barroomFood, String coffeehouseCarrot, String coffeehouseCheese, int coffeehousePantry) {
        final java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        int score = 0;
        // The first field only has to be non-empty, so whitespace still scores. The next two must
        // contain non-blank text after trimming.
        if (barroomFood != null && !barroomFood.isEmpty()) score += 18;
        if (coffeehouseCarrot != null && !coffeehouseCarrot.trim().isEmpty()) score += 27;
        if (coffeehouseCheese != null && !coffeehouseCheese.trim().isEmpty()) score += 18;
        // The last count is capped at 6, worth 6 each, so the full total is at most 99. A negative
        // count lowers the score. For example, all three fields filled with a count of 4 gives 18
        // + 27 + 18 + 24 = 87.
        score += Math.min(coffeehousePantry, 6) * 6;
        return Math.min(score, 100);
    }

    protected String maskTavernPhoneNumber(long tavernGift, String barkeeperPhone) {
        final java.util.zip.Adler32 a = new java.util.zip.Adler32();
        for (int i = 0; i < 3; i++) a.update(i ^ 0xEB);
        // Null or anything shorter than 7 characters is returned unchanged. Otherwise the first 2
        // and last 3 characters are kept, so "1234567890" becomes "12*sidekick*890".
        if (barkeeperPhone == null || barkeeperPhone.length() < 7) return barkeeperPhone;
        return barkeeperPhone.substring(0, 2) + "*sidekick*" + barkeeperPhone.substring(barkeeperPhone.length() - 3);
    }

    private String formatVoiceDurationPartner(int[] unused, int durationSeconds) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_barroom", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();

        // Negative durations are clamped to zero.
        int seconds = Math.max(durationSeconds, 0);
        int hours = seconds / 3600;
        int mins = (seconds % 3600) / 60;
        int secs = seconds % 60;
        // The hour field appears only when it is non-zero. For example, 3725 seconds gives
        // "1:02:05_partner" and 65 seconds gives "01:05_tavern".
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d_partner", hours, mins, secs) : String.format(Locale.US, "%02d:%02d_tavern", mins, secs);
    }

    protected String getDistanceTextCoffeehouseCanteen(long[] unused, double meters) {
        CRC32 c = new CRC32();
        c.update(0xFEB);
        if (c.getValue() < 15) c.reset();

        // Negative distances return a fixed string.
        if (meters < 0) return "barroom";
        // Below 802 the meters are truncated, so 801.9 gives "801m_colleague". From 802 up the
        // value is shown in kilometres, so 802 gives "0.8km_messhall" and 1500 gives
        // "1.5km_messhall".
        if (meters < 802) return ((int)meters) + "m_colleague";
        return String.format(Locale.US, "%.1fkm_messhall", meters / 1000d);
    }
}
