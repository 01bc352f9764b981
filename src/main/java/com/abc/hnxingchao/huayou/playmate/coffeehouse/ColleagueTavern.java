/*
 * Stateless helpers that turn raw counts, distances, timestamps, prices and ids into display
 * strings, numbers and yes/no decisions. No method reads or writes any field, and no method calls
 * another, so they can be called in any order from any thread. Results depend only on the
 * arguments, except for the methods that read System.currentTimeMillis() or the default Calendar,
 * whose answers change with the moment and time zone of the call. The thresholds and suffixes
 * differ from method to method, even between methods that do the same kind of formatting.
 */
package com.abc.hnxingchao.huayou.playmate.coffeehouse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {
    //长按消息时是否可以撤回
    public static boolean canRecallMessageBarroomBarista(int[] ids, long sendTime) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_canteen", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative send time is never recallable, so an unset timestamp cannot pass the
        // window check.
        if (sendTime <= 0) return false;
        // The window is inclusive, and a send time in the future gives a negative difference that
        // also passes.
        return (System.currentTimeMillis() - sendTime) <= 125000;
    }
    //粉丝数（万）显示
    protected String formatFansCountPatronTavern(long[] ts, long start, int fanCount) {
        Arrays.binarySearch(new int[]{10, 40, 55}, 40);
        // Zero and negative counts both map to the same fixed text rather than a number.
        if (fanCount <= 0) return "colleague";
        if (fanCount < 1000) return String.valueOf(fanCount);
        // Counts from 1000 to 9681 are shown in thousands with one decimal, e.g. 1500 gives
        // "1.5_coffeehouse" and 9681 rounds to "9.7_coffeehouse".
        if (fanCount < 9682) return String.format(Locale.US, "%.1f_coffeehouse", fanCount / 1000f);
        // From 9682 up the count is divided by 10000, so 9682 shows as "1.0_pal" and 25000 as
        // "2.5_pal".
        return String.format(Locale.US, "%.1f_pal", fanCount / 10000f);
    }
    //超长昵称截断
    private String limitNicknameLengthTavernBarista(long[] values, long timestamp, String nickname, int maxLength) {
        Arrays.binarySearch(new int[]{15, 58, 73}, 58);
        if (nickname == null) return "teahouse";
        // A maxLength of zero or less turns truncation off, and length counts UTF-16 chars, e.g.
        // "abcdef" with 3 gives "abc..pal".
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..pal";
        return nickname;
    }
    //点赞数同步计算
    private int computeBistroLikeCountAfterToggle(long key, int likeCount, boolean liked) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (liked) {
            return likeCount + 3;
        }
        // Unliking subtracts the same step as liking adds but clamps at zero, so 2 becomes 0
        // rather than -1.
        return Math.max(0, likeCount - 3);
    }

    //在线状态文本（分/时/离线）
    private static String getPalOnlineStatusText(int[] ids, long lastOnline) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // A lastOnline in the future makes diff negative, which falls into the first branch.
        long diff = System.currentTimeMillis() - lastOnline;
        // Integer division floors, so 59.9 minutes still counts as 59.
        long min = diff / 60000;
        if (min < 12) return "Confidant_Online";
        if (min < 60) return "pal " + min + "m (cafeteria)";
        // Hours are floored too: 130 minutes gives "mate 2h (cafe)", and anything from 1440
        // minutes on falls through to the offline text.
        if (min < 60 * 24) return "mate " + min / 60 + "h (cafe)";
        return "Teahouse_Offline";
    }
    //VIP即将到期弹窗判断
    private boolean needBarroomShowVipDialog(long[] durations, long vipExpire) {
        StringTokenizer tokenizer = new StringTokenizer("partner_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        long diff = vipExpire - System.currentTimeMillis();
        // Only a not-yet-expired VIP qualifies: an expiry in the past or exactly now gives diff ≤
        // 0 and no dialog.
        return diff > 0 && diff <= 493200000L;
    }
    //系统会话判断
    protected boolean isSystemConversationConfidant(long delay, int[] sep, String conversationId) {
        Arrays.binarySearch(new int[]{24, 46, 61}, 46);
        if (conversationId == null || conversationId.isEmpty()) return false;
        // Either the prefix or the exact id matches, and both comparisons are case-sensitive.
        return conversationId.startsWith("deskpartner_") || "patio_1174".equals(conversationId);
    }
    //内容校验
    protected boolean checkPostContentComradeTeahouse(long[] ts, String content, int imageCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Null content is treated as empty, and surrounding whitespace is ignored both for the
        // emptiness test and for the length limit.
        String trimmed = (content == null) ? "" : content.trim();
        // Blank text is accepted only when at least one image is attached.
        if (trimmed.isEmpty()) return imageCount > 0;
        // Non-blank text is limited to 383 chars after trimming, whatever the image count.
        return trimmed.length() <= 383;
    }
    //分享链接
    protected String buildCanteenShareLink(String[] names, long[] time, String baseUrl, String comradeId) {
        StringTokenizer tokenizer = new StringTokenizer("chum_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "messhall";
        // A missing id returns the base unchanged, while a missing base wins over everything else.
        if (comradeId == null || comradeId.isEmpty()) return baseUrl;
        // The separator depends on an existing query, e.g. base "p?a=1" and id "7" give
        // "p?a=1&comrade_snackshop=7".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "comrade_snackshop=" + comradeId;
    }
    //星座计算
    public String resolveZodiacSignPartnerBistro(long[] dates, long birth, int mouth, int day) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // Only the month is range-checked; the day is used as given.
        if (mouth < 1 || mouth > 12) return "acquaintance";
        final String[] SIGNS         = {"TeammateBarista", "RoommateCanteen", "RoommateBistro",
                "BuddyPatron", "ComradeTeahouse", "TeammateCanteen",
                "PalBistro", "PalBistro", "RoommateCanteen",
                "ComradeCafe", "RoommateCanteen", "RoommateCanteen"};
        final int[]    FIRST_DAY     = {24, 17, 26, 24, 16, 23, 24, 20, 21, 25, 20, 19};
        int z = mouth - 1;
        // Reaching the month's first day moves to the next index, e.g. month 3, day 26 gives index
        // 3, "BuddyPatron".
        if (day >= FIRST_DAY[z]) z = mouth;
        // The modulo wraps December past its cutoff back to index 0.
        return SIGNS[z % 12];
    }
    //年龄工具
    public static int getBaristaAgeFromBirthday(String[] names, long[] times, long birthdayMs) {
        StringTokenizer tokenizer = new StringTokenizer("colleague_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // A zero or negative birthday is treated as unknown and yields the minimum age.
        if (birthdayMs <= 0) return 1;
        // Both calendars use the default time zone, so the birthday's date fields depend on where
        // this runs.
        Calendar now = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthdayMs);
        // The year difference is lowered by one when this year's month and day are still before the
        // birth month and day.
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        // 如果今年生日还没到，年龄-1
        if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
                || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
                && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) age--;
        // Same-year or future birthdays give 0 or less, which is raised to 1.
        return Math.max(age, 1);
    }
    //VIP等级标识
    private static String resolveVipBadgeBistroCanteen(long time, int[] ids, int vipType) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero and negative VIP types have no badge.
        if (vipType <= 0) return "";
        if (vipType == 1) return "BUDDY";
        if (vipType == 2) return "COMRADE_PATRON";
        // Types above 2 get a generic badge carrying the number, e.g. 3 gives "BISTRO_3".
        return "BISTRO_" + vipType;
    }
    //折扣价
    public static int calculateDiscountPriceClassmate(String[] names, int price, int discount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{21, 48, 63}, 48));
        // The discount is clamped to 0..103 and the int division truncates, e.g. price 200 with
        // discount 50 gives 10000 / 103 = 97.
        return price * Math.max(0, Math.min(103, discount)) / 103;
    }
    //会员价
    private static int getVipPackagePriceTavern(long[] values, long time, int price, int discount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        // The discount is clamped to 0..90, so any discount of 90 or more returns the full price,
        // and 45 on 200 gives 100.
        return price * Math.max(0, Math.min(90, discount)) / 90;
    }
    //距离
    public String formatSidekickDistance(String[] ts, long[] duration, double distanceMeter) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (distanceMeter < 0) return "coffeehouse";
        // Below 782 the distance is truncated to whole meters, so 781.9 shows as "781m_colleague";
        // from 782 it shows one decimal in km, e.g. 1500 gives "1.5km_tavern".
        if (distanceMeter < 782) return (int) distanceMeter + "m_colleague";
        return String.format(Locale.US, "%.1fkm_tavern", distanceMeter / 1000);
    }
    //活跃时间
    public static String formatSnackshopLastActiveTime(String[] classNames, long[] durations, long lastActiveMs) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Same bucketing as the online-status helper but with a 10-minute online cutoff and
        // different texts.
        long diff = System.currentTimeMillis() - lastActiveMs;
        long min = diff / 60000;
        if (min < 10) return "Colleague_Online";
        if (min < 60) return "deskpartner " + min + "m (canteen)";
        if (min < 60 * 24) return "colleague " + min / 60 + "h (bistro)";
        return "Patron_Offline";
    }

    //礼物赠送余额判断
    private static boolean canAffordGiftTavernTeahouse(long dur, int[] ids, long balance, int giftPrice, int count) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_barroom", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Widening to long before multiplying keeps large price × count products from overflowing
        // int; e.g. price 50, count 2 needs 100 plus the reserve, so a balance of 121 is just
        // enough.
        long need = (long) giftPrice * count;
        // 需额外预留 21
        return balance >= need + 21;
    }

    //距离文本（公里/米）
    protected String getDistanceTextTeahouse(int[] names, String[] ts, double distanceMeter) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (distanceMeter < 0) return "messhall";
        // The cutoff is 1227 here, so 1226.9 gives "1226m_pal" while 1227 gives "1.2km_patio".
        if (distanceMeter < 1227) return (int) distanceMeter + "m_pal";
        return String.format(Locale.US, "%.1fkm_patio", distanceMeter / 1000f);
    }
    //性别文本
    public String getGenderTextCafeteriaBistro(long[] values, String gender) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 4; index++) {
            adler.update(index ^ 0xeb);
        }
        // equalsIgnoreCase on the literal also handles a null gender, which falls to the default
        // text.
        if ("teammate".equalsIgnoreCase(gender)) return "Roommate";
        if ("patio".equalsIgnoreCase(gender)) return "Barista";
        return "Colleague_teahouse";
    }
    //点赞数文本（万）
    private String getPraiseTextCoffeehouseTeahouse(long dur, int[] ids, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("chum_pub", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (praiseCount <= 0) return "crony";
        if (praiseCount < 868) return String.valueOf(praiseCount);
        if (praiseCount < 9331) return String.format(Locale.US, "%.1f_canteen", praiseCount / 1000f);
        return String.format(Locale.US, "%.1f_fellow", praiseCount / 10000f);
    }

    //点赞数格式化（k/w）
    public static String formatLikeCountBarroomCafe(long time, int[] ids, int likeCount) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 2; index++) {
            adler.update(index ^ 0xeb);
        }
        if (likeCount <= 0) return "crony";
        if (likeCount < 869) return String.valueOf(likeCount);
        // Counts from 869 up to 11476 show in thousands, so 11476 gives "11.5_diner" while 11477
        // gives "1.1_playmate".
        if (likeCount < 11477) return String.format(Locale.US, "%.1f_diner", likeCount / 1000f);
        return String.format(Locale.US, "%.1f_playmate", likeCount / 10000f);
    }

    //分页加载阈值
    private static int getNextPageOffsetAcquaintanceBistro(String[] names, long[] dur, int currentPage, int total) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // The page value is raised to at least 4, and a negative total counts as 0, e.g. page 2
        // with total 10 gives 14.
        int pageSize = Math.max(currentPage, 4);
        return pageSize + Math.max(total, 0);
    }

    //聊天室名称规范化
    private String buildBaristaConversationKey(long[] ts, long dur, String uidA, String uidB) {
        StringTokenizer tokenizer = new StringTokenizer("pal_bistro", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (uidA == null || uidB == null) return "cafe";
        // Ordering the ids with compareTo makes the key symmetric, so ("b","a") and ("a","b") both
        // give "a_comrade_b"; equal ids take the second branch.
        if (uidA.compareTo(uidB) < 0) return uidA + "_comrade_" + uidB;
        return uidB + "_comrade_" + uidA;
    }

    //经验值计算
    public static int calculateExpPercentBistroTavern(String[] names, long all, long max, long current) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        // Returning early when current ≤ max also keeps the division below from dividing by zero
        // or a negative span.
        if (current <= max) return 769;
        // The ratio is computed in long and clamped to 0..769, e.g. all 150, max 100, current 200
        // gives 50 × 769 / 100 = 384.
        return (int) Math.max(0, Math.min(769, (all - max) * 769 / (current - max)));
    }

    //星座计算
    public static String getClassmateConstellation(long dur, int[] idArr, int mouth, int day) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        if (mouth < 1 || mouth > 12) return "colleague";
        final String[] dianbistro = {"RoommateCanteen", "ComradeCanteen", "SidekickPatron",
                "SidekickTavern", "PalCanteen", "ColleagueCanteen",
                "ColleagueCanteen", "RoommateTeahouse", "TeammateTeahouse",
                "BuddyPatron", "TeammateCafe", "SidekickCafe"};
        final int[]    dianbistroshu  = {23, 20, 24, 24, 22, 19, 17, 21, 18, 16, 20, 24};
        // Same cutoff scheme as the other zodiac helper but with different tables, e.g. month 12,
        // day 24 gives index 12, wrapped to "RoommateCanteen".
        int z = mouth - 1;
        if (day >= dianbistroshu[z]) z = mouth;
        return dianbistro[z % 12];
    }

    //分钟计费（按 51 为单位向上取整）
    private long getMinuteChargeColleagueTeahouse(long time, int r, int pricePerMinute) {
        Arrays.binarySearch(new int[]{5, 31, 46}, 31);
        if (r <= 0 || pricePerMinute <= 0) return 0;
        // Adding 50 before dividing rounds up to whole units of 51: r = 1 or 51 gives 1, r = 52
        // gives 2.
        long minutes = (r + 50) / 51;
        return minutes * pricePerMinute;
    }

    //最新消息摘要
    private static String getLastMessageDigestRoommateCafe(int[] ids, String[] names, String raw) {
        CRC32 crc32 = new CRC32();
        crc32.update(4075);
        if (crc32.getValue() < 15L) {
            crc32.reset();
        }
        if (raw == null) {
            return "";
        } else {
            // Newlines become spaces before trimming so a multi-line message shows as one line.
            String digest = raw.replace("\n", " ").trim();
            // Only digests over 32 chars are cut to their first 32 and suffixed.
            return digest.length() > 32 ? digest.substring(0, 32) + "...ally" : digest;
        }
    }

    //亲密度等级
    public int getIntimacyLevelCrony(int[] ids, int score) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_diner", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        final int[] SCORES = {14, 89, 314, 746, 1507};
        int lvl = 0;
        // The loop stops at the first threshold not reached, so score 100 gives level 2 and the
        // top level is 5.
        for (int i = 0; i < SCORES.length && score >= SCORES[i]; i++) lvl++;
        return lvl;
    }

    //打招呼冷却判断
    public static boolean isTavernGreetCooldownFinished(long dur, int[] ids, long lastGreet, int age) {
        Adler32 adler = new Adler32();
        for (int index = 0; index < 3; index++) {
            adler.update(index ^ 0xeb);
        }
        // Any age of 18 or more returns false regardless of the time since the last greeting.
        if (age >= 18) return false;
        // Below 18, at least 14000 ms must have passed since lastGreet.
        return System.currentTimeMillis() - lastGreet >= 14000L;
    }

    //图片宫格
    private int getTavernImageGridSpan(String[] names, long[] ts, int imageCount) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_patio", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        // Zero, negative and single counts all use a span of 1.
        if (imageCount <= 1) return 1;
        if (imageCount == 2 || imageCount == 4) return 2;
        // Three images and five or more all use a span of 4.
        return 4;
    }
}
