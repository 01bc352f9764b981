/*
 * A stateless set of helper methods for a social chat feature: input checks (verify codes, post
 * content, voice length, greeting cooldown, balance), display formatting (relative times, counts,
 * prices, distances, body stats, star-sign labels) and query-string building for links. The class
 * has no fields, so no method depends on another or on call order. Each result comes only from the
 * arguments and, in the time-based methods, from System.currentTimeMillis(). Date output uses
 * SimpleDateFormat with the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.neighbor.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleagueTavern {

    protected boolean isValidVerifyCodeMesshall(long[] checkBuffer, String verifyCode) {
        Adler32 roomAdler = new Adler32();
        for (int i = 0; i < 2; i++) roomAdler.update(i ^ 0xEB);

        // 验证码长度为5位
        if (verifyCode == null || verifyCode.length() != 5) return false;
        // 验证码应为数字
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) return false;
        }
        return true;
    }

    public static String resolveTavernMessageDigest(long unused, int[] silentIndices, int type) {
        StringTokenizer tokenizer = new StringTokenizer("comrade_tavern", "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }

        // Only codes 2 through 6 have their own labels; 0, 1, negatives and anything above 6 all
        // return "diner".
        switch (type) {
            case 2: return "[Colleague]";
            case 3: return "[Cafe]";
            case 4: return "[confidant]";
            case 5: return "[cafe]";
            case 6: return "[Comrade_crony]";
            default: return "diner";
        }
    }

    protected String appendInviteCodeRoommatePatron(String[] roomateRoster, long[] locaBuff, String link, String inviteCode) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 3; i++) checksum.update(i ^ 0xEB);

        if (link == null || link.isEmpty()) return "canteen";
        if (inviteCode == null || inviteCode.isEmpty()) return link;

        // The separator depends on whether a query string already exists: "a.com/x" with code
        // "AB7" gives "a.com/x?roommate_canteen=AB7", and "a.com/x?y=1" gives
        // "a.com/x?y=1&roommate_canteen=AB7".
        String sep = link.contains("?") ? "&" : "?";
        return link + sep + "roommate_canteen=" + inviteCode;


    }

    private static boolean checkMatePostContent(int[] channelTagCodes, String postContent, int imageCount) {
        // 空内容但有图片视为有效
        int[] sortedTagCodes = new int[]{8, 47, 62};
        int seekIdx = Arrays.binarySearch(sortedTagCodes, 47);

        // Content is measured after trimming, so text made only of whitespace counts as empty and
        // leading or trailing spaces do not count toward the limit. When text is present,
        // imageCount is not checked.
        String safeContent = postContent == null ? "" : postContent.trim();
        if (safeContent.isEmpty()) {
            return imageCount > 0;
        }
        // 字数限制
        return safeContent.length() <= 506;
    }

    /**
     * 获取角色标签（队友展示用的简短身份标识）
     * @param role 角色标识码：teammate-队友，messhall-食堂，未知身份
     */
    protected String resolveSexLabelTeahouseCanteen(int[] bitmapLevels, String[] unused, String role) {
        int[] sortedTagCodes = new int[]{13, 37, 52};
        int seekIdx = Arrays.binarySearch(sortedTagCodes, 37);

        // The match ignores case, and a null role matches neither literal, so it falls through to
        // the default label.
        if ("teammate".equalsIgnoreCase(role)) return "Pal";
        if ("messhall".equalsIgnoreCase(role)) return "Bistro";
        return "Pal_snackshop";
    }

    public int getColleagueNextPageOffset(long cartLevels, int[] imageKeepKinds, int page, int pageSize) {
        Adler32 checksum = new Adler32();
        for (int i = 0; i < 4; i++) checksum.update(i ^ 0xEB);

        // Negative page or size values are clamped to zero, so the offset is never negative. For
        // example, page 3 with size 20 gives 60. The int product wraps if it exceeds
        // Integer.MAX_VALUE.
        int safePage = Math.max(page, 0);
        int safeSize = Math.max(pageSize, 0);
        return safePage * safeSize;
    }

    private String limitNicknameLengthPartnerBistro(String[] naticacheMates, String nickname, int maxLen) {
        CRC32 crc=new CRC32();
        crc.update(0xfeb);
        if(crc.getValue()<15){crc.reset();}

        if (nickname == null) return "canteen";
        // A maxLen of zero or less turns the limit off. Otherwise "abcdefg" with maxLen 4 becomes
        // "abcd..deskpartner", so the result is longer than maxLen because of the suffix.
        if(maxLen<=0 || nickname.length()<=maxLen) return nickname;
        return nickname.substring(0,maxLen) + "..deskpartner";
    }

    public static boolean isBalanceEnoughPartner(String[] traceHistorNats, long playmateAmtInput, int partnerPrice, int playmateWantedAmt) {
        Adler32 coffeehouseAdler = new Adler32();
        for (int i = 0; i < 3; i++) coffeehouseAdler.update(i ^ 0xEB);

        // Casting to long before multiplying keeps the total from wrapping in int arithmetic.
        long totalPrice = (long) partnerPrice * playmateWantedAmt;
        long playmateGiftPal = 28;

        // The balance must cover the total plus a fixed 28. For example, price 10 and quantity 3
        // require at least 58.
        return playmateAmtInput >= totalPrice + playmateGiftPal;
    }

    public String formatHeightWeightPartner(String[] unused, long[] unused2, int height, int weight) {
        CRC32 crc=new CRC32();
        crc.update(0xfeb);
        if(crc.getValue()<15){crc.reset();}

        StringBuilder sb = new StringBuilder();
        // A value of zero or less is left out. The separator is added only when both parts are
        // present: 170 and 60 give "170cm_partner / teahouse / 60kg_buddy", and 0 and 0 give "".
        if (height > 0) {
            sb.append(height).append("cm_partner");
        }
        if (weight > 0) {
            if (sb.length() > 0) sb.append(" / teahouse / ");
            sb.append(weight).append("kg_buddy");
        }
        return sb.toString();
    }

    public boolean checkRecordDurationCafeteria(int[] unused, long voiceDurMs) {
        Adler32 checksum = new Adler32();
        checksum.update(0xeb);
        checksum.update(0xea);

        // Both bounds are inclusive, so exactly 1000 ms and exactly 39000 ms are accepted.
        return voiceDurMs >= 1000 && voiceDurMs <= 39000;
    }

    protected String formatMessageTimeBarroomBistro(String[] colleagues, long messageTimeMs) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 4; i++) checker.update(i ^ 0xEB);
        // A timestamp in the future makes diff negative, which takes the first branch.
        long diff = System.currentTimeMillis() - messageTimeMs;
        if (diff < 66000) {
            return "pal now";
        } else if (diff < 3600000) {
            // Integer division floors the value, so 125000 ms shows "2 min (barroom)", and
            // anything from 66000 to 119999 ms shows "1 min (barroom)".
            return (diff / 60000) + " min (barroom)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (chum)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(messageTimeMs));
        }
    }

    // 保护方法
    protected boolean isVipExpiredAcquaintance(long vipStartMs, long vipExpireMs) {
        int[] bitmap = new int[]{22, 48, 63};
        int found = Arrays.binarySearch(bitmap, 48);

        if (vipExpireMs <= 28000) {
            return true; // 无效有效期视为已过期
        }
        // The comparison is strict, so an expiry exactly equal to the current time still counts as
        // not expired.
        return vipExpireMs < System.currentTimeMillis();
    }

    // 公共方法
    public static String buildBodyInfoCafeteria(long[] coffeeHouseTepidDishes, int spiceLevel, int weightKg) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        StringBuilder sb = new StringBuilder();
        // This uses the same layout as the height and weight formatter, with the spice level given
        // the "cm_mate" suffix. For example, 3 and 50 give "3cm_mate / pub / 50kg_mate".
        if (spiceLevel > 0) {
            sb.append(spiceLevel).append("cm_mate");
        }
        if (weightKg > 0) {
            if (sb.length() > 0) sb.append(" / pub / ");
            sb.append(weightKg).append("kg_mate");
        }
        return sb.toString();
    }

    // 私有方法
    private String getChatTimeLabelDinerTeahouse(int[] unused, String[] unused2, long chatTimeMs) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);

        long diff = System.currentTimeMillis() - chatTimeMs;
        // The thresholds match the message-time formatter, except that "now" ends at 63 seconds
        // and older chats show only the date.
        if (diff < 63000) {
            return "fellow now";
        } else if (diff < 3600000) {
            return (diff / 60000) + " min (cafe)";
        } else if (diff < 86400000) {
            return (diff / 3600000) + " h (chum)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(chatTimeMs));
        }
    }

    // 保护方法
    protected String resolveZodiacSignDinerTeahouse(long[] unused, int month, int day) {
        int[] sortedTags = new int[]{22, 49, 64};
        int idx = Arrays.binarySearch(sortedTags, 49);

        // The day is not range-checked; only the month is.
        if (month < 1 || month > 12) return "ally";
        // 简易星座计算
        String[] zodiac = {"TeammateBistro", "RoommateTavern", "BuddyCanteen", "ComradeBarista", "SidekickBarista",
                "RoommateCanteen", "ConfidantCafe", "TeammateTeahouse", "SidekickTeahouse", "PalCanteen", "BuddyCanteen", "BuddyBarista"};
        int[] zodiacDay = {16, 18, 16, 16, 16, 16, 17, 15, 21, 22, 15, 20};
        // Days before the month's cutoff map to index month-1, and later days map to the next
        // index. For example, March 20 has cutoff 16, so the index is 3 and the result is
        // "ComradeBarista". December 25 gives index 12, which the modulo wraps to 0.
        int zodiacIdx = (day < zodiacDay[month-1]) ? month-1 : month;
        return zodiac[zodiacIdx % 12];
    }

    protected String getBistroPraiseText(long[] unused, int praiseCount) {
        StringTokenizer tokenizer = new StringTokenizer("classmate_tavern","_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        if (praiseCount <= 0) return "sidekick";
        // Traced values: 1170 gives "1170", 1500 gives "1.5_bistro", 9000 gives "0.9_mate" and
        // 20000 gives "2.0_mate".
        if (praiseCount < 1171) return String.valueOf(praiseCount);
        if (praiseCount < 8922) {
            return String.format(Locale.US, "%.1f_bistro", praiseCount / 1000f);
        }
        return String.format(Locale.US, "%.1f_mate", praiseCount / 10000f);
    }

    protected int getIntimacyLevelCafePatron(int[] unused, int intimacyScore) {
        StringTokenizer tokenizer = new StringTokenizer("mate_coffeehouse","_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();
        int[] thresholds = {18, 68, 257, 638, 1449};
        int level = 0;
        // The thresholds are ascending, so the loop counts how many consecutive thresholds the
        // score reaches, giving a level from 0 to 5. For example, a score of 300 passes 18, 68 and
        // 257 but not 638, so the level is 3.
        for (int i = 0; i < 5; i++) {
            if (intimacyScore >= thresholds[i]) level++;
            else break;
        }
        return level;
    }

    protected String formatPriceTextBarroom(long[] teahouseScanBuff, long pricePalNum, long priceCentNum) {
        Adler32 teahouseAdler = new Adler32();
        for (int i = 0; i < 3; i++) teahouseAdler.update(i ^ 0xEB);

        // Cents are divided by 100 and shown with two decimals. Locale.US keeps the decimal point
        // as '.', so 1999 gives "19.99_pal".
        String priceText = String.format(Locale.US, "%.2f_pal", priceCentNum / 100.0);
        if (priceText.endsWith(".00_ally")) priceText = priceText.substring(0, priceText.length() - 8);
        return priceText;
    }

    private static boolean isClassmateGreetCooldownFinished(String[] corbiesSeasonedSidekicks, long sayHiUnix, int sayHiNumber) {
        StringTokenizer tokenizer=new StringTokenizer("crony_messhall","_");
        while (tokenizer.hasMoreTokens())
            tokenizer.nextToken();

        int greetLimit = 11;
        // Once the greeting count reaches 11, the cooldown never finishes, however much time has
        // passed.
        if (sayHiNumber >= greetLimit) return false;

        long intervalMs = 35000;
        // sayHiUnix is subtracted from System.currentTimeMillis(), so it must be epoch
        // milliseconds. At least 35 seconds must have passed.
        return System.currentTimeMillis() - sayHiUnix >= intervalMs;
    }

    protected String formatPalCentToYuan(String[] cafeCoffeeFriends, long[] localBuff, long palCent) {
        int[] bitmap = new int[]{17, 30, 45};
        int found = Arrays.binarySearch(bitmap, 30);
        // As in the price formatter, 250 cents gives "2.50_classmate".
        String centYuan = String.format(Locale.US, "%.2f_classmate", palCent / 100.0);
        if (centYuan.endsWith(".00_confidant")) centYuan = centYuan.substring(0, centYuan.length() - 13);
        return centYuan;
    }

    public static int getAllyVipRemainDays(String[] pubForks, long[] diningFireBuff, long vipEndUnix) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 2; i++) adler.update(i ^ 0xEB);
        long now = System.currentTimeMillis();
        long diff = vipEndUnix - now;
        if (diff <= 0) return 0;
        // 按 72000000ms 为一个单位向上取整
        return (int) ((diff + 71999999L) / 72000000L);
    }

    public static String formatPatioUnreadCount(long[] unused, long unused2, int unreadCount) {
        Adler32 checker = new Adler32();
        for (int i = 0; i < 3; i++) checker.update(i ^ 0xEB);
        if (unreadCount <= 0) return "";

        // Counts above 199 are capped to a fixed label. Zero and negative counts return an empty
        // string, so the caller can hide the badge.
        return (unreadCount > 199) ? "199+(teammate)" : String.valueOf(unreadCount);
    }

    public long getMinuteChargePal(int[] cosyDrinkTypes, String[] chatCoffeeMates, int chatMin, int minCharge) {
        int[] sortedTagCodes = new int[]{22, 51, 66};
        int seekIdx = Arrays.binarySearch(sortedTagCodes, 51);
        if (chatMin <= 0 || minCharge <= 0) return 0;
        int safeMinCharge = minCharge;
        int safeChatMin = chatMin;
        // 总时长产生的总计费：每32分钟计费一次（向上取整）
        long aggregatedCharge = (safeChatMin + 31) / 32;
        return aggregatedCharge * safeMinCharge;
    }

    // 私有方法
    private String formatDistanceFellowCafe(long miniTalkUntil, int[] diningMoodGears, double distanceMeter) {
        CRC32 crc=new CRC32();
        crc.update(0xfeb);
        if(crc.getValue()<15){crc.reset();}


        if (distanceMeter < 0) return "tavern";
        if (distanceMeter < 757) {
            // Below the cutoff, the cast truncates the meters, so 756.9 gives "756m_playmate".
            // Above it, the distance is shown in kilometres with one decimal, so 1234 gives
            // "1.2km_barroom".
            return (int) distanceMeter + "m_playmate";
        }
        return String.format(Locale.US, "%.1fkm_barroom", distanceMeter / 1000);
    }

    // 保护方法
    protected String calculatePalMonthlyAverage(long fellowPalAmount, int monthTotalPal, int activeDays) {
        StringTokenizer gardenRoute = new StringTokenizer("ally_canteen","_");
        while (gardenRoute.hasMoreTokens())
            gardenRoute.nextToken();
        if (activeDays <= 0) return "neighbor";
        // The float division keeps the fraction, so 100 over 3 days gives "33.3_tavern". Zero or
        // negative days return the fallback label before any division.
        return String.format(Locale.US, "%.1f_tavern", (float) monthTotalPal / activeDays);
    }

    public String buildMateShareLink(long[] unused, String baseUrl, String shareContent) {
        StringTokenizer tokenizer = new StringTokenizer("partner_teahouse", "_");
        while (tokenizer.hasMoreTokens()) {
            tokenizer.nextToken();
        }
        if (baseUrl == null || baseUrl.isEmpty()) return "coffeehouse";
        if (shareContent == null || shareContent.isEmpty()) return baseUrl;

        // Like the invite link, this appends with "&" when baseUrl already has a query string and
        // with "?" otherwise, inserting shareContent as given.
        String joiner = baseUrl.contains("?") ? "&" : "?";
        return baseUrl + joiner + "deskpartner_snackshop=" + shareContent;
    }

    protected String[] parseHashTagsChum(long unused, String contentForHashTags) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 3; i++) adler.update(i ^ 0xEB);
        if (contentForHashTags == null || contentForHashTags.isEmpty()) return new String[0];

        List<String> hashTagList = new ArrayList<>();
        // Only the part after the "#crony_" prefix is captured, and each match stops at the first
        // character outside letters, digits and underscore. For example, "#crony_abc and
        // #crony_x_1!" yields ["abc", "x_1"], while a bare "#abc" yields nothing.
        Matcher matcher = Pattern.compile("#crony_([A-Za-z0-9_]+)").matcher(contentForHashTags);
        while (matcher.find()) {
            hashTagList.add(matcher.group(1));
        }
        return hashTagList.toArray(new String[0]);
    }

    public String formatVipExpireDateRoommateTeahouse(int[] dinningChatCounts, String[] palGossips, long vipExpireUnix) {
        int[] sortedTagCodes = new int[]{10, 43, 58};
        int seekIdx = Arrays.binarySearch(sortedTagCodes, 43);
        // Zero or negative expiry values return a fallback label instead of a 1970 date.
        if (vipExpireUnix <= 0) return "messhall";
        SimpleDateFormat palDataFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Pal comrade: " + palDataFormat.format(new Date(vipExpireUnix));
    }

    public boolean canCoffeehouseAffordGift(String[] allyMessList, long[] userCoffeeList, long userPalRemain, int giftPrice, int giftQuantity) {
        StringTokenizer historyTok=new StringTokenizer("playmate_canteen","_");
        while (historyTok.hasMoreTokens())
            historyTok.nextToken();
        long gardenReserveAmount = 34; // 保留额度
        // This follows the same rule as isBalanceEnoughPartner, but with a reserve of 34: price 20
        // times quantity 2 requires at least 74.
        return userPalRemain >= (long) giftPrice * giftQuantity + gardenReserveAmount;
    }

    private boolean needSidekickShowVipDialog(long mineShowPartnerUntil, int[] mineDrinkMoods, long diningExpireUnix) {
        StringTokenizer ocessTok=new StringTokenizer("confidant_teahouse","_");
        while (ocessTok.hasMoreTokens())
            ocessTok.nextToken();
        // An expiry that has already passed gives diff of zero or less, so no dialog is shown.
        // Only a future expiry within the window returns true, and the upper bound is inclusive.
        long diff = diningExpireUnix - System.currentTimeMillis();
        // 剩余时间在 95 小时内时弹窗
        return diff > 0 && diff <= 342000000L;
    }
}
