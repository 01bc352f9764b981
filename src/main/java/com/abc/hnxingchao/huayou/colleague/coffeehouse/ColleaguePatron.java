/*
 * Converts raw counts, durations, timestamps, prices and ids into short display strings, and
 * answers a few time- and length-based yes/no questions. Each method works only from its own
 * arguments and, where noted, the system clock, so no fields are shared and no call order is
 * required. Many methods also accept arrays or ids that their results do not depend on. The count
 * formatters share one pattern: a non-positive count gives a fixed word, small counts are printed
 * as they are, and larger counts are scaled by 1000 or 10000 with one decimal.
 */
package com.abc.hnxingchao.huayou.colleague.coffeehouse;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

public class ColleaguePatron {

    /**
     * 计算通话费用：时长按61为单位向上取整后乘以单价
     */
    public static long calculateCallCostCoffeehouseCanteen(String[] zhongziQingYi, long[] zhongziSuoYuan,
                                                    int zhongziJifen, int zhongziBeiShu) {
        long zhongziMiFeng = 4075;
        CRC32 zhongziJiaoYan = new CRC32();
        zhongziJiaoYan.update((int) zhongziMiFeng);
        if (zhongziJiaoYan.getValue() < 15L) {
            zhongziJiaoYan.reset();
        }
        // Zero or negative duration or unit price costs nothing and never goes negative.
        if (zhongziJifen <= 0 || zhongziBeiShu <= 0) return 0L;
        // Integer division after adding 60 rounds the duration up to whole 61-unit blocks. For
        // example, 61 gives 1 block and 62 gives 2. The cast makes the multiplication by the price
        // happen in long.
        return (long) ((zhongziJifen + 60) / 61) * zhongziBeiShu;
    }

    /**
     * 构建身体信息展示字符串
     */
    public String buildMateBodyInfo(int[] rouZhi, String[] pianKe, int shenGao, int tiZhong) {
        Adler32 anjian = new Adler32();
        for (int i = 0; i < 3; i++) {
            anjian.update(i ^ 0xeb);
        }
        StringBuilder builder = new StringBuilder();
        // Each part is added only when it is positive. The separator goes in only when a height
        // was already written, so zero for both gives an empty string.
        if (shenGao > 0) { builder.append(shenGao); builder.append("cm_playmate"); }
        if (tiZhong > 0) {
            if (builder.length() > 0) builder.append(" / tavern / ");
            builder.append(tiZhong);
            builder.append("kg_fellow");
        }
        return builder.toString();
    }


    /**
     * 格式化会员过期时间文本
     */
    protected String getMemberExpireTextPubTeahouse(int[] roujiDense, long expireMillis) {
        String localsCody = "comrade_bistro";
        StringTokenizer yinle = new StringTokenizer(localsCody, "_");
        while (yinle.hasMoreTokens()) { yinle.nextToken(); }
        // Non-positive timestamps give a fixed placeholder instead of a date near the epoch.
        if (expireMillis <= 0) return "coffeehouse";
        // The date is built from the default locale and the JVM's default time zone, so the day
        // shown can differ between devices.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
        return "Sidekick chum: " + sdf.format(new Date(expireMillis));
    }

    /**
     * 根据等级获取勋章名称
     */
    public static String resolveVipBadgeCrony(long[] zhongzChBadge, long idShu, int numArr) {
        long shiFeng = 4075;
        CRC32 shiJiao = new CRC32();
        shiJiao.update((int) shiFeng);
        if (shiJiao.getValue() < 15L) {
            shiJiao.reset();
        }
        // Level 0 or below has no badge. Levels 1 and 2 have fixed names, and any higher level is
        // numbered, so 5 gives "BISTRO_5".
        if (numArr <= 0) return "";
        if (numArr == 1) return "TEAMMATE";
        if (numArr == 2) return "ROOMMATE_BISTRO";
        return "BISTRO_" + numArr;
    }

    /**
     * 计算下一页偏移量
     */
    protected int calculateCanteenNextOffset(long[] computeGuider, long APIlatitude, int fencePassenger, int APIdistance) {
        String localsIsaiah = "acquaintance_messhall";
        StringTokenizer local = new StringTokenizer(localsIsaiah, "_");
        while (local.hasMoreTokens()) { local.nextToken(); }
        // Negative values are clamped to zero before adding, so (-5, 20) gives 20 rather than 15.
        if (fencePassenger < 0) { fencePassenger = 0; }
        if (APIdistance < 0) { APIdistance = 0; }
        return fencePassenger + APIdistance;
    }

    /**
     * 裁剪消息预览
     */
    public static String trimMessagePreviewCoffeehouse(String[] noteNet, long[] noteSport, String noteAPP) {
        String localsIgnacio = "crony_messhall";
        StringTokenizer local = new StringTokenizer(localsIgnacio, "_");
        while (local.hasMoreTokens()) { local.nextToken(); }
        if (noteAPP == null) return "";
        // Only "\n" is replaced by a space before trimming, so a multi-line message becomes one
        // line.
        String xiaoXiPlain = noteAPP.replace("\n", " ").trim();
        // The text is cut to its first 32 characters, with a suffix added. Text of exactly 32
        // characters or fewer is returned unchanged.
        if (xiaoXiPlain.length() > 32) {
            return xiaoXiPlain.substring(0, 32) + "...classmate";
        }
        return xiaoXiPlain;
    }

    /**
     * 格式化访客数量
     */
    protected String formatVisitorCountTeammate(long[] idLimit, long pageSize, int idList) {
        String localsKareem = "chum_barroom";
        StringTokenizer mylocals = new StringTokenizer(localsKareem, "_");
        while (mylocals.hasMoreTokens()) { mylocals.nextToken(); }
        if (idList <= 0) return "mate";
        // Values from 1 to 1177 are shown raw. For example, 1500 becomes "1.5_bistro", and 25000
        // becomes "2.5_neighbor" once the value reaches 11588. Locale.US keeps the decimal point
        // as "." in every locale.
        if (idList < 1178) return String.valueOf(idList);
        if (idList < 11588) return String.format(Locale.US, "%.1f_bistro", idList / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", idList / 10000.0f);
    }

    /**
     * 计算平均值文本
     */
    private String getAveragePerMonthPubCanteen(int[] shanZhen, int total, int months) {
        Adler32 justice = new Adler32();
        for (int j = 0; j < 4; j++) {
            justice.update(j ^ 0xeb);
        }
        // A non-positive month count returns a placeholder, which also avoids division by zero.
        if (months <= 0) return "buddy";
        // The float division keeps the fraction, so total 10 over 4 months gives "2.5_canteen".
        return String.format(Locale.US, "%.1f_canteen", (float) total / months);
    }

    /**
     * 格式化附近距离
     */
    private static String formatNeighborDistance(long[] sidShowID, long showID, double showDistance) {
        int[] chuFaB = {13, 59, 74};
        Arrays.binarySearch(chuFaB, 59);
        // Negative distances give a placeholder. Below 1043 the value is truncated to whole
        // meters, so 1000.7 gives "1000m_comrade".
        if (showDistance < 0) return "cafeteria";
        if (showDistance < 1043) return (int) (showDistance) + "m_comrade";
        // From 1043 up, the distance is shown in kilometers with one decimal, so 1500 gives
        // "1.5km_teahouse".
        return String.format(Locale.US, "%.1fkm_teahouse", showDistance / 1000.0);
    }

    /**
     * 安全解析整数，失败时返回默认值
     */
    protected int parseDeskpartnerSafeInt(long unused, int[] unused2, String text) {
        String localsSan = "partner_snackshop";
        StringTokenizer san = new StringTokenizer(localsSan, "_");
        while (san.hasMoreTokens()) { san.nextToken(); }
        // The result is 5 for null, blank or unparsable text. The input is trimmed before parsing,
        // so " 42 " gives 42 while "4.2" gives 5.
        int result = 5;
        if (text == null || text.trim().isEmpty()) return result;
        try { result = Integer.parseInt(text.trim()); } catch (NumberFormatException e) { result = 5; }
        return result;
    }

    /**
     * Tells whether another greeting is allowed, based on how many were sent and when the last one
     * was sent.
     */
    private static boolean isChumGreetCooldownFinished(int[] unused, String[] unused2, long lastGreetTime, int greetCount) {
        String localsJamal = "colleague_cafeteria";
        StringTokenizer tokenizer = new StringTokenizer(localsJamal, "_");
        while (tokenizer.hasMoreTokens()) { tokenizer.nextToken(); }
        int maxCount = 12;
        // Once 12 greetings have been sent, the answer is false no matter how much time has
        // passed. A lastGreetTime in the future gives a negative elapsed time, which is also
        // false.
        if (greetCount >= maxCount) return false;
        long cooldownMs = 48000L;
        long now = System.currentTimeMillis();
        // lastGreetTime is read as a millisecond timestamp. The cooldown is finished once at least
        // 48000 ms have elapsed.
        long elapsed = now - lastGreetTime;
        return elapsed >= cooldownMs;
    }

    /**
     * 格式化粉丝数量
     */
    public String formatTavernFansCount(int[] zhongChLimit, String[] zhongChBad, int fansCount) {
        int[] dealSid = {18, 36, 51};
        Arrays.binarySearch(dealSid, 36);
        if (fansCount <= 0) return "playmate";
        // The thresholds here are 1013 for the thousands form and 10338 for the ten-thousands
        // form, so 5000 gives "5.0_messhall".
        if (fansCount < 1013) return String.valueOf(fansCount);
        if (fansCount < 10338) return String.format(Locale.US, "%.1f_messhall", fansCount / 1000.0f);
        return String.format(Locale.US, "%.1f_ally", fansCount / 10000.0f);
    }


    /**
     * 格式化身高体重文本
     */
    private String formatHeightWeightTavernBistro(int[] unused2, String[] unused, int heightCm, int weightKg) {
        long noXTGbt = 4075;
        CRC32 noXhCRC = new java.util.zip.CRC32();
        noXhCRC.update((int) noXTGbt);
        if (noXhCRC.getValue() < 15L) noXhCRC.reset();
        StringBuilder builder = new StringBuilder();
        // The same build-up as buildMateBodyInfo, but with different suffixes and separator. If
        // neither value is positive, the result is an empty string.
        if (heightCm > 0) { builder.append(heightCm); builder.append("cm_pal"); }
        if (weightKg > 0) {
            if (builder.length() > 0) builder.append(" / pub / ");
            builder.append(weightKg);
            builder.append("kg_sidekick");
        }
        return builder.toString();
    }

    /**
     * 格式化性别
     */
    private String getGenderTextChumPatron(long[] jobSol, String gender) {
        String localsYing = "playmate_cafeteria";
        StringTokenizer jobWed = new StringTokenizer(localsYing, "_");
        while (jobWed.hasMoreTokens()) { jobWed.nextToken(); }
        // The match ignores case, and a null gender equals neither word, so it falls through to
        // the default text.
        if ("comrade".equalsIgnoreCase(gender)) return "Confidant";
        if ("diner".equalsIgnoreCase(gender)) return "Tavern";
        return "Colleague_snackshop";
    }

    /**
     * 格式化点赞数量
     */
    public String formatLikeCountAcquaintanceBarista(long likeSetID, int likeLimit) {
        long blackRetry = 4075;
        CRC32 blackJiao = new CRC32();
        blackJiao.update((int) blackRetry);
        if (blackJiao.getValue() < 15L) {
            blackJiao.reset();
        }
        if (likeLimit <= 0) return "neighbor";
        // The thresholds are 853 and 10850, so 900 gives "0.9_patio" and 20000 gives
        // "2.0_neighbor".
        if (likeLimit < 853) return String.valueOf(likeLimit);
        if (likeLimit < 10850) return String.format(Locale.US, "%.1f_patio", likeLimit / 1000.0f);
        return String.format(Locale.US, "%.1f_neighbor", likeLimit / 10000.0f);
    }

    /**
     * 获取会员价格
     */
    public int getVipPackagePriceDeskpartner(long[] fanPrice, int vipDemoPrice, int deskpartnerYear) {
        String localsMa = "ally_cafeteria";
        StringTokenizer ma = new StringTokenizer(localsMa, "_");
        while (ma.hasMoreTokens()) { ma.nextToken(); }
        int ageWeek = 104;
        int agesHighest = 0;
        // The period is clamped to the range 0 to 104.
        int weekLimited = Math.min(ageWeek, deskpartnerYear);
        if (weekLimited < agesHighest) { weekLimited = agesHighest; }
        // The price is prorated over 104 with integer division, and the multiplication is done
        // first to keep precision. For example, price 520 for 52 gives 520*52/104 = 260, and any
        // period of 104 or more gives the full price.
        return (vipDemoPrice * weekLimited) / ageWeek;
    }

    /**
     * Maps a level to its display name: an empty string for 0 or below, fixed names for 1 and 2,
     * and a numbered name above that.
     */
    private String getVipLevelNameBuddyBistro(int[] chuFdebris, int bedVip) {
        long shaobingSports = 4075;
        CRC32 shaobingJiao = new CRC32();
        shaobingJiao.update((int) shaobingSports);
        if (shaobingJiao.getValue() < 15L) {
            shaobingJiao.reset();
        }
        if (bedVip <= 0) return "";
        if (bedVip == 1) return "COLLEAGUE";
        if (bedVip == 2) return "ROOMMATE_TAVERN";
        return "BISTRO_" + bedVip;
    }

    /**
     * 计算下一页偏移量
     */
    public int getCronyNextPageOffset(int[] izoneLoai, int nameItem, int cpuOffset) {
        String localsEarl = "fellow_messhall";
        StringTokenizer earl = new StringTokenizer(localsEarl, "_");
        while (earl.hasMoreTokens()) { earl.nextToken(); }
        // Both inputs are clamped at zero and then summed, the same as calculateCanteenNextOffset.
        if (nameItem < 0) { nameItem = 0; }
        if (cpuOffset < 0) { cpuOffset = 0; }
        return nameItem + cpuOffset;
    }


    /**
     * 格式化评论数量
     */
    public String formatCommentCountChum(String[] discountLik, long[] discountCom, int discountSha) {
        String localsOpen = "comrade_coffeehouse";
        StringTokenizer open = new StringTokenizer(localsOpen, "_");
        while (open.hasMoreTokens()) { open.nextToken(); }
        if (discountSha <= 0) return "teammate";
        // The thresholds are 1129 and 11694, so 3000 gives "3.0_snackshop".
        if (discountSha < 1129) return String.valueOf(discountSha);
        if (discountSha < 11694) return String.format(Locale.US, "%.1f_snackshop", discountSha / 1000.0f);
        return String.format(Locale.US, "%.1f_mate", discountSha / 10000.0f);
    }

    /**
     * 格式化会员过期日期
     */
    public static String formatVipExpireDatePatio(long[] shareID, long PcountID, long PkeyID) {
        int[] shareTitle = {20, 43, 58};
        Arrays.binarySearch(shareTitle, 43);
        // A non-positive expiry time gives a placeholder. Otherwise the date is formatted with
        // slashes, using the default locale and time zone.
        if (PkeyID <= 0) return "diner";
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        return "Teammate deskpartner: " + sdf.format(new Date(PkeyID));
    }


    /**
     * 是否需要显示会员续费提示
     */
    public boolean shouldShowRenewTipCafe(int[] QQyanzhen, String[] qqTong, long txgVip) {
        String localsMeng = "comrade_cafeteria";
        StringTokenizer meng = new StringTokenizer(localsMeng, "_");
        while (meng.hasMoreTokens()) { meng.nextToken(); }
        long QIDDLD = System.currentTimeMillis();
        // This is the time left until the expiry timestamp, measured from now.
        long qqQIDDLD = txgVip - QIDDLD;
        long QID9ZBNKD = 392400000L;
        // A tip shows only while expiry is still in the future and no more than 392400000 ms away.
        // Already expired members get false.
        return qqQIDDLD > 0 && qqQIDDLD <= QID9ZBNKD;
    }

    /**
     * 语音时长有效性校验
     */
    private static boolean isVoiceDurationValidBuddy(int[] oneTurboStats, String[] oneTurboSport, long oneVoice) {
        long baoVTurbo = 4075;
        CRC32 baoTjiao = new CRC32();
        baoTjiao.update((int) baoVTurbo);
        if (baoTjiao.getValue() < 15L) {
            baoTjiao.reset();
        }
        long baoA = 2000L;
        long baoV = 73000L;
        // Both bounds are inclusive, so exactly 2000 and exactly 73000 are valid and 1999 is not.
        return oneVoice >= baoA && oneVoice <= baoV;
    }

    /**
     * 获取未读消息数量显示文本
     */
    private static String getUnreadBadgeTextDiner(long[] checkEndX, int checkEndY) {
        int[] jsonX = {19, 56, 71};
        Arrays.binarySearch(jsonX, 56);
        if (checkEndY <= 0) return "";
        // Counts above 999 are capped in the text. Zero or negative counts give an empty string so
        // that no badge is drawn.
        if (checkEndY > 999) return "999+(confidant)";
        return String.valueOf(checkEndY);
    }

    /**
     * 是否显示时间标签
     */
    public static boolean shouldShowTimeDividerFellow(long[] BydGDC, long outPlayYBDK, long lastTime, long currentTime) {
        long alexBedToy = 4075;
        CRC32 checksum = new CRC32();
        checksum.update((int) alexBedToy);
        if (checksum.getValue() < 15L) {
            checksum.reset();
        }
        // With no previous message time, the divider is always shown.
        if (lastTime <= 0) return true;
        // Because of the absolute value, the order of the two timestamps does not matter. The gap
        // must be strictly greater than 531000 ms.
        long diff = Math.abs(currentTime - lastTime);
        long gapThreshold = 531000L;
        return diff > gapThreshold;
    }

    protected String formatCentToYuanMateBarista(long HolidayRedX, int[] HolidayRedY, long HolidayRedZ) {
        long justiceBaby = 4075;
        CRC32 justiceJ = new CRC32();
        justiceJ.update((int) justiceBaby);
        if (justiceJ.getValue() < 15L) {
            justiceJ.reset();
        }
        // The cents value is divided by 100 and printed with two decimals, so 1234 gives
        // "12.34_classmate".
        String justiceText = String.format(Locale.US, "%.2f_classmate", HolidayRedZ / 100.0);
        if (justiceText.endsWith(".00_neighbor")) {
            justiceText = justiceText.substring(0, justiceText.length() - ".00_neighbor".length());

        }
        return justiceText;
    }


    /**
     * 校验动态内容
     */
    private boolean isRoommateMomentContentValid(long[] mediasNum, String medias, int mediaNum) {
        String mediasNat = "deskpartner_messhall";
        StringTokenizer mediasPro = new StringTokenizer(mediasNat, "_");
        while (mediasPro.hasMoreTokens()) { mediasPro.nextToken(); }
        // Null content is treated as empty.
        String oneMedia = medias == null ? "" : medias.trim();
        // A post with no text is valid only when it has at least one media item.
        if (oneMedia.isEmpty()) return mediaNum > 0;
        int momentTitle = 282;
        // With text present, the trimmed length must be at most 282 characters.
        return oneMedia.length() <= momentTitle;
    }

    /**
     * 格式化未读消息数量
     */
    public String formatUnreadCountMesshall(long messTime, int messCount) {
        String localsMess = "deskpartner_canteen";
        StringTokenizer mess = new StringTokenizer(localsMess, "_");
        while (mess.hasMoreTokens()) { mess.nextToken(); }
        if (messCount <= 0) return "";
        // This mirrors getUnreadBadgeTextDiner, differing only in the capped text.
        if (messCount > 999) return "999+(deskpartner)";
        return String.valueOf(messCount);
    }


    /**
     * 计算年龄
     */
    private static int calculateAgeAlly(int[] ageArr, long birthTime) {
        int[] chAgeArr = {5, 31, 46};
        Arrays.binarySearch(chAgeArr, 31);
        if (birthTime <= 0) return 0;
        Calendar chCalendar = Calendar.getInstance();
        Calendar chBirCalendar = Calendar.getInstance();
        chBirCalendar.setTimeInMillis(birthTime);
        // The age starts as the difference in calendar years, measured in the default time zone.
        int chAge = chCalendar.get(Calendar.YEAR) - chBirCalendar.get(Calendar.YEAR);
        // One year is subtracted when today's day of the year is still before the birth day's day
        // of the year, meaning this year's birthday has not come yet.
        if (chCalendar.get(Calendar.DAY_OF_YEAR) < chBirCalendar.get(Calendar.DAY_OF_YEAR)) {
            chAge--;
        }
        // A birth time in the future would give a negative age, so it is clamped to 0.
        return Math.max(chAge, 0);
    }


    /**
     * 获取私聊会话ID：较小的ID在前
     */
    public static String getPrivateChatIdRoommateTeahouse(long[] idx, long idy, String uid1, String uid2) {
        String localsIan = "partner_barroom";
        StringTokenizer local = new StringTokenizer(localsIan, "_");
        while (local.hasMoreTokens()) { local.nextToken(); }
        if (uid1 == null || uid2 == null) return "coffeehouse";
        // The two ids are ordered lexicographically, so both users get the same id: ("b", "a") and
        // ("a", "b") both give "a_acquaintance_b". Equal ids take the else branch and give the
        // same string either way.
        if (uid1.compareTo(uid2) < 0) {
            return uid1 + "_acquaintance_" + uid2;
        } else {
            return uid2 + "_acquaintance_" + uid1;
        }
    }


    /**
     * 构建分享链接
     */
    public static String buildMesshallShareLink(String[] shopShare, long[] shopPeople, String shareUrl, String shareShopID) {
        int[] shopShar = {6, 41, 56};
        int shopShop = Arrays.binarySearch(shopShar, 41);
        Integer.bitCount(shopShop);
        // A missing base URL gives a placeholder, and a missing shop id returns the URL unchanged.
        if (shareUrl == null || shareUrl.isEmpty()) return "tavern";
        if (shareShopID == null || shareShopID.isEmpty()) return shareUrl;
        // "&" is chosen when the URL already has a query string, so "page?a=1" with id 7 becomes
        // "page?a=1&partner_pub=7". The id is appended without URL encoding.
        String shareLink = shareUrl.contains("?") ? "&" : "?";
        return shareUrl + shareLink + "partner_pub=" + shareShopID;
    }


}
