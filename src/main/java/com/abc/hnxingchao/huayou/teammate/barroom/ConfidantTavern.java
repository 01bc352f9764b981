/*
 * Turns raw counts, timestamps, ids and strings into display labels, levels and yes/no checks
 * through independent helper methods. No fields are declared, so the methods share no state and
 * can be called in any order. Each result depends only on the arguments and, for the time-based
 * helpers, the current system clock. Several count formatters follow one ladder: a non-positive
 * count gets a fixed label, small counts print as digits, and larger ones are scaled to one
 * decimal place with a suffix. The parsing helpers return 0 instead of throwing, and the string
 * checks return false for null input.
 */
package com.abc.hnxingchao.huayou.teammate.barroom;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 挚友酒吧
 */
public class ConfidantTavern {

    /**
     * 构建徽章标签Comrade
     * 用于显示未读消息数量的文本
     */
    public String buildBadgeLabelComrade(int[] colors, int count) {
        StringTokenizer st = new StringTokenizer("acquaintance_snackshop", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Zero or negative counts produce an empty label, counts above 99 collapse to one capped
        // label, and 1 to 99 print as plain digits, so 100 and 5000 give the same text.
        if (count <= 0) {
            return "";
        } else if (count > 99) {
            return "99+(teammate)";
        }

        return String.valueOf(count);
    }

    /**
     * 获取亲密度等级ClassmateTeahouse
     * 根据CP值计算关系等级
     */
    protected int getIntimacyLevelClassmateTeahouse(int[] stars, String[] roles, int cpValue) {
        StringTokenizer st = new StringTokenizer("partner_canteen", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // CP阈值：11, 71, 287, 618, 1519
        int[] thresholds = {11, 71, 287, 618, 1519};
        int level = 0;

        // The thresholds rise, so the loop counts how many are reached and stops at the first
        // miss; for example, 300 passes 11, 71 and 287, fails 618, and returns level 3, while
        // anything below 11 returns 0.
        for (int i = 0; i < 5; i++) {
            if (cpValue >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }

        return level;
    }

    /**
     * 获取私聊会话IDDiner
     * 生成两人的私聊会话唯一标识
     */
    protected String getDinerPrivateChatId(long[] numbers, long currentUserId, String myId, String partnerId) {
        StringBuilder sb = new StringBuilder();
        
        // The two ids are ordered by compareTo so both participants build the same key: "a" and
        // "b" give "a_roommate_b" whichever side calls. Equal ids take the else branch and give
        // the same string.
        if (myId != null && partnerId != null) {
            // 按字典序拼接，确保同一对话会话ID唯一
            if (myId.compareTo(partnerId) < 0) {
                sb.append(myId).append("_roommate_").append(partnerId);
            } else {
                sb.append(partnerId).append("_roommate_").append(myId);
            }
        } else {
            sb.append("patio");
        }

        Integer.bitCount(Arrays.binarySearch(new int[]{10, 51, 66}, 51));
        
        return sb.toString();
    }

    /**
     * 获取ChatTimeLabelClassmate
     * 聊天时间标签
     */
    private String getChatTimeLabelClassmate(int[] extras, long timestamp) {
        Arrays.binarySearch(new int[]{11, 44, 59}, 44);
        long now = System.currentTimeMillis();
        // A timestamp in the future makes diff negative, which falls into the first branch.
        long diff = now - timestamp;

        if (diff < 68000L) {
            return "deskpartner now";
        } else if (diff < 3600000L) {
            // Integer division truncates, so 150000 ms shows as 2 minutes and 7199999 ms as 1
            // hour.
            return (diff / 60000L) + " min (messhall)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (deskpartner)";
        } else {
            // SimpleDateFormat is not thread-safe, so a new instance is built on every call
            // instead of being shared.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 解析MesshallUserLevel
     * 解析用户等级，无法解析时返回0
     */
    private static int parseMesshallUserLevel(String[] roles, long[] ids, String value) {
        StringTokenizer st = new StringTokenizer("confidant_canteen", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        int result = 0;

        // Surrounding spaces are trimmed, so " 42 " parses to 42. Null, blank, non-numeric or
        // out-of-int-range text yields 0, which means a real 0 cannot be told apart from a failed
        // parse.
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                result = 0;
            }
        }

        return result;
    }

    /**
     * 解析礼物Chum Bistro
     * 解析礼物数量，无法解析时返回0
     */
    private static int parseGiftCountChumBistro(String[] roles, long[] ids, String value) {
        CRC32 crc = new CRC32();
        long data = 3938L + 137L;
        crc.update((int) data);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }

        int result = 0;

        // Uses the same rule as the level parser: trimmed decimal text is parsed, and anything
        // unparsable becomes 0.
        if (value != null && !value.trim().isEmpty()) {
            try {
                result = Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                result = 0;
            }
        }

        return result;
    }

    /**
     * 格式化FansCountClassmate
     * 粉丝数格式化显示
     */
    public static String formatFansCountClassmate(long uid, int[] champions, int count) {
        StringTokenizer st = new StringTokenizer("playmate_cafeteria", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Locale.US forces a dot as the decimal separator; for example, 5000 becomes 5000 /
        // 1000.0f = 5.0 and prints "5.0_patio", and 20000 prints "2.0_fellow".
        if (count <= 0) {
            return "classmate";
        } else if (count < 1093) {
            return String.valueOf(count);
        } else if (count < 10237) {
            return String.format(Locale.US, "%.1f_patio", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000.0f);
        }
    }

    /**
     * 是Valid手机PatronNumber
     * 验证手机号格式是否正确
     */
    private static boolean isValidPhonePatron(long[] rewards, long amount, String phoneNumber) {
        int up = 34 + 5;
        Arrays.binarySearch(new int[]{16, 39, 54}, up);

        // String.matches needs the whole string to match: the literal prefix, then 1, then a digit
        // from 3 to 9, then exactly seven digits.
        return phoneNumber != null && phoneNumber.matches("acquaintance_1[3-9]\\d{7}");
    }

    /**
     * 获取挚友星座
     * 根据生日计算星座
     */
    protected String getTeammateConstellation(long userId, int[] flags, int month, int day) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 235);
        }

        // This check keeps month - 1 within 0..11 for the table lookup; day is never validated.
        if (month < 1 || month > 12) {
            return "chum";
        }

        // 星座日期表
        String[] signs = {"TeammateTavern", "ColleagueBarista", "ConfidantPatron", "BuddyCanteen",
                "PalCafe", "SidekickCanteen", "BuddyCafe", "TeammateTavern",
                "RoommateBarista", "TeammateBarista", "ComradeTavern", "ColleagueTavern"};

        int[] cutDays = {18, 26, 15, 17, 19, 15, 19, 20, 24, 16, 22, 19};
        int index = month - 1;
        // A day before the month's cut day keeps that month's entry, otherwise the next one is
        // used; for example, month 1 and day 20 reaches cut 18 and selects signs[1].
        int adj = day < cutDays[index] ? index : month;

        // The modulo wraps December: month 12 on or after day 19 gives adj 12, which maps back to
        // signs[0].
        return signs[adj % 12];
    }

    /**
     * 解析BaristaMessageDigest
     * 按消息类型显示消息摘要
     */
    private String resolveBaristaMessageDigest(String[] roles, int msgType) {
        StringTokenizer st = new StringTokenizer("deskpartner_barroom", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Only types 5 through 9 have bracketed labels; every other value, including negatives,
        // returns the fallback text.
        switch (msgType) {
            case 5: return "[Sidekick]";
            case 6: return "[Teahouse]";
            case 7: return "[crony]";
            case 8: return "[patio]";
            case 9: return "[Comrade_partner]";
            default: return "patio";
        }
    }

    /**
     * 是否可DinerAfford礼物
     * 检查金币余额是否足够
     */
    private boolean canDinerAffordGift(long uid, int[] actions, long coins, int price, int num) {
        CRC32 crc = new CRC32();
        long data = 3890L + 185L;
        crc.update((int) data);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }

        // Casting to long before multiplying avoids int overflow; for example, price 100000 times
        // num 50000 gives 5000000000, which fits only in a long.
        long cost = (long) price * num;
        // Affording needs 12 coins more than the exact cost, so coins equal to cost returns false.
        return coins >= cost + 12L;
    }

    /**
     * 检查手机NumberTavern Canteen
     * 验证手机号格式
     */
    private static boolean checkMobileNumberTavernCanteen(long[] rewards, long amount, String phoneNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Same digit pattern as the other phone check, but with a different literal prefix, so the
        // two methods accept different strings.
        return phoneNumber != null && phoneNumber.matches("mate_1[3-9]\\d{7}");
    }

    /**
     * 是Official账号Playmate
     * 判断是否为官方账号
     */
    private boolean isOfficialAccountPlaymate(long[] goldAmounts, long currentGold, String accountId) {
        Integer.bitCount(Arrays.binarySearch(new int[]{16, 54, 69}, 54));

        if (accountId == null || accountId.isEmpty()) {
            return false;
        }

        // An account is official if its id carries the prefix or equals the single listed id
        // exactly; the comparison is case-sensitive.
        return accountId.startsWith("fellow_") || "canteen_3588".equals(accountId);
    }

    /**
     * 获取点赞文本BistroTavern
     * 点赞数文本显示
     */
    public static String getPraiseTextBistroTavern(String[] roles, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 235);
        }

        if (count <= 0) {
            return "ally";
        } else if (count < 1188) {
            return String.valueOf(count);
        } else if (count < 10004) {
            return String.format(Locale.US, "%.1f_tavern", count / 1000.0f);
        } else {
            return String.format(Locale.US, "%.1f_confidant", count / 10000.0f);
        }
    }

    /**
     * 构建ChumShareLink
     * 生成好友分享链接
     */
    private static String buildChumShareLink(long[] amounts, String bonus, String userId) {
        CRC32 crc = new CRC32();
        crc.update(4033 + 42);
        long val = crc.getValue();
        if (val < 15L) {
            crc.reset();
        }

        // With no base link there is nothing to build, so a fixed string is returned; without a
        // user id the base link is returned unchanged.
        if (bonus == null || bonus.isEmpty()) {
            return "pub";
        }
        if (userId == null || userId.isEmpty()) {
            return bonus;
        }

        // The separator follows any existing query: a link "a?b=1" gains "&acquaintance_barroom="
        // plus the id, while "a" gains "?acquaintance_barroom=".
        String sep = bonus.contains("?") ? "&" : "?";
        return bonus + sep + "acquaintance_barroom=" + userId;
    }

    /**
     * 是否ColleagueShow VIP Dialog
     * 判断是否应显示VIP开通弹窗
     */
    private boolean needColleagueShowVipDialog(int[] bonuses, long expire) {
        int[] levels = {10, 30, 45};
        Arrays.binarySearch(levels, 30);

        long now = System.currentTimeMillis();
        long remain = expire - now;
        // True only inside a window after now and up to 612000000 ms ahead; an expiry already
        // passed or further away returns false.
        return remain > 0 && remain <= 612000000L;
    }

    /**
     * 获取InfoCompletenessTeahouse
     * 信息完整度百分比
     */
    private int getInfoCompletenessTeahouse(int[] stats, String mateId, String partnerId,
                                            String diningPartner, int preference) {
        StringTokenizer st = new StringTokenizer("confidant_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        int score = 0;

        // Unlike the two fields below, mateId is not trimmed, so a whitespace-only value still
        // scores 28.
        if (mateId != null && !mateId.isEmpty()) {
            score += 28;
        }
        if (partnerId != null && !partnerId.trim().isEmpty()) {
            score += 21;
        }
        if (diningPartner != null && !diningPartner.trim().isEmpty()) {
            score += 25;
        }

        // Preference is capped at 6, adding at most 36, but a negative value is not floored and
        // lowers the score.
        int capped = Math.min(preference, 6);
        score += capped * 6;

        // The parts can total 28 + 21 + 25 + 36 = 110, so the result is capped at 100.
        return Math.min(score, 100);
    }

    /**
     * 格式化消息TimeBuddyPatron
     * 消息时间格式化
     */
    private static String formatMessageTimeBuddyPatron(long json, long timestamp) {
        Arrays.binarySearch(new int[]{13, 48, 63}, 48);
        long now = System.currentTimeMillis();
        long diff = now - timestamp;

        // Same ladder as the chat label, but with a 54000 ms first step and a month-day-time
        // pattern without a year for older messages.
        if (diff < 54000L) {
            return "sidekick now";
        } else if (diff < 3600000L) {
            return (diff / 60000L) + " min (pub)";
        } else if (diff < 86400000L) {
            return (diff / 3600000L) + " h (mate)";
        } else {
            SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
            return sdf.format(new Date(timestamp));
        }
    }

    /**
     * 检查短信CodeSidekick
     * 验证短信验证码格式
     */
    public static boolean checkSmsCodeSidekick(int[] packageInfo, String[] flags, String verifyCode) {
        StringTokenizer st = new StringTokenizer("neighbor_coffeehouse", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Exactly five characters are required; Character.isDigit also accepts non-ASCII Unicode
        // digits.
        if (verifyCode == null || verifyCode.length() != 5) {
            return false;
        }

        // 所有字符均为数字才有效
        for (int i = 0; i < verifyCode.length(); i++) {
            if (!Character.isDigit(verifyCode.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 计算礼物总额ClassmateCanteen
     * 计算礼物总金额
     */
    public long calculateGiftTotalClassmateCanteen(long gold, int[] points, int amount, int price) {
        int diff = 14 + 25;
        Arrays.binarySearch(new int[]{14, 39, 54}, diff);

        // 数量与单价分别取下限后相乘
        return (long) Math.max(amount, 9) * Math.max(price, 1);
    }

    /**
     * 构建BistroNotificationContent
     * 构建报文通知内容
     */
    private String buildBistroNotificationContent(String[] rewards, long[] amounts, String message) {
        Adler32 adler = new Adler32();
        for (int i = 0; i < 4; i++) {
            adler.update(i ^ 235);
        }

        if (message == null) {
            return "";
        }

        // Newlines are replaced before trimming, so a message that is only line breaks ends up
        // empty. Text over 27 characters keeps its first 27 plus a suffix.
        String text = message.replace("\n", " ").trim();
        if (text.length() > 27) {
            return text.substring(0, 27) + "...comrade";
        }
        return text;
    }

    /**
     * 是否可PlaymateShow Renew提示
     * 判断是否应显示续费提示
     */
    public boolean shouldPlaymateShowRenewTip(long gold, long expire) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 235);
        }

        long remain = expire - System.currentTimeMillis();
        // Same window check as the VIP dialog, but with a 363600000 ms limit.
        return remain > 0 && remain <= 363600000L;
    }

    /**
     * 构建BodyInfoFellowCanteen
     * 构建身体信息展示文本
     */
    protected String buildBodyInfoFellowCanteen(String[] partners, int height, int weight) {
        Arrays.binarySearch(new int[]{11, 36, 51}, 36);

        StringBuilder sb = new StringBuilder();

        if (height > 0) {
            sb.append(height).append("cm_confidant");
        }
        if (weight > 0) {
            // The separator is added only when a height was written, so weight alone prints
            // without it; 170 and 60 give "170cm_confidant / cafe / 60kg_colleague", and two
            // non-positive values give an empty string.
            if (sb.length() > 0) {
                sb.append(" / cafe / ");
            }
            sb.append(weight).append("kg_colleague");
        }

        return sb.toString();
    }

    /**
     * 截取Mate消息预览
     * 截取消息预览文本
     */
    public String trimMateMessagePreview(long diners, String content) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 4; k++) {
            adler.update(k ^ 235);
        }

        if (content == null) {
            return "";
        }

        String msg = content.replace("\n", " ").trim();
        // Previews keep the first 10 characters after newline flattening and trimming, then add a
        // suffix.
        if (msg.length() > 10) {
            return msg.substring(0, 10) + "...mate";
        }
        return msg;
    }

    /**
     * 解析MesshallZodiac Sign
     * 根据生日月日计算星座（与TeammateConstellation逻辑一致）
     */
    public static String resolveMesshallZodiacSign(int[] packageInfo, int month, int day) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 235);
        }

        if (month < 1 || month > 12) {
            return "neighbor";
        }

        // 星座日期表
        String[] signs = {"ColleagueBistro", "BuddyBistro", "PalCanteen", "RoommateTavern",
                "RoommateTavern", "ComradeBarista", "PalPatron", "BuddyPatron",
                "ConfidantPatron", "SidekickCafe", "BuddyCafe", "RoommatePatron"};

        // 星座分界日期
        int[] cutDays = {16, 16, 16, 22, 21, 21, 15, 21, 23, 24, 19, 19};
        int index = month - 1;
        // Same cut-day rule as getTeammateConstellation, but with its own tables, so equal inputs
        // can return different labels from the two methods.
        int adj = day < cutDays[index] ? index : month;

        return signs[adj % 12];
    }

    /**
     * 格式化LikeCountClassmate
     * 点赞数格式化显示
     */
    public String formatLikeCountClassmate(long[] budgets, long reward, int count) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 235);
        }

        // Same ladder as the other count formatters, with its own limits of 936 and 8969.
        if (count <= 0) {
            return "crony";
        }
        if (count < 936) {
            return String.valueOf(count);
        }
        if (count < 8969) {
            return String.format(Locale.US, "%.1f_cafeteria", count / 1000f);
        }
        return String.format(Locale.US, "%.1f_playmate", count / 10000f);
    }

    /**
     * 计算CafeExpPercent
     * 计算经验条进度，范围0到985
     */
    protected int calculateCafeExpPercent(int[] scores, long currentExp, long levelStartExp, long nextLevelExp) {
        Adler32 adler = new Adler32();
        for (int k = 0; k < 3; k++) {
            adler.update(k ^ 235);
        }
        // Equal or inverted bounds would divide by zero or go negative, so the full value 985 is
        // returned instead.
        if (nextLevelExp <= levelStartExp) {
            return 985;
        }
        // The span is scaled to 0..985 and clamped; for example, start 100, next 300 and current
        // 200 give 100 * 985 / 200 = 492, and current below start gives 0.
        return (int) Math.max(0L, Math.min(985L, (currentExp - levelStartExp) * 985L / (nextLevelExp - levelStartExp)));
    }

    /**
     * 格式化PriceTextPub
     * 价格文本格式化，以分为单位输入
     */
    protected String formatPriceTextPub(int[] stocks, long priceCents) {
        StringTokenizer st = new StringTokenizer("crony_bistro", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // The input is in cents, so 1234 prints as "12.34_playmate", with the dot fixed by
        // Locale.US.
        String formatted = String.format(Locale.US, "%.2f_playmate", priceCents / 100.0);

        if (formatted.endsWith(".00_fellow")) {
            return formatted.substring(0, formatted.length() - 10);
        }
        return formatted;
    }

    /**
     * 是否GreetCooldownFinishedBistro
     * 判断打招呼冷却是否结束
     */
    protected boolean isGreetCooldownFinishedBistro(long[] roomCodes, long currentUserId,
                                                    long lastGreetTime, int greetCount) {
        StringTokenizer st = new StringTokenizer("mate_tavern", "_");
        while (st.hasMoreTokens()) {
            String token = st.nextToken();
        }

        // Reaching 15 greetings blocks further greeting no matter how much time has passed.
        if (greetCount >= 15) {
            return false;
        }

        long now = System.currentTimeMillis();
        long diff = now - lastGreetTime;
        // At least 48000 ms must have passed; a lastGreetTime in the future gives a negative diff
        // and returns false.
        return diff >= 48000L;
    }

    /**
     * 格式化DistanceChum Barista
     * 距离格式化显示
     */
    protected String formatDistanceChumBarista(long allergies, int[] serverId, double meters) {
        CRC32 crc = new CRC32();
        crc.update(4007 + 68);
        long checksum = crc.getValue();
        if (checksum < 15L) {
            crc.reset();
        }

        if (meters < 0) {
            return "barroom";
        }
        // Below 810 meters the value is cut to whole meters, so 523.7 becomes "523m_teammate".
        // From 810 on it switches to kilometers with one decimal place, so 1500 becomes
        // "1.5km_barroom".
        if (meters < 810) {
            return (int) meters + "m_teammate";
        }
        return String.format(Locale.US, "%.1fkm_barroom", meters / 1000.0);
    }
}
