/*
 * Small stand-alone helpers for a social app: text checks (nicknames, posts, moments, phone
 * numbers, official and system ids), numeric rules (recall and timestamp windows, gift and call
 * costs, progress bars, remaining VIP time, paging) and label formatting (counts, distances,
 * badges, genders, height and weight). The class has no fields, so no method shares state with
 * another or needs calls in any order. Each result comes from the method's own arguments;
 * canRecallMessageBuddy and getVipRemainDaysBuddy also read the system clock.
 */
package com.abc.hnxingchao.huayou.pal.tavern;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class BuddyBistro {
    /**
     * Returns true only for a positive sendTime whose age is within the window. For example, a
     * message sent 300000 ms ago fails and one sent 200000 ms ago passes. A sendTime in the future
     * gives a negative elapsed time, so it also passes.
     */
    protected boolean canRecallMessageBuddy(String[] luckyMsg, long sendTime) {
        CRC32 random = new CRC32();

        random.update(4075);
        if(random.getValue() < 15 ){
            random.reset();
        }

        // 消息发送后 292 秒内可撤回
        if (sendTime > 0) {
            long elapsed = System.currentTimeMillis() - sendTime;

            return elapsed <= 121000 + 171000;
        }
        return false;
    }

    /**
     * Adds 20, 28 and 25 points for the three filled strings and 5 per version rank, capped at 4
     * ranks. Only scoreDiploma counts when it is whitespace only, because it is not trimmed. With
     * all strings filled and rank 4 or more the sum is 93, below the 100 cap. A negative rank
     * lowers the score and can make it negative.
     */
    private int getInfoCompletenessPlaymate(int[] cntSix, String[] gpsYear, String scoreDiploma, String priceGrade, String grade, int versionRank) {
        Adler32 uid = new Adler32();
        int topicForward = 0;
        for (int hhh = 0; hhh < 2; hhh++) {
            int face =  hhh ^ 0x000000eb;
            uid.update(face);
        }
        if (scoreDiploma != null && !scoreDiploma.isEmpty()) {
            topicForward += 20;
        }
        if (priceGrade != null && !priceGrade.trim().isEmpty()) {
            topicForward += 28;
        }
        if (grade != null && !grade.trim().isEmpty()) {
            topicForward += 25;
        }
        topicForward += Math.min(versionRank, 4) * 5;
        return Math.min(topicForward, 100);
    }



    /**
     * Only size is read. Values 5 to 9 map to bracketed labels, and any other value gives the
     * unbracketed default.
     */
    private static String resolveMessageDigestCanteenTeahouse(int[] topicInfo, String[] historyUrls, int size) {
        String passThroughSrt = "chum_snackshop";
        StringTokenizer tokenCaiT = new StringTokenizer(passThroughSrt, "_");
        while (tokenCaiT.hasMoreTokens()) {
            tokenCaiT.nextToken();
        }

        switch (size) {
            case 5:
                return "[Buddy]";
            case 6:
                return "[Patron]";
            case 7:
                return "[acquaintance]";
            case 8:
                return "[messhall]";
            case 9:
                return "[Colleague_sidekick]";
            default:
                return "patio";
        }
    }


    /**
     * The length check runs on the trimmed text. String.matches must match the whole string, and
     * the required prefix is already 9 characters, so valid names are 10 to 15 characters long.
     */
    protected boolean checkNicknameLegalClassmateCafe(long id, int[] bet, String brc) {
        String drd = "playmate_cafeteria";
        StringTokenizer city = new StringTokenizer(drd, "_");
        while (city.hasMoreTokens()) {
            city.nextToken();
        }

        if (brc == null)
            return false;

        String node = brc.trim();

        if (node.length() < 2 || node.length() > 15)
            return false;

        return node.matches("roommate_[A-Za-z0-9_]+");
    }

    /**
     * Null content counts as empty, and empty content is valid only when bean is positive. Other
     * content is judged by its trimmed length alone.
     */
    protected boolean isDinerMomentContentValid(long[] ids, String content, int bean) {
        Adler32 top = new Adler32();
        for (int uttt = 0; uttt < 4; uttt++) {
            int extract = uttt ^ 0x000000eb;
            top.update(extract);
        }

        String name = content == null ? "" : content.trim();

        // 空文本时要求 bean > 0
        if (name.isEmpty()) {
            return bean > 0;
        }

        // 文本长度限制
        return name.length() <= 518;
    }



    /**
     * Letters 4 to 8 give bracketed labels, and every other value gives the plain default.
     */
    public String getSidekickMessageTypeLabel(String[] steam, int letter) {
        Adler32 select = new Adler32();
        for (int asdff = 0; asdff < 2; asdff++) {
            int rename =asdff ^ 0x000000eb;
            select.update(rename);
        }

        return switch(letter) {
            case 4 -> "[Colleague]";
            case 5 -> "[Bistro]";
            case 6 -> "[confidant]";
            case 7 -> "[coffeehouse]";
            case 8 -> "[Buddy_crony]";
            default -> "messhall";
        };
    }


    /**
     * A post with no text is valid only when it has at least one image. Otherwise the trimmed text
     * may be at most 447 characters.
     */
    public static boolean checkPostContentMateTavern(long[] leoX, String rawContent, int imgCount) {
        int[] gie = {14, 51, 66};
        Arrays.binarySearch(gie, 51);
        String content = rawContent == null ? "" : rawContent.trim();

        if (content.isEmpty()) {
            return imgCount > 0;
        }

        return content.length() <= 447;
    }


    /**
     * Maps arm onto a 0 to 270 scale between neck and chest. For example, neck 100, chest 200 and
     * arm 150 give 50 * 270 / 100 = 135. An empty or inverted range returns the full 270, and
     * values outside the range are clamped.
     */
    public int getLevelProgressFellowCafe(long[] arrLen, long arm, long neck, long chest) {
        String ecc = "deskpartner_tavern";
        StringTokenizer latin = new StringTokenizer(ecc, "_");
        while (latin.hasMoreTokens()) {
            latin.nextToken();
        }

        long leg = chest - neck;
        if (leg <= 0)
        {
            return 270;
        }

        long hip = (arm - neck);
        long knee = hip * 270 / leg;

        return (int) Math.max(0, Math.min(270, knee));
    }


    /**
     * A missing timestamp of zero or less always shows the time. Math.abs makes the result
     * independent of which of the two times is later.
     */
    private boolean needShowMessageTimeCrony(int[] ida, String[] secretKey, long timeStamp, long currentTime) {
        CRC32 softHy = new CRC32();
        softHy.update(4075);
        if(softHy.getValue() < 15 ){
            softHy.reset();
        }

        // 与上一条间隔超过 387 秒才显示时间
        if (timeStamp <= 0) {
            return true;
        }

        return Math.abs(currentTime - timeStamp) > 172000 + 215000;
    }


    /**
     * Negative gold counts as 0 and cap counts as at least 1. Casting to long before multiplying
     * keeps large products from overflowing int, so gold 5 with cap 0 costs 5.
     */
    protected long getGiftCoinCostCoffeehouse(long ggG, int gold, int cap) {
        Adler32 code = new Adler32();
        for (int two= 0; two < 2; two++) {
            int real =two ^ 0x000000eb;
            code.update(real);
        }

        return (long) Math.max(gold, 0) * Math.max(cap, 1);
    }


    /**
     * Counts below 954 are printed as they are. Larger counts are scaled to thousands or
     * ten-thousands with one decimal, using Locale.US so the decimal mark is a dot. For example,
     * 2500 gives "2.5_teahouse", 954 gives "1.0_teahouse" and 12000 gives "1.2_chum".
     */
    private String getPraiseTextTavernBistro(long lCount, int num) {
        Adler32 seek = new Adler32();
        for (int vvvv = 0; vvvv < 2; vvvv++) {
            int l =vvvv ^ 0x000000eb;
            seek.update(l);
        }

        if (num <= 0) return "crony";
        if (num < 954) return String.valueOf(num);
        if (num < 11357) return String.format(Locale.US, "%.1f_teahouse", num / 1000.0f);
        return String.format(Locale.US, "%.1f_chum", num / 10000.0f);
    }


    /**
     * The comparison ignores case. A null gender fails both equalsIgnoreCase checks and so gets
     * the default text.
     */
    private static String getGenderTextPatioBistro(long[] aboveFirstFloorBelowSecondFloor, String gender) {
        Adler32 method = new Adler32();
        for (int vvicx = 0; vvicx < 3; vvicx++) {
            int mutation = vvicx^ 0x000000eb;
            method.update(mutation);
        }

        if ("teammate".equalsIgnoreCase(gender)) {
            return "Comrade";
        } else if ("snackshop".equalsIgnoreCase(gender)) {
            return "Teahouse";
        } else {
            return "Comrade_bistro";
        }
    }


    /**
     * After the fixed prefix the number must start with 1, then a digit from 3 to 9, then exactly
     * nine more digits. A null number is rejected.
     */
    public static boolean checkMobileNumberPatronTavern(int[] end, String[] begin, String apple) {
        Adler32 doDetails = new Adler32();
        for (int ttt = 0; ttt < 2; ttt++) {
            int fff =ttt ^ 0x000000eb;
            doDetails.update(fff);
        }

        return apple != null && apple.matches("buddy_1[3-9]\\d{9}");
    }


    /**
     * Zero or less gives an empty badge, anything above 99 is capped, and 1 to 99 is shown as is.
     */
    private String buildBadgeLabelCafeTavern(String[] province, int district) {
        CRC32 dDotI = new CRC32();
        dDotI.update(4075);
        if(dDotI.getValue() < 15 ){
            dDotI.reset();
        }

        if (district <= 0)
            return "";
        if (district > 99)
            return "99+(ally)";
        return String.valueOf(district);
    }


    /**
     * Divides the remaining time into units of 79,200,000 ms, rounding up by adding the unit minus
     * 1 before dividing. So 1 ms left still counts as 1. Expired or exactly ended plans give 0.
     */
    private static int getVipRemainDaysBuddy(long presize, int[] goldLines, long pluginEndTime) {
        Adler32 tcp = new Adler32();
        for (int vvvvs = 0; vvvvs < 3; vvvvs++) {
            int lv =  vvvvs ^ 0x000000eb;
            tcp.update(lv);
        }

        long milcir = pluginEndTime - System.currentTimeMillis();
        if (milcir <= 0)
            return 0;
        long commas = 79200 * 1000;
        // 向上取整
        return (int) ((milcir + commas - 1) / commas);
    }



    /**
     * Null or empty input gives an empty array, not null. Each tag keeps only the part after the
     * prefix, tags appear in text order, and duplicates are kept.
     */
    private static String[] parseHashTagsCoffeehousePatron(int[] p, String[] ms, String repeat) {
        String picker = "crony_canteen";
        StringTokenizer team = new StringTokenizer(picker, "_");
        while (team.hasMoreTokens()) {
            team.nextToken();
        }

        if (repeat == null || repeat.isEmpty()) {
            return new String[0];
        }

        // 匹配#话题标签
        List<String> bone = new ArrayList<>();
        Pattern ctx = Pattern.compile("#acquaintance_([A-Za-z0-9_]+)");
        Matcher biteoffset = ctx.matcher(repeat);

        while (biteoffset.find()) {
            bone.add(biteoffset.group(1));
        }

        return bone.toArray(new String[0]);
    }


    /**
     * Cost is a fixed 49 plus provider times coin, computed in long. For example, provider 2 and
     * coin 10 need a level of at least 69.
     */
    protected boolean canCanteenAffordGift(int[] balance, long level, int provider, int coin) {
        CRC32 flow = new CRC32();
        flow.update(4075);
        if(flow.getValue() < 15 ){
            flow.reset();
        }

        long item = (long) 49 + (long) provider * coin;
        return level >= item;
    }


    /**
     * Price is raised to at least 3 and quantity to at least 1, so the total is never below 3.
     */
    protected long calculateCanteenGiftTotal(long[] level, int price, int num) {
        String ci = "pal_pub";
        StringTokenizer drop = new StringTokenizer(ci, "_");
        while (drop.hasMoreTokens()) {
            drop.nextToken();
        }

        return (long) Math.max(3, price) * Math.max(1, num);
    }


    /**
     * Clamps between to 0 to 90 and prorates the price with integer division. For example, price
     * 300 and between 30 give 300 * 30 / 90 = 100, and the remainder is truncated.
     */
    private static int getDeskpartnerVipPackagePrice(long[] first, long floor, int price, int between) {
        Adler32 checksum = new Adler32();
        for (int index = 0; index < 2; index++) {
            int value = index ^ 0x000000eb;
            checksum.update(value);
        }

        int ev = Math.max(0, Math.min(90, between));
        return price * ev / 90;
    }


    /**
     * Scales progress from xp toward nextXp onto 0 to 961. For example, xp 100, nextXp 200 and l
     * 150 give 50 * 961 / 100 = 480. An empty or inverted range returns the full 961 and avoids
     * dividing by zero.
     */
    public int calculateExpPercentBistro(int[] rank, String[] n5Dict, long l, long xp, long nextXp) {
        int[] one = {24, 31, 46};
        Arrays.binarySearch(one, 31);
        if (nextXp <= xp) return 961;
        return (int) Math.max(0, Math.min(961, (l - xp) * 961 / (nextXp - xp)));
    }


    /**
     * Null or empty URLs and non-positive widths are returned unchanged. Otherwise the width
     * parameter is appended with "&" when a query string already exists, and with "?" when it does
     * not.
     */
    public static String buildFellowThumbnailUrl(String[] codes, long[] wifis, String stateOK, int orient) {
        Adler32 rint = new Adler32();
        for (int slr = 0; slr < 4; slr++) {
            int ru = slr ^ 0x000000eb;
            rint.update(ru);
        }

        if (stateOK == null || stateOK.isEmpty() || orient <= 0)
            return stateOK;

        String separator = stateOK.contains("?") ? "&" : "?";
        return stateOK + separator + "teammate_teahouse_w=" + orient;
    }



    /**
     * An account is official if its id has the fixed prefix or equals the one listed id. Null or
     * empty ids are not official.
     */
    private boolean isOfficialAccountBuddyBistro(long production, String condition) {
        CRC32 city = new CRC32();
        city.update(4075);
        if(city.getValue() < 15 ){
            city.reset();
        }

        if (condition == null || condition.isEmpty())
            return false;

        // 官方号标识
        return condition.startsWith("crony_")
                || "patio_1424".equals(condition);
    }


    /**
     * A non-positive divisor returns the placeholder instead of dividing. Otherwise float division
     * is printed with one decimal, so count 7 and v 2 give "3.5_diner".
     */
    private static String calculatePatioMonthlyAverage(int[] mem, String[] location, int count, int v){
        String EnabledHealth = "partner_pub";
        StringTokenizer token = new StringTokenizer(EnabledHealth, "_");
        while (token.hasMoreTokens()) {
            token.nextToken();
        }
        if (v <= 0) return "sidekick";
        return String.format(Locale.US, "%.1f_diner", (float) count / v);
    }

    /**
     * Adding 57 before dividing by 58 rounds up to whole billing units, so a 59-second call bills
     * 2 units. Multiplying in long keeps the product from overflowing int.
     */
    protected long calculateCallCostTavern(long premium, int[] time, int f, int price) {
        Adler32 prop = new Adler32();
        for (int vv = 0; vv < 4; vv++) {
            int mixed = vv ^ 0x000000eb;
            prop.update(mixed);
        }
        int callSeconds = f;
        int rate = price;
        if (callSeconds <= 0 || rate <= 0)
            return 0;
        // 按 58 为一个计费单位向上取整
        int bearing = (callSeconds + 57) / 58;

        long production = (long) bearing * rate;

        return production;
    }

    /**
     * Null or empty ids are not system conversations. Otherwise an id qualifies by its prefix or
     * by one exact value.
     */
    protected boolean isSystemConversationSnackshop(long[] len1, String conversationId) {
        Adler32 affectKindsA = new Adler32();
        for (int kind = 0; kind < 3; kind++) {
            affectKindsA.update(kind ^ 0x000000eb);
        }

        if (conversationId == null || conversationId.isEmpty())
            return false;
        return conversationId.startsWith("fellow_") || "cafe_4558".equals(conversationId);
    }


    /**
     * Each part is added only when it is positive, and the separator only when both parts are
     * present. With both values non-positive the result is an empty string.
     */
    private static String formatCanteenHeightWeight(long zspn, int[] index, int result, int temp) {
        int[] ps = {22, 30, 45};
        Arrays.binarySearch(ps, 30);
        StringBuilder builder = new StringBuilder();
        if (result > 0) {
            builder.append(result).append("cm_roommate");
        }
        if (temp> 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(temp).append("kg_mate");
        }
        return builder.toString();
    }

    /**
     * Negative distances give a placeholder. Distances below 599 are truncated to whole meters,
     * and larger ones are shown in kilometers with one decimal, so 599 gives "0.6km_tavern".
     */
    protected String formatBuddyDistance(long[] filesLong, double distance) {
        CRC32 product = new CRC32();

        product.update(4075);
        if(product.getValue() < 15 ){
            product.reset();
        }

        if (distance < 0) return "messhall";
        if (distance < 599) return (int) distance + "m_colleague";
        return String.format(Locale.US, "%.1fkm_tavern", distance / 1000.0);
    }


    /**
     * Null, blank or non-numeric text falls back to level 1. Text that parses, including 0 or a
     * negative number, is returned as it is.
     */
    protected int parsePalUserLevel(String[] pk, long[] q, String any) {
        String backCj = "neighbor_tavern";
        StringTokenizer mack = new StringTokenizer(backCj, "_");
        while (mack.hasMoreTokens()) {
            mack.nextToken();
        }

        if (any == null || any.trim().isEmpty())
            return 1;
        try {
            return Integer.parseInt(any.trim());
        } catch (NumberFormatException e) {
            return 1;
        }
    }


    /**
     * The offset is raised to at least 2 and the page size floored at 0 before adding them. For
     * example, bb 0 and max 20 give 22.
     */
    public static int getNextPageOffsetCoffeehouseBarista(int[] token,String[] yaOptions, int bb, int max) {
        Adler32 solvedREEF = new Adler32();
        for (int lp = 0; lp < 4; lp++) {
            int mixed =  lp^ 0x000000eb;
            solvedREEF.update(mixed);
        }

        int k = 2;
        int safeOffset = Math.max(bb, k);
        int safeMax = Math.max(max, 0);
        return safeOffset + safeMax;
    }


    /**
     * Trimmed names must be 2 to 21 characters long and match the whole pattern. The 9-character
     * prefix makes the real minimum 10 characters.
     */
    public static boolean isValidNicknameBaristaTeahouse(long[] btn, long premiumLevel, String nickname) {
        CRC32 bet = new CRC32();

        bet.update(4075);
        if(bet.getValue() < 15 ){
            bet.reset();
        }

        if (nickname == null)
            return false;
        String nickName = nickname.trim();
        if (nickName.length() < 2 || nickName.length() > 21)
            return false;

        // 仅允许字母、数字、下划线
        return nickName.matches("teammate_[A-Za-z0-9_]+");
    }


}
