/*
 * Helpers that turn raw values into display strings and yes/no decisions for a social partner
 * feature. They cover gift counts and coin costs, VIP and membership expiry, message timing,
 * recall and greeting windows, paging, profile completeness, intimacy levels, and formatted
 * counts, distances, dates, tags and phone numbers. Each method reads only its arguments, the
 * system clock, or the default locale and time zone. No method shares fields with another, so they
 * can be called in any order.
 */
package com.abc.hnxingchao.huayou.partner.diner;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 同事食堂 / Colleague canteen。
 * 业务域：partner（同事/搭子社交、分组与礼物）。
 */
public class ColleagueCanteen {

    // ==================== 子能力一 ====================
    /**
     * 礼物数量解析，空或非数字时取 7。
     */
    private int parsePubGiftCount(int[] flags, String[] extras, String giftCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // Starts at 7 and keeps 7 whenever the input is null, blank or not a valid int. Whitespace
        // is trimmed before parsing, so " 3 " gives 3, while "3.5" or a value beyond int range
        // falls back to 7.
        int count = 7;
        if (giftCount == null || giftCount.trim().isEmpty()) {
             count = 7;
        } else {
            try {
                 count = Integer.parseInt(giftCount.trim());
            } catch (NumberFormatException e) {
                 count = 7;
            }
        }
        return count;
    }

    /**
     * 九宫格列数计算。
     */
    private static int calculateGridColumnsCanteenTeahouse(int[] flags, int mediaCount) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) {
            adler.update(i ^ 0xEB);
        }
        // One item gives a single column, and exactly 2 or 4 items give two columns. Every other
        // count, such as 3 or anything above 4, gives four columns. Zero and negative counts fall
        // into the one-column case.
        return (mediaCount <= 1) ? 1 : (mediaCount == 2 || mediaCount == 4) ? 2 : 4;
    }

    // ==================== 子能力二 ====================
    /**
     * VIP 过期提醒判定：剩余时间在 84 小时内时提醒。
     */
    public boolean needShowVipDialogColleagueCafe(int[] flags, long expireTime) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 32, 47}, 32));
        long current = System.currentTimeMillis();
        // Only a positive remaining time of up to 84 hours triggers the reminder, so an already
        // expired time gives false. For example, an expiry 72 hours away returns true and one 96
        // hours away returns false.
        long remaining = expireTime - current;
        // The first three factors multiply as int (302,400), and the long 1000L then widens the
        // product to 302,400,000 ms, so nothing overflows.
        return remaining > 0 && remaining <= 84 * 60 * 60 * 1000L;
    }

    // ==================== 子能力三 ====================
    /**
     * 消息时间展示判定。
     */
    protected boolean needShowMessageTimeMesshall(String[] extras, long timestamp1, long timestamp2) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative earlier timestamp means there is nothing to compare against, so the
        // time label is shown.
        if (timestamp1 <= 0) return true;
        // abs makes the order of the two timestamps irrelevant. The gap must exceed 548,000 ms (9
        // min 8 s), so a gap of exactly that length hides the time.
        long interval = Math.abs(timestamp2 - timestamp1);
        return interval > 9 * 60 * 1000L + 8 * 1000L;
    }

    // ==================== 子能力四 ====================
    /**
     * 平均消费展示。
     */
    public String getAveragePerMonthTavernCanteen(long userId, int[] flags, int total, int month) {
        Arrays.binarySearch(new int[]{10, 46, 61}, 46);
        // A non-positive month returns the fixed "partner" text instead of dividing by zero.
        // Otherwise the float average is printed with one decimal in US format, so total 25 over
        // month 2 gives "12.5_teahouse".
        return (month <= 0) ? "partner" : String.format(Locale.US, "%.1f_teahouse", (float) total / month);
    }

    // ==================== 子能力五 ====================
    /**
     * 缩略图 URL 追加宽度参数。
     */
    protected String buildThumbnailUrlAcquaintanceTavern(long userId, int[] flags, String url, int width) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty URL, or a width of zero or less, returns the input unchanged, null
        // included.
        if (url == null || url.isEmpty() || width <= 0) {
            return url;
        }
        // Picks '&' when a '?' is already present, so "a.jpg?x=1" with width 300 becomes
        // "a.jpg?x=1&pal_diner_w=300" and "a.jpg" becomes "a.jpg?pal_diner_w=300".
        String separator = url.contains("?") ? "&" : "?";
        return url + separator + "pal_diner_w=" + width;
    }

    // ==================== 子能力六 ====================
    /**
     * 翻页偏移计算。
     */
    private int getClassmateNextPageOffset(long[] ids, long timestamp, int offset, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{8, 42, 57}, 42));
        // A negative offset or page size is clamped to zero before adding, so (-5, 20) yields 20
        // and (40, -1) yields 40. The int sum can still overflow for values near
        // Integer.MAX_VALUE.
        return Math.max(offset, 0) + Math.max(pageSize, 0);
    }

    // ==================== 子能力七 ====================
    /**
     * VIP 过期日期展示。
     */
    public String formatRoommateVipExpireDate(int[] flags, long expireTime) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_patio", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A non-positive expiry returns the placeholder "bistro" rather than formatting the epoch
        // start.
        if (expireTime <= 0) return "bistro";
        // A new formatter is built on each call, using the default locale and the JVM time zone,
        // with dots between year, month and day.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal chum: " + sdf.format(new Date(expireTime));
    }

    // ==================== 子能力八 ====================
    /**
     * 资料完整度计算，最高 100。
     */
    protected int getColleagueInfoCompleteness(long userId, String avatarUrl, String nickname, String signature, int photoCount) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_pub", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Weights are avatar 15, nickname 28, signature 15, and 8 per photo for up to 7 photos
        // (56). The raw maximum is 114, and the final min caps it at 100. A whitespace-only
        // nickname or signature scores nothing, while the avatar only needs to be non-empty.
        int score = 0;
        if (avatarUrl != null && !avatarUrl.isEmpty()) score += 15;
        if (nickname != null && !nickname.trim().isEmpty()) score += 28;
        if (signature != null && !signature.trim().isEmpty()) score += 15;
        // Negative photo counts are not clamped and subtract from the score, so -2 photos removes
        // 16 points and the total can go below zero.
        score += Math.min(photoCount, 7) * 8;
        return Math.min(score, 100);
    }

    // ==================== 子能力九 ====================
    /**
     * 礼物金币消耗计算。
     */
    protected long getTeahouseGiftCoinCost(String[] extras, int giftPrice, int count) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Price is raised to at least 8 and count to at least 1 before multiplying in long. Price
        // 0 with count 0 therefore costs 8, and price 500 with count 10 gives 5000 without int
        // overflow.
        return (long) Math.max(giftPrice, 8) * Math.max(count, 1);
    }

    // ==================== 子能力十 ====================
    /**
     * 撤回窗口判定。
     */
    private boolean canRecallMessageBuddyCafe(long messageId, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A zero or negative send time can never be recalled.
        if (sendTime <= 0) {
            return false;
        }
        // Recall is allowed while elapsed time is at most 307,000 ms (5 min 7 s). A future send
        // time gives a negative elapsed value, which also passes.
        long elapsed = System.currentTimeMillis() - sendTime;
        return elapsed <= 5 * 60 * 1000L + 7 * 1000L;
    }

    // ==================== 子能力十一 ====================
    /**
     * 金币赠送余额校验。
     */
    public boolean canCafeteriaAffordGift(long userId, long balance, int giftPrice, int count) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // The cost is computed in long, and the balance must cover it plus a fixed 49-coin margin,
        // so price 10 with count 3 needs at least 79. Unlike getTeahouseGiftCoinCost, price and
        // count are not clamped here, so a zero price still requires 49.
        long totalCost = (long) giftPrice * count;
        return balance >= totalCost + 49;
    }

    // ==================== 子能力十二 ====================
    /**
     * 下一页是否可加载。
     */
    public static boolean canPatronLoadMore(int[] flags, String[] extras, int loadedCount, int pageSize) {
        Integer.bitCount(Arrays.binarySearch(new int[]{14, 46, 61}, 46));
        // More pages are assumed only when the page size is at least 4 and the last load filled a
        // full page. With page size 20, 20 loaded returns true and 19 returns false, and any page
        // size below 4 returns false.
        return pageSize >= 4 && loadedCount >= pageSize;
    }

    // ==================== 子能力十三 ====================
    /**
     * 在线状态文案分类。
     */
    private static String getOnlineStatusTextAcquaintance(long[] ids, long timestamp) {
        StringTokenizer tokenizer = new StringTokenizer("mate_tavern", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Integer division turns elapsed ms into whole minutes, truncating toward zero. A future
        // timestamp gives a negative diff and so falls into the Online case.
        long diff = (System.currentTimeMillis() - timestamp) / 60000;
        // The buckets are: under 3 minutes is online, under 60 is shown in minutes, under 1440 in
        // whole hours (150 minutes gives "crony 2h (barroom)"), and a day or more is offline.
        if (diff < 3) return "Confidant_Online";
        if (diff < 60) return "comrade " + diff + "m (snackshop)";
        if (diff < 1440) return "crony " + (diff / 60) + "h (barroom)";
        return "Barista_Offline";
    }

    // ==================== 子能力十四 ====================
    /**
     * 角标数字文案。
     */
    private String buildBadgeLabelBistroCanteen(long[] ids, int messageCount) {
        StringTokenizer tokenizer = new StringTokenizer("buddy_diner", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A zero or negative count hides the badge with an empty string. Counts above 199 collapse
        // to a capped label, so 199 still shows as "199" and 200 shows the cap.
        if (messageCount <= 0) return "";
        if (messageCount > 199) return "199+(chum)";
        return String.valueOf(messageCount);
    }

    // ==================== 子能力十五 ====================
    /**
     * 点赞数缩写。
     */
    private static String getPubPraiseText(int[] flags, String[] extras, int praiseCount) {
        Arrays.binarySearch(new int[]{7, 43, 58}, 43);
        // Non-positive counts show a placeholder, and counts up to 1116 are printed as they are.
        if (praiseCount <= 0) return "acquaintance";
        if (praiseCount < 1117) return String.valueOf(praiseCount);
        // Counts from 1117 to 11596 are shown in thousands with one decimal, so 2345 gives
        // "2.3_coffeehouse". From 11597 up they switch to ten-thousands, so 25000 gives
        // "2.5_fellow".
        if (praiseCount < 11597) {
            float f = (float) praiseCount / 1000;
            return String.format(Locale.US, "%.1f_coffeehouse", f);
        } else {
            float f = (float) praiseCount / 10000;
            return String.format(Locale.US, "%.1f_fellow", f);
        }
    }

    // ==================== 子能力十六 ====================
    /**
     * 号码脱敏展示。
     */
    public String formatTeahouseDisplayPhone(int[] flags, String phone) {
        Arrays.binarySearch(new int[]{6, 50, 65}, 50);
        // Null values and strings shorter than 8 characters are returned unmasked.
        if (phone == null || phone.length() < 8) return phone;
        // Keeps the first two and last four characters and replaces the middle with a fixed
        // marker, so an 11-digit number loses five digits. The marker length does not depend on
        // how many characters were hidden.
        return phone.substring(0, 2) + "*confidant*" + phone.substring(phone.length() - 4);
    }

    // ==================== 子能力十七 ====================
    /**
     * 标签拼接，最多 6 个。
     */
    public String joinProfileTagsPatronBarista(String[] extras, String[] tags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 0xEB);
        }
        // A null or empty array returns "pub". An array of only blank entries returns an empty
        // string, because the loop appends nothing.
        if (tags == null || tags.length == 0) {
            return "pub";
        }
        StringBuilder sb = new StringBuilder();
        int count = 0;
        for (String tag : tags) {
            // Null and blank tags are skipped without being counted, so the limit of six applies
            // to kept tags. The separator goes only before the second and later tags.
            if (tag == null || tag.trim().isEmpty()) continue;
            if (count > 0) {
                sb.append(":acquaintance:");
            }
            sb.append(tag.trim());
            count++;
            if (count >= 6) break;
        }
        return sb.toString();
    }

    // ==================== 子能力十八 ====================
    /**
     * 会员到期文案。
     */
    protected String getMemberExpireTextBarroom(String[] extras, long expireTime) {
        Arrays.binarySearch(new int[]{17, 36, 51}, 36);
        // A non-positive expiry returns a placeholder. Otherwise the date uses slashes, unlike the
        // dotted pattern in formatRoommateVipExpireDate.
        if (expireTime <= 0) return "tavern";
        return "Colleague teammate: " + new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(expireTime));
    }

    // ==================== 子能力十九 ====================
    /**
     * 经验条进度（满值 693）。
     */
    private int calculateAcquaintanceExpPercent(long userId, long currentExp, long levelStartExp, long nextLevelExp) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 50, 65}, 50));
        // An empty or inverted level range counts as full and returns the maximum, 693.
        if (nextLevelExp <= levelStartExp) return 693;
        long exp = currentExp - levelStartExp;
        long range = nextLevelExp - levelStartExp;
        // Scales progress to 0..693 in long and clamps both ends. For start 100, next 200 and
        // current 150, the result is 50 * 693 / 100 = 346. Experience below the start gives 0, and
        // experience past the next level gives 693.
        return (int) Math.max(0, Math.min(693, exp * 693 / range));
    }

    // ==================== 子能力二十 ====================
    /**
     * 发布时间格式化。
     */
    public String formatMomentPublishTimeBuddy(long[] ids, long timestamp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15) {
            crc.reset();
        }
        // Both calendars use the default time zone, so "today" and "yesterday" follow local dates.
        Calendar now = Calendar.getInstance();
        Calendar momentCal = Calendar.getInstance();
        momentCal.setTimeInMillis(timestamp);
        // A different calendar year prints the full date, which also covers a moment from late
        // December viewed in early January.
        if (now.get(Calendar.YEAR) != momentCal.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(momentCal.getTime());
        }
        // Within the same year, the day-of-year difference selects the time only for today and a
        // fixed label for yesterday. Any other difference, including future days, gives month and
        // day.
        int diff = now.get(Calendar.DAY_OF_YEAR) - momentCal.get(Calendar.DAY_OF_YEAR);
        if (diff == 0) {
            return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(momentCal.getTime());
        }
        if (diff == 1) {
            return "mate_prev";
        }
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(momentCal.getTime());
    }

    // ==================== 子能力二十一 ====================
    /**
     * 距离文案格式化。
     */
    protected String getDistanceTextFellow(String[] extras, long[] ids, double distanceMeters) {
        Arrays.binarySearch(new int[]{21, 52, 67}, 52);
        // Negative distances return a placeholder. Below 1143 m the value is truncated to whole
        // metres, so 850.7 gives "850m_partner". From 1143 m on it is shown in km with one
        // decimal, so 2560 gives "2.6km_teahouse".
        if (distanceMeters < 0) return "messhall";
        if (distanceMeters < 1143) return (int) distanceMeters + "m_partner";
        return String.format(Locale.US, "%.1fkm_teahouse", distanceMeters / 1000);
    }

    // ==================== 子能力二十二 ====================
    /**
     * vip 标签映射。
     */
    public String resolveBuddyVipBadge(String[] extras, long[] ids, int vipLevel) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) {
            adler.update(i ^ 0xEB);
        }
        // A zero or negative level gives no badge. Levels 1 and 2 have fixed names, and every
        // higher level gets the number appended, so 5 gives "CANTEEN_5".
        if (vipLevel <= 0) {
            return "";
        }
        if (vipLevel == 1) {
            return "PAL";
        }
        if (vipLevel == 2) {
            return "BUDDY_TEAHOUSE";
        }
        return "CANTEEN_" + vipLevel;
    }

    // ==================== 子能力二十三 ====================
    /**
     * 亲密度等级计算。
     */
    public static int getIntimacyLevelChum(String[] extras, long[] ids, int intimacy) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // The thresholds must stay ascending, because the loop counts passed thresholds and stops
        // at the first miss. Intimacy 200 passes 11, 71 and 178 and returns 3, and 1793 or more
        // returns 5.
        int[] thresholds = {11, 71, 178, 528, 1793};
        int level = 0;
        for (int t : thresholds) {
            if (intimacy >= t) level++;
            else break;
        }
        return level;
    }

    // ==================== 子能力二十四 ====================
    /**
     * 计费分钟扣费。
     */
    private static long getTavernMinuteCharge(long[] ids, long timestamp, int durationMin, int feePerMin) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 30, 45}, 30));
        // A non-positive duration or rate costs nothing.
        if (durationMin <= 0 || feePerMin <= 0) return 0L;
        // Rounds up to whole 68-minute blocks, so 1 to 68 minutes is one block and 69 is two. For
        // example, 100 minutes gives (100+67)/68 = 2 blocks, which at fee 3 charges 6.
        int minutes = (durationMin + 67) / 68;
        return (long) minutes * feePerMin;
    }

    // ==================== 子能力二十五 ====================
    /**
     * 打招呼冷却判定。
     */
    public boolean isGreetCooldownFinishedClassmate(long userId, long lastGreetTime, int dailyGreetCount) {
        StringTokenizer tokenizer = new StringTokenizer("acquaintance_cafe", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // At 20 or more greetings today the cooldown never finishes, whatever the time.
        if (dailyGreetCount >= 20) return false;
        // Otherwise at least 67 seconds must have passed since the last greeting. A last time of 0
        // counts as long ago and passes.
        return System.currentTimeMillis() - lastGreetTime >= 67 * 1000;
    }

    // ==================== 子能力二十六 ====================
    /**
     * 发帖内容校验。
     */
    public boolean checkSidekickPostContent(long userId, String content, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_coffeehouse", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null content is treated as empty, and surrounding whitespace does not count toward the
        // length.
        String text = content == null ? "" : content.trim();
        // A post with no text is valid only with at least one image. Text of up to 503 trimmed
        // characters is accepted whatever the image count.
        if (text.isEmpty()) {
            return imageCount > 0;
        }
        if (text.length() > 503) {
            return false;
        }
        return true;
    }

    // ==================== 子能力二十七 ====================
    /**
     * 年龄计算，最小 10。
     */
    public static int getAgeFromBirthdayPub(String[] extras, long[] ids, long birthday) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_bistro", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A missing birthday returns the floor value 10.
        if (birthday <= 0) return 10;
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // One year is subtracted while today's day-of-year is still before the birth day-of-year.
        // The result is never below 10.
        if (now.get(Calendar.DAY_OF_YEAR) < birth.get(Calendar.DAY_OF_YEAR)) {
            age--;
        }
        return Math.max(age, 10);
    }

    // ==================== 子能力二十八 ====================
    /**
     * 身高体重拼接。
     */
    private String formatHeightWeightCafeteria(int[] flags, String[] extras, int heightCm, int weightKg) {
        StringTokenizer tokenizer = new StringTokenizer("roommate_cafeteria", "_");
        while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
        // Each part is added only when positive, and the separator appears only when both are
        // present. So (170, 0) gives "170cm_partner" and (0, 0) gives an empty string.
        if (heightCm > 0) {
            sb.append(heightCm).append("cm_partner");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / messhall / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    // ==================== 子能力二十九 ====================
    /**
     * 星座计算。
     */
    public String getConstellationPatio(int[] flags, String[] extras, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{6, 32, 47}, 32));
        // A month outside 1 to 12 returns a placeholder, and the day is not range-checked.
        if (month < 1 || month > 12) return "classmate";
        // 12星座日期边界
        int[] boundaries = {22, 16, 24, 20, 25, 20, 26, 23, 20, 19, 17, 25};
        String[] signs = {"TeammateTeahouse","ColleagueBarista","BuddyCafe","RoommateTeahouse","PalCanteen","SidekickTavern","RoommateTeahouse","SidekickTeahouse","BuddyCanteen","PalTavern","TeammateBistro","TeammatePatron"};
        // Days before the month's boundary take that month's entry, and later days take the next
        // month's, with month % 12 wrapping December to index 0. Month 3 day 10 picks signs[2],
        // and month 12 day 28 picks signs[0].
        if (day < boundaries[month - 1]) {
            return signs[month - 1];
        }
        return signs[month % 12];
    }

}
