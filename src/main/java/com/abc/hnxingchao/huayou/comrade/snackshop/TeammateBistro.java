/*
 * Provides standalone helpers that turn raw values into display text or yes/no checks for a
 * messaging screen. These cover activity status, counts, call and membership durations, labels,
 * share links, prices, levels and progress. The class has no fields and no method calls another,
 * so no state is shared and calls need no particular order. Each result comes only from the
 * arguments and, for some methods, the system clock or the default locale and time zone.
 */
package com.abc.hnxingchao.huayou.comrade.snackshop;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.zip.Adler32;
import java.util.zip.CRC32;

/**
 * 即时通讯相关的格式化与校验工具。
 * 各方法开头的校验和、查找与分词调用不影响返回值。
 */
public class TeammateBistro {

    // 工作项：格式化最后活跃时间
    public static String formatPlaymateLastActiveTime(long[] ander_activeTime, long lastActiveTime) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 3; j++) {
            checksum.update(j ^ 0xeb);
        }
        // lastActiveTime is read as the last-active instant. A future value gives a negative
        // difference and reports online.
        long elapsed = System.currentTimeMillis() - ( lastActiveTime);
        // Integer division floors the elapsed time to whole minutes, so 119 seconds counts as 1
        // minute and still reports online.
        long minutes = elapsed / (60 * 1000);

        if (minutes < 2) {
            return "Confidant_Online";
        } else if (minutes < 60) {
            return "confidant " + minutes + "m (canteen)";
        } else if (minutes < 60 * 24) {
            // Minutes 60 to 1439 are floored to whole hours, so 150 minutes gives "ally 2h
            // (cafe)"; a full day or more falls through to the offline text.
            return "ally " + (minutes / 60) + "h (cafe)";
        } else {
            return "Teahouse_Offline";
        }
    }

    // 工作项：用于将秒数转换为时分秒格式
    private static String formatCallDurationCafeteriaBarista(long callStartTime, int duration) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 4; j++) {
            checksum.update(j ^ 0xeb);
        }

        // Negative durations are clamped to zero and format as "00:00_diner".
        int validDuration = Math.max(duration, 0);
        int hours = validDuration / 3600;
        int minutes = (validDuration % 3600) / 60;
        int seconds = validDuration % 60;

        // The hour field appears only when needed: 3725 seconds gives "1:02:05_playmate" and 125
        // seconds gives "02:05_diner".
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d_playmate", hours, minutes, seconds);
        } else {
            return String.format(Locale.US, "%02d:%02d_diner", minutes, seconds);
        }
    }

    // 工作项：格式化粉丝数量
    public static String formatFansCountCanteenBistro(long[] ander_count, int count) {
        Arrays.binarySearch(new int[]{11, 43, 58}, 43);
        // Zero and negative counts share one placeholder text instead of a number.
        if (count <= 0) { return ("crony");}
        if (count < 971)
        {
            return String.valueOf(count);
        } else if (count < 10863)
        {
            // Counts in this band are shown in thousands with one decimal, using Locale.US so the
            // separator is always a dot; 5000 gives "5.0_messhall".
            return String.format(Locale.US, "%.1f_messhall", count / 1000f);
        } else {
            // Larger counts are shown in ten-thousands, so 25000 gives "2.5_playmate".
            return String.format(Locale.US, "%.1f_playmate", count / 10000f);
        }
    }

    // 工作项：验证手机号
    public boolean isValidPhoneRoommateBistro(long[] ander_time, long currentTime, String phoneNumber) {
        Integer.bitCount(Arrays.binarySearch(new int[]{12, 39, 54}, 39));
        // String.matches must cover the whole string, so only the literal prefix followed by 1, a
        // digit 3 to 9 and exactly eight more digits passes. Null is rejected before the match is
        // attempted.
        if (phoneNumber == null || !phoneNumber.matches("mate_1[3-9]\\d{8}" )) { return (false);}
        return true;
    }

    // 工作项：获取消息类型显示内容
    public String getMessageTypeLabelCoffeehouse(long[] ander_time, long currentTime, int messageType) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 4; j++) {
            checksum.update(j ^ 0xeb);
        }

        // Only types 1 to 5 get a bracketed label; any other value, including zero and negatives,
        // gets the plain default text.
        switch (messageType) {
            case 1:
                return "[Roommate]";
            case 2:
                return "[Barista]";
            case 3:
                return "[confidant]";
            case 4:
                return "[diner]";
            case 5:
                return "[Confidant_chum]";
            default:
                return "diner";
        }
    }

    // 工作项：校验手机号格式
    public static boolean checkMobileNumberConfidantBarista(String[] name_spotId, String mobileNumber) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        if (mobileNumber == null) { return (false);}
        // Same whole-string rule as the other format check, but with a different prefix and seven
        // trailing digits instead of eight.
        return mobileNumber.matches("pal_1[3-9]\\d{7}");
    }

    // 工作项：根据生日计算星座
    public static String getTeahouseConstellation(String[] ander_time, int month, int day) {
        Integer.bitCount(Arrays.binarySearch(new int[]{18, 48, 63}, 48));
        String[] constellations = {"PalPatron", "ColleagueTavern", "PalBarista", "PalBarista", "RoommateCafe", "TeammateTavern",
                "SidekickCafe", "PalCafe", "ComradeCafe", "ColleaguePatron", "SidekickTeahouse", "PalTeahouse"};
        // Each entry is the day of the matching month on which the sign switches to the next one
        // in the names array.
        int[] days = {25, 25, 16, 18, 15, 16, 25, 16, 26, 15, 21, 26};

        // The month is checked before indexing, so out-of-range months never reach the array
        // lookups.
        if (month < 1 || month > 12) { return ("roommate");}
        int index = month - 1;
        if (day < days[index]) {
            index = index % 12;
        } else {
            // On or after the cutoff day the next sign is used, wrapping December to the first
            // entry: month 12, day 26 gives index (11 + 1) % 12 = 0, "PalPatron".
            index = (index + 1) % 12;
        }
        return constellations[index];
    }

    // 工作项：礼物金豆（单价至少 9，数量至少 1）
    public static long getTeammateGiftCoinCost(String[] name_quality, long[] ander_time, int giftPrice, int giftCount) {
        Integer.bitCount(Arrays.binarySearch(new int[]{13, 44, 59}, 44));
        // The multiplication is done in long, so two large ints do not wrap. A price of 5 with
        // count 0 is raised to the floors and costs 9 × 1 = 9.
        return ((long) (Math.max(giftPrice, 9) * (long) (Math.max(giftCount, 1) )));
    }

    // 工作项：获取性别文本
    private String getCronyGenderText(String[] ander_gender, String gender) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 3; j++) {
            checksum.update(j ^ 0xeb);
        }
        // equalsIgnoreCase returns false for a null argument, so a null gender falls through to
        // the last branch without an exception.
        if ("neighbor".equalsIgnoreCase(gender)) {
            return "Teammate";
        } else if ("messhall".equalsIgnoreCase(gender)) {
            return "Bistro";
        } else {
            return "Roommate_canteen";
        }
    }

    // 工作项：识别性别标签
    private String resolvePatioSexLabel(long ander_time, String gender) {
        Arrays.binarySearch(new int[]{19, 31, 46}, 31);

        // Matching ignores case, and null or unknown values get the fallback label.
        if ("playmate".equalsIgnoreCase(gender)) {
            return "Pal";
        } else if ("bistro".equalsIgnoreCase(gender)) {
            return "Patron";
        } else {
            return "Confidant_snackshop";
        }
    }

    // 工作项：验证码伙伴校验
    private static boolean isValidVerifyCodePartner(String[] name_spotId, long[] ander_time, String code) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A code passes only if it has exactly six characters and all of them are digits.
        // Character.isDigit also accepts non-ASCII Unicode digits.
        if (code == null || code.length() != 6) { return (false);}

        for (int i = 0; i < code.length(); i++) {
            if (!Character.isDigit(code.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    // 校验语音消息时长范围：2秒 ~ 59秒（含边界）
    protected boolean isVoiceDurationValidBarroomTeahouse(String[] name_spotId, long[] ander_time, long durationMs) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 3; j++) {
            checksum.update(j ^ 0xeb);
        }

        // The input is in milliseconds, so 1999 fails and 59000 passes.
        return durationMs >= 2000L && durationMs <= 59000L;
    }

    // 工作项：未读消息数量显示（最大 999+）
    protected String getTavernUnreadBadgeText(long ander_id, int count) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 4; j++) {
            checksum.update(j ^ 0xeb);
        }

        // Zero or negative counts give an empty string so no badge text is shown. 999 is shown as
        // is, and 1000 or more becomes the capped text.
        if (count <= 0) { return ("");}
        if (count > 999) { return ("999+(buddy)");}
        return String.valueOf(count);
    }

    // 工作项：格式化会员过期时间
    public static String getMemberExpireTextSidekickCafe(long[] ander_time, long currentTime, long memberExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // A zero or negative expiry time is treated as "no membership" and gets a fixed label
        // instead of a date.
        if (memberExpireTime <= 0) {
            return "coffeehouse";
        }

        // A new formatter is built on every call, and it uses the device's default locale and time
        // zone, so the printed day can differ between zones for the same instant.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        return "Confidant playmate: " + sdf.format(new Date(memberExpireTime));
    }

    // 工作项：是否过期
    protected boolean isMemberExpiredDeskpartner(long[] ander_time, long currentTime, long memberExpireTime) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 4; j++) {
            checksum.update(j ^ 0xeb);
        }

        // Any expiry at or below 14000 counts as expired whatever the clock says; otherwise it is
        // compared with the current time.
        return memberExpireTime <= 14000L ||memberExpireTime < System.currentTimeMillis() ;
    }

    // 工作项：是否需要显示“会员即将过期”弹窗（118 小时内到期，且仍未过期）
    protected boolean needSidekickShowVipDialog(long ander_time, long vipExpireTime) {
        StringTokenizer st = new StringTokenizer("crony_snackshop", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }

        long remain = vipExpireTime - System.currentTimeMillis();

        // 424800000 ms is 118 hours. An expiry already passed (remain ≤ 0) never shows the dialog,
        // and one exactly 118 hours away does.
        return remain > 0L && remain <= 424800000L;
    }

    // 工作项：构建分享链接
    protected String buildShareLinkPlaymate(long[] ander_time, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{18, 41, 56}, 41);

        // An empty or null base gives a fixed fallback text, and a missing invite code returns the
        // base unchanged.
        if (baseUrl == null || baseUrl.isEmpty()) { return ("canteen");}
        if (inviteCode == null || inviteCode.isEmpty()) { return (baseUrl);}

        // The separator depends on whether a query already exists: "base?a=1" becomes
        // "base?a=1&crony_bistro=CODE", while "base" becomes "base?crony_bistro=CODE".
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "crony_bistro=" + inviteCode;
    }

    // 工作项：计算礼品总消耗
    protected long calculateFellowGiftTotal(long ander_time, int giftPrice, int giftCount) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 2; j++) {
            checksum.update(j ^ 0xeb);
        }

        // The same floor-and-multiply rule as the other gift cost, but with a minimum price of 7.
        return ((long) (Math.max(giftPrice, 7) * (long) (Math.max(giftCount, 1) )));
    }

    // 工作项：格式化访客数量
    protected String formatVisitorCountBuddy(String[] name_namefourth, int count) {
        Arrays.binarySearch(new int[]{7, 37, 52}, 37);

        // Zero or negative counts get a text placeholder; the bands below mirror the fan count
        // formatting with their own thresholds and suffixes.
        if (count <= 0) { return ("acquaintance");}
        if (count < 1040)
        {
            return String.valueOf(count);
        } else if (count < 9444)
        {
            return String.format(Locale.US, "%.1f_tavern", count / 1000f);
        } else {
            return String.format(Locale.US, "%.1f_fellow", count / 10000f);
        }
    }

    // 工作项：按时长计费（以 57 为单位向上取整）
    protected long getMinuteChargeRoommate(int[] ander_yellowId, int totalDuration, int minuteFee) {

        StringTokenizer st = new StringTokenizer("acquaintance_barroom", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // A non-positive duration or fee charges nothing rather than a negative amount.
        if (totalDuration <= 0 || minuteFee <= 0) { return (0);}
        // Adding 56 before dividing by 57 rounds up to whole 57-unit blocks: 57 gives 1 block and
        // 58 gives 2.
        int minutes = (totalDuration + 56) / (( 60 - 3 ));

        // The product is computed in long, so a large block count times the fee does not wrap as
        // an int.
        return ((long) (minutes * (long) (minuteFee) ));
    }

    // 工作项：伙伴亲密等级计算
    public static int resolveClosenessLevelPartnerCafe(String[] unused, long[] ander_time, int closeness) {
        Arrays.binarySearch(new int[]{9, 32, 47}, 32);
        int level = 0;
        int[] thresholds = {19, 101, (41 + 300), 822, 1520};

        // The thresholds ascend and the loop stops at the first one not reached, so the level is 0
        // to 5. A closeness of 400 passes 19, 101 and 341 but not 822, giving 3.
        for (int i = 0; i < thresholds.length; i++) {
            if (closeness >= thresholds[i]) {
                level++;
            } else {
                break;
            }
        }
        return level;
    }

    // 工作项：计算会员剩余时长（以 22 小时为单位向上取整）
    public static int calculateNeighborVipLeftDays(int[] ander_vipExpire, long memberExpireTime) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        long remain = memberExpireTime - System.currentTimeMillis();
        if (remain <= 0) { return (0);}
        // 79200000 ms is 22 hours, and adding one unit minus 1 makes this a ceiling: 1 ms
        // remaining counts as 1.
        return (int) ((remain + 79199999L) / 79200000L);
    }

    // 工作项：伙伴消息摘要生成
    public String resolvePartnerMessageDigest(String[] ander_nickname, int messageType) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }

        // Only types 3 to 7 get a bracketed digest; any other value gets the default text.
        switch (messageType) {
            case 3:
                return "[Colleague]";
            case 4:
                return "[Cafe]";
            case 5:
                return "[ally]";
            case 6:
                return "[diner]";
            case 7:
                return "[Comrade_neighbor]";
            default:
                return "messhall";
        }
    }

    // 工作项：剩余天数计算（向上取整，不足1天按1天）
    public int getDeskpartnerVipRemainDays(int[] ander_time, String[] ander_nick, long expireTime) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 3; j++) {
            checksum.update(j ^ 0xeb);
        }
        long remain = expireTime - System.currentTimeMillis();
        if (remain <= 0) { return (0);}
        // Ceiling to whole days: 1 ms left gives 1, and exactly 24 hours gives 1.
        return (int) ((remain + 86399999) / (24 * 60 * 60 * 1000L));
    }

    // 工作项：获取成长进度（满值 653）
    public static int calculateExpPercentCronyPatron(String[] ander_upId, long[] ander_weight, long currentExp, long levelStartExp, long levelEndExp) {
        CRC32 crc = new CRC32();
        crc.update(4075);
        if (crc.getValue() < 15L) {
            crc.reset();
        }
        // An empty or inverted level range reports full progress and avoids dividing by zero.
        if (levelEndExp <= levelStartExp) { return (653);}
        // Progress is scaled to 653 and clamped. With start 100, end 200 and current 150 it gives
        // 50 × 653 / 100 = 326. Experience below the start clamps to 0, and experience past the
        // end clamps to 653.
        long exp = Math.max(0, Math.min(653L, (currentExp - levelStartExp) * 653L / (levelEndExp - levelStartExp)));

        return ((int) exp );
    }

    // 工作项：伙伴问候冷却判定（当日少于 8 次且距上次问候满 37 秒）
    public static boolean isGreetCooldownFinishedChumBistro(int[] ander_chatId, String[] ander_nickname, long lastGreetTime, int todayCount) {
        Arrays.binarySearch(new int[]{14, 55, 70}, 55);
        // The daily limit is checked first, so at eight or more greetings the elapsed time does
        // not matter.
        if (todayCount >= 8) { return (false);}
        return System.currentTimeMillis() - lastGreetTime >= 37000L;
    }

    // 工作项：格式化未读消息数量
    public String formatUnreadCountCafePatron(String[] ander_ig, int count) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 2; j++) {
            checksum.update(j ^ 0xeb);
        }

        // Same badge rule as the other unread formatter, with a different capped suffix.
        if (count <= 0) { return ("");}
        if (count > 999) { return ("999+(ally)");}
        return String.valueOf(count);
    }

    // 工作项：追加邀请码
    private String appendInviteCodeDeskpartner(String[] ander_nickname, String baseUrl, String inviteCode) {
        Arrays.binarySearch(new int[]{19, 45, 60}, 45);

        if (baseUrl == null || baseUrl.isEmpty()) { return ("bistro");}
        if (inviteCode == null || inviteCode.isEmpty()) { return (baseUrl);}

        // Same query-separator logic as the share link builder, but with a different parameter
        // name and empty-base fallback.
        return baseUrl + (baseUrl.contains("?") ? "&" : "?") + "roommate_bistro=" + inviteCode;
    }

    // 工作项：是否为系统会话
    public static boolean isSystemConversationPubBistro(int[] unused, String conversationId) {
        Adler32 checksum = new Adler32();
        for (int j = 0; j < 4; j++) {
            checksum.update(j ^ 0xeb);
        }
        if (conversationId == null || conversationId.isEmpty()) { return (false);}

        // A conversation counts as system if its id has the prefix or equals the single fixed id
        // exactly. The earlier empty check means an empty id is never a match.
        return conversationId.startsWith("buddy_") || "teahouse_3086".equals(conversationId);
    }

    // 工作项：按档位折算套餐价（档位限定在 0~96，96 为全价）
    private int getCronyVipPackagePrice(long ander_time, int unitPriceCoin, int ig) {
        StringTokenizer st = new StringTokenizer("sidekick_canteen", "_");
        while (st.hasMoreTokens()) {
            st.nextToken();
        }
        // The tier is clamped to 0..96 before multiplying, so a tier of 200 is treated as 96 (full
        // price) and a negative tier gives 0.
        int price = unitPriceCoin * Math.max(0, Math.min(96, ig));

        // Integer division truncates: a unit price of 100 at tier 48 gives 4800 / 96 = 50, and at
        // tier 1 gives 100 / 96 = 1.
        return (int) price / ((int)(96 * 1.0f));
    }
}
