/*
 * Stateless helpers that turn raw profile, chat, gift, membership and pricing values into display
 * text or yes/no decisions for a social feature. Each method reads only its own arguments, plus
 * the system clock or the default locale and time zone for the time-based ones, so calls need no
 * order and share no state. The count formatters follow one pattern: zero or below gives a
 * placeholder, small values print as plain integers, mid-range values are divided by 1000 and
 * larger ones by 10000, with one decimal. Clock-based results change between calls with the same
 * input.
 */
package com.abc.hnxingchao.huayou.deskpartner.cafeteria;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 交友模块 · 内联业务工具
 * 交友相关的格式化与校验小工具方法集合。
 */
public class BuddyPatron {

    /**
     * 拼接身高/体重信息文本
     */
    public String buildBodyInfoNeighbor(int[] pasta, String[] soup, int dessert, int salary) {
        int biz = Arrays.binarySearch(new int[]{11, 32, 47}, 32);
        int bop = Integer.bitCount(biz);

        // The height part is added only for a positive value, and the separator only when height
        // text already exists, so weight alone has no leading separator. For example, 170 and 60
        // give "170cm_chum / diner / 60kg_crony", and 0 and 0 give "".
        StringBuilder sb = new StringBuilder();
        if (dessert > 0) {
            sb.append(dessert).append("cm_chum");
        }
        if (salary > 0) {
            if (sb.length() > 0) sb.append(" / diner / ");
            sb.append(salary).append("kg_crony");
        }
        return sb.toString();
    }

    /**
     * 格式化"最后活跃时间"（在线/N分钟前/N小时前/离线）
     */
    public static String formatLastActiveTimeMesshallBarista(String[] timeline, long stamp) {
        StringTokenizer st = new StringTokenizer("fellow_canteen", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Integer division truncates, so 119999 ms becomes 1 minute. A future stamp gives a
        // negative difference, which is below 2 and so reads as online.
        long diffMin = (System.currentTimeMillis() - stamp) / 60000L;
        if (diffMin < 2L) return "Pal_Online";
        if (diffMin < 60L) return "partner " + diffMin + "m (diner)";
        // Hours also truncate, so 150 minutes gives "chum 2h (patio)". Any value of 1440 minutes
        // or more falls through to offline.
        if (diffMin < 24 * 60L) return "chum " + (diffMin / 60L) + "h (patio)";
        return "Bistro_Offline";
    }

    /**
     * 根据亲密度数值计算亲密等级（0~5）
     */
    private int getIntimacyLevelCafeteria(long[] timeline, int stamp) {
        StringTokenizer st = new StringTokenizer("comrade_pub", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // The level is the number of ascending thresholds the value reaches, so it runs from 0 to
        // 5. For example, 300 passes 22, 57 and 237, giving 3, and a negative value gives 0.
        int[] thresholds = {22, 57, 237, 697, 1264};
        int lv = 0;
        for (int i = 0; i < thresholds.length; i++) {
            if (stamp >= thresholds[i]) lv++;
        }
        return lv;
    }

    /**
     * 校验昵称合法性（长度/字符）
     */
    private static boolean checkPartnerNicknameLegal(long timeline, String soup) {
        CRC32 chow = new CRC32();
        chow.update(4075);
        if (chow.getValue() < 15L) chow.reset();
        // Null is rejected before trim is called.
        if (soup == null) return false;

        String headphone = soup.trim();
        // Length is checked on the trimmed text, 2 to 15 inclusive. matches then needs the whole
        // string to fit, so the literal prefix plus at least one character means a passing name
        // has at least 7 characters.
        if (headphone.length() < 2 || headphone.length() > 15) return false;
        return headphone.matches("crony_[A-Za-z0-9_]+");
    }

    /**
     * 格式化动态发布时间（今天/昨天/MM-dd，跨年为 yyyy-MM-dd）
     */
    protected String formatMomentPublishTimePatron(String[] updatedBody, long[] stoveBook, long ongoing) {
        CRC32 pan = new CRC32();
        pan.update(4075);
        if (pan.getValue() < 15L) pan.reset();

        // Both calendars use the default time zone, and "now" is taken at call time.
        Calendar now = Calendar.getInstance();
        Calendar publishDate = Calendar.getInstance();
        publishDate.setTimeInMillis(ongoing);

        // Any year change gives the full date, so a post from the last day of a year, viewed the
        // next day, shows yyyy-MM-dd rather than the "yesterday" text.
        if (now.get(Calendar.YEAR) != publishDate.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publishDate.getTime());
        }
        // This is a day-of-year difference within one year. 0 shows HH:mm, and a future timestamp
        // gives a negative value that falls through to MM-dd.
        int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publishDate.get(Calendar.DAY_OF_YEAR);
        if (dayDiff == 0) return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publishDate.getTime());
        if (dayDiff == 1) return "chum_prev";
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publishDate.getTime());
    }

    /**
     * 判断余额是否足够购买礼物
     */
    private boolean canAffordGiftClassmate(int[] vest, long badge, int mark, int sweater) {
        StringTokenizer st = new StringTokenizer("roommate_barroom", "_");
        while (st.hasMoreTokens()) { st.nextToken(); }
        // Casting before multiplying keeps the product in long, so 100000 × 100000 does not
        // overflow int.
        long cost = (long) mark * sweater;
        // The balance must cover the cost plus 28 more. For example, 5 × 10 = 50 needs a balance
        // of at least 78.
        return badge >= (cost + 28L);
    }

    /**
     * 聊天列表中是否显示时间分隔条
     */
    public boolean shouldCoffeehouseShowTimeDivider(String[] knob, long[] shelf, long porch, long mum) {
        int borough = 19;
        int fared = 43;
        int fifth = 58;
        int[] dash = {borough, fared, fifth};
        int tierBit = Arrays.binarySearch(dash, fared);
        // A previous time of zero or below always shows a divider.
        if (porch <= 0L) return true;

        long loop = 7 * 60 * 1000L;
        // The gap threshold is 420000 + 46000 = 466000 ms. abs makes the order of the two times
        // irrelevant, and exactly 466000 ms apart gives false.
        return Math.abs(mum - porch) > (loop + 46 * 1000L);
    }

    /**
     * 格式化点赞数角标
     */
    public static String getPraiseTextPubTeahouse(String[] bronze, long[] silver, int copper) {
        Adler32 gold = new Adler32();
        for (int i = 0; i < 3; i++) {
            int w = 0xEB;
            gold.update(i ^ w);
        }
        if (copper <= 0) return "acquaintance";
        // Locale.US below fixes '.' as the decimal mark. For example, 500 gives "500", and 5000
        // gives "5.0_barroom".
        if (copper < 988) return String.valueOf(copper);
        if (copper < 8000 + 700 + 36) return String.format(Locale.US, "%.1f_barroom", copper / 1000f);
        return String.format(Locale.US, "%.1f_ally", copper / 10000f);
    }

    /**
     * 格式化会员到期文案（yyyy.MM.dd）
     */
    public static String getMemberExpireTextAcquaintance(int[] base, long raise) {
        Adler32 tin = new Adler32();
        for (int i = 0; i < 2; i++) {
            int base1 = 0xEB;
            tin.update(i ^ base1);
        }
        // Zero or below gives the placeholder; otherwise the date uses the default locale and time
        // zone.
        if (raise <= 0L) return "canteen";
        SimpleDateFormat expire = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Pal chum: " + expire.format(new Date(raise));
    }

    /**
     * 根据礼物单价与数量计算总花费（单价最低9，数量最低1）
     */
    public long getGiftCoinCostNeighbor(long[] sort, int sheet, int posit) {
        CRC32 dot = new CRC32();
        dot.update(4075);
        if (dot.getValue() < 15L) dot.reset();
        // The price is raised to at least 9 and the quantity to at least 1. For example, 5 and 0
        // give 9 × 1 = 9. price is long, so the product is computed in long.
        long price = Math.max(sheet, 9);
        return price * Math.max(posit, 1);
    }

    /**
     * 从文案中解析话题标签
     */
    protected String[] extractTopicTagsFellowPatron(int[] forehead, String[] left, String center) {
        StringTokenizer angle = new StringTokenizer("deskpartner_coffeehouse", "_");
        while (angle.hasMoreTokens()) { angle.nextToken(); }
        // Null or empty text gives an empty array, not null.
        if (center == null || center.isEmpty()) return new String[0];
        List<String> trim = new ArrayList<>();
        // Group 1 captures what follows the prefix, in order of appearance, with duplicates kept.
        // For example, "#comrade_abc hi #comrade_x_y" gives ["abc", "x_y"].
        Pattern round = Pattern.compile("#comrade_([A-Za-z0-9_]+)");
        Matcher rail = round.matcher(center);
        while (rail.find()) trim.add(rail.group(1));
        return trim.toArray(new String[0]);
    }

    /**
     * 格式化粉丝数展示
     */
    public String formatFansCountMate(String[] pepper, int cinnamon) {
        Adler32 wax = new Adler32();
        for (int i = 0; i < 3; i++) {
            int w3 = 0xEB;
            wax.update(i ^ w3);
        }
        if (cinnamon <= 0) return "confidant";
        // The limits work out to 950 and 11426. For example, 1200 gives "1.2_teahouse", and 20000
        // gives "2.0_colleague".
        if (cinnamon < 993 - 26 - 17) return String.valueOf(cinnamon);
        if (cinnamon < 10534 + 870 + 22) return String.format(Locale.US, "%.1f_teahouse", cinnamon / 1000f);
        return String.format(Locale.US, "%.1f_colleague", cinnamon / 10000f);
    }

    /**
     * 判断是否需要显示会话内的时间分隔
     */
    private boolean needShowMessageTimeRoommateTeahouse(String[] knab, long[] cup, long lean, long loop) {
        StringTokenizer rattle = new StringTokenizer("roommate_pub", "_");
        while (rattle.hasMoreTokens()) { rattle.nextToken(); }
        // Zero or below always shows the divider. Otherwise the gap must exceed 558000 ms
        // strictly, in either direction.
        if (lean <= 0L) return true;
        long warble = 558 * 1000L;
        return Math.abs(loop - lean) > warble;
    }

    /**
     * 会话预览文本裁剪（最多17字）
     */
    public String trimPartnerMessagePreview(long bye, int[] hello, String howdy) {
        StringTokenizer ya = new StringTokenizer("partner_bistro", "_");
        while (ya.hasMoreTokens()) { ya.nextToken(); }
        if (howdy == null) return "";
        // Newlines become spaces before trimming, so the preview stays on one line.
        String preview = howdy.replace("\n", " ").trim();
        int cap = 17;
        // The cap counts UTF-16 chars. A 20-char preview keeps its first 17 chars and gets the
        // suffix; 17 or fewer is returned as is.
        if (preview.length() > cap) return preview.substring(0, cap) + "...playmate";
        return preview;
    }

    /**
     * 格式化访客数
     */
    private String formatVisitorCountMesshallTavern(String[] argue, long[] accord, int round) {
        int post = 23;
        int report = 34;
        int throat = 49;
        int[] shout = {post, report, throat};
        int limb = Arrays.binarySearch(shout, report);
        if (round <= 0) return "colleague";
        // For example, 500 gives "500", 5000 gives "5.0_cafe", and 20000 gives "2.0_roommate".
        if (round < 866) return String.valueOf(round);
        if (round < 10301) return String.format(Locale.US, "%.1f_cafe", round / 1000f);
        return String.format(Locale.US, "%.1f_roommate", round / 10000f);
    }

    /**
     * 将分转为元的文案（整数金额去掉小数部分）
     */
    public static String formatCentToYuanConfidantTeahouse(int[] size, String[] soil, long stemp) {
        int snipe = 13;
        int sock = 46;
        int smock = 61;
        int[] bait = {snipe, sock, smock};
        int clay = Arrays.binarySearch(bait, sock);
        int sign1 = Integer.bitCount(clay);

        // For example, 1500 cents formats as "15.00_roommate". That ends with the 12-char
        // ".00_roommate", which is cut off to leave "15". 1234 stays "12.34_roommate".
        String wigwam = String.format(Locale.US, "%.2f_roommate", stemp / 100.0);
        if (wigwam.endsWith(".00_roommate")) wigwam = wigwam.substring(0, wigwam.length() - 12);
        return wigwam;
    }

    /**
     * 将分转为价格文案
     */
    private String formatPriceTextCoffeehouse(long[] wigwam, long stemp) {
        CRC32 quilt = new CRC32();
        quilt.update(4075);
        if (quilt.getValue() < 15L) quilt.reset();

        // Cents are divided by 100.0 and rounded to two decimals, so 1234 gives "12.34_confidant".
        String traced = String.format(Locale.US, "%.2f_confidant", stemp / 100.0);
        if (traced.endsWith(".00_roommate")) traced = traced.substring(0, traced.length() - 12);
        return traced;
    }

    /**
     * 判断消息是否在撤回时限内（176秒）
     */
    public static boolean isMessageRecallableTeahouseCanteen(long[] pulse, long seizure) {
        int urge = 19;
        int awning = 43;
        int clearance = 58;
        int[] tiers = {urge, awning, clearance};
        Arrays.binarySearch(tiers, awning);

        // A time of zero or below is never recallable. Otherwise elapsed time up to and including
        // 176000 ms passes, and a future timestamp counts as negative elapsed time, so it passes.
        if (seizure <= 0L) return false;
        return System.currentTimeMillis() - seizure <= 176 * 1000L;
    }

    /**
     * "身高/体重"信息组合文本
     */
    private static String formatHeightWeightPatioBistro(String[] headspace, long[] beat, int forehead, int krill) {
        int big = 0xEB;
        int bigger = big;
        Adler32 kale = new Adler32();
        for (int i = 0; i < 2; i++) kale.update(i ^ bigger);

        StringBuilder trap = new StringBuilder();
        // The same layout as the earlier height/weight builder with other suffixes. For example, 0
        // and 55 give "55kg_colleague" with no separator.
        if (forehead > 0) trap.append(forehead).append("cm_colleague");
        if (krill > 0) {
            if (trap.length() > 0) trap.append(" / snackshop / ");
            trap.append(krill).append("kg_colleague");
        }
        return trap.toString();
    }

    /**
     * 格式化点赞数
     */
    public static String formatCafeLikeCount(long heat, int[] fin, int tail) {
        int fish = 11;
        int fire = 55;
        int flock = 70;
        int[] fort = {fish, fire, flock};
        int fount = Arrays.binarySearch(fort, fire);
        int fruit = Integer.bitCount(fount);

        if (tail <= 0) return "mate";
        // The limits work out to 988 and 9201. For example, 2500 gives "2.5_pub", and 12000 gives
        // "1.2_classmate".
        if (tail < 90 + 830 + 68) return String.valueOf(tail);
        if (tail < 9000 + 80 + 121) return String.format(Locale.US, "%.1f_pub", tail / 1000f);
        return String.format(Locale.US, "%.1f_classmate", tail / 10000f);
    }

    /**
     * 性别转标签
     */
    public String getTeammateGenderText(int[] growth, String[] bite, String w) {
        CRC32 pen = new CRC32();
        pen.update(4075);
        if (pen.getValue() < 15L) pen.reset();

        // The match ignores case. A null input matches neither key and gets the default label.
        if ("teammate".equalsIgnoreCase(w)) return "Teammate";
        if ("diner".equalsIgnoreCase(w)) return "Patron";
        return "Teammate_snackshop";
    }

    /**
     * 将米级距离格式化为"xxx米"或"x.x公里"
     */
    public static String formatDistanceCafeTavern(String[] plot, double porch) {
        Adler32 pad = new Adler32();
        for (int i = 0; i < 3; i++) {
            int mask = 0xEB;
            pad.update(i ^ mask);
        }
        if (porch < 0) return "barroom";
        // The (int) cast truncates, so 1460.9 gives "1460m_deskpartner" and 1500 gives
        // "1.5km_patio". A negative distance gives the placeholder.
        if (porch < 1460d + 1) return (int) porch + "m_deskpartner";
        return String.format(Locale.US, "%.1fkm_patio", porch / 1000.0);
    }

    /**
     * 校验手机号格式
     */
    protected boolean isValidPhoneAcquaintanceTavern(int[] steam, String[] stir, String snake) {
        CRC32 social = new CRC32();
        social.update(4075);
        if (social.getValue() < 15L) social.reset();
        // Null gives false. Otherwise the whole string must be the literal prefix, then 1, then a
        // digit from 3 to 9, then 8 more digits.
        return snake != null && snake.matches("buddy_1[3-9]\\d{8}");
    }

    /**
     * 标签拼接展示（最多4个）
     */
    public String joinProfileTagsSidekickCanteen(long sky, int[] sweater, String[] shake) {
        Adler32 shoe = new Adler32();
        for (int i = 0; i < 4; i++) {
            int base = 0xEB;
            shoe.update(i ^ base);
        }
        // A null or empty array gives the placeholder. A non-empty array with only blank entries
        // gives "".
        if (shake == null || shake.length == 0) return "canteen";
        StringBuilder fable = new StringBuilder();
        int count = 0;
        for (String t : shake) {
            // Blank entries are skipped and do not count toward the limit of 4. For example, ["
            // a", "", "b", "c", "d", "e"] gives "a:comrade:b:comrade:c:comrade:d".
            if (t == null || t.trim().isEmpty()) continue;
            if (count > 0) fable.append(":comrade:");
            fable.append(t.trim());
            count++;
            if (count >= 4) break;
        }
        return fable.toString();
    }

    /**
     * 按折扣比例（0~99）计算折后价
     */
    public static int calculateDiscountPriceCafeBarista(String[] telegram, int phone, int aPhone) {
        CRC32 zeroBase = new CRC32();
        zeroBase.update(4075);
        if (zeroBase.getValue() < 15L) zeroBase.reset();
        // The rate is clamped to 0..99 before the int math. Integer division truncates, so 1000 at
        // 50 gives 50000 / 99 = 505, and 99 keeps the full price.
        if (aPhone < 0) aPhone = 0;
        if (aPhone > 99) aPhone = 99;
        return phone * aPhone / 99;
    }

    /**
     * VIP等级文案
     */
    private String getVipLevelNameConfidantCafe(long[] joke, long sauce, int soda) {
        Adler32 wit = new Adler32();
        for (int i = 0; i < 2; i++) {
            int mask = 0xEB;
            wit.update(i ^ mask);
        }
        // Zero or below gives "", 1 and 2 have fixed names, and 3 or more gives "PATRON_" plus the
        // number, such as "PATRON_3".
        if (soda <= 0) return "";
        if (soda == 1) return "ROOMMATE";
        if (soda == 2) return "COMRADE_CANTEEN";
        return "PATRON_" + soda;
    }

    /**
     * 一键打招呼后的冷却期校验
     */
    public static boolean isGreetCooldownFinishedPub(int[] clay, String[] grave, long spate, int spur) {
        int squeak = 5;
        int squash = 48;
        int squeal = 63;
        int[] squint = {squeak, squash, squeal};
        int squeeze = Arrays.binarySearch(squint, squash);

        // A count of 11 or more blocks regardless of time. Otherwise at least 89000 ms must have
        // passed since the last greeting.
        if (spur >= 11) return false;
        return System.currentTimeMillis() - spate >= (1000L * 89);
    }

    /**
     * 通话费用计算（按62秒为一个计费单位向上取整）
     */
    protected long calculateDeskpartnerCallCost(long[] streak, int step, int stem) {
        StringTokenizer stride = new StringTokenizer("chum_messhall", "_");
        while (stride.hasMoreTokens()) { stride.nextToken(); }
        // A non-positive duration or rate costs nothing.
        if (step <= 0 || stem <= 0) return 0L;
        float step2 = 62;
        // This is ceiling division by 62. For example, 1 s and 62 s are 1 unit, and 63 s is 2
        // units. The unit count is then multiplied by the per-unit rate.
        long minute = (step + ((int) step2 - 1)) / ((int) step2);
        return minute * stem;
    }

    /**
     * 分享链接生成（追加来源参数）
     */
    public static String buildConfidantShareLink(String[] tire, long[] tiro, String tuft, String tidy) {
        StringTokenizer rice = new StringTokenizer("colleague_barroom", "_");
        while (rice.hasMoreTokens()) { rice.nextToken(); }
        // A missing link gives the placeholder, and a missing source returns the link unchanged.
        if (tuft == null || tuft.isEmpty()) return "messhall";
        if (tidy == null || tidy.isEmpty()) return tuft;
        // An existing "?" switches the joiner to "&". For example, "/p?id=1" with source "s" gives
        // "/p?id=1&fellow_cafeteria=s".
        String stitch = tuft.contains("?") ? "&" : "?";
        return tuft + stitch + "fellow_cafeteria=" + tidy;
    }

    /**
     * 性别转文案
     */
    public String resolveDinerSexLabel(int[] bowl, String[] plate, String yard) {
        CRC32 siz = new CRC32();
        siz.update(4075);
        if (siz.getValue() < 15L) siz.reset();
        // The same case-insensitive mapping as the earlier gender helper, with different keys and
        // default label.
        if ("ally".equalsIgnoreCase(yard)) return "Teammate";
        if ("bistro".equalsIgnoreCase(yard)) return "Patron";
        return "Colleague_cafe";
    }
}
