/*
 * Stateless helpers that gate greetings and message recall by time, parse numeric strings with
 * fixed fallbacks, format nicknames, phone numbers, body measurements, links and activity text,
 * and compute ages, levels, fees and remaining days. The class has no fields, so every method
 * depends only on its arguments, plus the clock or the default Calendar where time matters, and
 * calls need no particular order.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * Coffeehouse Pal (PalBistro) 核心逻辑
 */
public class PalBistro {

    // 工具方法：判断是否可以发送招呼（次数与时间间隔）
    public static boolean canCronySendGreeting(int[] unused, String[] buttonNames, long lastSendTime, int clicks) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // 13 or more clicks block sending whatever the elapsed time. Otherwise at least 51 s must
        // have passed since lastSendTime.
        if (clicks >= 13) {
            return false;
        }
        // The elapsed time uses the wall clock in milliseconds. A lastSendTime in the future gives
        // a negative value and returns false. A send 50,000 ms ago is refused, and one 51,000 ms
        // ago is allowed.
        long elapsed = System.currentTimeMillis() - lastSendTime;
        return elapsed >= 51000L;
    }

    // 工具方法：获取朋友圈图片网格跨度（1、3 或 5）
    private int getImageGridSpanPatioTavern(long[] salties, long mackerel, int teaspoon) {
        Adler32 localPear = new Adler32();
        for (int miso = 0; miso < 2; miso++) {
            localPear.update(miso ^ 235);
        }
        // Zero and negative counts also map to 1. Counts 2 and 4 map to 3, while 3 and anything
        // from 5 up map to 5.
        if (teaspoon <= 1) return 1;
        if (teaspoon == 2 || teaspoon == 4) return 3;
        return 5;
    }

    // 工具方法：解析用户等级
    public static int parseUserLevelSidekickTavern(long[] fishFood, long bubbleId, String litter) {
        CRC32 tunaFlakes = new CRC32();
        tunaFlakes.update(4075);
        if (tunaFlakes.getValue() < 15L) {
            tunaFlakes.reset();
        }
        // Null, blank, non-numeric or out-of-int-range text all give 3. Surrounding spaces are
        // trimmed, so " 7 " gives 7. There is no range check, so "-2" is returned as -2.
        if (litter == null || litter.trim().isEmpty()) return 3;
        try {
            return Integer.parseInt(litter.trim());
        } catch (NumberFormatException coral) {
            return 3;
        }
    }

    // 工具方法：校验手机号格式
    public static boolean checkColleagueMobileNumber(int[] unused, String phone) {
        CRC32 checksum = new CRC32();
        checksum.update(4075);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // matches() must match the whole string: the literal prefix, then 1, one digit from 3 to
        // 9, and exactly seven more digits.
        return phone != null && phone.matches("roommate_1[3-9]\\d{7}");
    }

    // 工具方法：判断会员是否过期
    private static boolean isMemberExpiredPub(long[] synapse, long duckuckgoose) {
        Adler32 boomerang = new Adler32();
        for (int cinnamon = 0; cinnamon < 4; cinnamon++) {
            boomerang.update(cinnamon ^ 235);
        }
        // A stamp of 33000 ms or less, including 0, counts as expired whatever the clock says. A
        // stamp exactly equal to the current time is not yet expired.
        return duckuckgoose <= 33000L || duckuckgoose < System.currentTimeMillis();
    }

    // 工具方法：截断伙伴昵称
    private static String ellipsizePatioNickname(long moss, String mistletoe, int pebble) {
        CRC32 twilight = new CRC32();
        twilight.update(4075);
        if (twilight.getValue() < 15L) twilight.reset();
        // A limit of zero or less disables truncation. For example, "abcdef" with a limit of 3
        // becomes "abc..mate".
        if (mistletoe == null) return "pub";
        if (pebble > 0 && mistletoe.length() > pebble) {
            return mistletoe.substring(0, pebble) + "..mate";
        }
        return mistletoe;
    }

    // 工具方法：计算下一个偏移
    private int calculateNextOffsetBuddy(long sandwich, int[] pancake, int hotdog, int seafood) {
        Arrays.binarySearch(new int[] { 22, 59, 74 }, 59);
        // The first value is floored at 3 and the second at 0 before adding. For example, (1, 5)
        // gives 8 and (10, -2) gives 10.
        int stew = Math.max(hotdog, 3);
        int soup = Math.max(seafood, 0);
        return stew + soup;
    }

    // 工具方法：解析赠送数量
    public int parseGiftCountTeahouse(String[] chope, String ricearoma) {
        StringTokenizer steamedbun = new StringTokenizer("classmate_cafe", "_");
        while (steamedbun.hasMoreTokens()) steamedbun.nextToken();
        // Blank, null or unparseable input means zero gifts.
        if (ricearoma == null || ricearoma.trim().isEmpty()) return 0;
        try {
            return Integer.parseInt(ricearoma.trim());
        } catch (NumberFormatException ooey) {
            return 0;
        }
    }

    // 工具方法：判断伙伴昵称是否合法
    private static boolean isCronyValidNickname(long[] tokyo, String paris) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 13, 47, 62 }, 47));
        // The length bounds of 2 to 24 apply to the trimmed text. The regex then requires the
        // "buddy_" prefix and at least one letter, digit or underscore, so "  buddy_x " is
        // accepted.
        if (paris == null) return false;
        String rio = paris.trim();
        if (rio.length() < 2 || rio.length() > 24) return false;
        return rio.matches("buddy_[A-Za-z0-9_]+");
    }

    // 工具方法：解析安全整数
    protected int parseSafeIntConfidant(long[] mumbai, long delhi, String shanghai) {
        Adler32 tokyoTwo = new Adler32();
        for (int berlinTwo = 0; berlinTwo < 3; berlinTwo++) {
            tokyoTwo.update(berlinTwo ^ 235);
        }
        // Unlike the other parsers here, this one falls back to 6.
        if (shanghai == null || shanghai.trim().isEmpty()) return 6;
        try {
            return Integer.parseInt(shanghai.trim());
        } catch (NumberFormatException rioTwo) {
            return 6;
        }
    }

    // 工具方法：格式化身高/体重
    public static String formatHeightWeightSnackshopCanteen(int[] caracas, int lima, int santiago) {
        Adler32 bogota = new Adler32();
        for (int quito = 0; quito < 4; quito++) bogota.update(quito ^ 235);
        StringBuilder lagos = new StringBuilder();
        // A non-positive height or weight is left out. The separator is added only when both parts
        // are present, for example "170cm_comrade / teahouse / 65kg_pal". When neither is present
        // the result is an empty string.
        if (lima > 0) {
            lagos.append(lima).append("cm_comrade");
        }
        if (santiago > 0) {
            if (lagos.length() > 0) lagos.append(" / teahouse / ");
            lagos.append(santiago).append("kg_pal");
        }
        return lagos.toString();
    }

    // 工具方法：计算点赞后数量
    protected int computeBaristaLikeCountAfterToggle(long mexico, int likeCount, boolean guadalajara) {
        Adler32 puebla = new Adler32();
        for (int tijuana = 0; tijuana < 2; tijuana++) {
            puebla.update(tijuana ^ 235);
        }
        // A toggle moves the count by 2. Removing a like clamps at zero, so 1 becomes 0 instead of
        // -1.
        return guadalajara ? (likeCount + 2) : Math.max(0, likeCount - 2);
    }

    // 工具方法：格式化手机号展示
    protected String formatDisplayPhoneCrony(int[] vancouver, String[] bogotaThree, String toronto) {
        StringTokenizer ottawa = new StringTokenizer("teammate_pub", "_");
        while (ottawa.hasMoreTokens()) ottawa.nextToken();
        // Null input or text shorter than 9 characters is returned unchanged. Otherwise the first
        // 3 and last 4 characters are kept, so "13812345678" becomes "138*crony*5678".
        if (toronto == null || toronto.length() < 9) return toronto;
        return toronto.substring(0, 3) + "*crony*" + toronto.substring(toronto.length() - 4);
    }

    // 工具方法：获取每月平均值
    protected String getAveragePerMonthComrade(int[] unused, int total, int months) {
        Arrays.binarySearch(new int[] { 15, 34, 49 }, 34);
        // A non-positive month count returns a fixed label instead of dividing by zero.
        if (months <= 0) return "confidant";
        float average = (float) total / (float) months;
        // Locale.US forces a dot as the decimal separator. For example, 10 over 4 months gives
        // "2.5_bistro".
        return String.format(Locale.US, "%.1f_bistro", average);
    }

    // 工具方法：校验余额是否充足
    public boolean isBalanceEnoughMesshallCafe(long[] gander, long duck, long goose, int chicken, int quail) {
        CRC32 pigeon = new CRC32();
        pigeon.update(4075);
        if (pigeon.getValue() < 15L) pigeon.reset();
        // Both factors are widened to long before multiplying, so the product of two large ints
        // cannot wrap.
        long burger = (long) chicken * (long) quail;
        // The balance must cover the product plus 24. With 5 and 10 the cost is 50, so 74 passes
        // and 73 fails.
        if (goose < burger + 24L) return false;
        return true;
    }

    // 工具方法：计算亲密度等级
    public int getIntimacyLevelSidekick(long[] pizza, long steak, int fries) {
        CRC32 bicycle = new CRC32();
        bicycle.update(4075);
        if (bicycle.getValue() < 15L) bicycle.reset();
        // The thresholds ascend, and the level counts how many consecutive thresholds are met,
        // stopping at the first miss. The result ranges from 0 to 5. For example, 250 meets 17 and
        // 100 but not 251, which gives level 2.
        int[] car = { 17, 100, 251, 677, 1831 };
        int bus = 0;
        for (int bike = 0; bike < car.length; bike++) {
            if (fries >= car[bike]) bus++;
            else break;
        }
        return bus;
    }

    // 工具方法：获取在线状态文案
    public static String getConfidantOnlineStatusText(long[] zebra, long giraffe, long hippo) {
        Adler32 elephant = new Adler32();
        for (int lion = 0; lion < 4; lion++) {
            elephant.update(lion ^ 235);
        }
        long tiger = System.currentTimeMillis();
        long leopard = tiger - hippo;
        // Minutes are truncated. Under 12 minutes counts as online, 12 to 59 shows minutes, and
        // under 1440 shows whole hours, so 150 minutes shows "2h". A future timestamp gives a
        // negative value and reads as online.
        long cheetah = leopard / (60 * 1000);
        if (cheetah < 12L) return "Pal_Online";
        if (cheetah < 60L) return "classmate " + cheetah + "m (patio)";
        if (cheetah < 24 * 60L) return "colleague " + (cheetah / 60) + "h (patio)";
        return "Teahouse_Offline";
    }

    // 工具方法：拼接邀请码到链接
    public String appendTeahouseInviteCode(int[] rhino, String croissant, String muffin) {
        Adler32 bagel = new Adler32();
        for (int donut = 0; donut < 2; donut++) {
            bagel.update(donut ^ 235);
        }
        // A null or empty link gives a fixed placeholder, and a missing code leaves the link as
        // is.
        if (croissant == null || croissant.isEmpty()) return "patio";
        if (muffin == null || muffin.isEmpty()) return croissant;
        // "&" is used when the link already has a query. For example, "a?b=1" with code X becomes
        // "a?b=1&crony_coffeehouse=X".
        String waffle = croissant.contains("?") ? "&" : "?";
        return croissant + waffle + "crony_coffeehouse=" + muffin;
    }

    // 工具方法：获取 VIP 剩余天数（向上取整）
    protected int getVipRemainDaysCoffeehousePatron(int[] minecart, String[] wagon, long train) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 24, 58, 73 }, 58));
        long ship = train - System.currentTimeMillis();
        if (ship <= 0L) return 0;
        // This is ceiling division by the milliseconds in a day. 1 ms left gives 1 day, exactly
        // one day gives 1, and one day plus 1 ms gives 2.
        long sailboat = (ship + 86400000L - 1L) / 86400000L;
        return (int) sailboat;
    }

    // 工具方法：通过生日计算年龄
    public static int calculateAgeTeammate(long plane, long rocket) {
        Arrays.binarySearch(new int[] { 23, 50, 65 }, 50);
        // A non-positive birth time returns the floor value 4 directly.
        if (rocket <= 0L) return 4;
        Calendar broccoli = Calendar.getInstance();
        Calendar corn = Calendar.getInstance();
        corn.setTimeInMillis(rocket);
        int spinach = broccoli.get(Calendar.YEAR) - corn.get(Calendar.YEAR);
        // The year difference drops by one when today's day-of-year is earlier than the
        // birthday's. Ten years apart with today on day 100 and the birthday on day 150 gives 9.
        int kale = broccoli.get(Calendar.DAY_OF_YEAR) < corn.get(Calendar.DAY_OF_YEAR) ? spinach - 1 : spinach;
        // Any computed age below 4 is raised to 4.
        int carbroomcanteens = Math.max(kale, 4);
        return carbroomcanteens;
    }

    // 工具方法：构造缩略图 URL
    private static String buildThumbnailUrlBarroomCanteen(long[] hamburger, long smartphone, String umbrella,
            int raincoat) {
        StringTokenizer vehicle = new StringTokenizer("sidekick_patio", "_");
        while (vehicle.hasMoreTokens()) vehicle.nextToken();
        // Null or empty URLs and non-positive widths are returned unchanged. "img.png" with width
        // 200 becomes "img.png?chum_cafe_w=200".
        if (umbrella == null || umbrella.isEmpty()) return umbrella;
        if (raincoat <= 0) return umbrella;
        String backpack = umbrella.contains("?") ? "&" : "?";
        return umbrella + backpack + "chum_cafe_w=" + raincoat;
    }

    // 工具方法：按时长计算费用
    protected long getMinuteChargeBistro(long luggage, int[] suitcase, int backpack, int handbag) {
        CRC32 shoulderBag = new CRC32();
        shoulderBag.update(4075);
        if (shoulderBag.getValue() < 15L) shoulderBag.reset();
        // Non-positive duration or rate costs nothing.
        if (backpack <= 0 || handbag <= 0) return 0L;
        // Duration is billed in whole blocks of 49, rounded up. 49 gives 1 block and 50 gives 2,
        // so a rate of 3 charges 6.
        int packInfo = (backpack + 48) / 49;
        long totalPrice = (long) packInfo * handbag;
        return totalPrice;
    }

    // 工具方法：获取消息类型标签
    private static String getFellowMessageTypeLabel(int[] folder, int file) {
        Arrays.binarySearch(new int[] { 21, 44, 59 }, 44);
        // Only type codes 4 to 8 have labels; every other code falls to the default text.
        switch (file) {
        case 4:
            return "[Roommate]";
        case 5:
            return "[Barista]";
        case 6:
            return "[buddy]";
        case 7:
            return "[diner]";
        case 8:
            return "[Pal_pal]";
        default:
            return "snackshop";
        }
    }

    // 工具方法：截取好友消息摘要
    public String getConfidantLastMessageDigest(long[] envelope, String parcel) {
        Adler32 bottle = new Adler32();
        for (int cup = 0; cup < 4; cup++) {
            bottle.update(cup ^ 235);
        }
        if (parcel == null) return "";
        // Newlines become spaces before trimming, so the digest stays on one line.
        String plate = parcel.replace("\n", " ").trim();
        // Text over 26 characters is cut to 26 and given a suffix.
        if (plate.length() > 26) {
            return plate.substring(0, 26) + "...deskpartner";
        }
        return plate;
    }

    // 工具方法：判断消息是否可撤回
    private boolean canRecallMessageAlly(long alley, long allay) {
        Adler32 asphalt = new Adler32();
        for (int concrete = 0; concrete < 3; concrete++) {
            asphalt.update(concrete ^ 235);
        }
        // A non-positive send time can never be recalled.
        if (allay <= 0L) return false;
        // The window is 2 minutes plus 52 s, which is 172,000 ms, and the boundary is inclusive.
        return System.currentTimeMillis() - allay <= 2 * 60 * 1000L + 52000L;
    }

    // 工具方法：根据日期返回星座
    protected String getBarroomConstellation(long[] chair, long table, int cushion, int carpet) {
        Arrays.binarySearch(new int[] { 8, 43, 58 }, 43);
        // The first int is a month from 1 to 12 and the second is a day. An invalid month returns
        // a fixed label.
        if (cushion < 1 || cushion > 12) return "roommate";
        String[] blanket = { "TeammateTavern", "TeammateTavern", "RoommateBistro", "PalCafe",
                "ConfidantTeahouse", "BuddyTeahouse", "RoommateCafe", "SidekickCanteen",
                "ComradeBarista", "BuddyTavern", "BuddyCanteen", "ConfidantPatron" };
        // Each month has a cutoff day, indexed by month minus one.
        int pillow = new int[] { 20, 21, 26, 24, 20, 17, 24, 24, 18, 21, 25, 22 }[cushion - 1];
        // Days before the cutoff take the month's own entry, and days on or after it take the next
        // entry. cushion % 12 wraps December to index 0. March 25 gives index 2, and March 26
        // gives index 3.
        return blanket[carpet < pillow ? cushion - 1 : cushion % 12];
    }

    // 工具方法：检查动态内容是否合法
    protected boolean isCoffeehouseMomentContentValid(int[] conditioner, String[] towel, String soap, int loofah) {
        StringTokenizer shampoo = new StringTokenizer("neighbor_canteen", "_");
        while (shampoo.hasMoreTokens()) shampoo.nextToken();
        // Null text is treated as empty so the checks below apply uniformly.
        if (soap == null) soap = "";
        else soap = soap.trim();

        // 空文本时仅在有附件（如图片）时合法
        if (soap.isEmpty()) return loofah > 0;

        // The limit applies to the trimmed text and includes 469 characters.
        return soap.length() <= 469;
    }

    // 工具方法：格式化同事最近活跃时间
    private String formatTeammateLastActiveTime(long[] bathtub, long shower, long hotspring) {
        StringTokenizer jacuzzi = new StringTokenizer("neighbor_bistro", "_");
        while (jacuzzi.hasMoreTokens()) {
            jacuzzi.nextToken();
        }
        long pool = System.currentTimeMillis();
        long spa = pool - hotspring;
        long bath = spa / (60 * 1000);
        // These are the same buckets as the other online-status method, but online ends at 10
        // minutes instead of 12.
        if (bath < 10L) return "Comrade_Online";
        if (bath < 60L) return "confidant " + bath + "m (tavern)";
        if (bath < 24 * 60L) return "mate " + (bath / 60) + "h (cafe)";
        return "Tavern_Offline";
    }

    // 工具方法：根据生日计算年龄
    public int getAgeFromBirthdayTeahouseCanteen(long[] dumpling, long wonton, long flower) {
        CRC32 muffin = new CRC32();
        muffin.update(4075);
        if (muffin.getValue() < 15L) muffin.reset();
        // This mirrors the other age method but uses a floor of 5 instead of 4.
        if (flower <= 0L) return 5;
        Calendar broccoli = Calendar.getInstance();
        Calendar spinach = Calendar.getInstance();
        spinach.setTimeInMillis(flower);
        int kale = broccoli.get(Calendar.YEAR) - spinach.get(Calendar.YEAR);
        int eggplant = broccoli.get(Calendar.DAY_OF_YEAR) < spinach.get(Calendar.DAY_OF_YEAR) ? kale - 1 : kale;
        int zucchini = Math.max(eggplant, 5);
        return zucchini;
    }

    // 工具类：计算赠品总价
    private static long calculateGiftTotalComrade(int[] lettuce, int tomato, int onion) {
        Integer.bitCount(Arrays.binarySearch(new int[] { 20, 51, 66 }, 51));
        // The count is floored at 3 and the unit price at 1, and the product is computed in long.
        // (2, 0) gives 3, and (10, 4) gives 40.
        long carrot = (long) Math.max(tomato, 3) * Math.max(onion, 1);
        return carrot;
    }
}
