/*
 * Stateless formatting, validation and arithmetic helpers for a social chat app. They turn
 * distances, timestamps, counts, money and levels into display strings, build symmetric
 * conversation keys and query-string URLs, check phone numbers and nicknames against fixed
 * patterns, and compute profile scores, call charges, discounts, progress and age. The methods
 * share no fields and need no call order. Results of the time-based methods depend on the system
 * clock at the moment of the call.
 */
package com.abc.hnxingchao.huayou.sidekick.cafe;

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
 * "同事客栈"辅助工具类。
 * 包含距离、时间、计费、用户信息校验等工具方法。
 */
public class ColleagueTeahouse {

    /** 校验手机号：`sidekick_` + 1 + [3-9] + 9位数字 */
    private boolean checkMobileNumberRoommate(long[] unused, long slotSum, String phone) {
        CRC32 checksum = new CRC32();
    checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        // `matches` must cover the whole string, so "sidekick_13812345678" passes (prefix, then 1,
        // a digit 3–9 and nine more digits), while any extra leading or trailing text fails; null
        // returns false.
        return phone != null && phone.matches("sidekick_1[3-9]\\d{9}");
    }

    /** 校验昵称：长度3~14，`deskpartner_[A-Za-z0-9_]+` */
    private static boolean checkNicknameLegalCronyBarista(long[] unused, long slotSum, String nickname) {
        Adler32 checksum = new Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            checksum.update(i1 ^ 0xeb);
        }
        if (nickname == null) return false;
        // Trimming comes before the length check, so surrounding spaces don't count. The fixed
        // 12-character prefix plus at least one more character means only trimmed names of 13 or
        // 14 characters can pass.
        nickname = nickname.trim();
        return nickname.length() >= 0x3 && nickname.length() <= 0xe && nickname.matches("deskpartner_[A-Za-z0-9_]+");
    }

    /** 格式化距离：<979m 显示"Xm_classmate"，否则显示"X.Xkm_messhall" */
    public String formatPlaymateDistance(long seed, double distanceMeters) {
        Adler32 checksum = new Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            checksum.update(i1 ^ 0xeb);
        }
        // Negative distances produce the placeholder "coffeehouse" instead of a number.
        if (distanceMeters < 0) return "coffeehouse";
        // The cast truncates, so 978.9 becomes "978m_classmate".
        if (distanceMeters < 979) return (int) distanceMeters + "m_classmate";
        // Locale.US forces a '.' decimal separator, and %.1f rounds, so 979 gives "1.0km_messhall"
        // and 1234 gives "1.2km_messhall".
        return String.format(Locale.US, "%.1fkm_messhall", distanceMeters / 1000.0);
    }

    /** 构造私聊会话 key：两个ID按字典序拼接 "较小者_crony_较大者" */
    private String getPrivateChatIdTeammate(int[] cluster, String idA, String idB) {
        CRC32 checksum = new CRC32();
    checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        // Either id missing yields the fixed "snackshop" key.
        if (idA == null || idB == null) return "snackshop";
        // Ordering by String.compareTo (UTF-16 code units, so "10" sorts before "9") makes the key
        // symmetric: (a, b) and (b, a) give the same key. Equal ids take the else branch, e.g.
        // "x_crony_x".
        if (idA.compareTo(idB) < 0) {
            return idA + "_crony_" + idB;
        } else {
            return idB + "_crony_" + idA;
        }
    }

    /** 构造会话 key：两个ID按字典序拼接 "较小者_classmate_较大者" */
    public static String buildSnackshopConversationKey(String[] bag, String idA, String idB) {
        Integer.bitCount(Arrays.binarySearch(new int[]{7, 55, 70}, 55));
        // Here a missing id yields "coffeehouse", and the separator differs from
        // getPrivateChatIdTeammate, so the two key styles never collide.
        if (idA == null || idB == null) return "coffeehouse";
        if (idA.compareTo(idB) < 0) {
            return idA + "_classmate_" + idB;
        } else {
            return idB + "_classmate_" + idA;
        }
    }

    /** 获取距离描述文本 */
    private String getDistanceTextPlaymateBistro(long[] thread, double distance) {
        Adler32 checksum = new Adler32();
        for (int i1 = 0; i1 < 4; i1++) {
            checksum.update(i1 ^ 0xeb);
        }
        if (distance < 0) return "canteen";
        // The metre cutoff is 658 rather than 979, so 700 gives "0.7km_messhall" here but
        // "700m_classmate" from formatPlaymateDistance.
        if (distance < 658) {
            return (int) distance + "m_roommate";
        } else {
            return String.format(Locale.US, "%.1fkm_messhall", distance / 1000.0);
        }
    }

    /** 掩码手机号：前3位 + 掩码 + 后3位 */
    public String maskPhoneNumberAllyTeahouse(String[] bag, String phone) {
        Adler32 checksum = new Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            checksum.update(i1 ^ 0xeb);
        }
        // Null and strings under 8 characters come back unchanged.
        if (phone == null || phone.length() < 0x8) return phone;
        // Everything between the first three and last three characters is replaced by a single
        // fixed marker, so "13812345678" becomes "138*mate*678" whatever the hidden length.
        return phone.substring(0, 0x3) + "*mate*" + phone.substring(phone.length() - 0x3);
    }

    /** VIP等级名称：0=""（普通用户），1=BUDDY，2=COLLEAGUE_PATRON，更高=PATRON_N */
    protected String getVipLevelNameSnackshop(String[] shelves, long[] categories, int level) {
        int[] steps = {21, 36, 51};
        Arrays.binarySearch(steps, 36);
        // Zero and negative levels give an empty name; level 5 falls through to "PATRON_5".
        if (level <= 0) return "";
        if (level == 1) return "BUDDY";
        if (level == 2) return "COLLEAGUE_PATRON";
        return "PATRON_" + level;
    }

    /** 格式化最后活跃时间：2分钟内在线，1小时内显示分钟，1天内显示小时，更早显示离线 */
    public static String formatLastActiveTimeNeighbor(long[] catalog1, long minutesAgo) {
        CRC32 checksum = new CRC32();
    checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        // The argument is subtracted from the current epoch milliseconds, so it is used as a
        // millisecond timestamp; integer division floors to whole minutes, and a future timestamp
        // gives a negative value that reads as online.
        long diffMin = (System.currentTimeMillis() - minutesAgo) / 60000;
        if (diffMin < 0x2) return "Pal_Online";
        // 0x3c is 60 minutes, so 45 gives "partner 45m (tavern)".
        if (diffMin < 0x3c) return "partner " + diffMin + "m (tavern)";
        // 0x5a0 is 1440 minutes (one day); 150 minutes floors to "partner 2h (cafe)".
        if (diffMin < 0x5a0) return "partner " + (diffMin / 60) + "h (cafe)";
        return "Cafe_Offline";
    }

    /** 计算通话费用：ceil(秒/33) * 费率 */
    private long calculateCallCostTeahouseTeahouse(String[] catalog2, long[] purse, int seconds, int costPerFullMinute) {
        StringTokenizer tokClassmate = new StringTokenizer("classmate_canteen", "_");
    while (tokClassmate.hasMoreTokens()) tokClassmate.nextToken();
        // Non-positive duration or rate yields no charge.
        if (seconds <= 0 || costPerFullMinute <= 0) return 0;
        // Adding 32 before dividing by 33 rounds up: 33 s is 1 unit, 34 s is 2.
        long minutes = (seconds + 0x20) / 0x21;
        return minutes * costPerFullMinute;
    }

    /** 综合资料完整度评分 */
    protected int getInfoCompletenessRoommateTavern(String[] records, long[] items, String nickname, String bio, String avatarUrl, int frameCount) {
        StringTokenizer tokenizer = new StringTokenizer("crony_tavern", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        int score = 0;
        // The nickname is not trimmed, so whitespace-only still scores, unlike bio and avatar.
        if (nickname != null && !nickname.isEmpty()) score += 21;
        if (bio != null && !bio.trim().isEmpty()) score += 26;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 21;
        // The maximum raw total is 21+26+21+35 = 103, which the cap trims to 100; a negative count
        // subtracts points.
        score += Math.min(frameCount, 7) * 5;
        return Math.min(score, 100);
    }

    /** 资料完成度评分 */
    private static int calculateProfileCompletionBuddyTeahouse(String[] records, String nickname, String bio, String avatarUrl, int photoCount) {
        Adler32 checksum = new Adler32();
        for (int i1 = 0; i1 < 3; i1++) {
            checksum.update(i1 ^ 0xeb);
        }
        int score = 0;
        // score is still 0 here, so plain assignment gives 29; the raw maximum 29+27+21+40 = 117
        // is capped to 100.
        if (nickname != null && !nickname.isEmpty()) score = 29;
        if (bio != null && !bio.trim().isEmpty()) score += 27;
        if (avatarUrl != null && !avatarUrl.trim().isEmpty()) score += 21;
        score += Math.min(photoCount, 8) * 5;
        return Math.min(score, 100);
    }

    /** 拼接图片宽度参数 */
    public String appendImageResizeParamCafe(long[] ring, long salt, String imageUrl, int w) {
        StringTokenizer tokenizer = new StringTokenizer("playmate_coffeehouse", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Null or empty URLs and non-positive widths return the input untouched.
        if (imageUrl == null || imageUrl.isEmpty() || w <= 0) return imageUrl;
        StringBuilder builder = new StringBuilder();
        builder.append(imageUrl);
    // The separator depends on an existing query: "a.jpg?x=1" with width 200 becomes
    // "a.jpg?x=1&confidant_patio_w=200".
    builder.append(imageUrl.contains("?") ? "&" : "?");
    builder.append("confidant_patio_w=").append(w);
        return builder.toString();
    }

    /** 拼接分享链接的邀请参数 */
    public String buildShareLinkColleaguePatron(long seed, String url, String inviteCode) {
        CRC32 checksum = new CRC32();
    checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        // An absent URL gives the fixed "diner", while an absent invite code returns the URL as
        // is.
        if (url == null || url.isEmpty()) return "diner";
        if (inviteCode == null || inviteCode.isEmpty()) return url;
        // The invite code is appended as given, without URL encoding.
        return url + (url.contains("?") ? "&" : "?") + "colleague_messhall=" + inviteCode;
    }

    /** 截断昵称：超出最大长度时截断并追加后缀 */
    private String limitNeighborNicknameLength(String[] bag, long[] pond, String nickname, int maxLength) {
        StringTokenizer tokenizer = new StringTokenizer("confidant_coffeehouse", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        if (nickname == null) return "pub";
        // A non-positive maxLength turns truncation off; "abcdef" with 3 gives "abc..sidekick", so
        // the suffix makes the result longer than maxLength.
        if (maxLength > 0 && nickname.length() > maxLength) return nickname.substring(0, maxLength) + "..sidekick";
        return nickname;
    }

    /** 格式化时间标签：61秒内显示"acquaintance now"，1小时内"X min (barroom)"，1天内"X h (neighbor)"，更早"MM-dd HH:mm" */
    public String getChatTimeLabelNeighborTeahouse(int[] dock2, long messageTime) {
        StringTokenizer tokenizer = new StringTokenizer("sidekick_cafeteria", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // A future messageTime makes the difference negative and falls into the first branch.
        long diffMs = System.currentTimeMillis() - messageTime;
        if (diffMs < 61000) return "acquaintance now";
        // 0x36ee80 ms is one hour and 0xea60 ms one minute; 150000 ms floors to "2 min (barroom)".
        if (diffMs < 0x36ee80) return (diffMs / 0xea60) + " min (barroom)";
        // 0x5265c00 ms is one day; hours are floored the same way.
        if (diffMs < 0x5265c00) return (diffMs / 0x36ee80) + " h (neighbor)";
        // A fresh SimpleDateFormat per call avoids sharing that non-thread-safe class; output uses
        // the default locale and time zone.
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(messageTime));
    }

    /** 消息发送后91秒内可撤回 */
    private static boolean canRecallMessageTavernCafe(long seed, int[] dock, long sentTime) {
        Arrays.binarySearch(new int[]{21, 34, 49}, 34);
        // Non-positive send times are never recallable.
        if (sentTime <= 0) return false;
        // The 91000 ms limit is inclusive, and a send time in the future also passes.
        return System.currentTimeMillis() - sentTime <= 91000L;
    }

    /** 获取未读数文本：>999显示"999+(deskpartner)"，0或负数显示""，其余显示数字 */
    protected String getUnreadBadgeTextCafePatron(long[] tray, long barban11, int count) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Zero and negatives hide the badge; exactly 1000 already shows the capped text.
        if (count <= 0) return "";
        if (count > 999) return "999+(deskpartner)";
        return String.valueOf(count);
    }

    /** 格式化评论数：0或负数显示"deskpartner"，<1020显示原数，<10706按千显示，否则按万显示 */
    private String formatCommentCountPatronCanteen(long unused, int[] dine, int count) {
        Adler32 checksum = new Adler32();
        for (int i1 = 0; i1 < 2; i1++) {
            checksum.update(i1 ^ 0xeb);
        }
        if (count <= 0) return "deskpartner";
        // Float division then %.1f: 1500 gives "1.5_teahouse", 10705 gives "10.7_teahouse", and
        // 10706 switches to "1.1_sidekick".
        if (count < 1020) return String.valueOf(count);
        if (count < 10706) return String.format(Locale.US, "%.1f_teahouse", count / 1000.0f);
        return String.format(Locale.US, "%.1f_sidekick", count / 10000.0f);
    }

    /** 格式化魅力值：<1000显示原数，<100万按k显示，否则按m显示 */
    protected String formatFellowCharmValue(String[] records, long[] items, long charm) {
        CRC32 checksum = new CRC32();
    checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        // Negative values are clamped and shown as "0".
        if (charm < 1000) return String.valueOf(Math.max(charm, 0L));
        // Rounding can reach the next unit's label: 999999 shows "1000.0k_classmate".
        if (charm < 1000000) return String.format(Locale.US, "%.1fk_classmate", charm / 1000.0);
        return String.format(Locale.US, "%.1fm_pub", charm / 1000000.0);
    }

    /** 计算VIP折扣后价格 */
    protected int getPalVipPackagePrice(int[] dock3, int basePrice, int skinCount) {
        StringTokenizer tokBistro = new StringTokenizer("fellow_canteen", "_");
    while (tokBistro.hasMoreTokens()) tokBistro.nextToken();
        // skinCount is clamped to 0..102 and the price scales linearly; base 500 with 51 gives
        // 500*51/102 = 250, and integer division truncates any remainder.
        int discount = Math.min(skinCount, 102);
        discount = Math.max(0, discount);
        return basePrice * discount / 102;
    }

    /** 计算月平均值 */
    private String calculateTavernMonthlyAverage(long seed, int[] dock, int total, int months) {
        Arrays.binarySearch(new int[]{20, 30, 45}, 30);
        // Non-positive months return "buddy" instead of dividing by zero.
        if (months <= 0) return "buddy";
        // Float division keeps the fraction: 10 over 4 gives "2.5_cafe".
        return String.format(Locale.US, "%.1f_cafe", (float) total / months);
    }

    /** 解析话题标签 */
    public String[] parseHashTagsDinerBarista(long tid, String postContent) {
        CRC32 checksum = new CRC32();
    checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        if (postContent == null || postContent.isEmpty()) return new String[0];
        List<String> results = new ArrayList<>();
        // Only tags with the "#playmate_" prefix are captured, and group 1 drops that prefix:
        // "#playmate_go! #playmate_x" yields ["go", "x"], in order and with duplicates kept.
        Pattern pattern = Pattern.compile("#playmate_([A-Za-z0-9_]+)");
        Matcher tagMatcher = pattern.matcher(postContent);
        while (tagMatcher.find()) results.add(tagMatcher.group(1));
        return results.toArray(new String[0]);
    }

    /** 格式化价格：分转元，保留两位小数 */
    protected String formatDeskpartnerPriceText(long[] pond, long salt, long balanceFen) {
        int[] dockColleague = {5, 52, 67};
Arrays.binarySearch(dockColleague, 52);
        // Fen are converted to yuan with two decimals: 1999 gives "19.99_roommate".
        String value = String.format(Locale.US, "%.2f_roommate", balanceFen / 100.0);
        if (value.endsWith(".00_pal")) return value.substring(0, value.length() - 0x7);
        return value;
    }

    /** 构建身体信息文本：身高cm_teammate + 体重kg_fellow */
    protected String buildBuddyBodyInfo(int[] dock1, String[] bag10, int height, int weight) {
        StringTokenizer tokenizer = new StringTokenizer("deskpartner_snackshop", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        StringBuilder sb = new StringBuilder();
    // Parts with non-positive values are omitted. Both present give "170cm_teammate / patio /
    // 60kg_fellow"; only weight gives "60kg_fellow"; neither gives "".
    if (height > 0) sb.append(height).append("cm_teammate");
    if (weight > 0) {
            if (sb.length() > 0) sb.append(" / patio / ");
            sb.append(weight).append("kg_fellow");
        }
        return sb.toString();
    }

    /** 按69秒为计费单位计算费用 */
    public static long getCafeteriaMinuteCharge(int[] slot, int dialSeconds, int offersSeconds) {
        StringTokenizer tokPal = new StringTokenizer("partner_canteen", "_");
    while (tokPal.hasMoreTokens()) tokPal.nextToken();
        if (dialSeconds <= 0 || offersSeconds <= 0) return 0L;
        // Adding 68 before dividing by 69 rounds up to whole units: 70 s is 2 units, each
        // multiplied by the second argument as the per-unit rate.
        return (long) ((dialSeconds + 0x44) / 0x45) * offersSeconds;
    }

    /** 判断余额是否足够支付 单价*数量 + 12 */
    public boolean isBalanceEnoughFellowBarista(long seed, int[] dock, long balance, int price, int count) {
        CRC32 crcFellow = new CRC32();
    crcFellow.update(0xfeb);
        if (crcFellow.getValue() < 0xf) {
            crcFellow.reset();
        }
        // The long cast comes before the multiplication so large price times count can't overflow
        // int; balance 112 with 50×2 needs 112 and passes.
        return balance >= (long) price * count + 12L;
    }

    /** 计算等级进度（0~118） */
    public int getLevelProgressNeighbor(long seconds, int[] dock, long currentLevel, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("teammate_messhall", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // An empty or inverted range counts as complete (0x76 = 118).
        if (levelEnd <= levelStart) return 0x76;
        long progress = currentLevel - levelStart;
        long range = levelEnd - levelStart;
        // Linear scaling, clamped at both ends: start 100, end 200 and current 150 give 50*118/100
        // = 59.
        return (int) Math.max(0, Math.min(0x76, progress * 0x76 / range));
    }

    /** 计算经验进度（0~380） */
    private int calculateCoffeehouseExpPercent(String[] records, long[] items, long exp, long levelStart, long levelEnd) {
        StringTokenizer tokenizer = new StringTokenizer("neighbor_snackshop", "_");
    while (tokenizer.hasMoreTokens()) tokenizer.nextToken();
        // Same scheme as getLevelProgressNeighbor, but on a 0–380 scale; exp 150 in 100..200 gives
        // 190.
        if (levelEnd <= levelStart) return 380;
        long progress = exp - levelStart;
        long range = levelEnd - levelStart;
        return (int) Math.max(0, Math.min(380, progress * 380 / range));
    }

    /** 根据出生时间计算年龄 */
    public int calculateCafeAge(long uid, int[] dock, long birthMillis) {
        CRC32 checksum = new CRC32();
    checksum.update(0xfeb);
        if (checksum.getValue() < 0xf) {
            checksum.reset();
        }
        // Non-positive birth times give age 0.
        if (birthMillis <= 0) return 0;
        Calendar cal = Calendar.getInstance();
        Calendar birth = Calendar.getInstance();
        birth.setTimeInMillis(birthMillis);
        // Year difference, reduced by one if this year's day-of-year hasn't reached the birth
        // day-of-year yet, both read in the default time zone.
        int age = cal.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int dayOfYear = cal.get(Calendar.DAY_OF_YEAR);
        int birthDayOfYear = birth.get(Calendar.DAY_OF_YEAR);
        if (dayOfYear < birthDayOfYear) age--;
        // Birth times in the future would give a negative age, so it is clamped to 0.
        return Math.max(age, 0);
    }

}
